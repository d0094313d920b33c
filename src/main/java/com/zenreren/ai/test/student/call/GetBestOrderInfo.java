/*
 * Fetches the recommended exam-room time slots for one test by HTTP GET and delivers them to the
 * caller's callback on the UI thread. request runs twice per use. The first pass asks QiPaToken
 * for a token, stores it in param[0] and calls request again with mIsTokenRequested raised, so the
 * second pass builds the URL and sends the GET with this object as the response handler. onSucceed
 * unwraps the WsData envelope and converts its payload into IntellectAppointment rows. Every
 * problem goes through onFailed, which posts the message to the UI thread.
 */
package com.zenreren.ai.test.student.call;

import com.google.gson.reflect.TypeToken;
import com.zenreren.ai.test.base.bean.WsData;
import com.zenreren.ai.test.base.lib.Global;
import com.zenreren.ai.test.base.lib.JsonUtil;
import com.zenreren.ai.test.base.net.BaseCall;
import com.zenreren.ai.test.base.net.QiPaToken;
import com.zenreren.ai.test.base.net.http.HttpResponseCallback;
import com.zenreren.ai.test.base.net.http.OkHttpUtils;
import com.zenreren.ai.test.student.bean.intellect.IntellectAppointment;
import com.zenreren.ai.test.student.ui.adapter.IIntellect;

import java.util.ArrayList;

/**
 * 智能预约：按考试时长推荐的考场时间段（参数：Token, TestID）
 */
public class GetBestOrderInfo extends BaseCall<String[], ArrayList<IIntellect>, String> implements HttpResponseCallback {

    @Override
    public void request(final String baseUrl, final String[] param) {
        if (!mIsTokenRequested) {
            QiPaToken.requestToken(new QiPaToken.OnTokenResultCallback() {
                @Override
                public void onTokenSuccess(String token) {
                    mIsTokenRequested = true;
                    // param[0] is the Token slot, matching the name order below, and the caller's
                    // array is overwritten in place.
                    param[0] = token;
                    request(baseUrl, param);
                    // Lowering the flag again means the next call to request fetches a new token
                    // first.
                    mIsTokenRequested = false;
                }

                @Override
                public void onTokenFailure(String msg) {
                    onFailed(msg);
                }
            });
        } else {
            String url = baseUrl + "api/AiStudent/GetBestOrderInfo";
            String[] paramNames = {"Token", "TestID"};
            OkHttpUtils.getInstance().doGet(url, headerNames, headerValues, paramNames, param, this);
        }
    }

    @Override
    public void onSucceed(String data) {
        WsData wsData = JsonUtil.parseJson(data, WsData.class);
        if (wsData == null) {
            onFailed("数据解析失败");
            return;
        }
        if (wsData.isRight()) {
            final ArrayList<IIntellect> result = new ArrayList<>();
            // A payload that does not parse leaves the list empty, so the caller sees an empty
            // success rather than a failure.
            ArrayList<IntellectAppointment> list = JsonUtil.parseJson(wsData.getData("751"),
                    new TypeToken<ArrayList<IntellectAppointment>>() {
                    });
            if (list != null) {
                result.addAll(list);
            }
            Global.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mCallback != null && !mCallback.isCancel()) {
                        mCallback.onSuccess(result, null);
                    }
                }
            });
        } else {
            onFailed(wsData.getMsg());
        }
    }

    @Override
    public void onFailed(final String msg) {
        Global.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mCallback != null && !mCallback.isCancel()) {
                    mCallback.onFailure(msg);
                }
            }
        });
    }
}
