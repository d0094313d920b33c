/*
 * Loads one page of courseware sub-module data and reports loading, success or failure to a view.
 * requestInfor starts a request that may retry once. When a 200 or 201 response has no resources,
 * tryAgain waits five seconds and calls requestNewInfor again with retrying switched off, so the
 * second result is shown even if it is still empty. The request and the timer are both bound to
 * this presenter through RxLife.
 */
package com.zenreren.mutimedia.ui.browse.details.courseware.subCourseWare;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.zenreren.mutimedia.api.TeachMaterialWebApi;
import com.zenreren.mutimedia.interfaces.ISubCourseWareView;
import com.zenreren.mutimedia.model.CourseWareSubModule;
import com.zenreren.mutimedia.model.MultimediaWebApiResponce;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.observer.TeachMaterialObserver;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;

public class SubCourseWareBrowsePresenter extends BasePresenter {
    /**
     * Supplied at construction, never replaced, and the receiver of every callback.
     */
    private ISubCourseWareView iSubCourseWareView;

    public SubCourseWareBrowsePresenter(Context context, ISubCourseWareView iSubCourseWareView, LifecycleOwner lifecycleOwner) {
        super(context, lifecycleOwner);
        this.iSubCourseWareView = iSubCourseWareView;
    }

    /**
     * Passing true allows the single retry after an empty result.
     */
    public void requestInfor(String MaterialID ,String ParentID, int pageIndex) {
        requestNewInfor(MaterialID ,ParentID,pageIndex, true);
    }

    /**
     * With needTryAgain false, an empty resource list goes to the view as a success. The loading
     * indicator is shown on each call, retries included.
     */
    public void requestNewInfor(String MaterialID ,String ParentID, int pageIndex,boolean needTryAgain) {
        Log.e("vvvv","调用全新的课件子模块接口");
        iSubCourseWareView.showLoadingPg();
        // The last argument is true only on the first page: pageIndex 1 sends true, and pageIndex
        // 2 sends false.
        Network.getJsonData(TeachMaterialWebApi.class, HttpConnectionConstants.multimediaWebApiUrl).getMaterialCoursewareSubModuleData(MaterialID ,ParentID,pageIndex,"1",false,pageIndex==1)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribeWith(new TeachMaterialObserver<MultimediaWebApiResponce<CourseWareSubModule>>() {
                    @Override
                    public void onNext(MultimediaWebApiResponce<CourseWareSubModule> stringMultimediaWebApiResponce) {
                        super.onNext(stringMultimediaWebApiResponce);
                        Log.e("aaa", "onNext");
                        // Any other status reaches the view as loadingFailure(0), the same code
                        // that data errors use.
                        if (stringMultimediaWebApiResponce.getStatus() == 200 ||
                                stringMultimediaWebApiResponce.getStatus() == 201) {
                            //如果资源列表为空
                            CourseWareSubModule courseWareSubModule = stringMultimediaWebApiResponce.getData();
                            if ((courseWareSubModule.getResCollection() == null ||
                                    courseWareSubModule.getResCollection().size() == 0)&&needTryAgain){
                                tryAgain(MaterialID ,ParentID,pageIndex);
                            }else {
                                // Results are always reported as REFRESH, whatever the page index.
                                iSubCourseWareView.loadingSuccess(stringMultimediaWebApiResponce.getData(),
                                        BasePresenter.LoadStatus.REFRESH);
                            }
                        } else {
                            iSubCourseWareView.loadingFailure(0);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Only logs after the base handling and sends nothing to the view itself.
                        super.onError(throwable);
                        Log.e("aaa", "onError");
                    }

                    @Override
                    public void onNetError() {
                        super.onNetError();
                        // Code 1 marks a network failure, apart from the 0 used for status or data
                        // problems.
                        iSubCourseWareView.loadingFailure(1);
                    }

                    @Override
                    public void onDataError() {
                        super.onDataError();
                        iSubCourseWareView.loadingFailure(0);
                    }
                });
    }

    private void tryAgain(String MaterialID ,String ParentID, int pageIndex){
        // The error handler is empty, so a failed timer means no retry and no view callback.
        Observable.timer(5000L, TimeUnit.MILLISECONDS)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribe((aLong) ->
                requestNewInfor(MaterialID ,ParentID,pageIndex,false), (throwable) -> {
                });
    }

    @Override
    public void removeConnection() {

    }
}
