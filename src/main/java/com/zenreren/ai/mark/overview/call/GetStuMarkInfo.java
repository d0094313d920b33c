/*
 * Posts a paged, optionally keyword-filtered query to the Summary/GetStuMarkInfo endpoint and
 * passes the parsed task page to the callback. request refreshes the token, encodes RequestInfo as
 * the JSON body and registers this task as the listener. onSucceed parses the reply, sends an
 * empty body or a missing task list to onFailed, and colours keyword matches in task names. It
 * then notifies the callback unless the callback reports cancellation.
 */
package com.zenreren.ai.mark.overview.call;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.zenreren.ai.mark.base.BaseData;
import com.zenreren.ai.mark.base.MarkBaseTask;
import com.zenreren.ai.mark.overview.bean.TaskInfoWrapper;
import com.zenreren.ai.test.base.lib.JsonUtil;
import com.zenreren.ai.test.base.lib.StrUtil;
import com.zenreren.ai.test.base.net.http.OkHttpUtils;

import java.util.ArrayList;

public class GetStuMarkInfo extends MarkBaseTask<GetStuMarkInfo.RequestInfo, TaskInfoWrapper, String> {
    @Override
    public TaskInfoWrapper request() {
        refreshToken();
        String url = mBaseUrl + "Page/Admin/Summary/GetStuMarkInfo";
        String parameter = JsonUtil.toJson(mParameter);
        OkHttpUtils.getInstance().doPost(url, headerNames, headerValues, null, null, parameter, this, true);
        return mResult;
    }

    @Override
    public void onSucceed(String data) {
        Result result = JsonUtil.parseJson(data, Result.class);
        if (result == null) {
            onFailed("数据为空");
            return;
        }
        mResult = result.getData();
        // A reply without a task list counts as empty, so a successful callback always gets a
        // non-null list.
        if (mResult == null || mResult.getTasks() == null) {
            onFailed("数据为空");
            return;
        }
        // Highlighting runs only for a non-empty keyword; without one every nameRich stays null.
        if (!TextUtils.isEmpty(mParameter.keyword)) {
            ArrayList<TaskInfoWrapper.TaskInfo> tasks = mResult.getTasks();
            int count = tasks.size();
            for (int i = 0; i < count; i++) {
                rich(tasks.get(i));
            }
        }
        if (mCallback != null && !mCallback.isCancel()) {
            mCallback.onSuccess(mResult, null);
        }
    }

    @Override
    public void onFailed(String err) {
        if (mCallback != null && !mCallback.isCancel()) {
            mCallback.onFailure(err);
        }
    }

    /**
     * Builds the task name with each case-insensitive keyword match in orange. Each pass appends
     * the text before the match, then the match cut from the name itself so its own case is kept,
     * then drops everything up to the end of the match. Example: name "Math-math", keyword "math":
     * pass one colours "Math", pass two appends "-" and colours "math", and the empty tail is
     * appended last.
     */
    private void rich(TaskInfoWrapper.TaskInfo taskInfo) {
        String search = mParameter.keyword;
        String name = taskInfo.getTaskName();
        if (!StrUtil.containsIgnoreCase(name, search)) {
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        while (StrUtil.containsIgnoreCase(name, search)) {
            int startIndex = StrUtil.indexOfIgnoreCase(name, search);
            if (startIndex > 0) {
                String before = name.substring(0, startIndex);
                if (!TextUtils.isEmpty(before)) {
                    builder.append(before);
                }
            }
            String rc = name.substring(startIndex, startIndex + search.length());
            SpannableString span = new SpannableString(rc);
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#ff6600")), 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(span);
            name = name.substring(startIndex + search.length());
        }
        builder.append(name);
        taskInfo.setNameRich(builder);
    }

    private static class Result extends BaseData<TaskInfoWrapper> {

    }

    public static class RequestInfo {
        private String[] sysId;
        private String keyword;
        private int pageIndex;
        private final int pageSize = 20;

        public RequestInfo(String[] sysId, String search, int pageIndex) {
            this.sysId = sysId;
            this.keyword = search;
            this.pageIndex = pageIndex;
        }
    }
}
