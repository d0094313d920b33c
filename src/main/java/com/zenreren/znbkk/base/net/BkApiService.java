/*
 * Declares the app's HTTP endpoints as a Retrofit interface, whose implementation Retrofit builds
 * at runtime. Each method binds one server path to a request. Most are GETs whose parameters come
 * entirely from a map that the caller builds and Retrofit turns into query parameters. The POSTs
 * instead send Token and UserID as query parameters plus a body the caller has already built.
 * Every reply is parsed into a BaseResponse wrapping a typed payload and delivered as an RxJava
 * stream. The stream is cold, so no request is sent until it is subscribed, and no state is shared
 * between calls.
 */
package com.zenreren.znbkk.base.net;

import com.zenreren.znbkk.base.base.BaseResponse;
import com.zenreren.znbkk.base.bean.DayLeftBean;
import com.zenreren.znbkk.base.bean.GrammarInfo;
import com.zenreren.znbkk.base.bean.GrammarTrailInfo;
import com.zenreren.znbkk.base.bean.HastenCallBean;
import com.zenreren.znbkk.base.bean.LanguageInfo;
import com.zenreren.znbkk.base.bean.LanguageTrailInfo;
import com.zenreren.znbkk.base.bean.MyCollectBean;
import com.zenreren.znbkk.base.bean.MyNoteItemBean;
import com.zenreren.znbkk.base.bean.MyNoteList;
import com.zenreren.znbkk.base.bean.NoteEditInfo;
import com.zenreren.znbkk.base.bean.PaperBySearchBean;
import com.zenreren.znbkk.base.bean.PaperInfo;
import com.zenreren.znbkk.base.bean.PaperSetBean;
import com.zenreren.znbkk.base.bean.PlatesInfo;
import com.zenreren.znbkk.base.bean.RzzdInfo;
import com.zenreren.znbkk.base.bean.SkillCommentInfoBean;
import com.zenreren.znbkk.base.bean.SkillListBean;
import com.zenreren.znbkk.base.bean.StuGradeForCenterInfo;
import com.zenreren.znbkk.base.bean.StuRzzdOverviewInfo;
import com.zenreren.znbkk.base.bean.StuTopicInfo;
import com.zenreren.znbkk.base.bean.StudyAdviceInfo;
import com.zenreren.znbkk.base.bean.StudyTraitInfo;
import com.zenreren.znbkk.base.bean.TrailInfo;
import com.zenreren.znbkk.base.bean.UnstudyTopicInfo;
import com.zenreren.znbkk.base.bean.UnstudyVocabInfo;
import com.zenreren.znbkk.base.bean.VocabTrailInfo;
import com.zenreren.znbkk.base.bean.WordsBagInfoBean;
import com.zenreren.znbkk.base.bean.WrongItemListBean;
import com.zenreren.znbkk.base.bean.ZsdArea;
import com.zenreren.znbkk.base.networkRequest.entity.FirstVocab;
import com.zenreren.znbkk.base.networkRequest.entity.HistoryScoreTrailInfo;
import com.zenreren.znbkk.base.networkRequest.entity.StuExerciseTraitInfo;
import com.zenreren.znbkk.base.networkRequest.entity.StuGrammarInfo;
import com.zenreren.znbkk.base.networkRequest.entity.StuKnowledgeSpeedInfo;
import com.zenreren.znbkk.base.networkRequest.entity.StuLanguageInfo;
import com.zenreren.znbkk.base.networkRequest.entity.StuStudyPlanGrammarInfo;
import com.zenreren.znbkk.base.networkRequest.entity.StuStudyPlanVocabInfo;
import com.zenreren.znbkk.base.networkRequest.entity.StuStudyTimeInfo;
import com.zenreren.znbkk.base.networkRequest.entity.StuVocabularyInfo;
import com.zenreren.znbkk.base.networkRequest.entity.WrongQuesDetail;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Package-private, so only code in this package can use it. Retrofit requires every method here to
 * carry exactly one HTTP-method annotation, or creating the method's handler fails when that
 * method is first invoked.
 */
interface BkApiService {
    /**
     * Each map key becomes a query parameter name and each value is sent as its string form.
     * Retrofit throws when building the request if any key or value is null, so callers must leave
     * absent parameters out of the map rather than put null.
     */
    @GET("Mobile/GetNewCommentQType")
    Single<BaseResponse<SkillListBean>> getNewCommentQType(@QueryMap Map<String,Object> map);

    /**
     * Parses into the same SkillListBean shape as the previous endpoint, so both results can be
     * handled by the same downstream code.
     */
    @GET("CNT/GetAnswerSkillForMobile")
    Single<BaseResponse<SkillListBean>> getAnswerSkillForMobile(@QueryMap Map<String,Object> map);

    @GET("api/Paper/GetCountAndScoreRate")
    Single<BaseResponse<PaperInfo>> getCountAndScoreRate(@QueryMap Map<String,Object> map);

    @GET("Mobile/GetQTypeCommentsForStuID")
    Single<BaseResponse<SkillCommentInfoBean>> getQTypeCommentsForStuID(@QueryMap Map<String,Object> map);

    @GET("Mobile/W_ZNBK_GetFavouriteList")
    Single<BaseResponse<MyCollectBean>> getCollectionListInfo(@QueryMap Map<String,Object> map);

    /**
     * Token and UserID are added as query parameters with exactly these names, and Retrofit skips
     * either one if it is null. The RequestBody is sent as given, so whoever builds it decides its
     * content type and serialization.
     */
    @POST("Mobile/W_ZNBK_SaveOrDeletelFavourite")
    Single<BaseResponse<Boolean>> saveOrDeletelFavourite(@Query("Token") String Token, @Query("UserID") String UserID, @Body RequestBody requestBody);

    @GET("Mobile/W_ZNBK_GetPersonalNoteList")
    Single<BaseResponse<MyNoteList>> getNoteListInfo(@QueryMap Map<String,Object> map);

    /**
     * Uses the same Token, UserID and body convention as the favourite call, but the payload is
     * parsed as NoteEditInfo rather than a Boolean.
     */
    @POST("Mobile/W_ZNBK_SaveOrDeleteNote")
    Single<BaseResponse<NoteEditInfo>> saveNote(@Query("Token") String Token, @Query("UserID") String UserID, @Body RequestBody requestBody);

    @GET("Mobile/W_ZNBK_GetPersonalSingleNote")
    Single<BaseResponse<MyNoteItemBean>> getMyNoteInfo(@QueryMap Map<String,Object> map);


    @GET("api/Paper/GetSetsOfPapers")
    Single<BaseResponse<PaperSetBean>> getSetsOfPapers(@QueryMap Map<String,Object> map);

    /**
     * This call and the ones that follow under api/RZZD differ only in path and payload type; each
     * still takes all of its parameters from the map.
     */
    @GET("api/RZZD/GetStuPerformTrail_App")
    Single<BaseResponse<TrailInfo>> getStuPerformTrail(@QueryMap Map<String,Object> map);

    @GET("api/RZZD/GetStuCognitiveIndex_App")
    Single<BaseResponse<PlatesInfo>> getStuCognitiveIndex(@QueryMap Map<String,Object> map);

    @GET("api/RZZD/GetStuPerformance_App")
    Single<BaseResponse<RzzdInfo>> getRzzdInfo(@QueryMap Map<String,Object> map);

    @GET("api/RZZD/GetStuGrammar_App")
    Single<BaseResponse<GrammarInfo>> getStuGrammar(@QueryMap Map<String,Object> map);

    @GET("api/RZZD/GetStuGrammarRZPlate_App")
    Single<BaseResponse<GrammarTrailInfo>> getStuGrammarRZPlate(@QueryMap Map<String,Object> map);

    @GET("api/RZZD/GetLanguageOutputs_App")
    Single<BaseResponse<LanguageInfo>> getLanguageOutputs(@QueryMap Map<String,Object> map);

    @GET("api/RZZD/GetLanguageHisChange_App")
    Single<BaseResponse<LanguageTrailInfo>> getLanguageHisChange(@QueryMap Map<String,Object> map);

    @GET("api/RZZD/GetStuVocabRZPlate_App")
    Single<BaseResponse<VocabTrailInfo>> getStuVocabRZPlate(@QueryMap Map<String,Object> map);

    @GET("api/RZZD/GetStudyFeature_App")
    Single<BaseResponse<StudyTraitInfo>> getStudyFeature(@QueryMap Map<String,Object> map);

    @GET("api/RZZD/GetStudyAdvice_App")
    Single<BaseResponse<StudyAdviceInfo>> getStudyAdvice(@QueryMap Map<String,Object> map);

    /**
     * The payload is a bare list, so the converter must turn the server's data into a list of
     * ZsdArea. A non-array reply fails parsing, and the Single signals an error instead of
     * emitting.
     */
    @GET("api/RZZD/GetZsdArea")
    Single<BaseResponse<List<ZsdArea>>> getZsdArea(@QueryMap Map<String,Object> map);

    @GET("api/RZZD/GetCognitiveGradeForCenter")
    Single<BaseResponse<StuGradeForCenterInfo>> getCognitiveGradeForCenter(@QueryMap Map<String,Object> map);

    @GET("api/RZZD/GetCognitiveGradeWithUserInfo_App")
    Single<BaseResponse<StuGradeInfo>> getCognitiveGradeWithUserInfo(@QueryMap Map<String,Object> map);

    /**
     * The payload is again a bare list and is subject to the same parsing rule as the ZsdArea
     * call.
     */
    @GET("api/HastenCall/GetHastenCall")
    Single<BaseResponse<List<HastenCallBean>>> getHastenCall(@QueryMap Map<String,Object> map);

    @GET("api/RZZD/GetStuUnStudyTopicZsdInfoList_App")
    Single<BaseResponse<UnstudyTopicInfo>> getStuUnStudyTopicZsdInfoList(@QueryMap Map<String,Object> map);

    @GET("api/RZZD/GetStuUnStudyVocabInfoList_App")
    Single<BaseResponse<UnstudyVocabInfo>> getStuUnStudyVocabInfoList(@QueryMap Map<String,Object> map);

    @GET("api/RZZD/GetStuTopicInfoList_App")
    Single<BaseResponse<StuTopicInfo>> getStuTopicInfoList(@QueryMap Map<String,Object> map);

    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path
     * segment in the base URL. The relative paths around it are instead appended to the base URL's
     * path.
     */
    @GET("/api/MobilePaper/GetPapersBySearch")
    Single<BaseResponse<PaperBySearchBean>> getPapersBySearch(@QueryMap Map<String,Object> map);


    @GET("api/WordTrain/GetBriefWordList")
    Single<BaseResponse<WordsBagInfoBean>> getWordBagInfo(@QueryMap Map<String,Object> map);

    @GET("api/WordTrain/GetRecommdationIndexList")
    Single<BaseResponse<List<WordsBagInfoBean>>> getRecommdationIndexList(@QueryMap Map<String,Object> map);

    /**
     * The payload is a Boolean, so callers must still unwrap the BaseResponse before reading the
     * flag.
     */
    @GET("api/RZZD/IsOpenStuRZZD_App")
    Single<BaseResponse<Boolean>> isOpenStuRZZD(@QueryMap Map<String,Object> map);

    @GET("api/Config/GetRemainingDays")
    Single<BaseResponse<DayLeftBean>> getRemainingDays(@QueryMap Map<String,Object> map);






    /**
     * Begins the api/StuRZZD group, whose payload types mostly come from the networkRequest.entity
     * package rather than base.bean.
     */
    @GET("api/StuRZZD/GetStuRzzdOverviewApp")
    Single<BaseResponse<StuRzzdOverviewInfo>> getStuRzzdOverview(@QueryMap Map<String,Object> map);

    @GET("api/StuRZZD/GetStuCognitiveTrajectoryChartApp")
    Single<BaseResponse<HistoryScoreTrailInfo>> getStuCognitiveTrajectoryChart(@QueryMap Map<String,Object> map);

    @GET("api/StuRZZD/GetStuLanguageApp")
    Single<BaseResponse<StuLanguageInfo>> getStuLanguage(@QueryMap Map<String,Object> map);

    @GET("api/StuRZZD/GetStuGrammerApp")
    Single<BaseResponse<StuGrammarInfo>> getStuGrammer(@QueryMap Map<String,Object> map);

    /**
     * Also resolved from the host root because of the leading slash. Its query map parameter is
     * named data, which has no effect on the request.
     */
    @GET("/api/StuRZZD/GetStuGrammerListApp")
    Single<BaseResponse<StuStudyPlanGrammarInfo>> getStuGrammerList(@QueryMap Map<String,Object> data);

    @GET("api/StuRZZD/GetStuVocabularyApp")
    Single<BaseResponse<StuVocabularyInfo>> getStuVocabulary(@QueryMap Map<String,Object> map);

    @GET("api/StuRZZD/GetStuVocabInfoListApp")
    Single<BaseResponse<StuStudyPlanVocabInfo>> getStuVocabInfoList(@QueryMap Map<String,Object> map);

    /**
     * The payload is a plain String rather than a bean. Like the following export call, this path
     * is resolved from the host root.
     */
    @GET("/api/StuRZZD/GetExportStuGrammerPlans")
    Single<BaseResponse<String>> getExportStuGrammerPlans(@QueryMap Map<String,Object> map);

    @GET("/api/StuRZZD/GetExportStuVocabPlans")
    Single<BaseResponse<String>> getExportStuVocabPlans(@QueryMap Map<String,Object> map);

    @GET("api/StuRZZD/GetStuExerciseTraitApp")
    Single<BaseResponse<StuExerciseTraitInfo>> getStuExerciseTrait(@QueryMap Map<String,Object> map);

    @GET("api/StuRZZD/GetStuStudyTimeApp")
    Single<BaseResponse<StuStudyTimeInfo>> getStuStudyTime(@QueryMap Map<String,Object> map);

    @GET("api/StuRZZD/GetStuStudySpeedApp")
    Single<BaseResponse<StuKnowledgeSpeedInfo>> getStuStudySpeed(@QueryMap Map<String,Object> map);

    /**
     * The payload is declared as a concrete ArrayList, so the converter must be able to build that
     * exact type for the reply.
     */
    @GET("api/StuRZZD/GetStuSearchVocabInfoListApp")
    Single<BaseResponse<ArrayList<FirstVocab>>> getStuSearchVocabInfoList(@QueryMap Map<String,Object> map);


    /**
     * This is the only method that returns an Observable instead of a Single. For one HTTP call it
     * emits a single response and then completes, so it is subscribed with Observable operators
     * rather than Single ones.
     */
    @GET("api/HastenCall/UpdateHastenCall")
    Observable<BaseResponse<Boolean>> updateHastenCall(@QueryMap Map<String,Object> map);
    /**
     * The leading slash resolves this path from the host root, and the payload is a String.
     */
    @GET("/api/RZZD/GetZSDCourseware")
    Single<BaseResponse<String>> getZSDCourseware(@QueryMap Map<String,Object> map);
    @GET("Mobile/W_ZNBK_GetPushToBigData")
    Single<BaseResponse<String>> getPushToBigData(@QueryMap Map<String,Object> map);
    @GET("Mobile/W_ZNBK_GetWrongItemList")
    Single<BaseResponse<WrongItemListBean>> getWrongItemList(@QueryMap Map<String,Object> map);
    /**
     * A POST, so the query details travel in the request body, with Token and UserID as query
     * parameters as in the save calls.
     */
    @POST("Mobile/W_ZNBK_GetWrongQuesDetail")
    Single<BaseResponse<WrongQuesDetail>> getWrongQuesDetail(@Query("Token") String Token, @Query("UserID") String UserID, @Body RequestBody requestBody);
    /**
     * Returns a String payload through the same map-of-query-parameters pattern as the other GETs.
     */
    @GET("api/Paper/ExportPaperPacket")
    Single<BaseResponse<String>> exportPaperPacket(@QueryMap Map<String,Object> map);
}
