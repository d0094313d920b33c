/*
 * Ends a marking task on the server: request sends a GET with the task id as the only query
 * parameter, and onSucceed parses the reply into the shared BaseData envelope. A code of "0" is
 * the only success case. A null parse or any other code goes to onFailed, which hands the message
 * to the callback on the UI thread unless the callback is null or cancelled.
 */
package com.zenreren.ai.mark.track.call;

import com.zenreren.ai.mark.base.BaseData;
import com.zenreren.ai.mark.base.MarkBaseCall;
import com.zenreren.ai.mark.track.bean.Packs;
import com.zenreren.ai.test.base.lib.Constant;
import com.zenreren.ai.test.base.lib.Global;
import com.zenreren.ai.test.base.lib.JsonUtil;
import com.zenreren.ai.test.base.net.http.OkHttpUtils;

/**
 * @desc 结束阅卷任务
 */
public class EndTask extends MarkBaseCall<String, Void, String> {

    @Override
    public void request(String tag, String param) {
        refreshToken();
        StringBuilder sb = new StringBuilder(Constant.sMarkSystemAddress);
        sb.append("Page/Admin/TrackTask/EndTask");
        String[] names = {"taskId"};
        String[] values = {param};
        OkHttpUtils.getInstance().doGet(sb.toString(), headerNames, headerValues, names, values, this);
    }

    @Override
    public void onSucceed(String json) {
        Result result = JsonUtil.parseJson(json, Result.class);
        if (result == null) {
            onFailed("数据为空");
            return;
        }
        // Any code other than "0", including a missing one, is reported with the server's own msg
        // text.
        if (!"0".equals(result.getCode())) {
            onFailed(result.getMsg());
            return;
        }
        Global.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mCallback != null && !mCallback.isCancel()) {
                    // Nothing is carried back on success; both callback arguments are null.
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


    private static class Result extends BaseData<Packs> {

    }
}
