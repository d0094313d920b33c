/*
 * Fetches one student's statistics for a teaching material and reports the outcome to the view.
 * requestInfo first shows the loading state, then picks one of two requests by mode. Both requests
 * build the same Rx chain and differ only in the API method they call. Each chain parses the paper
 * JSON string into a list of question types, then maps the body status to success or failure on
 * the view. The ids and mode are fixed at construction, so a reload repeats the same request.
 */
package com.zenreren.teacher.aiStudy.subModel.teachMaterial.statisticsDetails;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenreren.answer.model.bean.Type;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.zenreren.teacher.api.TeachMaterialApi;
import com.zenreren.teacher.entity.data.teachMaterial.TeaLookStuStatisticsInfo;
import com.rxjava.rxlife.RxLife;

import io.reactivex.functions.Function;

import java.util.List;

import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.data.TeachMaterialWebApiResponce;
import zenreren.com.learningbaselib.observer.TeachMaterialObserver;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;

public class TeaStatisticsStudentDetailsPresenter extends BasePresenter {

    private TeaStatisticsStudentDetailsIView teaStatisticsStudentDetailsIView;
    private String bookId;
    private String materialId;
    private String stuId;
    private int modeType;

    public TeaStatisticsStudentDetailsPresenter(Context context, LifecycleOwner lifecycleOwner, TeaStatisticsStudentDetailsIView teaStatisticsStudentDetailsIView
            , String bookId, String materialId, String stuId, int modeType) {
        super(context, lifecycleOwner);
        this.teaStatisticsStudentDetailsIView = teaStatisticsStudentDetailsIView;
        this.bookId = bookId;
        this.materialId = materialId;
        this.stuId = stuId;
        this.modeType = modeType;
    }

    public void requestInfo(){
        teaStatisticsStudentDetailsIView.showLoadingPg();
        // Mode 0 selects the consolidation query; every other value, including negative ones,
        // selects the practice query.
        if (modeType == 0){
            getConsolidationDataInfo();
        }else {
            getPracticeDataInfo();
        }
    }


    private void getConsolidationDataInfo() {
        // The current user's id from CurrentUser is sent along with the book, material and student
        // ids.
        Network.getJsonData(TeachMaterialApi.class, HttpConnectionConstants.multimediaWebApiUrl).queryPaperForApp(bookId, materialId, stuId, CurrentUser.UserID)
                .compose(NetworkTransformer.commonSchedulers())
                .map(new Function<TeachMaterialWebApiResponce<TeaLookStuStatisticsInfo>, TeachMaterialWebApiResponce<TeaLookStuStatisticsInfo>>() {
                    @Override
                    public TeachMaterialWebApiResponce<TeaLookStuStatisticsInfo> apply(TeachMaterialWebApiResponce<TeaLookStuStatisticsInfo> responce) throws Exception {
                        // A response without data passes through unchanged, so typeList stays
                        // unset and the status check below still decides the outcome.
                        if (responce.getData() != null){
                            TeaLookStuStatisticsInfo info = responce.getData();
                            String paper = info.getPaper();

                            // Gson needs a TypeToken to build List<Type> because generic types are
                            // erased at runtime. A malformed paper string makes this map step
                            // throw, and the error reaches onError.
                            info.setTypeList(new Gson().fromJson(paper, new TypeToken<List<Type>>() {
                            }.getType()));
                        }
                        return responce;
                    }
                })
                .as(RxLife.as(this))
                .subscribe(new TeachMaterialObserver<TeachMaterialWebApiResponce<TeaLookStuStatisticsInfo>>() {
                    @Override
                    public void onNext(TeachMaterialWebApiResponce<TeaLookStuStatisticsInfo> responce) {
                        super.onNext(responce);
                        // Only 200 and 201 in the response body count as success. Any other
                        // status, e.g. 500, reports failure code 0, which is distinct from code 1
                        // in onError.
                        if (responce.getStatus() == 200 || responce.getStatus() == 201){
                            teaStatisticsStudentDetailsIView.loadingSuccess(responce.getData(),LoadStatus.REFRESH);
                        }else {
                            teaStatisticsStudentDetailsIView.loadingFailure(0);
                        }
                        Log.e("1021", "e:onNext");
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e("1021", "e:" + e);
                        // Code 1 marks a failed stream, such as a network error or a paper string
                        // Gson could not parse.
                        teaStatisticsStudentDetailsIView.loadingFailure(1);
                    }
                });
    }


    private void getPracticeDataInfo() {
        // Same chain as getConsolidationDataInfo except for the practice endpoint, so a change to
        // parsing or status handling has to be made in both.
        Network.getJsonData(TeachMaterialApi.class, HttpConnectionConstants.multimediaWebApiUrl).queryPaperForAppForPractice(bookId, materialId, stuId, CurrentUser.UserID)
                .compose(NetworkTransformer.commonSchedulers())
                .map(new Function<TeachMaterialWebApiResponce<TeaLookStuStatisticsInfo>, TeachMaterialWebApiResponce<TeaLookStuStatisticsInfo>>() {
                    @Override
                    public TeachMaterialWebApiResponce<TeaLookStuStatisticsInfo> apply(TeachMaterialWebApiResponce<TeaLookStuStatisticsInfo> responce) throws Exception {
                        if (responce.getData() != null){
                            TeaLookStuStatisticsInfo info = responce.getData();
                            String paper = info.getPaper();

                            info.setTypeList(new Gson().fromJson(paper, new TypeToken<List<Type>>() {
                            }.getType()));
                        }
                        return responce;
                    }
                })
                .as(RxLife.as(this))
                .subscribe(new TeachMaterialObserver<TeachMaterialWebApiResponce<TeaLookStuStatisticsInfo>>() {
                    @Override
                    public void onNext(TeachMaterialWebApiResponce<TeaLookStuStatisticsInfo> responce) {
                        super.onNext(responce);
                        // Same status rule as the consolidation request: 200 or 201 succeed, and
                        // any other status reports code 0.
                        if (responce.getStatus() == 200 || responce.getStatus() == 201){
                            teaStatisticsStudentDetailsIView.loadingSuccess(responce.getData(),LoadStatus.REFRESH);
                        }else {
                            teaStatisticsStudentDetailsIView.loadingFailure(0);
                        }
                        Log.e("1021", "e:onNext");
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e("1021", "e:" + e);
                        teaStatisticsStudentDetailsIView.loadingFailure(1);
                    }
                });
    }



}
