/*
 * Publishes a saved exam with a start and end time through the AiTeacher API and reports whether
 * the server accepted it. The request goes through a new OkHttpUtils2 instance built for this call
 * rather than through the shared client. The decoded State and ErrorMsg are passed to mCallback on
 * the UI thread: true when State is 0, with the server's error text beside it.
 */
package com.zenreren.ai.test.teacher.call;

import com.zenreren.ai.test.base.bean.WsData;
import com.zenreren.ai.test.base.lib.Global;
import com.zenreren.ai.test.base.lib.JsonUtil;
import com.zenreren.ai.test.base.net.BaseCall;
import com.zenreren.ai.test.base.net.http.HttpResponseCallback;
import com.zenreren.ai.test.base.net.http.OkHttpUtils2;

/**
 * 发布已保存的考试
 */
public class PublishSavedExam extends BaseCall<String[],Boolean,String> implements HttpResponseCallback {

    @Override
    public void request(String s, String[] params) {
        String url = s + "api/AiTeacher/PublishSavedExam";
        // Callers pass exam id, start time, end time and token in this order.
        String[] pArgus = new String[]{"ExamId", "ExamStartTime", "ExamEndTime", "Token"};
        String body = JsonUtil.toJson(pArgus, params);
        // No isSync flag is passed here, unlike the other calls, which give it to the shared
        // client.
        new OkHttpUtils2(600).doPost(url, headerNames, headerValues, null, null, body, this);
    }

    @Override
    public void onSucceed(String s) {
        final WsData wsData = JsonUtil.parseJson(s, WsData.class);
        if (wsData.isRight()) {
            final Result result = JsonUtil.parseJson(wsData.getData("751"), Result.class);
            Global.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mCallback != null && !mCallback.isCancel()) {
                        // State 0 is the only value treated as success; ErrorMsg is passed even on
                        // success and may be null.
                        mCallback.onSuccess(result.State == 0, result.ErrorMsg);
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

    public static class Result {
        private int State;
        private String ErrorMsg;
    }
}
