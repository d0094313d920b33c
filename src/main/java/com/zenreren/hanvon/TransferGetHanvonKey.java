/*
 * Fetches a list of key strings from the backend with a GET request and hands it to the callback
 * held by BaseCall. request starts the call with this object as the response handler. onSucceed
 * checks the reply and either reports the list or routes to onFailed. Both outcomes are posted
 * through Global.runOnUiThread and dropped when the callback is missing or cancelled.
 */
package com.zenreren.hanvon;

import com.google.gson.reflect.TypeToken;
import com.zenreren.ai.test.base.bean.WsData;
import com.zenreren.ai.test.base.lib.Global;
import com.zenreren.ai.test.base.lib.JsonUtil;
import com.zenreren.ai.test.base.net.BaseCall;
import com.zenreren.ai.test.base.net.http.HttpResponseCallback;
import com.zenreren.ai.test.base.net.http.OkHttpUtils;

import java.util.ArrayList;

public class TransferGetHanvonKey extends BaseCall<String[], ArrayList<String>, String> implements HttpResponseCallback {


    public void request(String baseUrl) {
        // baseUrl is joined with no separator, so it must end in "/" for the path to come out
        // right.
        final String url = baseUrl + "api/AIStudent/TransferGetHanvonKey";
        OkHttpUtils.getInstance().doGet(url, headerNames, headerValues, null, null, this);
    }

    @Override
    public void onSucceed(String req) {
        WsData wsData = JsonUtil.parseJson(req, WsData.class);
        if (wsData == null) {
            onFailed("hanvon key is null");
        } else if (wsData.isRight()) {
            // The data entry under "751" is parsed as a JSON string array. A null or empty list
            // fails with the same message as an unparsable reply.
            final ArrayList<String> list = JsonUtil.parseJson(wsData.getData("751"), new TypeToken<ArrayList<String>>() {
            });
            if (list == null || list.isEmpty()) {
                onFailed("hanvon key is null");
            } else {
                Global.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The cancel check runs inside the posted task, so a cancel made after the
                        // reply arrived still suppresses delivery.
                        if (mCallback != null && !mCallback.isCancel()) {
                            mCallback.onSuccess(list, null);
                        }
                    }
                });
            }
        } else {
            // Replies that parse but are not marked right pass their server message to onFailed.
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
