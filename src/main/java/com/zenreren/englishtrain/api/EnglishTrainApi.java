/*
 * Declares the Retrofit endpoints the English training module calls for listening, reading and
 * speaking: resource folders and lists, single resource details, training levels, new words, chart
 * data and training records. Each GET method turns its @Query arguments into URL parameters, and
 * each POST sends a TrainRecord or Loginout as the request body. Every call returns an RxJava
 * Observable of ApiResponse, so no request goes out until something subscribes to it. The paths
 * are relative, so they resolve against the base URL of whichever Retrofit instance builds this
 * interface. Query names are sent exactly as written and differ in case between endpoints
 * (LevelID, Levelid, Level), so they must not be normalised.
 */
package com.zenreren.englishtrain.api;

import com.zenreren.englishtrain.model.LinearChartBean;
import com.zenreren.englishtrain.model.ListenChoiceResQues;
import com.zenreren.englishtrain.model.RadarChartTrain;
import com.zenreren.englishtrain.model.ResourceFolder;
import com.zenreren.englishtrain.model.TrainLevel;
import com.zenreren.englishtrain.model.TrainRecord;
import com.zenreren.englishtrain.model.sources.SingleRecourse;
import com.zenreren.englishtrain.model.sources.Vocabulary;

import io.reactivex.Observable;

import java.util.List;

import zenreren.com.learningbaselib.data.ApiResponse;
import zenreren.com.learningbaselib.data.model.ElectronicResources;
import zenreren.com.learningbaselib.data.model.Loginout;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit builds the implementation at runtime from these annotations, so each method's verb,
 * path and parameter names are its whole wire contract.
 */
public interface EnglishTrainApi {



    //读取资源文件夹
    @GET("api/DecryptListening/GetResFolder")
    Observable<ApiResponse<List<ResourceFolder>>> getResFolder(@Query("SecCode")String secCode, @Query("UserID")String userID,
                                                               @Query("TrainMode")int trainMode, @Query("Context")String scontext,
                                                               @Query("OrderTime")int OrderTime, @Query("TrainLevel")int TrainLevel);

    //读取资源文件夹
    @GET("api/DecryptReading/GetResFolder")
    Observable<ApiResponse<List<ResourceFolder>>> getResFolderReading(@Query("SecCode")String secCode, @Query("UserID")String userID,
                                                               @Query("TrainMode")int trainMode, @Query("Context")String scontext,
                                                               @Query("OrderTime")int OrderTime, @Query("TrainLevel")int TrainLevel);

    /**
     * Speaking counterpart of the two folder calls above, with the same first six parameters plus
     * schoolID. Because schoolID is a String, passing null makes Retrofit leave it out of the URL,
     * while the int parameters are always sent.
     */
    @GET("api/DecryptSpeaking/GetResFolder")
    Observable<ApiResponse<List<ResourceFolder>>> getResFolderSpeak(@Query("SecCode")String secCode, @Query("UserID")String userID,
                                                               @Query("TrainMode")int trainMode, @Query("Context")String scontext,
                                                               @Query("OrderTime")int OrderTime, @Query("TrainLevel")int TrainLevel
                                                                    ,@Query("schoolID")String schoolID);

    //读取资源总信息(听力训练)
    @GET("api/DecryptListening/GetListeningResInfo")
    Observable<ApiResponse<List<ElectronicResources>>> getListeningResInfo(@Query("SecCode")String secCode, @Query("LevelID")int levelID,
                                                                            @Query("SkillType")int SkillType, @Query("TrainMode")int TrainMode,
                                                                            @Query("PageIndex")int PageIndex, @Query("PageSize")int PageSize);

    //读取听力列表
    @GET("api/DecryptListening/GetListeningResList")
    Observable<ApiResponse<List<ElectronicResources>>> getListeningResList(@Query("SecCode")String secCode, @Query("UserID")String UserID,
                                                                     @Query("Levelid")int Levelid, @Query("SkillType")int SkillType,
                                                                     @Query("OrderTime")int OrderTime, @Query("OrderScore")int OrderScore,
                                                                     @Query("Source") String Source, @Query("Context")String Context,
                                                                     @Query("PageIndex")int PageIndex, @Query("PageSize")int PageSize);

    //读取阅读列表
    @GET("api/DecryptReading/GetReadingResList")
    Observable<ApiResponse<List<ElectronicResources>>> getReadingResList(@Query("SecCode") String secCode, @Query("UserID")String UserID,
                                                                 @Query("Levelid")int Levelid, @Query("SkillType")int SkillType,
                                                                 @Query("OrderTime")int OrderTime, @Query("OrderScore")int OrderScore,
                                                                 @Query("Source") String Source, @Query("Context")String Context,
                                                                 @Query("PageIndex")int PageIndex, @Query("PageSize")int PageSize);


    //获取口语列表
    @GET("api/DecryptSpeaking/GetSpeakingResList")
    Observable<ApiResponse<List<ElectronicResources>>> getSpeakingResList(@Query("SecCode") String secCode, @Query("UserID")String UserID,
                                                                          @Query("Levelid")int Levelid, @Query("SkillType")int SkillType,
                                                                          @Query("OrderTime")int OrderTime, @Query("OrderScore")int OrderScore,
                                                                          @Query("Source") String Source, @Query("Context")String Context,
                                                                          @Query("PageIndex")int PageIndex, @Query("PageSize")int PageSize,
                                                                          @Query("schoolID")String schoolID);

    //获取年级列表
    @GET("api/Public/GetTrainLevel")
    Observable<ApiResponse<List<TrainLevel>>> getTrainLevel(@Query("SecCode")String secCode,@Query("LevelID")int levelID);


    //发送训练信息
    @POST("api/DecryptListening/AddTrainRecordEx")
    Observable<ApiResponse<Integer>> addListeningTrainRecordEx(@Body TrainRecord trainRecord);

    /**
     * Reading and speaking record submissions post the same TrainRecord body type as the listening
     * one. Only the path differs between the three, so the skill is carried by which method is
     * called, not by the body.
     */
    @POST("api/DecryptReading/AddTrainRecordEx")
    Observable<ApiResponse<Integer>> addReadingTrainRecordEx(@Body TrainRecord trainRecord);

    /**
     * Returns an ApiResponse<Integer>, like every other POST here; what the integer holds is set
     * by the server.
     */
    @POST("api/DecryptSpeaking/AddTrainRecordEx")
    Observable<ApiResponse<Integer>> addSpeakingTrainRecordEx(@Body TrainRecord trainRecord);

    //总的退出Post方法
    @POST("api/DecryptPublic/AddLogoutSysInfo")
    Observable<ApiResponse<Integer>> addLogoutSysInfo(@Body Loginout loginout);


    //获取资源学习信息
    @GET("api/DecryptListening/GetLSStudyResInfo")
    Observable<ApiResponse<ListenChoiceResQues>> getLSStudyResInfo(@Query("SecCode") String secCode, @Query("ResCode") String resCode);

    //获取选择听力资源信息
    @GET("api/DecryptListening/GetStudyResInfo")
    Observable<ApiResponse<SingleRecourse>> getStudyResInfo(@Query("SecCode") String secCode, @Query("ResCode") String resCode);

    //获取选择听力资源新
    @GET("api/DecryptListening/GetChoseAnwserIntrodResInfo")
    Observable<ApiResponse<ListenChoiceResQues>> getChoseAnwserIntrodResInfo(@Query("SecCode") String secCode, @Query("UserID") String UserID,
                                                                             @Query("Level") int levelID, @Query("ResCode")String resCode);

    //获取选择非选择听力资源新
    @GET("api/DecryptListening/GetDictationIntrodResInfo")
    Observable<ApiResponse<SingleRecourse>> getDictationIntrodResInfo(@Query("SecCode") String secCode, @Query("UserID") String UserID,
                                                                             @Query("Level") int levelID, @Query("ResCode")String resCode);

    //获取资源学习信息
    @GET("api/DecryptReading/GetStudyResInfo")
    Observable<ApiResponse<ListenChoiceResQues>> getReadingStudyResInfo(@Query("SecCode") String secCode, @Query("ResCode") String resCode);


    /**
     * Reading intro info deserialises into the same ListenChoiceResQues type as the
     * choice-listening calls. The level goes in a query named Level, not LevelID.
     */
    @GET("api/DecryptReading/GetIntrodResInfo")
    Observable<ApiResponse<ListenChoiceResQues>> getReadingIntrodResInfo(@Query("SecCode") String secCode, @Query("UserID") String UserID,
                                                                        @Query("Level") int levelID, @Query("ResCode")String resCode);


    //获取口语资源信息
    @GET("api/DecryptSpeaking/GetStudyResInfo")
    Observable<ApiResponse<SingleRecourse>> getSpeechResDetail(@Query("SecCode") String secCode, @Query("ResCode") String resCode);


    /**
     * Unlike the other intro calls, Level and TrainMode are Strings here. Retrofit sends their
     * text as given, and a null value drops the parameter from the URL instead of sending a
     * number.
     */
    @GET("api/DecryptSpeaking/GetIntrodResInfo")
    Observable<ApiResponse<SingleRecourse>> getIntrodResInfoEx(@Query("SecCode") String secCode, @Query("UserID") String userID,
                                                                @Query("Level") String level, @Query("ResCode") String resCode,
                                                               @Query("TrainMode")String trainMode);

    //获取生词和训练对象
    @GET("api/DecryptReading/GetResNewWords")
    Observable<ApiResponse<List<Vocabulary>>> getResNewWords(@Query("SecCode") String secCode, @Query("ResCode") String resCode);

    /**
     * Takes only the security code and user ID, with no skill, mode or paging, and deserialises
     * into one RadarChartTrain.
     */
    @GET("api/DecryptPublic/GetTrainRadarChart")
    Observable<ApiResponse<RadarChartTrain>> getTrainRadarChart(@Query("SecCode") String secCode, @Query("UserID") String userID);

    /**
     * Listening chart paged by PageIndex and PageSize and filtered by TrainMode. Compare the
     * public variant below, which picks its range by a day count.
     */
    @GET("api/DecryptListening/GetTrainLinearChart")
    Observable<ApiResponse<LinearChartBean>> getTrainLinearChart(@Query("SecCode") String secCode, @Query("UserID") String userID,
                                                                 @Query("TrainMode")int trainMode, @Query("PageIndex")int pageIndex,
                                                                 @Query("PageSize")int pageSize);

    /**
     * Same LinearChartBean result as the listening chart, but from the public path, with a DayNum
     * range in place of mode and paging.
     */
    @GET("api/DecryptPublic/GetTrainLinearChart")
    Observable<ApiResponse<LinearChartBean>> getTrainLinearChartAll(@Query("SecCode") String secCode, @Query("UserID") String userID,
                                                                 @Query("DayNum")int dayNum);

    //读取听力训练记录信息
    @GET("api/DecryptListening/GetTrainRecordInfo")
    Observable<ApiResponse<List<TrainRecord>>> getTrainRecordInfo(@Query("SecCode") String secCode, @Query("UserID") String userID,
                                                                         @Query("TrainMode")int trainMode, @Query("PageIndex")int pageIndex,
                                                                         @Query("PageSize")int pageSize);

    /**
     * Fetches one TrainRecord rather than a list, selected by resource code, user, skill type,
     * record ID and the IsLast flag. The three int parameters are always sent, since they cannot
     * be null.
     */
    @GET("api/DecryptPublic/GetSingleTrainRecord")
    Observable<ApiResponse<TrainRecord>> getEnglishTrainLastRecord(@Query("SecCode")String secCode,@Query("ResCode")String resCode,
                                                                   @Query("UserID")String userID,@Query("SkillType")int skillType,
                                                                   @Query("RecordID")int recordID,@Query("IsLast")int isLast);

    /**
     * The two FreeStudyCloudApi calls carry no SecCode. This one looks a record up by ResCode and
     * PlanID, and either String drops out of the URL when null.
     */
    @GET("FreeStudyCloudApi/DecryptStudyPlan/GetTrainRecord")
    Observable<ApiResponse<TrainRecord>> getTrainRecord(@Query("ResCode")String resCode, @Query("PlanID")String planID);

    // 自由学习中听力提交

    @POST("FreeStudyCloudApi/DecryptStudyPlan/AddListenTrainRecord")
    Observable<ApiResponse<Integer>> addListenTrainRecord(@Body TrainRecord trainRecord);


}
