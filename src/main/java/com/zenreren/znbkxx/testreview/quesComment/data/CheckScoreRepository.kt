/*
 * Loads analysis data for a test paper through CheckScoreService. Each method builds a Retrofit
 * service for its own base URL and runs the suspend call inside the inherited request block,
 * returning a ZnbkResponse. getPaperAnalysis takes every identity value from its caller.
 * getPaperQuesAnalysis reads user ID, token, study level and school ID from CurrentUser, so
 * CurrentUser must be filled before it is called.
 */
package com.zenreren.znbkxx.testreview.quesComment.data

import com.zenreren.cpbase.authentication.base.CurrentUser
import com.zenreren.znbkk.base.base.BaseRepository
import com.zenreren.znbkk.base.model.UserInfoBean
import com.zenreren.znbkk.base.net.URLConstant
import com.zenreren.znbkk.base.networkRequest.ZnbkRetrofitClient
import com.zenreren.znbkk.base.networkRequest.entity.PaperAnalysisInfo

class CheckScoreRepository : BaseRepository() {
    suspend fun getPaperAnalysis(
        userID: String,
        token: String,
        setID: String,
        paperID: String,
        schoolID: String,
        courseClassID: String,
        examType: String
    ): ZnbkResponse<PaperAnalysisInfo> {
        // The service is built on every call against KAOFU_URL, while getPaperQuesAnalysis uses
        // the separate CNT_URL constant.
        val service = ZnbkRetrofitClient.getService(
            CheckScoreService::class.java,
            URLConstant.KAOFU_URL
        )
        return request {
            service.getPaperAnalysis(
                userID,
                token,
                setID,
                paperID,
                schoolID,
                courseClassID,
                examType
            )
        }
    }

    /**
     * Layer and PaperID keep their capitalised names, and only the paper, subject set, layer and
     * class come from the caller.
     */
    suspend fun getPaperQuesAnalysis(Layer: Int, PaperID: String, setId: String, courseClassID: String
    ): ZnbkResponse<QuesAnalysis> {
        val service = ZnbkRetrofitClient.getService(
            CheckScoreService::class.java,
            UserInfoBean.CNT_URL
        )
        return request {
            // Arguments are positional, so their order must match the service's parameter list:
            // StudyLevel fills StageNo and the fixed "P41" fills SysID.
            service.getPaperQuesAnalysis(
                CurrentUser.UserID,
                CurrentUser.Token,
                Layer,
                PaperID,
                CurrentUser.StudyLevel,
                courseClassID,
                CurrentUser.SchoolID,
                "P41",
                setId
            )
        }
    }

}
