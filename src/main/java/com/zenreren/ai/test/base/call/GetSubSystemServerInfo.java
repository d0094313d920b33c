/*
 * Looks up the WS server address for a subsystem. request sends a GET with appid and sysIDs both
 * set to the system ID and access_token set to EncryptUtil's reverse MD5 of that ID; the
 * one-argument overload uses "751". onSucceed parses the reply into the private Result and
 * DataResult classes, takes WsSvrAddr from the first Data entry and delivers it on the UI thread.
 * An empty body, a failed isOk check or a blank address each produce their own onFailed message.
 */
package com.zenreren.ai.test.base.call;

import android.text.TextUtils;

import com.zenreren.ai.test.base.lib.EncryptUtil;
import com.zenreren.ai.test.base.lib.Global;
import com.zenreren.ai.test.base.lib.JsonUtil;
import com.zenreren.ai.test.base.net.BaseCall;
import com.zenreren.ai.test.base.net.http.HttpResponseCallback;
import com.zenreren.ai.test.base.net.http.OkHttpUtils;

import java.util.List;

/**
 * WS接口地址
 */
public class GetSubSystemServerInfo extends BaseCall<String[], String, String> implements HttpResponseCallback {

    public void request(String address) {
        request(address, "751");
    }

    public void request(String address, String sysID) {
        String url = address + "BaseApi/Global/GetSubSystemsMainServerBySubjectID";
        String[] paramNames = {"appid", "access_token", "sysIDs"};
        // The token is derived from the ID itself, so the caller supplies only the ID.
        String[] tabParams = {sysID, EncryptUtil.getReverseMD5(sysID), sysID};
        OkHttpUtils.getInstance().doGet(url, paramNames, tabParams, this);
    }

    @Override
    public void onSucceed(String data) {
        // Checked before parsing so an empty body gets its own message instead of a parse failure.
        if (TextUtils.isEmpty(data)) {
            onFailed("get address data is null");
            return;
        }
        final Result result = JsonUtil.parseJson(data, Result.class);
        // isOk requires a non-empty Data list, so get(0) below always has an element.
        if (result != null && result.isOk()) {
            // Only the first entry is used, however many the server returns.
            final String address = result.Data.get(0).WsSvrAddr;
            if (!TextUtils.isEmpty(address)) {
                Global.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mCallback != null && !mCallback.isCancel()) {
                            mCallback.onSuccess(address, null);
                        }
                    }
                });
            } else {
                onFailed("the address is null");
            }
        } else {
            onFailed("get address is error");
        }
    }

    @Override
    public void onFailed(final String info) {
        Global.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mCallback != null && !mCallback.isCancel()) {
                    mCallback.onFailure(info);
                }
            }
        });
    }

    /**
     * 获取信息结果
     */
    private static class Result {

        private String Msg;
        private int ErrCode;
        private int StatusCode;
        private List<DataResult> Data;

        /**
         * Success needs StatusCode 200 and at least one entry; a 200 with empty or missing Data
         * counts as an error.
         */
        private boolean isOk() {
            return StatusCode == 200 && Data != null && !Data.isEmpty();
        }
    }

    /**
     * One subsystem entry; onSucceed reads only WsSvrAddr.
     */
    private static class DataResult {

        private String SysID;
        private String SubjectID;
        private String WebSvrAddr;
        private String WsSvrAddr;
    }
}
