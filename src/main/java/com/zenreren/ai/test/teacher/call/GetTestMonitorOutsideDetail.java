/*
 * Posts exam ID, token, student ID and test times to fetch off-site monitoring details and posts
 * the parsed TestMonitorOutsideDetail to mCallback on the UI thread. Delivery is skipped when the
 * callback is missing or cancelled. Server errors and transport failures go through onFailed, and
 * there is no sync option.
 */
package com.zenreren.ai.test.teacher.call;

import com.zenreren.ai.test.base.bean.WsData;
import com.zenreren.ai.test.base.lib.Global;
import com.zenreren.ai.test.base.lib.JsonUtil;
import com.zenreren.ai.test.base.net.BaseCall;
import com.zenreren.ai.test.base.net.http.HttpResponseCallback;
import com.zenreren.ai.test.base.net.http.OkHttpUtils;
import com.zenreren.ai.test.teacher.bean.TestMonitorOutsideDetail;

/**
 * 获取场外监考的详细资料
 */
public class GetTestMonitorOutsideDetail extends BaseCall<String[], TestMonitorOutsideDetail, String> implements HttpResponseCallback {

    @Override
    public void request(String urlBase, String... params) {
        String url = urlBase + "api/AiTeacher/GetTestMonitorOutsideDetail";
        // Params by position: exam ID, token, student ID, test times.
        String body = JsonUtil.toJson(new String[]{"ExamID", "Token", "StuID", "TestTimes"}, params);
        OkHttpUtils.getInstance().doPost(url, headerNames, headerValues, null, null, body, this);
    }

    @Override
    public void onSucceed(String originJson) {
        WsData wsData = JsonUtil.parseJson(originJson, WsData.class);
        if (wsData.isRight()) {
            final TestMonitorOutsideDetail result = JsonUtil.parseJson(wsData.getData("751"), TestMonitorOutsideDetail.class);
            Global.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mCallback != null && !mCallback.isCancel()) {
                        // Nothing is derived from the result, so the second argument is null.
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
