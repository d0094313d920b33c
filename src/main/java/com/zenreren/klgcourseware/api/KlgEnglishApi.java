/*
 * Retrofit endpoints for English knowledge-point courseware: card content, practice and
 * pronunciation data, rankings, feedback, personal scores, platform and storage config, sentence
 * training, study lists, event reporting, study-time updates and word-assembly progress. Every
 * method returns an RxJava Observable, and Retrofit's RxJava adapter does not issue the request
 * until something subscribes. Older calls use .asmx paths with query or form fields. Newer api/
 * paths mostly send a JSON body built from the request bean or list. Paths are resolved against
 * the base URL of the Retrofit instance that creates this interface.
 */
package com.zenreren.klgcourseware.api;

import com.zenreren.klgcourseware.entity.DigitalizeCodeResponce;
import com.zenreren.klgcourseware.entity.ESPCardSource;
import com.zenreren.klgcourseware.entity.EnglishCardSource;
import com.zenreren.klgcourseware.entity.EnglishCardUsageTrain;
import com.zenreren.klgcourseware.entity.KlgApiAllResponse;
import com.zenreren.klgcourseware.entity.KlgApiResponse;
import com.zenreren.klgcourseware.entity.ObsConfigMsgBean;
import com.zenreren.klgcourseware.entity.ResourcePlatFormConfigure;
import com.zenreren.klgcourseware.entity.WordArticulation;
import com.zenreren.klgcourseware.entity.WordCodeResponce;
import com.zenreren.klgcourseware.entity.WordToSentenceModel;
import com.zenreren.klgcourseware.entity.bean.DigitalizeCodeBean;
import com.zenreren.klgcourseware.entity.bean.KnowledgeBean;
import com.zenreren.klgcourseware.entity.bigData.PushResponse;
import com.zenreren.klgcourseware.entity.bigData.PushResponseBean;
import com.zenreren.klgcourseware.entity.expendStudy.ExpendStudyBean;
import com.zenreren.klgcourseware.entity.newKlg.KlgListTrainTypeBean;
import com.zenreren.klgcourseware.entity.newKlg.StudyKlgListRequestBean;
import com.zenreren.klgcourseware.entity.newKlg.assemble.KlgAssembleWordInfo;
import com.zenreren.klgcourseware.entity.newKlg.rank.KlgRankUnitBean;
import com.zenreren.klgcourseware.entity.newKlg.result.KlgPersonalScoreBean;
import com.zenreren.klgcourseware.ui.newKlg.result.assembleTrain.bean.WordAssembleTrainSaveBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Some methods here overlap, so pick the one you call with care. getAllEnglishCardMessage is
 * overloaded: a String argument selects the GET with a single KlgCodes query value, and a List
 * argument selects the POST that sends the codes as a JSON array. getRecommendUrl and
 * getRecommendUrlNew post to the same path with no body and hand back the raw ResponseBody. The
 * response is not parsed, so the caller must read and close it. The two config calls build
 * platform=1 into the path itself. Return types of String or Object depend on which converter the
 * Retrofit instance registers.
 */
public interface KlgEnglishApi {

    /**
     * Query keys come from the annotations, not the Java parameter names. The first argument is
     * sent as KlgName and the second as KlgType. For example, getExpansiceLearning("abc", "2")
     * requests the path with KlgName=abc&KlgType=2. The reply is unwrapped by the caller from the
     * shared KlgApiResponse envelope as a list of ExpendStudyBean.
     */
    @GET("WebServiceGetKJData.asmx/WS_Get_ExpansiveLearning")
    Observable<KlgApiResponse<List<ExpendStudyBean>>> getExpansiceLearning(@Query("KlgName") String code, @Query("KlgType") String ClassTrainingId);

    //获取所有的知识点卡片数据
    @GET("DebrisPublicWeb.asmx/WS_Get_AllEnglishCardByCodes")
    Observable<KlgApiAllResponse> getAllEnglishCardMessage(@Query("KlgCodes") String code);

    //获取日常表达数据
    @GET("DebrisPublicWeb.asmx/WS_Get_EnglishCardByCode")
    Observable<KlgApiResponse<EnglishCardSource>> getEnglishOldCardByCode(@Query("KlgCode") String code);

    //获取trinity得表达数据
    @GET("DebrisPublicWeb.asmx/WS_Get_EnglishNewCardByCode")
    Observable<KlgApiResponse<EnglishCardSource>> getEnglishCardByCode(@Query("KlgCode") String code);

    //获取表达练习，词汇变形，固定搭配数据
    @GET("DebrisPublicWeb.asmx/WS_Get_EnglishPracticeByCode")
    Observable<KlgApiResponse<EnglishCardUsageTrain>> getEnglishPractice(@Query("KlgCode") String code);

    //获取单词音标数据
    @GET("DebrisPublicWeb.asmx/WS_Get_WordSoundTrainByCode")
    Observable<KlgApiResponse<WordArticulation>> getWordSoundTrain(@Query("KlgCode") String code);

    //获取推荐url
    @POST("WebServiceGetKJData.asmx/WS_Get_AIRecommendUrlNew")
    Observable<ResponseBody> getRecommendUrl();

    //获取知识点单词code
    @POST("api/DecryptResource/GetKnowledgeCode")
    Observable<WordCodeResponce> getWordCode(@Body KnowledgeBean bean);

    //获取数字化code
    @POST("api/DecryptResource/GetDigitalizeCode")
    Observable<DigitalizeCodeResponce> getDigitalizeCode(@Body DigitalizeCodeBean bean);

    //===========================================排行榜=================================

    //总榜
    @GET("WebServiceGetKJData.asmx/WS_Get_KJTotalList")
    Observable<KlgApiResponse<List<KlgRankUnitBean>>> getTotalListData(@Query("PageIndex") int page, @Query("PageSize") int size);

    //英才榜
    @GET("WebServiceGetKJData.asmx/WS_Get_KJExpertList")
    Observable<KlgApiResponse<List<KlgRankUnitBean>>> getLearningTalentList(@Query("PageIndex") int page, @Query("PageSize") int size);

    //学习先锋悬赏榜
    @GET("WebServiceGetKJData.asmx/WS_Get_KJPioneerList")
    Observable<KlgApiResponse<List<KlgRankUnitBean>>> getLearningPioneerList(@Query("PageIndex") int page, @Query("PageSize") int size,
                                                                             @Query("ClassTrainingId") String ClassTrainingId);

    //勤勉榜
    @GET("WebServiceGetKJData.asmx/WS_Get_KJModelList")
    Observable<KlgApiResponse<List<KlgRankUnitBean>>> getDiligentStudyModel(@Query("PageIndex") int page, @Query("PageSize") int size);

    //获取版本信息
    @GET("api/config/getversion")
    Observable<String> getKlgVersion();

    //==============================================作业===================================

    //提交反馈
    @FormUrlEncoded
    @POST("WebServiceGetKJData.asmx/WS_Insert_QuesRecord")
    Observable<String> submitFeedback(@Field("UserId") String UserId, @Field("KlgCode") String KlgCode, @Field("UsualQues") String UsualQues,
                                      @Field("PersonalQues") String PersonalQues, @Field("Sentence") String Sentence);

    //获取个人成绩
    @GET("WebServiceGetKJData.asmx/WS_Get_KJUserScore")
    Observable<KlgApiResponse<KlgPersonalScoreBean>> getPersonalScore(@Query("UserId") String UserId, @Query("ClassTrainingId") String ClassTrainingId);

    //获取平台配置
    @GET("DebrisPublicWeb.asmx/WS_Get_Config")
    Observable<KlgApiResponse<ResourcePlatFormConfigure>> getPlatFormConfigure();

    //获取ESP材料
    @GET("DebrisPublicWeb.asmx/WS_Get_ESP_MaterialByCode")
    Observable<KlgApiResponse<ESPCardSource>> getESPMaterialCardByCode(@Query("KlgCode") String code);

    //===============================================造句===================================

    //获取造句模型
    @GET("WebServiceGetKJData.asmx/WS_Get_SentenceTraining")
    Observable<KlgApiResponse<List<WordToSentenceModel>>> getSentenceTraining(@Query("KlgCode") String code);

    //===================================新接口====================================================

    //获取新接口参数
    @GET("api/config/GetObsConfigMessage?platform=1")
    Observable<ObsConfigMsgBean> getObsConfigNew();

    //获取旧接口参数
    @GET("api/config/getobsconfig?platform=1")
    Observable<ObsConfigMsgBean> getObsConfig();

    //获取所有知识点卡片
    @POST("api/GetKJData/WS_Get_AllEnglishCardByCodesNew")
    Observable<Object> getAllEnglishCardMessage(@Body List<String> codes);

    //获取推荐url
    @POST("WebServiceGetKJData.asmx/WS_Get_AIRecommendUrlNew")
    Observable<ResponseBody> getRecommendUrlNew();

    //获取知识点学习列表
    @POST("api/GetKJData/WS_Get_StudyKlgListNew")
    Observable<KlgApiResponse<KlgListTrainTypeBean>> getStudyKlgList(@Body StudyKlgListRequestBean bean);

    //大数据上报
    @POST("api/DecryptBigData/KnowleForR01V04")
    Observable<PushResponseBean> pushKnowledgeEvent(@Body PushResponse pushResponse);

    //更新学习时长
    @GET("WebServiceGetKJData.asmx/WS_Update_KJStudyTime")
    Observable<String> updateStudyTime(@Query("UserId") String UserId, @Query("UserName") String UserName, @Query("ClassTrainingId") String ClassTrainingId,
                                       @Query("KlgCode") String KlgCode, @Query("StudyTime") int StudyTime);

    //更新排行榜
    @GET("WebServiceGetKJData.asmx/WS_Update_KJList")
    Observable<String> updateRank(@Query("UserId") String UserId, @Query("UserName") String UserName, @Query("ClassTrainingId") String ClassTrainingId,
                                  @Query("KlgCode") String KlgCode, @Query("StudyTime") int StudyTime);

    //获取单词拼装数据
    @POST("api/GetKJData/WS_Get_VocabularyTrainingNew")
    Observable<KlgApiResponse<List<KlgAssembleWordInfo>>> getAssembleTrainData(@Body List<String> words);

    //获取已挑战过的单词拼装的知识点ID，用于判断是否已解锁
    @POST("api/GetKJData/WS_Get_VocabularyTrainingKlgNew")
    Observable<KlgApiResponse<List<String>>> getAssembleTrainCount(@Body List<String> klgCodeArray);

    //保存当前的单词拼装练习进度
    @POST("api/GetKJData/WS_ClassTrainingPause")
    Observable<KlgApiResponse<Object>> saveWordAssembleData(@Body WordAssembleTrainSaveBean bean);

    //获取当前用户的最后一次进度
    @POST("api/GetKJData/WS_ClassTrainingResume")
    Observable<KlgApiResponse<WordAssembleTrainSaveBean>> getResumeTrainData(@Query("userId") String userId, @Query("classTrainingId") String classTrainingId);

    @GET("{url}")
    Observable<Object> getExpandTxtDetails(@Path("url") String url);

}
