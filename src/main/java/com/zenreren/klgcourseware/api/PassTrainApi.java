package com.zenreren.klgcourseware.api;

import com.zenreren.klgcourseware.entity.bean.StudyRecordBean;
import com.zenreren.klgcourseware.entity.passTrain.PassTrainAddResponce;
import com.zenreren.klgcourseware.entity.passTrain.PassTrainRecordResponce;
import com.zenreren.klgcourseware.entity.passTrain.WordBookRequestBean;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 闯关训练服务：知识点卡片里"加入单词本"与学习记录上报
 */
public interface PassTrainApi {

    /**
     * 把知识点加入单词本
     */
    @POST("api/PassTrain/AddKlgIntoWordBook")
    Observable<PassTrainAddResponce> addKlgIntoWordBook(@Body WordBookRequestBean bean);

    /**
     * 上报学习时长(大数据 SR)
     */
    @POST("api/DecryptBigData/PushBigDataSR")
    Observable<PassTrainRecordResponce> pushBigDataSR(@Body StudyRecordBean bean);
}
