/*
 * Posts a new deadline for a task as a JSON body and treats the call as successful only when the
 * parsed response code is the string "0". The response payload is ignored, so success reaches the
 * callback with a null result. Success and failure are both posted to the UI thread and skipped
 * when the callback is missing or cancelled.
 */
package com.zenreren.ai.mark.track.call;

import com.zenreren.ai.mark.base.BaseData;
import com.zenreren.ai.mark.base.MarkBaseCall;
import com.zenreren.ai.test.base.lib.Global;
import com.zenreren.ai.test.base.lib.JsonUtil;
import com.zenreren.ai.test.base.net.http.OkHttpUtils;

public class UpdateTaskDeadline extends MarkBaseCall<String[], Void, String> {
    @Override
    public void request(String server, String[] params) {
        refreshToken();
        server += "Page/Admin/TrackTask/UpdateTaskDeadline";
        // Names pair with params by position, so params[0] must be the task id and params[1] the
        // end-time string.
        String[] names = new String[]{"taskId", "endTime"};
        String json = JsonUtil.toJson(names, params);
        // The null path names and values mean nothing goes in the query, and all data travels in
        // the JSON body.
        OkHttpUtils.getInstance().doPost(
                server, headerNames, headerValues, null, null, json, this);
    }

    @Override
    public void onSucceed(String response) {
        Result result = JsonUtil.parseJson(response, Result.class);
        if (result == null) {
            onFailed("数据为空");
            return;
        }
        // Any code other than "0", including a null code, fails with the server's own message.
        if (!"0".equals(result.getCode())) {
            onFailed(result.getMsg());
            return;
        }

        Global.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mCallback != null && !mCallback.isCancel()) {
                    mCallback.onSuccess(null, null);
                }
            }
        });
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

    private static class Result extends BaseData<String> {
    }
}
