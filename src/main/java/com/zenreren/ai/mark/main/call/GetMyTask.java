/*
 * Posts the board filter (TaskScreen) as JSON to fetch the user's marking tasks. When a keyword is
 * set, it colours each match in the task names, then delivers the MyTask result on the UI thread.
 * request() runs in two passes. The first asks QiPaToken for a token, stores it in headerValues[2]
 * and re-enters with mIsTokenRequested set, so that the second pass performs the POST. Because the
 * flag is cleared afterwards, every outer call fetches a fresh token. Call setKeyWords before the
 * response arrives, or the highlighting is skipped.
 */
package com.zenreren.ai.mark.main.call;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.zenreren.ai.mark.base.BaseData;
import com.zenreren.ai.mark.base.MarkBaseCall;
import com.zenreren.ai.mark.main.bean.MyTask;
import com.zenreren.ai.test.base.lib.Global;
import com.zenreren.ai.test.base.lib.JsonUtil;
import com.zenreren.ai.test.base.lib.StrUtil;
import com.zenreren.ai.test.base.net.QiPaToken;
import com.zenreren.ai.test.base.net.http.OkHttpUtils;

import java.util.ArrayList;

/**
 * 手机端获取我的评卷列表
 */
public class GetMyTask extends MarkBaseCall<GetMyTask.TaskScreen, MyTask, String> {
    /**
     * This keyword is used only for highlighting. It is separate from TaskScreen.keyword, which is
     * sent to the server.
     */
    private String mKeyWords;

    public void setKeyWords(String keyWords) {
        mKeyWords = keyWords;
    }

    public GetMyTask() {

    }

    @Override
    public void request(final String baseUrl, final TaskScreen param) {
        refreshToken();
        // The first pass goes here because the flag is false. The re-entrant call from
        // onTokenSuccess takes the else branch.
        if (!mIsTokenRequested) {
            QiPaToken.requestToken(new QiPaToken.OnTokenResultCallback() {
                @Override
                public void onTokenSuccess(String token) {
                    mIsTokenRequested = true;
                    headerValues[2] = token;

                    request(baseUrl, param);
                    // The flag is reset once the nested request has been issued, so it is true
                    // only during the re-entrant pass.
                    mIsTokenRequested = false;
                }

                @Override
                public void onTokenFailure(String errorMsg) {
                    // A token failure skips the POST entirely and reports through the same
                    // UI-thread failure path.
                    onFailed(errorMsg);
                }
            });
        } else {
            //获取Token后再请求数据
            String url = baseUrl + "Page/Index/GetMyTask";
            // The whole TaskScreen becomes the body. Unset fields keep their defaults, such as
            // page 1 and empty strings.
            String json = JsonUtil.toJson(param);
            OkHttpUtils.getInstance().doPost(url, headerNames, headerValues, null, null, json, this);
        }
    }

    @Override
    public void onSucceed(String result) {
        Result json = JsonUtil.parseJson(result, Result.class);
        if (json == null) {
            onFailed("数据为空");
            return;
        }

        // Highlighting runs only for a non-empty keyword. This also keeps rich() from looping on
        // an empty match length.
        if (!TextUtils.isEmpty(mKeyWords)) {
            ArrayList<MyTask.MarkTask> taskList = json.getData().getTaskList();
            int size = taskList.size();
            for (int i = 0; i < size; i++) {
                rich(taskList.get(i));
            }
        }

        // The result is posted to the UI thread after highlighting, so listeners see the final
        // nameRich values.
        Global.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mCallback != null && !mCallback.isCancel()) {
                    mCallback.onSuccess(json.getData(), null);
                }
            }
        });
    }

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

    /**
     * Rebuilds the task name so that every case-insensitive occurrence of mKeyWords is coloured
     * #ff6600 and the plain text between matches is kept. Example: for the name "Math Test math"
     * and the keyword "math", pass 1 finds index 0, colours "Math" and leaves " Test math". Pass 2
     * finds index 6, appends " Test ", colours "math" and leaves "". Finally it appends the empty
     * tail and stores the builder. Names with no match are left untouched.
     */
    private void rich(MyTask.MarkTask markTask) {
        String name = markTask.getTaskName();
        if (StrUtil.containsIgnoreCase(name, mKeyWords)) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            while (StrUtil.containsIgnoreCase(name, mKeyWords)) {
                int index = StrUtil.indexOfIgnoreCase(name, mKeyWords);
                // An index of 0 means the match starts the remaining text, so there is no plain
                // prefix to append.
                if (index > 0) {
                    String substring = name.substring(0, index);
                    if (!TextUtils.isEmpty(substring)) {
                        builder.append(substring);
                    }
                }

                String substring = name.substring(index, index + mKeyWords.length());
                SpannableString spannableString = new SpannableString(substring);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff6600")), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(spannableString);

                // Dropping everything up to the end of the match makes each pass shorter, so the
                // loop ends.
                name = name.substring(index + mKeyWords.length());
            }
            builder.append(name);
            markTask.setNameRich(builder);
        }
    }

    private static class Result extends BaseData<MyTask> {

    }

    /**
     * The filter sent as the POST body. taskStates defaults to an empty array, the times and the
     * keyword default to empty strings and pageIndex defaults to 1. pageSize stays 0 until it is
     * set.
     */
    public static class TaskScreen {
        private int taskTypeId;
        private int taskStateId;
        private int[] taskStates = new int[0];
        private int durationId;
        private String startTime = "";
        private String endTime = "";
        private String keyword = "";
        private boolean publishByMe;
        private int pageIndex = 1;
        private int pageSize;

        public void setTaskTypeId(int taskTypeId) {
            this.taskTypeId = taskTypeId;
        }

        public void setTaskStateId(int taskStateId) {
            this.taskStateId = taskStateId;
        }

        public void setTaskStates(int[] taskStates) {
            this.taskStates = taskStates;
        }

        public void setDurationId(int durationId) {
            this.durationId = durationId;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public void setPageIndex(int pageIndex) {
            this.pageIndex = pageIndex;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }
    }
}
