/*
 * Fetches course-ware sub-module data and retries once after a delay when the first answer has an
 * empty resource collection. requestInfor starts with retries allowed. requestNewInfor shows
 * loading and calls the sub-module endpoint. On a 200 or 201 response whose collection is null or
 * empty, it schedules tryAgain, which waits five seconds and calls requestNewInfor with retries
 * disabled, so the second result reaches the view whatever it holds. Both the request and the
 * timer are bound to the presenter through RxLife.
 */
package com.zenreren.mutimedia.presenters;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.zenreren.mutimedia.api.MultimediaWebApi;
import com.zenreren.mutimedia.interfaces.ISubCourseWareView;
import com.zenreren.mutimedia.model.CourseWareResource;
import com.zenreren.mutimedia.model.CourseWareSubModule;
import com.zenreren.mutimedia.model.MultimediaWebApiResponce;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.observer.TeachMaterialObserver;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;

public class SubCourseWarePresenter extends BasePresenter {

    private ISubCourseWareView iSubCourseWareView;
    public SubCourseWarePresenter(Context context, ISubCourseWareView iSubCourseWareView, LifecycleOwner lifecycleOwner) {
        super(context, lifecycleOwner);
        this.iSubCourseWareView = iSubCourseWareView;
    }
    /**
     * Public entry point; always allows one retry.
     */
    public void requestInfor(String secondCatalogId, String materialId, int requestId){
        requestNewInfor(secondCatalogId,materialId,requestId,true);
    }

    /**
     * The isTryAgainFlag chains at most two requests, and each call shows loading again.
     */
    public void requestNewInfor(String secondCatalogId, String materialId, int requestId,boolean isTryAgainFlag) {
        Log.e("vvvv","调用全新的课件子模块接口");
        iSubCourseWareView.showLoadingPg();
        // requestId is passed both as the id and as a boolean that is true only when it equals 1;
        // the remaining arguments are fixed.
        Network.getJsonData(MultimediaWebApi.class, HttpConnectionConstants.multimediaWebApiUrl).getMaterialCoursewareSubModuleData(secondCatalogId, materialId, requestId, "1", false, requestId==1)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribeWith(new TeachMaterialObserver<MultimediaWebApiResponce<CourseWareSubModule>>() {
                    @Override
                    public void onNext(MultimediaWebApiResponce<CourseWareSubModule> responce) {
                        super.onNext(responce);
                        Log.e("aaa", "onNext");
                        if (responce.getStatus() == 200 || responce.getStatus() == 201) {
                            // getData() must be non-null on a success status, since it is
                            // dereferenced here and again below.
                            List<CourseWareResource> collection = responce.getData().getResCollection();
                            // Example: the first call gets an empty collection and schedules a
                            // retry; if the retry also returns empty, the flag is false and the
                            // empty data goes to loadingSuccess.
                            if ((collection==null||collection.size() == 0)&&isTryAgainFlag){
                                // No view callback is made on this path; the view hears only from
                                // the delayed request.
                                tryAgain(secondCatalogId, materialId, requestId);
                            }else {
                                iSubCourseWareView.loadingSuccess(responce.getData(), LoadStatus.REFRESH);
                            }
                        } else {
                            // A non-success status is reported as a data failure (0), and a
                            // network error as 1.
                            iSubCourseWareView.loadingFailure(0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e("aaa", "onError");
                    }

                    @Override
                    public void onNetError() {
                        super.onNetError();
                        iSubCourseWareView.loadingFailure(1);
                    }

                    @Override
                    public void onDataError() {
                        super.onDataError();
                        iSubCourseWareView.loadingFailure(0);
                    }
                });

    }

    /**
     * Waits 5000 ms on the common schedulers; the error consumer ignores timer errors, and the
     * RxLife binding governs whether the delayed call still runs.
     */
    private void tryAgain(String secondCatalogId, String materialId, int requestId) {
        int time=5000;
        Observable.timer(time, TimeUnit.MILLISECONDS).compose(NetworkTransformer.commonSchedulers()).as(RxLife.as(this)).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                // Passing false stops further retries, so the request chain cannot loop.
                requestNewInfor(secondCatalogId,materialId,requestId,false);
            }
        },new Consumer<Throwable>(){

            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
    }

    @Override
    public void removeConnection() {

    }
}
