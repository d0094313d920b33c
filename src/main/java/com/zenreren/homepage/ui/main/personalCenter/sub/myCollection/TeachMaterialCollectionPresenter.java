/*
 * Fetches the current user's collected teaching materials from the multimedia web API and passes
 * them to the collection view. requestInfo first has the base presenter load the service root
 * address through getBaseConfigUrl while isLoadSuccess is false. onSuccessLockPoint then calls
 * requestInfo again, which fetches the list once isLoadSuccess is true. Configuration failures
 * arrive through onErrorLoad and are forwarded unchanged; request failures map to code 0 for bad
 * data and 1 for network errors.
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

public class TeachMaterialCollectionPresenter extends TeachMaterialBasePresenter {
    private final static String TAG = "TeachMaterialCollection";

    private final ITeachMaterialCollectionView iTeachMaterialCollectionView;

    public TeachMaterialCollectionPresenter(Context context, LifecycleOwner owner, ITeachMaterialCollectionView iTeachMaterialCollectionView) {
        super(context, owner);
        this.iTeachMaterialCollectionView = iTeachMaterialCollectionView;
    }

    /**
     * Two-step entry point: without a loaded root address the list request would go to an unset
     * URL, so configuration is loaded first and the list follows through onSuccessLockPoint.
     */
    public void requestInfo() {
        if (!isLoadSuccess) {
            //请求数据前先加载服务根地址。
            getBaseConfigUrl();
        } else {
            getAiBookList();
        }
    }

    //获取用户ai参考资源书
    private void getAiBookList() {
        // An empty keyword is sent as null; RxLife.as binds the subscription to the lifecycle
        // owner so it is disposed when that owner ends.
        Network.getJsonData(MultimediaWebApi.class, HttpConnectionConstants.multimediaWebApiUrl)
                .getUserAiBooksData(CurrentUser.Token, TextUtils.isEmpty(keyword) ? null : keyword, null, true)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribe(new TeachMaterialObserver<MultimediaWebApiResponce<List<TeachMaterial>>>() {
                    @Override
                    public void onNext(MultimediaWebApiResponce<List<TeachMaterial>> multimediaWebApiResponce) {
                        super.onNext(multimediaWebApiResponce);
                        Log.e(TAG, "requestInfo,onNext");
                        // Both 200 and 201 count as success; any other status reports code 0, the
                        // same code as a data error.
                        if (multimediaWebApiResponce.getStatus() == 200 || multimediaWebApiResponce.getStatus() == 201) {
                            iTeachMaterialCollectionView.loadingSuccess(multimediaWebApiResponce.getData(), status);
                        } else {
                            iTeachMaterialCollectionView.loadingFailure(0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // This override only logs; it does not call the view itself.
                        super.onError(e);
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
                        // Code 1 marks a network failure, distinct from the 0 used for data
                        // errors.
                        iTeachMaterialCollectionView.loadingFailure(1);
                    }
                });
    }

    @Override
    protected void onErrorLoad(int mFailureType) {
        iTeachMaterialCollectionView.loadingFailure(mFailureType);
    }

    @Override
    protected void onSuccessLockPoint() {
        Log.e("aaaa", "锁控添加成功,:onSuccessLockPoint()");
        // Re-enters requestInfo now that configuration has loaded, so it takes the getAiBookList
        // branch when isLoadSuccess is true.
        requestInfo();
    }
}
