/*
 * Posts a room plan ID and token, parses the TestMonitor reply and turns each camera's video
 * address into an encoded URL. The result and the URL array, in camera order, are posted to
 * mCallback on the UI thread unless the callback is missing or cancelled. An absent or empty
 * camera list is reported through onFailed with a not-found message, like a server error.
 */
package com.zenreren.ai.test.teacher.call;

import com.zenreren.ai.test.base.bean.WsData;
import com.zenreren.ai.test.base.lib.Global;
import com.zenreren.ai.test.base.lib.JsonUtil;
import com.zenreren.ai.test.base.lib.StrUtil;
import com.zenreren.ai.test.base.net.BaseCall;
import com.zenreren.ai.test.base.net.http.HttpResponseCallback;
import com.zenreren.ai.test.base.net.http.OkHttpUtils;
import com.zenreren.ai.test.teacher.bean.TestMonitor;

import java.util.ArrayList;

/**
 * 获取本次考试的所有视频监控
 */
public class GetTestMonitor extends BaseCall<String[], TestMonitor, String> implements HttpResponseCallback {

    public GetTestMonitor() {
    }

    public GetTestMonitor(boolean isSync) {
        this.isSync = isSync;
    }

    @Override
    public void request(String urlBase, String[] params) {
        String url = urlBase + "api/AiTeacher/GetTestMonitor";
        // Params by position: room plan ID first, then token, the reverse of the exam calls'
        // token-first order.
        String body = JsonUtil.toJson(new String[]{"RoomPlanID", "Token"}, params);
        OkHttpUtils.getInstance().doPost(url, headerNames, headerValues, null, null, body, this, isSync);
    }

    @Override
    public void onSucceed(String originJson) {
        WsData wsData = JsonUtil.parseJson(originJson, WsData.class);
        if (wsData.isRight()) {
            final TestMonitor result = JsonUtil.parseJson(wsData.getData("751"), TestMonitor.class);
            //解析需要播放的地址
            ArrayList<TestMonitor.Camera> cameraList = result.getCameralLst();
            // Returning here means onSuccess always gets at least one URL.
            if (cameraList == null || cameraList.isEmpty()) {
                onFailed("未发现监控！");
                return;
            }
            int size = cameraList.size();
            final String[] urls = new String[size];
            for (int i = 0; i < size; i++) {
                String video = cameraList.get(i).getVideoAddress();
                // urls[i] matches cameraList.get(i), so one index addresses both the camera and
                // its playable address.
                urls[i] = StrUtil.encodeUrl(video);
            }
            Global.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mCallback != null && !mCallback.isCancel()) {
                        mCallback.onSuccess(result, urls);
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
