/*
 * Posts exam ID and token to fetch the exam and filter options for exam tracking, then posts the
 * parsed result to mCallback on the UI thread while it is set and not cancelled. A null parse
 * result becomes a failure with a fixed message, so onSuccess never receives null. Server errors
 * and transport failures go through onFailed.
 */
package com.zenreren.ai.test.teacher.call;

import com.zenreren.ai.test.base.bean.WsData;
import com.zenreren.ai.test.base.lib.Global;
import com.zenreren.ai.test.base.lib.JsonUtil;
import com.zenreren.ai.test.base.net.BaseCall;
import com.zenreren.ai.test.base.net.http.HttpResponseCallback;
import com.zenreren.ai.test.base.net.http.OkHttpUtils;
import com.zenreren.ai.test.teacher.bean.TrackExamAndFilterInfo;

/**
 * 获取考情跟踪的考试及筛选信息
 */
public class GetTrackExamAndFilterInfo extends BaseCall<String[], TrackExamAndFilterInfo, String> implements HttpResponseCallback {

    public GetTrackExamAndFilterInfo() {
    }

    public GetTrackExamAndFilterInfo(boolean isSync) {
        // isSync is forwarded to doPost to choose synchronous or asynchronous sending.
        this.isSync = isSync;
    }

    @Override
    public void request(String urlBase, String[] params) {
        String url = urlBase + "api/AiTeacher/GetTrackExamAndFilterInfo";
        // The key is spelled ExamId here, unlike ExamID in the other calls; params by position:
        // exam ID, then token.
        String body = JsonUtil.toJson(new String[]{"ExamId", "Token"}, params);
        OkHttpUtils.getInstance().doPost(url, headerNames, headerValues, null, null, body, this, isSync);
    }

    @Override
    public void onSucceed(String originJson) {
        WsData wsData = JsonUtil.parseJson(originJson, WsData.class);
        if (wsData.isRight()) {
            final TrackExamAndFilterInfo result = JsonUtil.parseJson(wsData.getData("751"), TrackExamAndFilterInfo.class);
            // When parsing yields null, a failure is reported instead, and nothing is posted as
            // success.
            if (result == null) {
                onFailed("result is null");
                return;
            }
            Global.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mCallback != null && !mCallback.isCancel()) {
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
