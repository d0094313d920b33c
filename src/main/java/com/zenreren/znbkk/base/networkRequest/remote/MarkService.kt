/*
 * Declares the Retrofit endpoints the app calls, each returning an RxJava Single of a BaseData or
 * BaseDataObs envelope around the typed result. Every method carries a static "urlName" request
 * header (wrong, OS, base, rzzd, english or wrongPicture) that sorts the endpoints into groups.
 * Calls pass Token and UserID in one of three ways: as explicit query parameters next to a JSON
 * RequestBody, inside a caller-built QueryMap, or as separate @Query arguments. The interface
 * holds no state and needs no call order, but with Retrofit's RxJava adapter a Single sends its
 * request only when subscribed, and each new subscription sends it again.
 */
package com.zenreren.znbkk.base.networkRequest.remote

import com.zenreren.answer.model.bean.CompositionComment
import com.zenreren.answer.model.bean.Ques
import com.zenreren.znbkk.base.bean.EnglishIndexData
import com.zenreren.znbkk.base.bean.PaperBySearchBean
import com.zenreren.znbkk.base.model.BaseData
import com.zenreren.znbkk.base.model.BaseDataObs
import com.zenreren.znbkk.base.networkRequest.entity.ClassicCaseBean
import com.zenreren.znbkk.base.networkRequest.entity.HardSolution
import com.zenreren.znbkk.base.networkRequest.entity.LastReleaseInfo
import com.zenreren.znbkk.base.networkRequest.entity.MyHardSolutionBean
import com.zenreren.znbkk.base.networkRequest.entity.NewClassicalCaseX
import com.zenreren.znbkk.base.networkRequest.entity.NewSameQuesDetail
import com.zenreren.znbkk.base.networkRequest.entity.NoteAndFavInfor
import com.zenreren.znbkk.base.networkRequest.entity.PaperPracticeInfor
import com.zenreren.znbkk.base.networkRequest.entity.PaperResultRecognitionInfo
import com.zenreren.znbkk.base.networkRequest.entity.QuesWeakKnowledgeInfor
import com.zenreren.znbkk.base.networkRequest.entity.ResultSubmitSameQues
import com.zenreren.znbkk.base.networkRequest.entity.SameQuesDetail
import com.zenreren.znbkk.base.networkRequest.entity.SingleFavouriteDetail
import com.zenreren.znbkk.base.networkRequest.entity.StuProgressInfo
import com.zenreren.znbkk.base.networkRequest.entity.StuStudyPlanGrammarInfo
import com.zenreren.znbkk.base.networkRequest.entity.UnSubmitPaperRecordInfo
import com.zenreren.znbkk.base.networkRequest.entity.WeakZsdBean
import com.zenreren.znbkk.base.networkRequest.entity.WrongQuesDetail
import com.zenreren.znbkk.base.networkRequest.entity.ZsdWordCardInfor
import com.zenreren.znbkk.base.networkRequest.entity.updateWrongItemResult

import io.reactivex.Single

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Without this, Kotlin would compile Map<String, Any> to Map<String, ? extends Object> in the Java
 * signature, and Retrofit rejects parameter types that contain wildcards when it builds the
 * method.
 */
@JvmSuppressWildcards
interface MarkService {


    /**
     * Token and UserID go in the query string, while the RequestBody is sent unchanged with
     * whatever media type the caller gave it, so the caller must build the JSON and its content
     * type.
     */
    @Headers("urlName:wrong")
    @POST("Mobile/W_ZNBK_GetWrongQuesDetail")
    fun getWrongQuesDetail(@Query("Token") token: String,@Query("UserID") userId: String,@Body body: RequestBody):Single<BaseData<Ques>>

    /**
     * Retrofit turns each QueryMap value into text with its string converter, toString by default.
     * A null key or value makes the request fail before it is sent, so callers must filter out
     * nulls first.
     */
    @Headers("urlName:wrong")
    @GET("Mobile/W_ZNBK_UpdateWrongItem")
    fun updateWrongItem(@QueryMap  map: Map<String,Any>):Single<BaseData<updateWrongItemResult>>

    @Headers("urlName:wrong")
    @POST("Mobile/W_ZNBK_SaveOrDeletelFavourite")
    fun saveOrDeletelFavourite(@Query("Token") token: String,@Query("UserID") userId: String,@Body body: RequestBody):Single<BaseData<String>>

    /**
     * Posts to the recommended-item path and decodes a list of Ques, unlike getRecQuesPY, which
     * returns a NewSameQuesDetail.
     */
    @Headers("urlName:wrong")
    @POST("Mobile/W_ZNBK_GetWrongRecommendItem")
    fun getSameQuesDetail(@Query("Token") token: String,@Query("UserID") userId: String,@Body body: RequestBody):Single<BaseData<List<Ques>>>

    /**
     * The answers travel in the body to the W_ZNBK_GetBigReviews path, and the reply decodes as
     * ResultSubmitSameQues.
     */
    @Headers("urlName:wrong")
    @POST("Mobile/W_ZNBK_GetBigReviews")
    fun submitSameQuesAnswer(@Query("Token") token: String,@Query("UserID") userId: String,@Body body: RequestBody):Single<BaseData<ResultSubmitSameQues>>

    /**
     * A path with a leading slash resolves against the host root of the group's base URL and drops
     * any base path, whereas "Mobile/..." paths are appended to the base path.
     */
    @Headers("urlName:wrong")
    @GET("/api/Comment/GetNewClassicalCase")
    fun getClassicalCase(@QueryMap map: Map<String,Any>):Single<BaseData<ClassicCaseBean>>

    /**
     * The state comes back as a bare Int inside BaseData. Its values are decoded by callers, not
     * here.
     */
    @Headers("urlName:OS")
    @GET("MobilePaper/GetPaperState")
    fun getMobilePaperState(@QueryMap map: Map<String,Any>):Single<BaseData<Int>>

    /**
     * This is the MobilePaper counterpart of getPaperPracticeInfor_1v1, and both decode into the
     * same PaperPracticeInfor type.
     */
    @Headers("urlName:OS")
    @GET("MobilePaper/GetPaperDetail")
    fun getPaperDetail(@QueryMap map: Map<String,Any>):Single<BaseData<PaperPracticeInfor>>

    /**
     * This shares CompositionComment with getPaperCommentDetail, which reads from the Paper/ path
     * instead of MobilePaper/.
     */
    @Headers("urlName:OS")
    @GET("MobilePaper/GetCommentDetail")
    fun getCommentDetail(@QueryMap map: Map<String,Any>):Single<BaseData<CompositionComment>>

    /**
     * This decodes into the same PaperResultRecognitionInfo as getPaperAnalysisInfor_1v1, which
     * reads from the Paper/ path.
     */
    @Headers("urlName:OS")
    @GET("MobilePaper/GetPaperRecognitionAndResult")
    fun getPaperAnalysisInfor(@QueryMap map: Map<String,Any>):Single<BaseData<PaperResultRecognitionInfo>>

    /**
     * The answer JSON arrives as a raw String that callers must parse themselves.
     */
    @Headers("urlName:OS")
    @GET("/api/TestQues/GetDictationAnswerSheet")
    fun getDictationAnswerSheet(@QueryMap map: Map<String,Any>):Single<BaseData<String>>//听写答题卡返回的固定的答案json串

    /**
     * This uses the same signature as submitPaperStuAnswer; only the path tells a saved draft
     * apart from a final submission.
     */
    @Headers("urlName:OS")
    @POST("MobilePaper/SavePaper")
    fun savePaperStuAnswer(@Query("Token") token: String,@Query("UserID") userId: String,@Body stuAnswerJson: RequestBody):Single<BaseData<String>>
    //点击暂存保存学生答案


    @Headers("urlName:OS")
    @POST("MobilePaper/SubmitPaper")
    fun submitPaperStuAnswer(@Query("Token") token: String,@Query("UserID") userId: String,@Body stuAnswerJson: RequestBody):Single<BaseData<String>>

    /**
     * This GET overload and the POST overload further down share a path and a method name. Kotlin
     * tells them apart by their parameter lists: this one takes a QueryMap and decodes a Boolean,
     * while the POST one takes a body and decodes a String.
     */
    @Headers("urlName:OS")
    @GET("MobilePaper/PostClassLearnActivity")
    fun postClassLearnActivity(@QueryMap map: Map<String,Any>):Single<BaseData<Boolean>>//课堂活动

    /**
     * This uses the Paper/ group path, not MobilePaper/, though it still carries the OS header.
     */
    @Headers("urlName:OS")
    @POST("Paper/PostLearnActivity")
    fun postLearnActivity(@Query("Token") token: String,@Query("UserID") userId: String,@Body extraInfor: RequestBody):Single<BaseData<Boolean>> //课后练习

    /**
     * The question ids travel as the request body, and the reply is a single String.
     */
    @Headers("urlName:wrong")
    @POST("Mobile/ExportQuesToPack")
    fun exportQuesToPack(@Query("Token") token: String,@Query("UserID") userId: String,@Body quesIdArray: RequestBody):Single<BaseData<String>> //打包错题

    /**
     * The reply is decoded as a List, so an empty list is a valid result.
     */
    @Headers("urlName:wrong")
    @GET("Mobile/W_ZNBK_NoteAndFav")
    fun getNoteAndFavInfor(@QueryMap map: Map<String,Any>): Single<BaseData<List<NoteAndFavInfor>>>//获取笔记和收藏信息

    /**
     * This is a GET whose whole payload rides in the query map, so every entry ends up in the URL.
     */
    @Headers("urlName:wrong")
    @GET("Mobile/W_ZNBK_GetPushToBigData")
    fun getPushToBigData(@QueryMap map: Map<String,Any>): Single<BaseData<String>>//批量逐条传递学生打印题目信息


    /**
     * The reply covers one question's favourite state as a SingleFavouriteDetail.
     */
    @Headers("urlName:wrong")
    @GET("Mobile/W_ZNBK_GetSingleFavourite")
    fun getSingleFavourite(@QueryMap map: Map<String,Any>): Single<BaseData<SingleFavouriteDetail>>//获取单独题目收藏情况

    /**
     * This is the only endpoint in the "base" header group. Its path has no leading slash, so it
     * is appended to that base URL's path.
     */
    @Headers("urlName:base")
    @POST("api/OperationLog/SaveOperationLog")
    fun saveOperationLog(@Query("Token") token: String,@Query("UserID") userId: String,@Body jsonParam: RequestBody):Single<BaseData<String>>//活动日志的保存

    @Headers("urlName:wrong")
    @GET("Mobile/W_ZNBK_PostLearningActivityInfo")
    fun postLearningActivityInfo(@Query("Token") token: String,
                               @Query("UserID") userId: String,
                               @Query("SchoolID") schoolId: String,
                               @Query("StartTime") startTime: String,
                               @Query("EndTime") endTime: String,
                                 @Query("TaskName") taskName: String):Single<BaseData<Boolean>>//活动日志

    /**
     * The GET carries the activity data in its query map and returns a String.
     */
    @Headers("urlName:wrong")
    @GET("CNT/PostZSDCoursewareAct")
    fun postZSDCoursewareAct(@QueryMap map: Map<String, Any>): Single<BaseData<String>>//课件

    /**
     * This one endpoint serves both word cards and grammar cards, and the query map selects
     * between them.
     */
    @Headers("urlName:wrong")
    @GET("Comment/GetZsdWordCard")
    fun getZsdWordCard(@QueryMap map: Map<String, Any>):Single<BaseData<ZsdWordCardInfor>>
    //单词卡片或语法卡片查看


    @Headers("urlName:wrong")
    @POST("/api/Comment/GetQuesWeakKnowledge")
    fun getQuesWeakZsd(@Query("Token") token: String,
                       @Query("UserID") userId: String,
                       @Body body: RequestBody
    ): Single<BaseData<WeakZsdBean>>


    /**
     * This OS-group path starts with "/api/", so it resolves from the host root, unlike the
     * relative "MobilePaper/..." paths in the same group.
     */
    @Headers("urlName:OS")
    @GET("/api/MobilePaper/GetPapersBySearch")
    fun getPapersBySearch(@QueryMap map: Map<String, Any>): Single<BaseData<PaperBySearchBean>>
//根据弱考知识点获取推荐卷

    @Headers("urlName:rzzd")
    @GET("/api/StuRZZD/GetStuGrammerListApp")
    fun getStuGrammerList(@QueryMap data:Map<String,Any>):Single<BaseData<StuStudyPlanGrammarInfo>>


   //提交1v1  paper的学生答案
    @Headers("urlName:OS")
    @POST("Paper/SavePaper")
    fun savePaperStuAnswer_1v1(@Query("Token") token: String,@Query("UserID") userId: String,@Body stuAnswerJson: RequestBody):Single<BaseData<String>>

    /**
     * This is the Paper/ twin of submitPaperStuAnswer, with identical parameters and result type.
     */
    @Headers("urlName:OS")
    @POST("Paper/SubmitPaper")
    fun submitPaperStuAnswer_1v1(@Query("Token") token: String,@Query("UserID") userId: String,@Body stuAnswerJson: RequestBody):Single<BaseData<String>>

    /**
     * This returns the same PaperPracticeInfor as getPaperDetail, but reads from the Paper/ path.
     */
    @Headers("urlName:OS")
    @GET("Paper/GetPaperDetail")
    fun getPaperPracticeInfor_1v1(@QueryMap map: Map<String,Any>):Single<BaseData<PaperPracticeInfor>>

    /**
     * Like getMobilePaperState, this yields a bare Int state, here from the Paper/ path.
     */
    @Headers("urlName:OS")
    @GET("Paper/GetPaperState")
    fun getPaperState(@QueryMap map: Map<String,Any>):Single<BaseData<Int>>

    /**
     * This is the Paper/ variant of getPaperAnalysisInfor, with the same result type.
     */
    @Headers("urlName:OS")
    @GET("Paper/GetPaperRecognitionAndResult")
    fun getPaperAnalysisInfor_1v1(@QueryMap map: Map<String,Any>):Single<BaseData<PaperResultRecognitionInfo>>

    /**
     * This is the Paper/ variant of getCommentDetail, returning CompositionComment.
     */
    @Headers("urlName:OS")
    @GET("Paper/GetCommentDetail")
    fun getPaperCommentDetail(@QueryMap map: Map<String,Any>):Single<BaseData<CompositionComment>>

    //课堂活动（学习时长等以 JSON 提交）
    @Headers("urlName:OS")
    @POST("MobilePaper/PostClassLearnActivity")
    fun postClassLearnActivity(@Query("Token") token: String,@Query("UserID") userId: String,@Body body: RequestBody):Single<BaseData<String>>

    //扫描作答任务
    @Headers("urlName:OS")
    @GET("MobilePaper/GetTaskScan")
    fun getTaskScan(@QueryMap map: Map<String,Any>):Single<BaseData<Boolean>>

    //最近一次发布的试卷
    @Headers("urlName:OS")
    @POST("MobilePaper/GetLastRelease")
    fun getLastRelease(@Query("Token") token: String,@Query("UserID") userId: String,@Body body: RequestBody):Single<BaseData<LastReleaseInfo>>

    //未提交的试卷记录
    @Headers("urlName:OS")
    @POST("MobilePaper/GetUnSubmitPaperRecord")
    fun getUnSubmitPaperRecord(@Query("Token") token: String,@Query("UserID") userId: String,@Body body: RequestBody):Single<BaseData<UnSubmitPaperRecordInfo>>

    //推荐同类题（错题本）
    @Headers("urlName:wrong")
    @POST("Mobile/W_ZNBK_GetRecQuesPY")
    fun getRecQuesPY(@Query("Token") token: String,@Query("UserID") userId: String,@Body body: RequestBody):Single<BaseData<NewSameQuesDetail>>

    //教师查看学生的疑难解答
    @Headers("urlName:wrong")
    @GET("/api/Comment/GetTeaHardSolutionByStuID")
    fun getTeaHardSolutionByStuID(@QueryMap map: Map<String,Any>):Single<BaseData<ArrayList<HardSolution>>>

    //典型案例（教师）
    @Headers("urlName:wrong")
    @GET("/api/Comment/GetTeaNewClassicalCase")
    fun getNewClassicalCase(@QueryMap map: Map<String,Any>):Single<BaseData<NewClassicalCaseX>>

    //题目考查的薄弱知识点
    @Headers("urlName:wrong")
    @POST("/api/Comment/GetQuesWeakKnowledgeInfo")
    fun getQuesWeakKnowledge(@Query("Token") token: String,@Query("UserID") userId: String,@Body body: RequestBody):Single<BaseData<QuesWeakKnowledgeInfor>>

    //我的疑难解答
    @Headers("urlName:wrong")
    @GET("/api/Comment/GetHardSolution")
    fun getHardSolution(@QueryMap map: Map<String,Any>):Single<BaseData<MyHardSolutionBean>>

    /**
     * Like the other save calls, this takes Token and UserID as query parameters with a JSON body
     * and decodes only a String.
     */
    @Headers("urlName:wrong")
    @POST("/api/Comment/SaveHardSolution")
    fun saveHardSolution(@Query("Token") token: String,@Query("UserID") userId: String,@Body body: RequestBody):Single<BaseData<String>>

    /**
     * This posts a classical case in the same query-plus-body form as saveHardSolution.
     */
    @Headers("urlName:wrong")
    @POST("/api/Comment/SaveClassicalCase")
    fun saveClassicalCase(@Query("Token") token: String,@Query("UserID") userId: String,@Body body: RequestBody):Single<BaseData<String>>

    /**
     * This posts the teacher's weak knowledge-point selection in the same form as the other save
     * endpoints.
     */
    @Headers("urlName:wrong")
    @POST("/api/Comment/SaveTeacherWeakZsd")
    fun saveTeacherWeakZsd(@Query("Token") token: String,@Query("UserID") userId: String,@Body body: RequestBody):Single<BaseData<String>>

    //学生作答进度
    @Headers("urlName:wrong")
    @GET("/api/Comment/GetStuProgress")
    fun getStuProgress(@Query("PaperID") paperId: String,@Query("CourseClassID") courseClassId: String,@Query("SchoolID") schoolId: String,@Query("Token") token: String,@Query("UserID") userId: String):Single<BaseData<List<StuProgressInfo>>>

    //学校英语首页信息
    @Headers("urlName:english")
    @GET("api/English/GetSchoolMainPageInfo")
    fun getSchoolMainPageInfo(@Query("SchoolID") schoolId: String):Single<BaseData<EnglishIndexData>>

    //上传作答图片、录音（华为云 OBS）
    @Headers("urlName:wrongPicture")
    @POST("api/Object/PutObject")
    fun putObject(@Query("BucketName") bucketName: String,@Query("Timespan") timespan: String,@Query("SchoolID") schoolId: String,@Query("LocalCache") localCache: Boolean,@Body body: MultipartBody):Single<BaseDataObs<String>>

    //上传作答图片（FTP）
    @Headers("urlName:wrongPicture")
    @POST("api/Object/FtpUpLoadImage")
    fun ftpUpLoadImage(@Query("BucketName") bucketName: String,@Query("Timespan") timespan: String,@Query("SchoolID") schoolId: String,@Query("LocalCache") localCache: Boolean,@Body body: MultipartBody):Single<BaseData<List<String>>>
}
