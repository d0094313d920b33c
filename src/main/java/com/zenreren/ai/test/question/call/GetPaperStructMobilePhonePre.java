/*
 * Loads the paper structure used while answering, using a cached response when there is one and
 * otherwise POSTing six identifiers through OkHttpUtils2. On success the paper JSON string from
 * the response data goes to the callback and the whole response is cached. Empty data, an error
 * envelope or an HTTP error code are reported through onFailed and also saved as a NetLog entry
 * through LogRecordManager. Failures reach the callback on the UI thread through
 * Global.runOnUiThread. Success reaches it on whichever thread runs onSucceed.
 */
package com.zenreren.ai.test.question.call;

import android.text.TextUtils;

import com.zenreren.ai.test.base.bean.WsData;
import com.zenreren.ai.test.base.lib.Constant;
import com.zenreren.ai.test.base.lib.Global;
import com.zenreren.ai.test.base.lib.JsonUtil;
import com.zenreren.ai.test.base.net.BaseCall;
import com.zenreren.ai.test.base.net.OnSucceedCallback;
import com.zenreren.ai.test.base.net.http.HttpResponseWithCodeCallback;
import com.zenreren.ai.test.base.net.http.OkHttpUtils2;
import com.zenreren.ai.test.base.widget.log.LogDataUtil;
import com.zenreren.ai.test.base.widget.log.LogRecordManager;
import com.zenreren.ai.test.base.widget.log.bean.NetLog;

public class GetPaperStructMobilePhonePre extends BaseCall<String[], String, String>
        implements HttpResponseWithCodeCallback {
    /*==================================================
    说明：对应接口 --> 获取作答过程的试卷结构（内含考辅结构）
    参数：Token, ExamID, PaperID, StudentID, ExamTimes, PreffixUrl
    ==================================================*/

    private NetLog mNetLog;

    @Override
    public void request(final String baseUrl, final String[] paramValues) {
        final String url = baseUrl + "api/AiStudent/GetPaperStructMobilePhonePre";
        final String[] paramNames =
                {"Token", "ExamID", "PaperID", "StudentID", "ExamTimes", "PreffixUrl"};
        tryReadFromCache(url, paramValues, new OnSucceedCallback<String>() {
            @Override
            public void onSuccess(String result, Object cachePath) {
                mCachePath = (cachePath == null) ? null : cachePath.toString();
                if (result == null) {
                    String json = JsonUtil.toJson(paramNames, paramValues);
                    // The description, URL and JSON body are recorded before sending, so a later
                    // failure log shows what was requested.
                    mNetLog = new NetLog()
                            .setDescribe("获取作答过程的试卷结构（内含考辅结构）")
                            .setRequestUrl(url)
                            .setParameter(json);
                    new OkHttpUtils2(60).doPost(url, headerNames, headerValues,
                            null, null, json, GetPaperStructMobilePhonePre.this);
                } else {
                    onSucceed(result);
                }
            }
        });
    }

    @Override
    public void onSucceed(String json) {
        WsData wsData = JsonUtil.parseJson(json, WsData.class);
        if (wsData.isRight()) {
            String paper = wsData.getData("751");
            if (TextUtils.isEmpty(paper)) {
                onFailed("paper data is null");
                // The callback is told first; then the raw response is attached to the log and
                // saved.
                mNetLog.setResponse(json).setOtherRecord("接口数据为空");
                new LogRecordManager(Constant.sContext).saveLog(LogDataUtil.createNetLog(mNetLog));
                return;
            }
            //缓存json数据
            saveRequestCache(mCachePath, json);
            //通知调用者
            if (mCallback != null && !mCallback.isCancel()) {
                // Unlike GetPaperStandAnswer, the extracted paper JSON itself is passed as the
                // result.
                mCallback.onSuccess(paper, null);
            }
        } else {
            onFailed(wsData.getMsg());
            mNetLog.setResponse(json).setOtherRecord("接口数据错误");
            new LogRecordManager(Constant.sContext).saveLog(LogDataUtil.createNetLog(mNetLog));
        }
    }

    @Override
    public void onFailed(final String msg) {
        // The cancel check runs on the UI thread when the failure is delivered, not at the moment
        // the failure happened.
        Global.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mCallback != null && !mCallback.isCancel()) {
                    mCallback.onFailure(msg);
                }
            }
        });
    }

    @Override
    public void onFailed(int code, String msg, String outputData) {
        onFailed(msg);
        // For example, code 500 with message "timeout" is logged as "code: 500；timeout", with
        // outputData stored as the extra record.
        mNetLog.setResponse("code: " + code + "；" + msg)
                .setOtherRecord(outputData);
        new LogRecordManager(Constant.sContext).saveLog(LogDataUtil.createNetLog(mNetLog));
    }
}
