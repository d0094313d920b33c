/*
 * Posts token, exam ID and a ShowScore value to publish scores, then tells mCallback on the UI
 * thread whether the server reports them as public. Delivery checks only that mCallback is set,
 * not whether it is cancelled. A server error passes the server message to onFailure, while a
 * transport failure always reports a fixed publish-failed text.
 */
package com.zenreren.ai.test.teacher.call;

import com.zenreren.ai.test.base.bean.WsData;
import com.zenreren.ai.test.base.lib.Global;
import com.zenreren.ai.test.base.lib.JsonUtil;
import com.zenreren.ai.test.base.net.BaseCall;
import com.zenreren.ai.test.base.net.http.HttpResponseCallback;
import com.zenreren.ai.test.base.net.http.OkHttpUtils;

public class GetSocrePublic extends BaseCall<String[], Boolean, String> implements HttpResponseCallback {

    public GetSocrePublic() {
    }

    public GetSocrePublic(boolean isSync) {
        this.isSync = isSync;
    }

    @Override
    public void request(String urlBase, String[] params) {
        String url = urlBase + "api/AiTeacher/GetSocrePublic";
        // Params by position: token, exam ID, then the ShowScore value.
        String body = JsonUtil.toJson(new String[]{"Token", "ExamID", "ShowScore"}, params);
        OkHttpUtils.getInstance().doPost(url, headerNames, headerValues, null, null, body, this, isSync);
    }

    @Override
    public void onSucceed(String originJson) {
        WsData wsData = JsonUtil.parseJson(originJson, WsData.class);
        if (wsData.isRight()) {
            Result result = JsonUtil.parseJson(wsData.getData("751"), Result.class);
            // Success requires IsPublic to equal exactly 1; any other value is delivered as false
            // together with the server message instead of the success text.
            final boolean isSucceed = result.IsPublic == 1;
            final String msg = wsData.getMsg();
            // mCallback is checked once here before posting and is not checked again inside the
            // Runnable.
            if (mCallback != null) {
                Global.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mCallback.onSuccess(isSucceed, isSucceed ? "发布成功" : msg);
                    }
                });
            }
        } else {
            final String msg = wsData.getMsg();
            Global.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mCallback != null) {
                        mCallback.onFailure(msg);
                    }
                }
            });
        }
    }

    @Override
    public void onFailed(String errorMsg) {
        Global.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mCallback != null) {
                    mCallback.onFailure("发布失败");
                }
            }
        });
    }

    /**
     * Holds only the IsPublic flag parsed from the reply data; the enclosing class reads the
     * private field directly.
     */
    public static class Result {
        private int IsPublic;
    }

}
