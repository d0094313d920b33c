/*
 * Fetches one task's summary with a GET request keyed by the task id, then reshapes the parsed
 * bean before handing it to the UI. onSucceed parses the JSON into a TaskSummary and turns the
 * minute-precision start and end strings into Dates kept on the bean. It then cuts the display
 * strings down to day precision and builds a class-count message from the selected student counts.
 * Success and failure are both posted to the UI thread, and they are dropped when no callback is
 * set or the callback reports itself cancelled.
 */
package com.zenreren.ai.mark.track.call;

import com.zenreren.ai.mark.base.BaseData;
import com.zenreren.ai.mark.base.MarkBaseCall;
import com.zenreren.ai.mark.track.bean.TaskSummary;
import com.zenreren.ai.test.base.lib.Global;
import com.zenreren.ai.test.base.lib.JsonUtil;
import com.zenreren.ai.test.base.lib.Util;
import com.zenreren.ai.test.base.net.http.OkHttpUtils;

import java.util.ArrayList;
import java.util.Date;

public class GetTaskSummary extends MarkBaseCall<String, TaskSummary, String> {
    @Override
    public void request(String server, String taskId) {
        refreshToken();
        // The endpoint path is appended by plain concatenation, so the caller's server string must
        // already end with whatever separator the path needs.
        server += "Page/Admin/TrackTask/GetTaskSummary";

        // paths and values are parallel arrays matched by index; here a single taskId pair is
        // sent.
        String[] paths = new String[]{"taskId"};
        String[] values = new String[]{taskId};
        OkHttpUtils.getInstance().doGet(server, headerNames, headerValues, paths, values, this);
    }

    @Override
    public void onSucceed(String response) {
        Result result = JsonUtil.parseJson(response, Result.class);
        // Either a missing body or a missing data payload goes to onFailed, so the success
        // callback is never handed a null summary.
        if (result == null || result.getData() == null) {
            onFailed("数据为空");
            return;
        }

        final TaskSummary taskSummary = result.getData();
        /*
         * 转日期
         */
        String startTime = taskSummary.getStartTime();
        String endTime = taskSummary.getEndTime();
        // Both strings are parsed with the minute pattern. The Dates keep hours and minutes for
        // later use, while the display strings are rewritten to the day-only pattern.
        Date startDate = Util.parseDate(startTime, "yyyy.MM.dd HH:mm");
        Date endDate = Util.parseDate(endTime, "yyyy.MM.dd HH:mm");
        taskSummary.setStartDate(startDate);
        taskSummary.setEndDate(endDate);
        taskSummary.setStartTime(Util.formatDate(startDate, "yyyy.MM.dd"));
        taskSummary.setEndTime(Util.formatDate(endDate, "yyyy.MM.dd"));

        /*
         * 格式化班级信息
         */
        ArrayList<TaskSummary.TaskClass> classList = taskSummary.getClassList();
        // Example: two classes with 30 and 25 selected students give size 2 and sum 55 in the
        // message.
        int size = classList.size();
        int sum = 0;
        for (int i = 0; i < size; i ++) {
            TaskSummary.TaskClass taskClass = classList.get(i);
            sum += taskClass.getStuCountSelected();
        }
        String classMsg = "已选" + size + "个班级，共" + sum + "人";
        taskSummary.setClassMsg(classMsg);

        Global.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mCallback != null && !mCallback.isCancel()) {
                    mCallback.onSuccess(taskSummary, null);
                }
            }
        });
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

    private static class Result extends BaseData<TaskSummary> {

    }
}
