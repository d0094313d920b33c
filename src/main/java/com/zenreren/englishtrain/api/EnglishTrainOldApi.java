/*
 * Declares Retrofit endpoints under the api/Listening and FreeStudyCloudApi/StudyPlan paths, which
 * lack the Decrypt segment that EnglishTrainApi uses. Each call returns an RxJava Observable of
 * ApiResponse, and most signatures match the listening calls in EnglishTrainApi. getTrainLevel
 * targets the identical api/Public/GetTrainLevel path.
 */
package com.zenreren.englishtrain.api;

import com.zenreren.englishtrain.model.ListenChoiceResQues;
import com.zenreren.englishtrain.model.TrainLevel;
import com.zenreren.englishtrain.model.TrainRecord;
import com.zenreren.englishtrain.model.sources.SingleRecourse;

import io.reactivex.Observable;

import java.util.List;

import zenreren.com.learningbaselib.data.ApiResponse;
import zenreren.com.learningbaselib.data.model.ElectronicResources;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface EnglishTrainOldApi {

    /**
     * Takes the same six query parameters and returns the same paged list as the listening
     * resource info call in EnglishTrainApi.
     */
    @GET("api/Listening/GetListeningResInfo")
    Observable<ApiResponse<List<ElectronicResources>>> getListeningResInfo(@Query("SecCode") String secCode, @Query("LevelID") int levelID,
                                                                            @Query("SkillType") int SkillType, @Query("TrainMode") int TrainMode,
                                                                            @Query("PageIndex") int PageIndex, @Query("PageSize") int PageSize);

    @GET("api/Listening/GetLSStudyResInfo")
    Observable<ApiResponse<ListenChoiceResQues>> getLSStudyResInfo(@Query("SecCode") String secCode, @Query("ResCode") String ResCode);

    //获取年级列表
    @GET("api/Public/GetTrainLevel")
    Observable<ApiResponse<List<TrainLevel>>> getTrainLevel(@Query("SecCode") String secCode, @Query("LevelID") int levelID);

    /**
     * Posts the TrainRecord body to the listening path; the matching call in EnglishTrainApi is
     * named addListeningTrainRecordEx.
     */
    @POST("api/Listening/AddTrainRecordEx")
    Observable<ApiResponse<Integer>> addTrainRecordEx(@Body TrainRecord trainRecord);

    //获取选择听力资源信息
    @GET("api/Listening/GetStudyResInfo")
    Observable<ApiResponse<SingleRecourse>> getStudyResInfo(@Query("SecCode") String secCode, @Query("ResCode") String ResCode);

    @GET("api/Listening/GetTrainRecordInfo")
    Observable<ApiResponse<List<TrainRecord>>> getTrainRecordInfo(@Query("SecCode") String secCode, @Query("UserID") String userID,
                                                                  @Query("TrainMode") int trainMode, @Query("PageIndex") int pageIndex,
                                                                  @Query("PageSize") int pageSize);


    // 自由学习中听力提交
    @POST("FreeStudyCloudApi/StudyPlan/AddListenTrainRecord")
    Observable<ApiResponse<Integer>> addListenTrainRecord(@Body TrainRecord trainRecord);

    /**
     * Plan-based record lookup keyed by ResCode and PlanID, with no SecCode.
     */
    @GET("FreeStudyCloudApi/StudyPlan/GetTrainRecord")
    Observable<ApiResponse<TrainRecord>> getTrainRecord(@Query("ResCode") String resCode, @Query("PlanID") String planID);
}
