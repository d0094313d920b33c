/*
 * Fetches student diagnosis data from one remote service, with one suspend method per endpoint:
 * overview, trajectory, vocabulary, grammar, learning ability, courseware and report. Each method
 * looks up a DiagnosisService client for URLConstant.DIGNOSE_URL. Inside the inherited request
 * block, it then calls the matching service method, mixing the caller's arguments with values read
 * from the shared CurrentUser and UserInfoBean objects. Nothing in this class sets or checks those
 * shared values, so they must be filled in before any method here runs. The class holds no state
 * of its own, so its methods can be called in any order.
 */
package com.zenreren.znbkxx.stuanalysis.repository

import com.zenreren.cpbase.authentication.base.CurrentUser
import com.zenreren.znbkk.base.base.BaseRepository
import com.zenreren.znbkk.base.base.ZnbkBaseResponse
import com.zenreren.znbkk.base.bean.StuGradeForCenterInfo
import com.zenreren.znbkk.base.model.UserInfoBean
import com.zenreren.znbkk.base.net.URLConstant
import com.zenreren.znbkk.base.networkRequest.entity.FirstVocab
import com.zenreren.znbkk.base.networkRequest.entity.HistoryScoreTrailInfo
import com.zenreren.znbkk.base.networkRequest.entity.StuExerciseTraitInfo
import com.zenreren.znbkk.base.networkRequest.entity.StuGrammarInfo
import com.zenreren.znbkk.base.networkRequest.entity.StuKnowledgeSpeedInfo
import com.zenreren.znbkk.base.networkRequest.entity.StuLanguageInfo
import com.zenreren.znbkk.base.networkRequest.entity.StuStudyPlanGrammarInfo
import com.zenreren.znbkk.base.networkRequest.entity.StuStudyPlanVocabInfo
import com.zenreren.znbkk.base.networkRequest.entity.StuStudyTimeInfo
import com.zenreren.znbkk.base.networkRequest.entity.StuVocabularyInfo
import com.zenreren.znbkxx.stuanalysis.bean.RzzdOverviewInfo
import com.zenreren.znbkxx.stuanalysis.service.DiagnosisService

/**
 * Has no fields. Every call depends on what CurrentUser and UserInfoBean hold when the request
 * block runs, so a change to them between two calls changes what the server receives.
 */
class DiagnosisRepository : BaseRepository() {

    /**
     * 认知诊断-概览
     */
    suspend fun getStuRzzdOverview(
        zsdArea: String,
        courseClassId: String,
        studyLevel: String
    ): ZnbkBaseResponse<RzzdOverviewInfo> {
        // The service is fetched anew on every call rather than cached. The fetch happens before
        // request is entered, so getService runs outside whatever the request block wraps around
        // its body.
        val service = ZnbkRetrofitClient.getService(DiagnosisService::class.java, URLConstant.DIGNOSE_URL)
        return request {
            // Arguments are positional, so their order here must line up with the parameter order
            // of DiagnosisService.getStuRzzdOverview. This is one of the few calls that also sends
            // CurrentUser.Token.
            service.getStuRzzdOverview(
                CurrentUser.Token,
                CurrentUser.UserID,
                courseClassId,
                CurrentUser.GlobalGrade,
                CurrentUser.SchoolID,
                UserInfoBean.HTestID,
                zsdArea,
                studyLevel
            )
        }
    }

    /**
     * 认知诊断-知识点等级评估
     */
    suspend fun getStuCognitiveTrajectoryChart(
        pageNum: Int,
        zsdArea: String
    ): ZnbkBaseResponse<HistoryScoreTrailInfo> {
        val service = ZnbkRetrofitClient.getService(DiagnosisService::class.java, URLConstant.DIGNOSE_URL)
        return request {
            // The page is chosen by pageNum alone; unlike the plan list methods below, no page
            // size is sent.
            service.getStuCognitiveTrajectoryChart(
                CurrentUser.UserID,
                CurrentUser.SchoolID,
                pageNum,
                zsdArea,
                UserInfoBean.RzTargetID
            )
        }
    }

    /**
     * 词汇-词汇短板诊断
     */
    suspend fun getStuVocabulary(zsdArea: String): ZnbkBaseResponse<StuVocabularyInfo> {
        val service = ZnbkRetrofitClient.getService(DiagnosisService::class.java, URLConstant.DIGNOSE_URL)
        return request {
            // Sends both UserInfoBean.RzGradeID and CurrentUser.GlobalGrade as separate values, so
            // each must be set before this runs.
            service.getStuVocabulary(
                CurrentUser.UserID,
                UserInfoBean.RzGradeID,
                CurrentUser.GlobalGrade,
                CurrentUser.SchoolID,
                UserInfoBean.HTestID,
                zsdArea,
                UserInfoBean.RzTargetID
            )
        }
    }

    /**
     * 词汇-词汇学习计划
     */
    suspend fun getStuVocabInfoList(
        vocabType: String,
        pageIndex: Int,
        pageSize: Int,
        zsdArea: String,
        enumType: Int
    ): ZnbkBaseResponse<StuStudyPlanVocabInfo> {
        val service = ZnbkRetrofitClient.getService(DiagnosisService::class.java, URLConstant.DIGNOSE_URL)
        return request {
            // pageIndex and pageSize pass straight through with no range check, so a zero or
            // negative value reaches the service unchanged.
            service.getStuVocabInfoList(
                CurrentUser.UserID,
                CurrentUser.SchoolID,
                vocabType,
                pageIndex,
                pageSize,
                zsdArea,
                enumType,
                UserInfoBean.RzTargetID
            )
        }
    }

    /**
     * 词汇-系统搜索词汇列表
     */
    suspend fun getStuSearchVocabInfoList(
        vocabType: String,
        pageIndex: Int,
        zsdArea: String
    ): ZnbkBaseResponse<List<FirstVocab>> {
        val service = ZnbkRetrofitClient.getService(DiagnosisService::class.java, URLConstant.DIGNOSE_URL)
        return request {
            // Takes a pageIndex but sends no page size, unlike getStuVocabInfoList, which passes
            // both.
            service.getStuSearchVocabInfoList(
                CurrentUser.UserID,
                CurrentUser.SchoolID,
                vocabType,
                pageIndex,
                zsdArea,
                UserInfoBean.RzTargetID
            )
        }
    }

    /**
     * 词汇-导出词汇学习计划
     */
    suspend fun getExportStuVocabPlans(zsdArea: String): ZnbkBaseResponse<String> {
        val service = ZnbkRetrofitClient.getService(DiagnosisService::class.java, URLConstant.DIGNOSE_URL)
        return request {
            // Sends UserInfoBean.TID and the token, which the vocabulary plan list call does not.
            // The String in the response is handed back to the caller as is.
            service.getExportStuVocabPlans(
                CurrentUser.Token,
                CurrentUser.UserID,
                UserInfoBean.TID,
                CurrentUser.SchoolID,
                zsdArea,
                UserInfoBean.RzTargetID
            )
        }
    }

    /**
     * 语法-语法短板诊断
     */
    suspend fun getStuGrammar(pageNum: Int, zsdArea: String): ZnbkBaseResponse<StuGrammarInfo> {
        val service = ZnbkRetrofitClient.getService(DiagnosisService::class.java, URLConstant.DIGNOSE_URL)
        return request {
            // RzGradeID comes after SchoolID here, while getStuVocabulary sends it right after
            // UserID. Each call follows the order of its own service method, not a shared pattern.
            service.getStuGrammar(
                CurrentUser.UserID,
                CurrentUser.SchoolID,
                UserInfoBean.RzGradeID,
                CurrentUser.GlobalGrade,
                pageNum,
                zsdArea,
                UserInfoBean.RzTargetID
            )
        }
    }

    /**
     * 语法-语法学习计划
     */
    suspend fun getStuGrammarList(
        zsdName: String,
        pageIndex: Int,
        pageSize: Int,
        zsdArea: String,
        zsdType: Int
    ): ZnbkBaseResponse<StuStudyPlanGrammarInfo> {
        val service = ZnbkRetrofitClient.getService(DiagnosisService::class.java, URLConstant.DIGNOSE_URL)
        return request {
            // Mirrors getStuVocabInfoList, with zsdName and zsdType in the places of vocabType and
            // enumType.
            service.getStuGrammarList(
                CurrentUser.UserID,
                CurrentUser.SchoolID,
                zsdName,
                pageIndex,
                pageSize,
                zsdArea,
                zsdType,
                UserInfoBean.RzTargetID
            )
        }
    }

    /**
     * 语法-导出语法学习计划
     */
    suspend fun getExportStuGrammarPlans(zsdArea: String): ZnbkBaseResponse<String> {
        val service = ZnbkRetrofitClient.getService(DiagnosisService::class.java, URLConstant.DIGNOSE_URL)
        return request {
            // Uses the same argument set and order as getExportStuVocabPlans, differing only in
            // the service endpoint called.
            service.getExportStuGrammarPlans(
                CurrentUser.Token,
                CurrentUser.UserID,
                UserInfoBean.TID,
                CurrentUser.SchoolID,
                zsdArea,
                UserInfoBean.RzTargetID
            )
        }
    }

    /**
     * 学习能力-语言能力诊断
     */
    suspend fun getStuLanguage(): ZnbkBaseResponse<StuLanguageInfo> {
        val service = ZnbkRetrofitClient.getService(DiagnosisService::class.java, URLConstant.DIGNOSE_URL)
        return request {
            // Takes no parameters from the caller. Every value comes from CurrentUser and
            // UserInfoBean, so the request changes only when those shared objects do.
            service.getStuLanguage(
                CurrentUser.UserID,
                CurrentUser.SchoolID,
                UserInfoBean.RzGradeID,
                CurrentUser.GlobalGrade,
                UserInfoBean.RzTargetID
            )
        }
    }

    /**
     * 学习能力-习题特点诊断
     */
    suspend fun getStuExerciseTrait(pageNum: Int): ZnbkBaseResponse<StuExerciseTraitInfo> {
        val service = ZnbkRetrofitClient.getService(DiagnosisService::class.java, URLConstant.DIGNOSE_URL)
        return request {
            // Has the widest argument list in this class: token, user, school, HTestID, both grade
            // values, the page and RzTargetID.
            service.getStuExerciseTrait(
                CurrentUser.Token,
                CurrentUser.UserID,
                CurrentUser.SchoolID,
                UserInfoBean.HTestID,
                UserInfoBean.RzGradeID,
                CurrentUser.GlobalGrade,
                pageNum,
                UserInfoBean.RzTargetID
            )
        }
    }

    /**
     * 学习能力-学习时长
     */
    suspend fun getStuStudyTime(): ZnbkBaseResponse<StuStudyTimeInfo> {
        val service = ZnbkRetrofitClient.getService(DiagnosisService::class.java, URLConstant.DIGNOSE_URL)
        return request {
            // RzTargetID is sent before CurrentUser.GlobalGrade here, the reverse of most methods
            // above. The order is fixed by DiagnosisService.getStuStudyTime and must be kept in
            // step if either side changes.
            service.getStuStudyTime(
                CurrentUser.UserID,
                CurrentUser.SchoolID,
                UserInfoBean.RzGradeID,
                UserInfoBean.RzTargetID,
                CurrentUser.GlobalGrade
            )
        }
    }

    /**
     * 学习能力-知识点掌握速度
     */
    suspend fun getStuStudySpeed(): ZnbkBaseResponse<StuKnowledgeSpeedInfo> {
        val service = ZnbkRetrofitClient.getService(DiagnosisService::class.java, URLConstant.DIGNOSE_URL)
        return request {
            // Uses the same arguments, in the same order, as getStuStudyTime.
            service.getStuStudySpeed(
                CurrentUser.UserID,
                CurrentUser.SchoolID,
                UserInfoBean.RzGradeID,
                UserInfoBean.RzTargetID,
                CurrentUser.GlobalGrade
            )
        }
    }

    /**
     * 认知诊断-巩固-打开课件
     */
    suspend fun getZSDCourseware(uniqueCode: String): ZnbkBaseResponse<String> {
        val service = ZnbkRetrofitClient.getService(DiagnosisService::class.java, URLConstant.DIGNOSE_URL)
        return request {
            // Sends no user or school ID. It passes only HTestID, the caller's uniqueCode, a fixed
            // 2 the caller cannot change, and RzTargetID.
            service.getZSDCourseware(
                UserInfoBean.HTestID,
                uniqueCode,
                2,
                UserInfoBean.RzTargetID
            )
        }
    }

    /**
     * 认知诊断-报告
     */
    suspend fun getCognitiveGradeForCenter(zsdArea: String): ZnbkBaseResponse<StuGradeForCenterInfo> {
        val service = ZnbkRetrofitClient.getService(DiagnosisService::class.java, URLConstant.DIGNOSE_URL)
        return request {
            // Only zsdArea comes from the caller; every other argument is read from the shared
            // user objects at call time.
            service.getCognitiveGradeForCenter(
                CurrentUser.UserID,
                CurrentUser.SchoolID,
                UserInfoBean.HTestID,
                zsdArea,
                UserInfoBean.RzTargetID
            )
        }
    }


}
