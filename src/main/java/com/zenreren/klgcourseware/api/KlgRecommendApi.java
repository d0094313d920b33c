/*
 * Retrofit endpoints for the recommendation service. They fetch practice scores and recommended
 * items, submit single or batched practice results, and reset the recommendations. Requests carry
 * either a RecommendRequestBean or a RecommendCollectBean as a JSON body. Replies come in the
 * KlgApiRecommendResponse envelope, except for word-assembly saving, which uses the KlgApiResponse
 * envelope.
 */
package com.zenreren.klgcourseware.api;

import com.zenreren.klgcourseware.entity.KlgApiRecommendResponse;
import com.zenreren.klgcourseware.entity.KlgApiResponse;
import com.zenreren.klgcourseware.entity.recommend.RecommendCollectBean;
import com.zenreren.klgcourseware.entity.recommend.RecommendModelInfo;
import com.zenreren.klgcourseware.entity.recommend.RecommendRequestBean;
import com.zenreren.klgcourseware.entity.recommend.RecommendScoreInfo;
import com.zenreren.klgcourseware.ui.newKlg.result.assembleTrain.bean.WordAssembleTrainSaveBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * saveWordAssembleData declares the same path and body as the method of that name in
 * KlgEnglishApi. Which server receives the save depends on which interface instance, and so which
 * base URL, the caller uses.
 */
public interface KlgRecommendApi {

    //获取推荐练习得分
    @POST("api/recommend/score")
    Observable<KlgApiRecommendResponse<List<RecommendScoreInfo>>> getScore(@Body RecommendRequestBean bean);

    //获取推荐数据
    @POST("api/recommend")
    Observable<KlgApiRecommendResponse<RecommendModelInfo>> getRecommend(@Body RecommendRequestBean bean);

    //提交练习的推荐数据
    @POST("api/collect")
    Observable<KlgApiRecommendResponse<Object>> submitRecommendTrain(@Body RecommendCollectBean bean);

    //批量提交练习的推荐数据
    @POST("api/collect/batch")
    Observable<KlgApiRecommendResponse<Object>> submitRecommendTrainBatch(@Body RecommendCollectBean bean);

    //重置推荐练习
    @POST("api/recommend/reset")
    Observable<KlgApiRecommendResponse<Object>> resetRecommendTrain(@Body RecommendRequestBean bean);

    //保存当前的单词拼装练习进度
    @POST("api/GetKJData/WS_ClassTrainingPause")
    Observable<KlgApiResponse<Object>> saveWordAssembleData(@Body WordAssembleTrainSaveBean bean);

}
