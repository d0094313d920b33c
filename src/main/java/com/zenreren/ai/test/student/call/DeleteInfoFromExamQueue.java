/*
 * Removes the current user from the exam queue: request posts the token as a JSON body, and
 * onSucceed reports success only when the response is right and its StateCode is 0. Every outcome
 * reaches mCallback on the UI thread and is skipped if there is no callback or it is cancelled.
 */
package com.zenreren.ai.test.student.call;

import com.zenreren.ai.test.base.bean.WsData;
import com.zenreren.ai.test.base.lib.Global;
import com.zenreren.ai.test.base.lib.JsonUtil;
import com.zenreren.ai.test.base.net.BaseCall;
import com.zenreren.ai.test.base.net.http.HttpResponseCallback;
import com.zenreren.ai.test.base.net.http.OkHttpUtils;

/**
 * 把当前用户从考试队列中删除
 *
 * @property param Token
 */
public class DeleteInfoFromExamQueue extends BaseCall<String[], Void, String> implements HttpResponseCallback {

    @Override
    public void request(String baseUrl, final String[] param) {
        final String url = baseUrl + "api/AiStudent/DeleteInfoFromExamQueue";
        final String name = "Token";
        // Unlike the form post in the conflict check, the token goes as a JSON body, so the name
        // and value arrays passed to doPost are null.
        final String body = JsonUtil.toJson(new String[]{name}, param);
        OkHttpUtils.getInstance().doPost(url, headerNames, headerValues, null, null, body, this);
    }

    @Override
    public void onSucceed(String response) {
        WsData wsData = JsonUtil.parseJson(response, WsData.class);
        if (wsData.isRight()) {
            Result result = JsonUtil.parseJson(wsData.getData("751"), Result.class);
            // A right response with any nonzero StateCode is still reported as a failure.
            if (result.StateCode != 0) {
                onFailed("bad state code");
                return;
            }
            // Success carries no data, so both callback arguments are null.
            Global.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mCallback != null && !mCallback.isCancel())
                        mCallback.onSuccess(null, null);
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
                if (mCallback != null && !mCallback.isCancel())
                    mCallback.onFailure(msg);
            }
        });
    }

    private static class Result {

        /**
         * StateCode : O
         * Message : Delete from exam queue successfully.
         */

        int StateCode;
    }
}
