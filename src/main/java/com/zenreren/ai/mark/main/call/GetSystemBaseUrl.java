/*
 * Looks up a subsystem's service address. The task parameter is sent as both appid and sysIDs,
 * with a reverse MD5 of it as access_token, and no headers are used. On success, the WsSvrAddr of
 * the first returned entry becomes the result string passed to the callback. An empty body, a
 * parse failure, a status other than 200, an empty Data list or a blank address goes to onFailed,
 * which reports on the UI thread.
 */
package com.zenreren.ai.mark.main.call;

import android.text.TextUtils;

import com.zenreren.ai.test.base.lib.EncryptUtil;
import com.zenreren.ai.test.base.lib.Global;
import com.zenreren.ai.test.base.lib.JsonUtil;
import com.zenreren.ai.test.base.net.http.HttpResponseCallback;
import com.zenreren.ai.test.base.net.http.OkHttpUtils;
import com.zenreren.ai.test.base.net.rx.BaseTask;

import java.util.List;

public class GetSystemBaseUrl extends BaseTask<String, String, String> implements HttpResponseCallback {


    @Override
    protected String request() {
        String url = mBaseUrl + "BaseApi/Global/GetSubSystemsMainServerBySubjectID";
        String[] paramNames = {"appid", "access_token", "sysIDs"};
        // All three values derive from mParameter, so a null parameter feeds null into every query
        // value.
        String[] paramValues = {mParameter, EncryptUtil.getReverseMD5(mParameter), mParameter};

        OkHttpUtils.getInstance().doGet(url, null, null, paramNames, paramValues, this, true);
        return mResult;
    }

    @Override
    public void onSucceed(String result) {
        if (TextUtils.isEmpty(result)) {
            onFailed("get address data is null");
            return;
        }

        Result json = JsonUtil.parseJson(result, Result.class);
        // isOk requires Data to hold at least one entry, which the get(0) below relies on.
        if (json == null || !json.isOk()) {
            onFailed("get address is error");
        } else {
            // Only the first entry is used, and any further entries are ignored.
            DataResult dataResult = json.Data.get(0);
            String address = dataResult.WsSvrAddr;
            if (TextUtils.isEmpty(address)) {
                onFailed("the address is null");
                return;
            }
            mResult = address;

            // Success is reported on the response thread. Failures, in contrast, are posted
            // through Global.runOnUiThread.
            if (mCallback != null && !mCallback.isCancel()) {
                mCallback.onSuccess(mResult, null);
            }
        }
    }


    @Override
    public void onFailed(String msg) {
        Global.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mCallback != null && !mCallback.isCancel()) {
                    mCallback.onFailure(msg);
                }
            }
        });
    }

    /**
     * The field names mirror the response's PascalCase keys, which the parsing uses to fill them.
     */
    private static class Result {
        private int StatusCode;
        private int ErrCode;
        private String Msg;
        private List<DataResult> Data;

        private boolean isOk() {
            return StatusCode == 200 && Data != null && !Data.isEmpty();
        }
    }

    /**
     * One entry per subsystem. request takes WsSvrAddr from it and never reads WebSvrAddr.
     */
    private static class DataResult {
        private String SysID;
        private String SubjectID;
        private String WebSvrAddr;
        private String WsSvrAddr;
    }


}
