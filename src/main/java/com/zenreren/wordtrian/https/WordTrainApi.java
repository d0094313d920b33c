/*
 * Retrofit interface whose methods each return an RxJava Observable, covering word-review plans,
 * fetching and submitting training words, collecting and mastering words and undoing both, login
 * and logout, and answer scoring. With Retrofit's RxJava adapter, a request is sent only when the
 * returned Observable is subscribed. Relative paths are resolved against the base URL of the
 * Retrofit instance that creates this interface. Query values are sent under their @Query names,
 * so callers must pass arguments in each method's own declared order. That order differs between
 * methods: collct takes Context before SchoolID, while cancelCollct takes SchoolID before Context.
 * Two methods share the SetCancelCollct path: cancelCollct sends six parameters and
 * setCancelCollct sends only plan, user and word.
 */
package com.zenreren.wordtrian.https;

import com.zenreren.wordtrian.entity.CreateBean;
import com.zenreren.wordtrian.entity.CreateRequestBean;
import com.zenreren.wordtrian.entity.TrainCheckAnswerRequestBean;
import com.zenreren.wordtrian.entity.TrainWordResponseBean;
import com.zenreren.wordtrian.entity.WordStudySubmitRequestBean;
import com.zenreren.wordtrian.entity.WordTrainCognitionResponseBean;
import com.zenreren.wordtrian.entity.WordTrainResultBean;

import io.reactivex.Observable;

import java.util.List;

import zenreren.com.learningbaselib.data.ApiResponse;
import zenreren.com.learningbaselib.data.model.AutoLearingCollection;
import zenreren.com.learningbaselib.data.model.Loginout;
import zenreren.com.learningbaselib.data.model.wordReview.PlanListModel;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 闪卡学习-全
 */
public interface WordTrainApi {


    /**
     * 设置计划名称
     */
    @GET("api/DecryptWordReview/AlterPlan")
    Observable<ApiResponse<Boolean>> alterPlan(@Query("PlanID") String planID,
                                               @Query("PlanNum") int planNum,
                                               @Query("SchoolID") String schoolId,
                                               @Query("Context") String context);


    /**
     * 创建计划
     */
    @POST("api/DecryptWordReview/CreatePlan")
    Observable<ApiResponse<Boolean>> createPlan(@Body CreateRequestBean createRequestBean);


    /**
     * 背词训练提交
     */
    @POST("api/DecryptWordReview/SubmitTrainWordDetail")
    Observable<ApiResponse<WordTrainResultBean>>  submitTrainWordDetail(@Body WordStudySubmitRequestBean wordStudySubmitRequestBean);

    /**
     * 计划设置cp列表
     */
    @GET("api/DecryptWordReview/GetCPLists")
    Observable<ApiResponse<List<CreateBean>>> getCPLists(@Query("UserID") String userId,
                                                         @Query("SubjectID") String subjectID,
                                                         @Query("Context") String context,
                                                         @Query("SchoolID") String schoolID);


    /**
     * 获取学习计划
     */
    @GET("api/DecryptWordReview/GetPlanList")
    Observable<ApiResponse<List<PlanListModel>>> getPlanList(@Query("UserID") String userId,
                                                             @Query("Context") String context,
                                                             @Query("SchoolID") String schoolId,
                                                             @Query("ScenStatus") int scenStatus
                                         );

    /**
     * 自适应结果 认知指标更新
     */
    @GET("api/DecryptBigData/CogniAndEstimate")
    Observable<ApiResponse<WordTrainCognitionResponseBean>> geGetCognScoreChange(@Query("PapaerID") String papaerID,
                                                                                 @Query("ExamTypeCode") String examTypeCode,
                                                                                 @Query("UserID") String userId,
                                                                                 @Query("SchoolID") String schoolId,
                                                                                 @Query("SysID") String sysID);


    /**
     * 获取指定学习过程中某状态（掌握、学习、收藏）的单词
     */
    @GET("api/DecryptWordReview/GetLearnDetail")
    Observable<ApiResponse<List<TrainWordResponseBean>>> getLearnDetail(@Query("PlanID")String planID,
                                                                        @Query("UserID")String userId,
                                                                        @Query("LStatus")int lStatus,
                                                                        @Query("PageIndex")int pageIndex,
                                                                        @Query("PageSize")int pageSize,
                                                                        @Query("Context")String  context,
                                                                        @Query("SchoolID")String schoolId
                                                                        );

    /**
     * Unlike the other calls, this one returns the raw response body as a String rather than an
     * ApiResponse envelope. The Retrofit instance therefore needs a converter that can produce
     * String, and the caller must parse the body itself. Its path also sits outside the api/
     * prefix used by every other endpoint here.
     */
    @GET("SysMgr/SysSetting/WS/Service_SysSetting.asmx/WS_SysMgr_G_GetTermInfo")
    Observable<String> getTermInfo();

    /**
     * 获取训练单词
     */
    @GET("api/DecryptWordReview/GetTrainWordDetail")
    Observable<ApiResponse<List<TrainWordResponseBean>>> getTrainWordDetail(@Query("PlanID") String planId,
                                                         @Query("UserID") String userId,
                                                                            @Query("LearnNum") int learnNum,
                                                                            @Query("Context") String context,
                                                                            @Query("SchoolID") String schoolId,
                                                                            @Query("NewLearnNum") int newLearnNum,
                                                                            @Query("RecLearnNum") int recLearnNum,
                                                                            @Query("IncNum") int IncNum);


    /**
     * 收藏
     */
    @GET("api/DecryptWordReview/SetCollct")
    Observable<ApiResponse<Boolean>> collct(@Query("PlanID")String planID,
                                            @Query("UserID")String userID,
                                            @Query("WordID")String wordid,
                                            @Query("Context")String content,
                                            @Query("SchoolID")String schoolID,
                                            @Query("SubjectID")String subjectID);


    /**
     * 掌握单词
     */
    @GET("api/DecryptWordReview/SetMaster")
    Observable<ApiResponse<Boolean>> master(@Query("PlanID")String planID,
                                            @Query("UserID")String userID,
                                            @Query("WordID")String wordid,
                                            @Query("Context")String content,
                                            @Query("SchoolID")String schoolID,
                                            @Query("SubjectID")String subjectID);


    /**
     * 取消掌握
     */
    @GET("api/DecryptWordReview/CancelMasterWord")
    Observable<ApiResponse<Boolean>> cancelMaster(@Query("PlanID")String planID,
                                            @Query("UserID")String userID,
                                            @Query("WordID")String wordid,
                                            @Query("Context")String content,
                                            @Query("SchoolID")String schoolID);



    /**
     * 取消收藏
     */
    @GET("api/DecryptWordReview/SetCancelCollct")
    Observable<ApiResponse<Boolean>>  cancelCollct(@Query("PlanID")String planID,
                                                   @Query("UserID")String userID,
                                                   @Query("WordID")String wordid,
                                                   @Query("SchoolID")String schoolID,
                                                   @Query("Context")String content,
                                                   @Query("SubjectID")String subjectID);


    /**
     * 取消收藏（仅计划、用户、单词参数）
     */
    @GET("api/DecryptWordReview/SetCancelCollct")
    Observable<ApiResponse<Boolean>> setCancelCollct(@Query("PlanID") String planID,
                                                    @Query("UserID") String userID,
                                                    @Query("WordID") String wordID);


    /**
     * 收藏时的单词获取
     */
    @GET("api/DecryptWordReview/TrainCollectWord")
    Observable<ApiResponse<List<TrainWordResponseBean>>>  getTrainCollectWord(@Query("PlanID")String planID,
                                                                             @Query("UserID")String userID,
                                                                             @Query("PageIndex")int pageIndex,
                                                                             @Query("PageSize")int pageSize,
                                                                             @Query("Context")String content,
                                                                             @Query("SchoolID")String schoolId,
                                                                             @Query("SubjectID")String subjectID);




    /**
     * 登录
     */
    @POST("api/DecryptPublic/LoginWordReview")
    Observable<ApiResponse<String>> addLoginSysInfo(@Body AutoLearingCollection autoLearingCollection);

    /**
     * 退出
     */
    @POST("api/DecryptPublic/LogoutWordReview")
    Observable<ApiResponse<Boolean>> logoutSysInfo(@Body Loginout autoLearingCollection);



    /**
     * 判分
     */
    @POST("api/DecryptPublic/CheckAnswerWrite")
    Observable<ApiResponse<Float>>  checkAnswerWrite(@Body TrainCheckAnswerRequestBean trainCheckAnswerRequestBean);
}
