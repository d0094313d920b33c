/*
 * Starts a base config request as soon as it is built, using the given lock URL. It maps the base
 * presenter's lock-point and error callbacks onto a generic view: a successful lock point reports
 * an empty REFRESH success, and errors report their type.
 */
package com.zenreren.mutimedia.presenters;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import zenreren.com.learningbaselib.base.BaseIView;

public class TransparentPresenter extends TeachMaterialBasePresenter {

    private static final String TAG = "MultimediaPresenter";
    private BaseIView iBaseInfoView;

    public TransparentPresenter(Context context, BaseIView iBaseInfoView, String lockUrl, LifecycleOwner owner) {
        super(context, owner);
        this.iBaseInfoView = iBaseInfoView;
        // baseUrl is an inherited field, assigned before the constructor calls requestInfo.
        this.baseUrl = lockUrl;
        requestInfo();
    }

    public void requestInfo(){
        getBaseConfigUrl();
    }


    @Override
    protected void onSuccessLockPoint() {
        Log.e("aaaa","锁控添加成功,:onSuccessLockPoint()");
        iBaseInfoView.loadingSuccess("",LoadStatus.REFRESH);
    }

    /**
     * Null-checked, unlike onErrorLoad, which assumes a view was supplied.
     */
    @Override
    protected void loadConfigError(int errorType) {
        if(iBaseInfoView!=null){
            iBaseInfoView.loadingFailure(errorType);
        }
    }

    public void freeLockPoint(){
        releaseLockPoint("FreeLockPoint", "930");
    }

    @Override
    protected void onErrorLoad(int errorType) {
        iBaseInfoView.loadingFailure(errorType);

    }

    @Override
    public void removeConnection() {
        super.removeConnection();
    }
}
