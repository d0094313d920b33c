/*
 * Declares the Retrofit GET endpoints for a paper's score analysis and its per-question analysis.
 * Each annotated parameter becomes one query-string entry on the relative path, which is resolved
 * against the base URL the caller gives to getService. Both methods suspend and return a
 * ZnbkResponse. When a nullable parameter such as ExamType, SchoolID or SetID is null, Retrofit
 * leaves it out of the URL.
 */
package com.zenreren.znbkxx.testreview.quesComment.data

import com.zenreren.znbkk.base.networkRequest.entity.PaperAnalysisInfo
import retrofit2.http.GET
import retrofit2.http.Query

interface CheckScoreService {

    @GET("api/MobileTea/GetPaperAchievementAnalyze")
    suspend fun getPaperAnalysis(
        @Query("UserID") userID: String,
        @Query("Token") token: String,
        //学科ID
        @Query("SetID") setId: String,
        //试卷ID
        @Query("PaperID") paperId: String,
        //学校ID
        @Query("SchoolID") schoolID: String,
        //班级ID
        @Query("CourseClassID") courseClassID: String,
        @Query("ExamType") examType: String?
    ): ZnbkResponse<PaperAnalysisInfo>

    /**
     * Layer is sent as an integer query value, and SysID is given a fixed value by
     * CheckScoreRepository.
     */
    @GET("Comment/MobilePaperQuesAnalysis")
    suspend fun getPaperQuesAnalysis(
        @Query("UserID") userID: String,
        @Query("Token") token: String,
        @Query("Layer") layer: Int,
        /*试卷ID*/
        @Query("PaperID") paperId: String,
        @Query("StageNo") stageNo: String,
        /*班级ID*/
        @Query("CourseClassID") courseClassID: String,
        /*学校ID*/
        @Query("SchoolID") schoolID: String?,
        @Query("SysID") sysId: String,
        @Query("SetID") setId: String?
    ): ZnbkResponse<QuesAnalysis>

}
