/*
 * Requests a student's paper structure from the server and hands the parsed XPaper to the
 * registered callback. request builds the endpoint URL and a JSON body and posts it with this
 * object as the HTTP callback. The response arrives in onSucceed, which unwraps and parses it, and
 * each failure goes through onFailed. Results and errors are delivered on the UI thread.
 */
package com.zenreren.ai.test.subject.call.stu;

import android.text.TextUtils;

import com.zenreren.ai.test.base.bean.WsData;
import com.zenreren.ai.test.base.lib.Global;
import com.zenreren.ai.test.base.lib.JsonUtil;
import com.zenreren.ai.test.base.net.BaseCall;
import com.zenreren.ai.test.base.net.http.HttpResponseCallback;
import com.zenreren.ai.test.base.net.http.OkHttpUtils2;
import com.zenreren.ai.test.question.model.bean.XPaper;

/**
 * 获取学生试卷结构
 */
public class GetPaperStructMobilePhoneSuf extends BaseCall<String[], XPaper, String> implements HttpResponseCallback {

    @Override
    public void request(String url, final String[] param) {
        // No slash is added, so the base url passed in must already end with one.
        url += "api/AiStudent/GetPaperStructMobilePhoneSuf";

        // Values in param are expected in the same order as these names.
        String[] key = {"Token", "ExamID", "PaperID", "StudentID"};
        String jsonParam = JsonUtil.toJson(key, param);

        OkHttpUtils2 httpUtils = new OkHttpUtils2(60);
        httpUtils.doPost(url, headerNames, headerValues,
                null, null, jsonParam, GetPaperStructMobilePhoneSuf.this);
    }

    @Override
    public void onSucceed(String body) {
        WsData wsData = JsonUtil.parseJson(body, WsData.class);
        // A null result means the body did not parse; a parsed reply that is not right reports its
        // own message.
        if (wsData == null || !wsData.isRight()) {
            onFailed(wsData == null ? "response format error" : wsData.getMsg());
            return;
        }
        String paperJson = wsData.getData("751");
        if (TextUtils.isEmpty(paperJson)) {
            onFailed("paper data is null");
            return;
        }
        final XPaper paper = JsonUtil.parseJson(paperJson,XPaper.class);
        if (paper == null) {
            onFailed("paper data format error");
            return;
        }

        Global.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Checked on the UI thread at delivery time, so a callback cancelled after the
                // request started gets nothing.
                if (mCallback != null && !mCallback.isCancel()) {
                    mCallback.onSuccess(paper, null);
                }
            }
        });
    }

    @Override public void onFailed(final String msg) {
        Global.runOnUiThread(new Runnable() {
            @Override public void run() {
                if (mCallback != null && !mCallback.isCancel()) {
                    mCallback.onFailure(msg);
                }
            }
        });
    }
}
