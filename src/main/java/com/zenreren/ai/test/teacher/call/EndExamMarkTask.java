/*
 * Ends marking for one exam through the EndExamMarkTask endpoint and reports on the UI thread
 * whether the server confirmed it. Only a data value of exactly "1" under key 751 counts as
 * success, and that success carries no payload. Any other value is turned into a fixed failure
 * message, and envelope or network errors also end at onFailure.
 */
package com.zenreren.ai.test.teacher.call;

import com.zenreren.ai.test.base.bean.WsData;
import com.zenreren.ai.test.base.lib.Global;
import com.zenreren.ai.test.base.lib.JsonUtil;
import com.zenreren.ai.test.base.net.BaseCall;
import com.zenreren.ai.test.base.net.http.HttpResponseCallback;
import com.zenreren.ai.test.base.net.http.OkHttpUtils;

/**
 * 结束考试评阅
 */
public class EndExamMarkTask extends BaseCall<String[], Boolean, String> implements HttpResponseCallback {

    public EndExamMarkTask() {
    }

    /**
     * isSync is forwarded to doPost by request; the no-argument constructor leaves the inherited
     * value unchanged.
     */
    public EndExamMarkTask(boolean isSync) {
        this.isSync = isSync;
    }

    @Override
    public void request(String url, String[] params) {
        String finalUrl = url + "api/AiTeacher/EndExamMarkTask";
        String[] paramArr = {"ExamId", "Token"};
        String json = JsonUtil.toJson(paramArr, params);
        OkHttpUtils.getInstance().doPost(finalUrl, headerNames, headerValues, null, null, json, this, isSync);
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
            // Comparing from the literal side avoids a null check, so a missing value falls to the
            // failure branch.
            if ("1".equals(wsData.getData("751"))) {
                Global.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mCallback != null && !mCallback.isCancel()) {
                            mCallback.onSuccess(null, null);
                        }
                    }
                });
            } else {
                onFailed("结束评阅失败！");
            }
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

}
