/*
 * Posts a change of an exam's start and end times to the AlterExamDeadline endpoint and reports
 * the outcome to the registered callback on the UI thread. request sends the JSON body, and the
 * HTTP layer then calls onSucceed or onFailed on this object. onSucceed hands a rejected envelope
 * to onFailed, so both error paths end at onFailure.
 */
package com.zenreren.ai.test.teacher.call;

import com.zenreren.ai.test.base.bean.WsData;
import com.zenreren.ai.test.base.lib.Global;
import com.zenreren.ai.test.base.lib.JsonUtil;
import com.zenreren.ai.test.base.net.BaseCall;
import com.zenreren.ai.test.base.net.http.HttpResponseCallback;
import com.zenreren.ai.test.base.net.http.OkHttpUtils;

/**
 * 修改考试
 */
public class AlterExamDeadline extends BaseCall<String[], Boolean, String> implements HttpResponseCallback {

    @Override
    public void request(String url, String[] params) {
        String finalUrl = url + "api/AiTeacher/AlterExamDeadline";
        // Field names for the JSON body; params must carry ExamId, start time, end time and token
        // in this same order.
        String[] paramArr = {"ExamId", "ExamStartTime", "ExamEndTime", "Token"};
        String json = JsonUtil.toJson(paramArr, params);
        OkHttpUtils.getInstance().doPost(finalUrl, headerNames, headerValues, null, null, json, this);
    }

    /**
     * 请求成功回调
     *
     * @param result
     */
    @Override
    public void onSucceed(String result) {
        WsData wsData = JsonUtil.parseJson(result, WsData.class);
        if (wsData.isRight()) {
            Result result751 = JsonUtil.parseJson(wsData.getData("751"), Result.class);
            Global.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mCallback != null && !mCallback.isCancel()) {
                        // Success means State equals 0; ErrorMsg is passed as the second value
                        // either way.
                        mCallback.onSuccess(result751.State == 0, result751.ErrorMsg);
                    }
                }
            });
        } else {
            onFailed(wsData.getMsg());
        }
    }

    /**
     * 请求失败回调
     *
     * @param msg
     */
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

    public static class Result {
        private int State;       // 0表示成功，非0表示失败
        private String ErrorMsg; // 异常信息
    }

}
