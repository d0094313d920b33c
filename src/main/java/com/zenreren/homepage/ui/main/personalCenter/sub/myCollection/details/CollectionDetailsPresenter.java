/*
 * Loads the catalog of one collected teaching material, identified by the ID fixed at
 * construction, and reports it to an ITeachMaterialView. requestInfo first shows the view's
 * loading progress, then requests the catalog with the user's token and maps the response to
 * loadingSuccess or loadingFailure. Unlike the list presenter, it uses the current base URL
 * directly and does not load configuration first. A TokenExpiredHandler is composed into the
 * request chain after the schedulers.
 */
package com.zenreren.homepage.ui.main.personalCenter.sub.myCollection.details;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.mutimedia.api.MultimediaWebApi;
import com.zenreren.mutimedia.interfaces.ITeachMaterialView;
import com.zenreren.mutimedia.model.MultimediaWebApiResponce;
import com.zenreren.mutimedia.model.TeachMaterialDetails;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.rxjava.rxlife.RxLife;

import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.observer.TeachMaterialObserver;
import zenreren.com.net.errorhandlers.TokenExpiredHandler;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;

public class CollectionDetailsPresenter extends BasePresenter {

    private ITeachMaterialView iCourseWareView;
    /**
     * Set once in the constructor; every requestInfo call asks for this same material's catalog.
     */
    private String teachMaterialID;

    public CollectionDetailsPresenter(Context context, LifecycleOwner owner, ITeachMaterialView iCourseWareView,String teachMaterialID) {
        super(context, owner);
        this.iCourseWareView = iCourseWareView;
        this.teachMaterialID = teachMaterialID;
    }

    //请求用户教材目录数据
    public void requestInfo() {
        // Shown before the request starts, so a slow or failing request leaves the view in its
        // loading state until a callback replaces it.
        iCourseWareView.showLoadingPg();
        Network.getJsonData(MultimediaWebApi.class, HttpConnectionConstants.multimediaWebApiUrl)
                .getAiBookCatalog(teachMaterialID, CurrentUser.Token)
                .compose(NetworkTransformer.commonSchedulers())
                .compose(new TokenExpiredHandler<>(mContext))
                .as(RxLife.as(this))
                .subscribe(new TeachMaterialObserver<MultimediaWebApiResponce<TeachMaterialDetails>>() {
                    @Override
                    public void onNext(MultimediaWebApiResponce<TeachMaterialDetails> multimediaWebApiResponce) {
                        super.onNext(multimediaWebApiResponce);
                        Log.e("aaa", "onNext");
                        // 200 and 201 are both treated as success; any other status becomes
                        // failure code 0.
                        if (multimediaWebApiResponce.getStatus() == 200 || multimediaWebApiResponce.getStatus() == 201) {
                            iCourseWareView.loadingSuccess(multimediaWebApiResponce.getData(), status);
                        } else {
                            iCourseWareView.loadingFailure(0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only logs; unlike onDataError and onNetError, this override does not
                        // notify the view.
                        super.onError(e);
                        Log.e("aaa", "onError");
                    }

                    @Override
                    public void onDataError() {
                        super.onDataError();
                        iCourseWareView.loadingFailure(0);
                    }

                    @Override
                    public void onNetError() {
                        super.onNetError();
                        // Code 1 distinguishes network failures from the data failures reported as
                        // 0.
                        iCourseWareView.loadingFailure(1);
                    }
                });
    }
}
