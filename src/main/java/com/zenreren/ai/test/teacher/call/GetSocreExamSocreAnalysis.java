/*
 * Posts token, exam ID and class ID to the score-analysis endpoint and passes the parsed
 * SocreAnalysis to mCallback on the UI thread with no extra data. Delivery is skipped when the
 * callback is missing or cancelled. Replies that fail isRight, and transport failures, go through
 * onFailed with the server message or the error text.
 */
package com.zenreren.ai.test.teacher.call;

import com.zenreren.ai.test.base.bean.WsData;
import com.zenreren.ai.test.base.lib.Global;
import com.zenreren.ai.test.base.lib.JsonUtil;
import com.zenreren.ai.test.base.net.BaseCall;
import com.zenreren.ai.test.base.net.http.HttpResponseCallback;
import com.zenreren.ai.test.base.net.http.OkHttpUtils;
import com.zenreren.ai.test.teacher.bean.SocreAnalysis;

public class GetSocreExamSocreAnalysis extends BaseCall<String[], SocreAnalysis, String> implements HttpResponseCallback {

    public GetSocreExamSocreAnalysis() {
    }

    /**
     * isSync is forwarded to doPost to choose synchronous or asynchronous sending.
     */
    public GetSocreExamSocreAnalysis(boolean isSync) {
        this.isSync = isSync;
    }

    @Override
    public void request(String urlBase, String[] params) {
        String url = urlBase + "api/AiTeacher/GetSocreExamSocreAnalysis";
        // Params map to keys by position: token, exam ID, class ID.
        String body = JsonUtil.toJson(new String[]{"Token", "ExamID", "ClassID"}, params);
        OkHttpUtils.getInstance().doPost(url, headerNames, headerValues, null, null, body, this, isSync);
    }

    @Override
    public void onSucceed(String originJson) {
        WsData wsData = JsonUtil.parseJson(originJson, WsData.class);
        if (wsData.isRight()) {
            final SocreAnalysis result = JsonUtil.parseJson(wsData.getData("751"), SocreAnalysis.class);
            Global.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mCallback != null && !mCallback.isCancel()) {
                        // The second argument is null because this call derives nothing from the
                        // result.
                        mCallback.onSuccess(result, null);
                    }
                }
            });
        } else {
            onFailed(wsData.getMsg());
        }
    }

    @Override
    public void onFailed(final String errorMsg) {
        Global.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mCallback != null && !mCallback.isCancel()) {
                    mCallback.onFailure(errorMsg);
                }
            }
        });
    }

}
