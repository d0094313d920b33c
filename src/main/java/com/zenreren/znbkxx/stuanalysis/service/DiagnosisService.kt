/*
 * Declares the Retrofit endpoints for a student's diagnosis data. They cover the overview,
 * cognitive trajectory, grammar, vocabulary and language ability, exercise traits, AI courseware,
 * plan exports and lists, study speed and time, and cognitive-grade shares. Every call is a
 * suspend GET whose arguments become query parameters. Each returns the payload wrapped in
 * ZnbkBaseResponse, and the courseware and export calls return a String payload. Retrofit omits
 * null query values but sends an empty string as "Key=", so the "" defaults still put the key on
 * the URL.
 */
package com.zenreren.znbkxx.stuanalysis.service

import com.zenreren.znbkk.base.base.ZnbkBaseResponse
import com.zenreren.znbkk.base.bean.StuGradeForCenterInfo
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
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Obtained through RetrofitClient.getService with a base URL. The paths have no leading slash, so
 * they are resolved under that base URL's path. HTestID has no default in any method. GlobalGrade
 * is required only by getStuLanguage, getStuStudySpeed and getStuStudyTime. As suspend functions
 * returning a body type, these calls throw HttpException on a non-2xx status instead of returning
 * a value.
 */
interface DiagnosisService {

    /**
     * 获取学情总览
     */
    @GET("api/StuRZZD/GetStuOverview")
    suspend fun getStuRzzdOverview(
        @Query("Token") token: String = "",
        @Query("StuID") stuId: String = "",
        @Query("CourseClassID") courseClassId: String = "",
        @Query("GlobalGrade") globalGrade: String = "",
        @Query("SchoolID") schoolId: String = "",
        @Query("StageNo") stageNo: String = "",
        @Query("ZsdArea") zsdArea: String = "",
        @Query("HTestID") htestId: String,
    ): ZnbkBaseResponse<RzzdOverviewInfo>

    /**
     * 获取认知轨迹
     */
    @GET("api/StuRZZD/GetStuCognitiveTrajectoryChartApp")
    suspend fun getStuCognitiveTrajectoryChart(
        @Query("StuID") stuId: String = "",
        @Query("SchoolID") schoolId: String = "",
        @Query("PageNum") page: Int = 1,
        @Query("ZsdArea") zsdArea: String = "",
        @Query("HTestID") htestId: String,
    ): ZnbkBaseResponse<HistoryScoreTrailInfo>

    /**
     * 获取学生语法能力
     */
    @GET("api/StuRZZD/GetStuGrammerApp")
    suspend fun getStuGrammar(
        @Query("StuID") stuId: String = "",
        @Query("SchoolID") schoolId: String = "",
        @Query("CourseClassID") courseClassId: String = "",
        @Query("GlobalGrade") globalGrade: String = "",
        @Query("PageNum") pageNum: Int,
        @Query("ZsdArea") zsdArea: String = "",
        @Query("HTestID") htestId: String,
    ): ZnbkBaseResponse<StuGrammarInfo>

    /**
     * 获取学生词汇能力
     */
    @GET("api/StuRZZD/GetStuVocabularyApp")
    suspend fun getStuVocabulary(
        @Query("StuID") stuId: String = "",
        @Query("CourseClassID") courseClassId: String = "",
        @Query("GlobalGrade") globalGrade: String = "",
        @Query("SchoolID") schoolId: String = "",
        @Query("StageNo") stageNo: String = "",
        @Query("ZsdArea") zsdArea: String = "",
        @Query("HTestID") htestId: String,
    ): ZnbkBaseResponse<StuVocabularyInfo>

    /**
     * 获取学生语言能力
     */
    @GET("api/StuRZZD/GetStuLanguageApp")
    suspend fun getStuLanguage(
        @Query("StuID") stuId: String = "",
        @Query("SchoolID") schoolId: String = "",
        @Query("CourseClassID") courseClassId: String = "",
        @Query("GlobalGrade") globalGrade: String ,
        @Query("HTestID") htestId: String,
    ): ZnbkBaseResponse<StuLanguageInfo>

    /**
     * 获取学生习题训练特征
     */
    @GET("api/StuRZZD/GetStuExerciseTraitApp")
    suspend fun getStuExerciseTrait(
        @Query("Token") token: String = "",
        @Query("StuID") stuId: String = "",
        @Query("SchoolID") schoolId: String = "",
        @Query("StageNo") stageNo: String = "",
        @Query("CourseClassID") courseClassId: String = "",
        @Query("GlobalGrade") globalGrade: String = "",
        @Query("PageNum") pageNum: Int,
        @Query("HTestID") htestId: String,
    ): ZnbkBaseResponse<StuExerciseTraitInfo>

    /**
     * 获取AI微课
     */
    @GET("api/RZZD/GetZSDCourseware")
    suspend fun getZSDCourseware(
        @Query("StageNo") stageNo: String = "",
        @Query("UniqueCode") uniqueCode: String = "",
        @Query("UseType") userType: Int = 0,
        @Query("HTestID") htestId: String,
    ): ZnbkBaseResponse<String>

    /**
     * 导出词汇能力规划
     */
    @GET("api/StuRZZD/GetExportStuVocabPlansApp")
    suspend fun getExportStuVocabPlans(
        @Query("Token") token: String = "",
        @Query("StuID") stuId: String = "",
        @Query("TID") tid: String = "",
        @Query("SchoolID") schoolId: String = "",
        @Query("ZsdArea") ZsdArea: String = "",
        @Query("HTestID") HTestId: String,
    ): ZnbkBaseResponse<String>

    /**
     * 导出语法能力规划
     */
    @GET("api/StuRZZD/GetExportStuGrammerPlans")
    suspend fun getExportStuGrammarPlans(
        @Query("Token") token: String = "",
        @Query("StuID") stuId: String = "",
        @Query("TID") tid: String = "",
        @Query("SchoolID") schoolId: String = "",
        @Query("ZsdArea") zdsArea: String = "",
        @Query("HTestID") htestId: String,
    ): ZnbkBaseResponse<String>

    /**
     * 获取词汇能力规划
     */
    @GET("api/StuRZZD/GetStuVocabInfoListApp")
    suspend fun getStuVocabInfoList(
        @Query("StuID") StuId: String = "",
        @Query("SchoolID") SchoolID: String = "",
        @Query("SearchText") SearchText: String = "",
        @Query("PageNum") pageNum: Int,
        @Query("PageSize") pageSize: Int,
        @Query("ZsdArea") zsdArea: String = "",
        @Query("ZsdType") zsdType: Int,
        @Query("HTestID") htestId: String,
    ): ZnbkBaseResponse<StuStudyPlanVocabInfo>

    /**
     * 获取语法能力规划
     * */
    @GET("api/StuRZZD/GetStuGrammerListApp")
    suspend fun getStuGrammarList(
        @Query("StuID") StuId: String = "",
        @Query("SchoolID") SchoolID: String = "",
        @Query("SearchText") SearchText: String = "",
        @Query("PageNum") pageNum: Int,
        @Query("PageSize") pageSize: Int,
        @Query("ZsdArea") zsdArea: String = "",
        @Query("ZsdType") zsdType: Int,
        @Query("HTestID") htestId: String,
    ): ZnbkBaseResponse<StuStudyPlanGrammarInfo>

    /**
     * 获取词汇能力ZSD层级数据列表
     * */
    @GET("api/StuRZZD/GetStuSearchVocabInfoListApp")
    suspend fun getStuSearchVocabInfoList(
        @Query("StuID") StuId: String = "",
        @Query("SchoolID") SchoolID: String = "",
        @Query("SearchText") SearchText: String = "",
        @Query("PageNum") pageNum: Int,
        @Query("ZsdArea") zsdArea: String = "",
        @Query("HTestID") htestId: String,
    ): ZnbkBaseResponse<List<FirstVocab>>

    /**
     * 获取学生知识点学习速度
     */
    @GET("api/StuRZZD/GetStuStudySpeedApp")
    suspend fun getStuStudySpeed(
        @Query("StuID") StuId: String = "",
        @Query("SchoolID") SchoolID: String = "",
        @Query("CourseClassID") CourseClassID: String = "",
        @Query("HTestID") htestId: String,
        @Query("GlobalGrade") GlobalGrade: String
    ): ZnbkBaseResponse<StuKnowledgeSpeedInfo>

    /**
     * 获取学生学习时长
     */
    @GET("api/StuRZZD/GetStuStudyTimeApp")
    suspend fun getStuStudyTime(
        @Query("StuID") StuId: String = "",
        @Query("SchoolID") SchoolID: String = "",
        @Query("CourseClassID") CourseClassID: String = "",
        @Query("HTestID") htestId: String,
        @Query("GlobalGrade") GlobalGrade: String
    ): ZnbkBaseResponse<StuStudyTimeInfo>

    /**
     * 获取年级/班级不同认知等级学生占比
     */
    @GET("api/RZZD/GetCognitiveGradeForCenter")
    suspend fun getCognitiveGradeForCenter(
        @Query("StuID") StuId: String = "",
        @Query("SchoolID") SchoolID: String = "",
        @Query("StageNo") StageNo: String = "",
        @Query("ZsdArea") ZsdArea: String = "",
        @Query("HTestID") htestId: String,
    ): ZnbkBaseResponse<StuGradeForCenterInfo>
}
