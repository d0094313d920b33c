/*
 * Reports a logout to the training server. getLoginout builds the request from the current user's
 * token and ID, the stored login time and subject, and a logout time corrected by the server clock
 * offset. logout then sends it. The request runs off the UI thread, and the response goes only to
 * NormalSubscriber's default handling.
 */
package com.zenreren.proengtrain.old.utils;

import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.zenreren.publiclib.constants.UserInfoConstants;

import zenreren.com.learningbaselib.base.BasePublicApi;
import zenreren.com.learningbaselib.data.ApiResponse;
import zenreren.com.learningbaselib.data.model.Loginout;
import zenreren.com.learningbaselib.utils.TimeUtils;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;

public class LogoutUtils {

    //退出登录
    public static void logout() {

        // The call does not wait for the response or inspect it, so the caller cannot tell whether
        // the server recorded the logout.
        Network.getJsonData(BasePublicApi.class, HttpConnectionConstants.passTrainUrl)
                .pushLogout(getLoginout())
                .compose(NetworkTransformer.commonSchedulers())//线程装换，网络请求在异步进行，返回在UI线程进行
                .subscribe(new NormalSubscriber<ApiResponse<Integer>>() {
                    @Override
                    public void onNext(ApiResponse<Integer> integerApiResponse) {
                        super.onNext(integerApiResponse);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }



    /**
     * Reads global state, so CurrentUser and UserInfoConstants must already hold the logged-in
     * user's values.
     */
    private static Loginout getLoginout() {
        Loginout loginout = new Loginout();
        loginout.setToken(CurrentUser.Token);
        loginout.setUserID(CurrentUser.UserID);
        loginout.setContext("CONTEXT03");
        //退出登录时的时间，借用全局变量 serverTime
        String currentTime = TimeUtils.changeTime(System.currentTimeMillis() + Network.serverTime - Network.localTime);
        // The logout time computed above adds Network.serverTime minus Network.localTime to the
        // device clock. Those two fields are set together by WordSpellDataUtil.getServerTime. For
        // example, a server that was 5 seconds ahead at sync turns a device time of 10:30:00 into
        // 10:30:05.
        loginout.setLoginTime(UserInfoConstants.loginTime);//登录时间
        loginout.setLogoutTime(currentTime);  //退出时间
        loginout.setSubjectID(UserInfoConstants.subjectId); //科目
        loginout.setDataPush(1);

        return loginout;
    }
}
