/*
 * Loads the user's AI book list as TeachMaterial items and reports the outcome through
 * ITeachMaterialCollectionView. requestInfo fetches only once the inherited isLoadSuccess flag is
 * set; until then it calls getBaseConfigUrl, and when the base class calls onSuccessLockPoint,
 * requestInfo runs again. Failures reach the view as code 0 for data or status errors, code 1 for
 * network errors, and as the base class's own code through onErrorLoad.
 */
package com.zenreren.homepage.ui.main.personalCenter.sub.myCollection;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.mutimedia.api.MultimediaWebApi;
import com.zenreren.mutimedia.model.MultimediaWebApiResponce;
import com.zenreren.mutimedia.model.TeachMaterial;
import com.zenreren.mutimedia.presenters.TeachMaterialBasePresenter;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.rxjava.rxlife.RxLife;

import java.util.List;

import zenreren.com.learningbaselib.observer.TeachMaterialObserver;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;

public class PreviewCollectionPresenter extends TeachMaterialBasePresenter {
    private final static String TAG = "TeachMaterialCollection";
    private final ITeachMaterialCollectionView iTeachMaterialCollectionView;
    public PreviewCollectionPresenter(Context context, LifecycleOwner lifecycleOwner, ITeachMaterialCollectionView iTeachMaterialCollectionView) {
        super(context, lifecycleOwner);
        this.iTeachMaterialCollectionView = iTeachMaterialCollectionView;
    }

    /**
     * Does not fetch until the base setup has flagged success.
     */
    public void requestInfo(){
        if(!isLoadSuccess){
            getBaseConfigUrl();
            return;
        }
        getAiBookList();
    }

    private void getAiBookList() {
        // keyword and status are inherited fields; an empty keyword is sent as null.
        Network.getJsonData(MultimediaWebApi.class, HttpConnectionConstants.multimediaWebApiUrl)
                .getUserAiBooksData(CurrentUser.Token, TextUtils.isEmpty(keyword) ? null:keyword, null, true)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribe(new TeachMaterialObserver<MultimediaWebApiResponce<List<TeachMaterial>>>() {
                    @Override
                    public void onNext(MultimediaWebApiResponce<List<TeachMaterial>> response) {
                        super.onNext(response);
                        Log.e(TAG, "requestInfo,onNext");
                        // Both 200 and 201 count as success, and the inherited status is passed
                        // along unchanged.
                        if(response.getStatus() == 200 || response.getStatus() == 201){
                            iTeachMaterialCollectionView.loadingSuccess(response.getData(), status);
                        }else{
                            iTeachMaterialCollectionView.loadingFailure(0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Only logs here; failure reports to the view come from onDataError,
                        // onNetError and the non-success status branch.
                        Log.e(TAG, "requestInfo,onError" + e.toString());
                    }

                    @Override
                    public void onDataError() {
                        super.onDataError();
                        iTeachMaterialCollectionView.loadingFailure(0);
                    }

                    @Override
                    public void onNetError() {
                        super.onNetError();
                        iTeachMaterialCollectionView.loadingFailure(1);
                    }
                });
    }

    @Override
    protected void onErrorLoad(int error) {
        iTeachMaterialCollectionView.loadingFailure(error);
    }

    @Override
    protected void onSuccessLockPoint() {
        // Runs requestInfo again, which fetches the list if isLoadSuccess is now set.
        Log.e("aaaa", "锁控添加成功,:onSuccessLockPoint()" );
        requestInfo();
    }
}
