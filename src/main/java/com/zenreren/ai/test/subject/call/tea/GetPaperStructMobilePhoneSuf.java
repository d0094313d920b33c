/*
 * Fetches the structure of one exam paper: request posts ExamID, RecordId and Token as JSON, and
 * onSucceed parses the reply envelope, takes its "751" data string and parses that into an XPaper.
 * If the envelope is missing or not right, or the paper string is empty or unparsable, the result
 * goes through onFailed instead. Success and failure are both handed to the callback on the UI
 * thread.
 */
package com.zenreren.ai.test.subject.call.tea;

import android.text.TextUtils;

import com.zenreren.ai.test.base.bean.WsData;
import com.zenreren.ai.test.base.lib.Global;
import com.zenreren.ai.test.base.lib.JsonUtil;
import com.zenreren.ai.test.base.net.BaseCall;
import com.zenreren.ai.test.base.net.http.HttpResponseCallback;
import com.zenreren.ai.test.base.net.http.OkHttpUtils2;
import com.zenreren.ai.test.question.model.bean.XPaper;

public class GetPaperStructMobilePhoneSuf extends BaseCall<String[], XPaper, String>
        implements HttpResponseCallback {
    @Override
    public void request(String host, String[] args) {
        String api = host + "api/AiTeacher/GetPaperStructMobilePhoneSuf";
        // The key names and args are paired by position, so args must hold the exam id, record id
        // and token in that order.
        String json = JsonUtil.toJson(new String[]{"ExamID", "RecordId", "Token"}, args);
        OkHttpUtils2 ok = new OkHttpUtils2(60);
        ok.doPost(api, headerNames, headerValues, null, null, json, this);
    }

    @Override
    public void onSucceed(String resp) {
        final WsData data = JsonUtil.parseJson(resp, WsData.class);
        if (data == null) {
            onFailed("response data format error");
            return;
        }
        if (data.isRight()) {
            String dpaper = data.getData("751");
            if (TextUtils.isEmpty(dpaper)) {
                onFailed("paper data is null");
                return;
            }
            final XPaper paper = JsonUtil.parseJson(dpaper, XPaper.class);
            if (paper == null) {
                onFailed("paper data format error");
                return;
            }

            Global.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The callback is checked again on the UI thread, so a call cancelled while
                    // the response was being parsed delivers nothing.
                    if (mCallback != null && !mCallback.isCancel()) {
                        mCallback.onSuccess(paper, null);
                    }
                }
            });
        } else {
            onFailed(data.getMsg());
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
