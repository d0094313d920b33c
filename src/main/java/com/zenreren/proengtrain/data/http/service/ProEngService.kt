/*
 * Declares the Retrofit endpoints of the training backend. Each method posts its request model as
 * a JSON body to a relative path, and Gson turns the model into JSON through the converter that
 * ServiceCreator installs. Data fetches return a Flowable that emits one ApiResponse wrapper and
 * then completes. Deletion and login submission return Completable, which only reports success, or
 * an error for a failed call or a non-2xx status. Instances come from ServiceCreator.create, which
 * fixes the host that these paths resolve against.
 */
package com.zenreren.proengtrain.data.http.service

import com.zenreren.proengtrain.data.http.service.bean.BaseRequestModel
import com.zenreren.proengtrain.data.http.service.bean.LatestResultRequestModel
import com.zenreren.proengtrain.data.http.service.bean.PostLoginInfoRequestModel
import com.zenreren.proengtrain.data.http.service.bean.RecommendSystemRequestModel
import com.zenreren.proengtrain.data.http.service.bean.WordBookRequestModel
import com.zenreren.proengtrain.entity.LatestTrainBagStatus
import com.zenreren.proengtrain.entity.MonthlyData
import com.zenreren.proengtrain.entity.UserTrainRecords
import com.zenreren.proengtrain.entity.WordRecords
import com.zenreren.proengtrain.entity.model.PackgeListInfo
import io.reactivex.Completable
import io.reactivex.Flowable
import zenreren.com.learningbaselib.data.ApiResponse
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The paths have no leading slash, so they append to the base URL's path. Some request models
 * serve more than one endpoint: WordBookRequestModel is used for both fetch and delete, and
 * BaseRequestModel for both record fetches.
 */
interface ProEngService {

    /**
     * 获取背记单词本
     */
    @POST("api/DecryptTrain/GetMobileWBRecord")
    fun fetchWordBookRecords(@Body requestModel: WordBookRequestModel): Flowable<ApiResponse<WordRecords>>

    /**
     * 获取题包最新一次的训练成绩
     */
    @POST("api/DecryptTrain/GetNewScore")
    fun fetchNewBagScore(@Body requestModel: LatestResultRequestModel): Flowable<ApiResponse<List<LatestTrainBagStatus>>>

    /**
     * 获取训练记录
     */
    @POST("api/DecryptTrain/GetTrainRecord")
    fun fetchTrainRecords(@Body requestModel: BaseRequestModel): Flowable<ApiResponse<UserTrainRecords>>

    /**
     * 获取每月训练记录
     */
    @POST("api/DecryptTrain/GetMobileIndexInfo")
    fun fetchMonthlyTrainRecord(@Body requestModel: BaseRequestModel): Flowable<ApiResponse<List<MonthlyData>>>

    /**
     * 从单词本中删除单词
     */
    @POST("api/DecryptTrain/DeleteWordBookRecord")
    fun deleteWordFromBookRecord(@Body requestModel: WordBookRequestModel): Completable


    /**
     * 获取测试记录
     */
    @POST("api/DecryptPT/GetTrainBagSchemaExamGuid")
    fun fetchRecordTrains(@Body requestModel: RecommendSystemRequestModel): Flowable<ApiResponse<List<PackgeListInfo>>>


    /**
     * 提交登录信息
     */
    @POST("api/DecryptPublic/AddLoginSysInfo")
    fun postLoginInfo(@Body requestModel: PostLoginInfoRequestModel): Completable
}
