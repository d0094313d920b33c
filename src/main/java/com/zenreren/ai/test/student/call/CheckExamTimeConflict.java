/*
 * Asks the server whether the student may start an exam task now, in up to three stages driven by
 * re-calling request. It first fetches a QiPa token into param[0], then checks the exam queue
 * unless that is done or switched off, and finally posts the token and task ID to the conflict
 * endpoint. The instance keeps mNeedQueue and mQueueInfo between calls, so reusing it skips the
 * queue step after one queue answer. Results reach mCallback on the UI thread.
 */
package com.zenreren.ai.test.student.call;

import com.zenreren.ai.test.base.bean.WsData;
import com.zenreren.ai.test.base.lib.Global;
import com.zenreren.ai.test.base.lib.JsonUtil;
import com.zenreren.ai.test.base.net.BaseCall;
import com.zenreren.ai.test.base.net.OnResultCallback;
import com.zenreren.ai.test.base.net.QiPaToken;
import com.zenreren.ai.test.base.net.http.HttpResponseCallback;
import com.zenreren.ai.test.base.net.http.OkHttpUtils;
import com.zenreren.ai.test.student.bean.ExamQueueInfo;

import java.util.ArrayList;

/**
 * 检测考试时间是否冲突
 *
 * @property param1 QiPa Token
 * @property param2 考试任务ID
 */
public class CheckExamTimeConflict extends BaseCall<String[], Boolean, String> implements HttpResponseCallback {

    private boolean mNeedQueue = true;
    private ExamQueueInfo mQueueInfo;

    @Override
    public void request(final String baseUrl, final String[] param) {
        if (!mIsTokenRequested) {
            // 获取QiPa Token
            QiPaToken.requestToken(new QiPaToken.OnTokenResultCallback() {
                @Override
                public void onTokenSuccess(String token) {
                    // The flag is set only around the nested call so that call passes the guard;
                    // once it returns the flag is cleared, so any re-entry after that point, such
                    // as a later queue callback, fetches a token again.
                    mIsTokenRequested = true;
                    param[0] = token;
                    request(baseUrl, param);
                    mIsTokenRequested = false;
                }

                @Override
                public void onTokenFailure(String msg) {
                    onFailed(msg);
                }
            });
            return;
        }

        // Runs until a queue answer is stored or a 404 turns mNeedQueue off; after either, later
        // calls go straight to the conflict check, while other failures leave it to run again.
        if (mNeedQueue && mQueueInfo == null) {
            String token = param[0];
            GetExamQueueInfo checkExamQueue = new GetExamQueueInfo();
            checkExamQueue.setCallback(new OnResultCallback<ExamQueueInfo, String>() {

                @Override
                public void onSuccess(ExamQueueInfo queueInfo, Object extra) {
                    // Stored first so the re-entry below skips the queue step; when the student
                    // cannot enter yet, the callback gets false with a null message and this queue
                    // info, and the conflict endpoint is never called.
                    mQueueInfo = queueInfo;
                    //当前用户排在队列首位才发送请求，否则不发生请求 直接回调不可进考
                    if (mCallback != null && !queueInfo.canEnterExam()) {
                        Global.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!mCallback.isCancel())
                                    mCallback.onSuccess(false, new Object[]{null, mQueueInfo});
                            }
                        });
                        return;
                    }
                    request(baseUrl, param);
                }

                @Override
                public void onFailure(String msg) {
                    // A 404 from the queue lookup is treated as no queue: the step is disabled and
                    // the request goes on, so the callback later receives a null queue info.
                    if ("404".equals(msg)) {
                        mNeedQueue = false;
                        request(baseUrl, param);
                        return;
                    }
                    onFailed(msg);
                }

                @Override
                public boolean isCancel() {
                    return false;
                }
            });
            checkExamQueue.request(baseUrl, new String[]{token});
            return;
        }

        final String url = baseUrl + "api/AiStudent/CheckExamTimeConflict";
        final String[] names = new String[]{"Token", "ExamTaskID"};
        // param supplies the values in order, so param[0] must hold the token and param[1] the
        // exam task ID to match names.
        OkHttpUtils.getInstance().doPost(url, headerNames, headerValues, names, param, this);
    }

    @Override
    public void onSucceed(String response) {
        WsData wsData = JsonUtil.parseJson(response, WsData.class);
        if (wsData.isRight()) {
            Result result = JsonUtil.parseJson(wsData.getData("751"), Result.class);
            // Any AllowState other than 1 counts as not allowed.
            final boolean isAllowExam = result.AllowState == 1;
            String msg = null;
            if (!isAllowExam) {
                // 把剩余秒数格式化为 时/分/秒
                long sec = result.LatelyExamTime;
                StringBuilder sb = new StringBuilder("距离最近预约的测试开始还剩: ");
                // Worked example: 3725 seconds gives min 62, restSec 5, hour 1 and restMin 2, so
                // 1时2分5秒; 125 gives 2分5秒; 45 gives 45秒. The hour branch keeps 62 minutes from
                // being shown as is.
                int min = (int) (sec / 60);
                if (min > 0) {
                    int restSec = (int) (sec % 60);
                    int hour = min / 60;
                    if (hour > 0) {
                        int restMin = min % 60;
                        sb.append(hour).append("时").append(restMin).append("分").append(restSec).append("秒");
                    } else {
                        sb.append(min).append("分").append(restSec).append("秒");
                    }
                } else {
                    sb.append(sec).append("秒");
                }
                msg = sb.toString();
            }
            final String msgVar = msg;
            // In the extra array, index 0 is the wait message, null when allowed, and index 1 is
            // the queue info, null if the queue step was skipped.
            if (mCallback != null)
                Global.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!mCallback.isCancel())
                            mCallback.onSuccess(isAllowExam, new Object[]{msgVar, mQueueInfo});
                    }
                });
        } else {
            onFailed(wsData.getMsg());
        }
    }

    @Override
    public void onFailed(final String msg) {
        // Delivery always happens on the UI thread and is dropped if there is no callback or it
        // has been cancelled.
        Global.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mCallback != null && !mCallback.isCancel())
                    mCallback.onFailure(msg);
            }
        });
    }

    /**
     * Parsed from the payload under key 751; LatelyExamTime is treated as whole seconds by the
     * formatting in onSucceed.
     */
    private static class Result {

        /**
         * AllowState : O
         * LatelyExamTime : 1253
         */

        private int AllowState;
        private long LatelyExamTime;
        private ArrayList<String> ExamList;

        public int getAllowState() {
            return AllowState;
        }

        public void setAllowState(int AllowState) {
            this.AllowState = AllowState;
        }

        public long getLatelyExamTime() {
            return LatelyExamTime;
        }

        public void setLatelyExamTime(long LatelyExamTime) {
            this.LatelyExamTime = LatelyExamTime;
        }

        public ArrayList<String> getExamList() {
            return ExamList;
        }

        public void setExamList(ArrayList<String> ExamList) {
            this.ExamList = ExamList;
        }

        @Override
        public String toString() {
            return "Result{" +
                    "AllowState=" + AllowState +
                    ", LatelyExamTime=" + LatelyExamTime +
                    ", ExamList=" + ExamList +
                    '}';
        }
    }
}
