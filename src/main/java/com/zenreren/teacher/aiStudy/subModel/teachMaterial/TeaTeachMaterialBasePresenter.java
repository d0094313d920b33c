/*
 * Base presenter for AI-textbook screens that must get an access token before requesting textbook
 * data. getAccesstoken estimates the current server time, makes a random nonce and an MD5
 * signature, then asks the textbook service for a token. On a good reply it stores the token in
 * the static RequestEncryptInterceptor.Authorization, sets isLoadSuccess, calls onSuccessLockPoint
 * and then the getTeachMaterailConfigCallBack hook. On failure it calls loadConfigError with 0 or
 * 1. Subclasses override these two empty hooks.
 */
package com.zenreren.teacher.aiStudy.subModel.teachMaterial;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.cpbase.authentication.utils.EncryptUtil;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.rxjava.rxlife.RxLife;

import java.util.UUID;

import zenreren.com.learningbaselib.base.BaseApi;
import zenreren.com.learningbaselib.base.BaseLockPointPresenter;
import zenreren.com.learningbaselib.data.TeachMaterialWebApiResponce;
import zenreren.com.learningbaselib.data.model.AuthorizationBean;
import zenreren.com.net.errorhandlers.TokenExpiredHandler;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.interceptor.RequestEncryptInterceptor;
import zenreren.com.net.retrofitrxjava.network.Network;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;

/**
 * AI教材Presenter基类：先向教材服务获取AccessToken（存入RequestEncryptInterceptor），成功后
 * isLoadSuccess置为true并回调getTeachMaterailConfigCallBack，由子类发起教材请求。
 */
public class TeaTeachMaterialBasePresenter extends BaseLockPointPresenter {

    /**
     * AccessToken是否已获取
     */
    protected boolean isLoadSuccess;

    public TeaTeachMaterialBasePresenter(Context mContext, LifecycleOwner lifecycleOwner) {
        super(mContext, lifecycleOwner);
    }

    /**
     * 获取教材服务的AccessToken，签名为 appKey + 服务器时间 + 随机串 的MD5
     */
    protected void getAccesstoken() {
        // A new random nonce on each call makes two requests differ even when they carry the same
        // timestamp.
        String nonce = UUID.randomUUID().toString();
        // 以上次得到的服务器时间加上本地已过去的时间估算当前服务器时间
        String timestamp = "" + (Network.serverTime + System.currentTimeMillis() - Network.localTime);
        String sign = EncryptUtil.MD5("YOUR_APP_KEY" + timestamp + nonce);
        Network.getJsonData(BaseApi.class, HttpConnectionConstants.multimediaWebApiUrl)
                .getAccesstoken(CurrentUser.Token, sign, timestamp, nonce, "bookeditormobile")
                .compose(NetworkTransformer.commonSchedulers())
                .compose(new TokenExpiredHandler<>(mContext))
                .as(RxLife.as(this))
                .subscribeWith(new NormalSubscriber<TeachMaterialWebApiResponce<AuthorizationBean>>() {
                    @Override
                    public void onNext(TeachMaterialWebApiResponce<AuthorizationBean> responce) {
                        super.onNext(responce);
                        if ((responce.getStatus() == 200 || responce.getStatus() == 201) && responce.getData() != null) {
                            // Authorization is static, so the token is shared across the process
                            // rather than held per presenter.
                            RequestEncryptInterceptor.Authorization = responce.getData().getAccessToken();
                            // The flag is set before the hook runs, so subclass code started from
                            // getTeachMaterailConfigCallBack already sees isLoadSuccess as true.
                            isLoadSuccess = true;
                            onSuccessLockPoint();
                            getTeachMaterailConfigCallBack();
                        } else {
                            // Any status other than 200 or 201, or a missing data body, is a data
                            // error (0).
                            loadConfigError(0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Request or network failures are reported as 1.
                        loadConfigError(1);
                    }
                });
    }

    /**
     * AccessToken获取成功后的回调，子类在此请求数据
     */
    protected void getTeachMaterailConfigCallBack() {

    }

    /**
     * 获取AccessToken出错
     *
     * @param errorType 0:数据错误   1：网络错误
     */
    protected void loadConfigError(int errorType) {

    }
}
