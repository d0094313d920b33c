/*
 * Asks the server for the student's exam queue state, sending only the token, and turns the answer
 * into an ExamQueueInfo. The numeric StateCode is mapped to show, state and can-enter flags, and
 * the waiting time is kept at least one second. Every outcome, success or failure, is posted to
 * the UI thread and dropped if the callback has been cancelled.
 */
package com.zenreren.ai.test.student.call;

import com.zenreren.ai.test.base.bean.WsData;
import com.zenreren.ai.test.base.lib.Global;
import com.zenreren.ai.test.base.lib.JsonUtil;
import com.zenreren.ai.test.base.net.BaseCall;
import com.zenreren.ai.test.base.net.http.HttpResponseWithCodeCallback;
import com.zenreren.ai.test.base.net.http.OkHttpUtils;
import com.zenreren.ai.test.student.bean.ExamQueueInfo;

public class GetExamQueueInfo extends BaseCall<String[], ExamQueueInfo, String>
        implements HttpResponseWithCodeCallback {
    @Override
    public void request(String baseUrl, String[] param) {
        String url = baseUrl + "api/AiStudent/GetExamQueueInfo";
        String[] dataNeeds = {"Token"};
        OkHttpUtils.getInstance().doGet(url, headerNames, headerValues, dataNeeds, param, this);
    }

    @Override
    public void onSucceed(String data) {
        WsData wsData = JsonUtil.parseJson(data, WsData.class);
        if (wsData.isRight()) {
            String msg = wsData.getData("751");
            Result result = JsonUtil.parseJson(msg, Result.class);
            final ExamQueueInfo template = new ExamQueueInfo();
            int seconds = result.WaitingTime;
            // Zero or negative waits become 1: WaitingTime -5 gives 1, 30 stays 30.
            template.setSeconds(seconds <= 0 ? 1 : seconds);
            int stateCode = result.StateCode;
            // Codes 3 and 4 give state 1, 2 gives state 0, and -1 gives state 2, each with show
            // set. Codes 0, 1 and any unknown code leave show and state at the ExamQueueInfo
            // defaults.
            switch (stateCode) {
                case 3:
                case 4:
                    template.setShow(true);
                    template.setState(1);
                    break;
                case 2:
                    template.setShow(true);
                    template.setState(0);
                    break;
                case -1:
                    template.setShow(true);
                    template.setState(2);
                    break;
                default:
                    break;
            }
            // This check is independent of the switch. Code 4 is both shown with state 1 and
            // allowed to enter, while 3 is shown but not allowed.
            if (stateCode == 0 || stateCode == 1 || stateCode == 4) {
                template.setCanEnterExam(true);
            }
            Global.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mCallback != null && !mCallback.isCancel()) {
                        mCallback.onSuccess(template, null);
                    }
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
                if (mCallback != null && !mCallback.isCancel()) {
                    mCallback.onFailure(msg);
                }
            }
        });
    }

    @Override
    public void onFailed(int code, String message, String raw) {
        onFailed(String.valueOf(code));
    }

    private static class Result {
        String RequestTime;
        int StateCode;//-1:无此模考 0：可进入(插队) 1：可进入(不插队) 2：等候 3：已进入 4：超时进入
        int WaitingTime;
    }
}
