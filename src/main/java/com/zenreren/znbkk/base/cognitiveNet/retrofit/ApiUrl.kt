/*
 * Declares Retrofit GET endpoints for diagnosis, class, paper and export data. Each takes its
 * query parameters as a single map and returns an RxJava Observable of BaseResponse, wrapping
 * either a bean or a String. The String results come from the knowledge-code, courseware and
 * export endpoints. Retrofit generates the implementation. Paths beginning with "/" resolve
 * against the base URL's host root, while paths without it are appended to the base URL's own
 * path.
 */
package com.zenreren.znbkk.base.cognitiveNet.retrofit

import com.example.httprequest.retrofit.bean.ClassGrammarListInfor
import com.example.httprequest.retrofit.bean.ClassListInfor
import com.example.httprequest.retrofit.bean.ClassSearchVocabListInfor
import com.example.httprequest.retrofit.bean.ClassStudentInfor
import com.example.httprequest.retrofit.bean.ClassVocabularyListInfor
import com.example.httprequest.retrofit.bean.CognitiveGradeBean
import com.example.httprequest.retrofit.bean.CognitiveGrammarBean
import com.example.httprequest.retrofit.bean.CognitiveVocabularyBean
import com.example.httprequest.retrofit.bean.HistoryPaperAnswerBean
import com.example.httprequest.retrofit.bean.LanguageAbilityBean
import com.example.httprequest.retrofit.bean.LearningFeatureBean
import com.example.httprequest.retrofit.bean.PreviewDictationPaperInfoBean
import com.example.httprequest.retrofit.bean.QuesTypeCorrectRateBean
import com.example.httprequest.retrofit.bean.TeacherHeaderInforBean
import com.zenreren.znbkk.base.cognitiveNet.retrofit.bean.BaseResponse
import com.zenreren.znbkk.base.cognitiveNet.retrofit.bean.CognitiveReportBean
import com.zenreren.znbkk.base.cognitiveNet.retrofit.bean.CourseHTestIDBean
import com.zenreren.znbkk.base.cognitiveNet.retrofit.bean.TopFourBean
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.QueryMap

/**
 * Without this annotation, Kotlin exposes Map<String, Any> to Java as Map<String, ? extends
 * Object>. Retrofit reads parameter types by reflection and rejects wildcard types, so every
 * method here would fail when its proxy is built.
 */
@JvmSuppressWildcards
interface ApiUrl {


    /**
     * 获取认知诊断首页（头像）数据
     * */
    @GET("api/TeacherRZZD/GetCourseIndexScorePaperApp")
    fun getTeacherHeaderInfo(@QueryMap params: Map<String, Any>): Observable<BaseResponse<TeacherHeaderInforBean>>

    /**
     * 获取认知诊断首页（考试或作业）列表数据
     * */
    @GET("api/TeacherRZZD/GetPublishedPaperDailyAPP_V3")
    fun getPublishedPaperDaily(@QueryMap map: Map<String, Any>): Observable<BaseResponse<HistoryPaperAnswerBean>>


    /**
     * 获取认知诊断等级数据
     * */
    @GET("api/RZZD/GetCognitiveGrade_KF")
    fun getCognitiveGrade(@QueryMap params: Map<String, Any?>): Observable<BaseResponse<CognitiveGradeBean>>


    /**
     * 预览作业卷
     * */
    @GET("/api/DictationPaper/GetDictationPaperInfo")
    fun getDictationPaperInfo(@QueryMap params: Map<String, Any>): Observable<BaseResponse<PreviewDictationPaperInfoBean>>


    /**
     * 获取知识点编码
     * */
    @GET("WordTrain/GetKlgCode")
    fun getKlgCode(@QueryMap params: Map<String, Any>): Observable<BaseResponse<String>>


    /**
     * 获取班级列表
     * */
    @GET("/api/CourseClass/GetCourseClassList")
    fun getCourseClassList(@QueryMap params: Map<String, Any>): Observable<BaseResponse<ClassListInfor>>

    /**
     * 获取班级搜索单词列表
     * */
    @GET("/api/TeacherRZZD/GetCourseSearchVocabInfoListApp")
    fun getCourseSearchVocabInfoList(@QueryMap params: Map<String, Any>): Observable<BaseResponse<ClassSearchVocabListInfor>>

    /**
     * 获取班级错词单词列表
     * */
    @GET("/api/TeacherRZZD/GetCourseVocabInfoListApp")
    fun getCourseVocabInfoList(@QueryMap params: Map<String, Any>): Observable<BaseResponse<ClassVocabularyListInfor>>

    /**
     * 获取班级错句练习列表
     * */
    @GET("/api/TeacherRZZD/GetClassGrammerListApp")
    fun getClassGrammerList(@QueryMap params: Map<String, Any>): Observable<BaseResponse<ClassGrammarListInfor>>

    /**
     * 获取班级下学生列表
     * */
    @GET("/api/TeacherRZZD/GetStuInfoByClassApp")
    fun getStuInfoByClass(@QueryMap params: Map<String, Any>): Observable<BaseResponse<ClassStudentInfor>>


    /**
     * 获取课程下每份作业（考试）情况
     * */
    @GET("api/RZZD/GetCourseHTestIDInfoApp")
    fun getCourseHTestIDInfoApp(@QueryMap params: Map<String, Any>): Observable<BaseResponse<CourseHTestIDBean>>


    /**
     * 获取课程增减分TOP4
     * */
    @GET("api/TeacherRZZD/GetCourseTop4OrFocus4StudentsApp")
    fun getCourseTop4OrFocus4Students(@QueryMap params: Map<String, Any>): Observable<BaseResponse<TopFourBean>>


    /**
     * 获取单课答题情况列表
     * */
    @GET("api/TeacherRZZD/GetCourseScoreReportApp")
    fun getCourseScoreReport(@QueryMap map: Map<String, Any>): Observable<BaseResponse<CognitiveReportBean>>

    /**
     * 获取课程练习特征（题型正确率）
     * */
    @GET("api/TeacherRZZD/GetCourseExerciseTraitApp")
    fun getCourseExerciseTrait(@QueryMap params: Map<String, Any>): Observable<BaseResponse<QuesTypeCorrectRateBean>>


    /**
     * 获取班级语法掌握情况
     * */
    @GET("api/TeacherRZZD/GetClassGrammerAPP_V3")
    fun getClassGrammer(@QueryMap params: Map<String, Any>): Observable<BaseResponse<CognitiveGrammarBean>>


    /**
     * 获取班级单词情况
     * */
    @GET("api/TeacherRZZD/GetCourseVocabularyApp")
    fun getCourseVocabulary(@QueryMap params: Map<String, Any>): Observable<BaseResponse<CognitiveVocabularyBean>>


    /**
     * 获取课程学习特征
     * */
    @GET("api/TeacherRZZD/GetCourseStudyFeatureApp")
    fun getCourseStudyFeature(@QueryMap params: Map<String, Any>): Observable<BaseResponse<LearningFeatureBean>>


    /**
     * 获取课程语言能力
     * */
    @GET("api/TeacherRZZD/GetCourseLanguageApp")
    fun getCourseLanguage(@QueryMap params: Map<String, Any>): Observable<BaseResponse<LanguageAbilityBean>>


    /**
     * 获取知识点课件
     * */
    @GET("/api/RZZD/GetZSDCourseware")
    fun getZSDCourseware(@QueryMap params: Map<String, Any>): Observable<BaseResponse<String>>

    /**
     * 学生学习报告
     * */
    @GET("/api/Achievement/GetDictationPaperStuDetailAnalysisForMobile")
    fun getDictationPaperStuDetailAnalysisForMobile(@QueryMap params: Map<String, Any>): Observable<BaseResponse<PreviewDictationPaperInfoBean>>


    /**
     * 班级错词库练习 导出
     * */
    @GET("/api/TeacherRZZD/GetExportClassVocabPlansApp")
    fun getExportClassVocabPlans(@QueryMap params: Map<String, Any>): Observable<BaseResponse<String>>

    /**
     * 班级错句库练习 导出
     * */
    @GET("/api/TeacherRZZD/GetExportClassGrammerPlans")
    fun getExportClassGrammerPlans(@QueryMap params: Map<String, Any>): Observable<BaseResponse<String>>



    /**
     * 单课答题情况列表  PDF (自建)
     * */
    @GET("api/TeacherRZZD/GetExportCourseScoreReportApp")
    fun getExportCourseScoreReport(@QueryMap params: Map<String, Any>): Observable<BaseResponse<String>>

    /**
     * 单课卷面测试表格数据 -学生成绩报表  PDF (自建)
     * */
    @GET("api/TeacherRZZD/GetExportClassPaperScoreReportAPP_V3")
    fun getExportClassPaperScoreReport(@QueryMap map: Map<String, Any>): Observable<BaseResponse<String>>

    /**
     * 单课卷面测试-题型统计报表  PDF (自建)
     * */
    @GET("api/TeacherRZZD/GetExportClassPaperQTypeReportAPP_V3")
    fun getExportClassPaperQTypeReport(@QueryMap map: Map<String, Any>): Observable<BaseResponse<String>>

    /**
     * 单课内容教学测试-班级知识点测试分析 PDF (自建)
     * */
    @GET("api/TeacherRZZD/GetExportClassQtypeRateRankAPP_V3")
    fun getExportClassQtypeRateRank(@QueryMap params: Map<String, Any>): Observable<BaseResponse<String>>


}
