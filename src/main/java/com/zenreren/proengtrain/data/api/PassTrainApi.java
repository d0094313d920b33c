package com.zenreren.proengtrain.data.api;

import com.zenreren.answer.model.bean.CompositionComment;
import com.zenreren.klgcourseware.entity.passTrain.PassTrainAddResponce;
import com.zenreren.klgcourseware.entity.passTrain.WordBookRequestBean;
import com.zenreren.proengtrain.data.http.service.bean.BaseRequestModel;
import com.zenreren.proengtrain.entity.UserRanks;
import com.zenreren.proengtrain.entity.model.CommentDetailRequestBean;
import com.zenreren.proengtrain.entity.model.PassTrainSubmitBean;
import com.zenreren.proengtrain.entity.model.TrainDetailsRequestBean;
import com.zenreren.proengtrain.entity.model.TrainDetailsResponse;
import com.zenreren.proengtrain.entity.model.UnPassCountRequestBean;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;
import zenreren.com.learningbaselib.data.ApiResponse;

/**
 * 闯关训练（AI口语）接口
 */
public interface PassTrainApi {

    /**
     * 训练包详情（从训练包列表进入）
     */
    @POST("api/DecryptPT/GetTrainBagDetailExamGuid")
    Observable<ApiResponse<TrainDetailsResponse>> getTrainBagDetailExamGuid(@Body TrainDetailsRequestBean requestBean);

    /**
     * 训练包作答记录（从训练记录进入）
     */
    @POST("api/DecryptPT/GetRecoveryDetailExamGuid")
    Observable<ApiResponse<TrainDetailsResponse>> getRecoveryDetailExamGuid(@Body TrainDetailsRequestBean requestBean);

    /**
     * 暂存训练包作答
     */
    @POST("api/DecryptPT/EditTrainBagDetailExamGuid")
    Observable<ApiResponse<Boolean>> editTrainBagDetailExamGuid(@Body PassTrainSubmitBean submitBean);

    /**
     * 提交训练包作答
     */
    @POST("api/DecryptPT/SubmitTrainBagExamGuid")
    Observable<ApiResponse<TrainDetailsResponse>> submitTrainBagExamGuid(@Body PassTrainSubmitBean submitBean);

    /**
     * 未掌握知识点中已加入单词本的个数
     */
    @POST("api/DecryptTrain/HasAddWordBook")
    Observable<ApiResponse<Integer>> hasAddWordBook(@Body UnPassCountRequestBean requestBean);

    /**
     * 未掌握的单词全部加入单词本
     */
    @POST("api/DecryptTrain/AddAllWords")
    Observable<PassTrainAddResponce> addAllWords(@Body WordBookRequestBean requestBean);

    /**
     * 作文大数据点评
     */
    @POST("api/DecryptPT/GetBigDataReview")
    Observable<ApiResponse<CompositionComment>> getBigDataReview(@Body CommentDetailRequestBean requestBean);

    /**
     * 排行榜
     */
    @POST("api/DecryptTrain/GetMobileRanksInfo")
    Observable<ApiResponse<UserRanks>> getMobileRanksInfo(@Body BaseRequestModel requestModel);
}
