/*
 * Fetches a task's submission and marking totals with a GET on the task id, then turns them into
 * three colored text lines for display. onSucceed builds the lines with createMsg and stores them
 * in mResult. It posts them to the callback along with the raw summary object, so the receiver
 * gets both the formatted text and the numeric form. A null reply or null data goes to onFailed.
 */
package com.zenreren.ai.mark.track.call;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.zenreren.ai.mark.base.BaseData;
import com.zenreren.ai.mark.base.MarkBaseTask;
import com.zenreren.ai.mark.track.bean.StuMarkSummary;
import com.zenreren.ai.test.base.lib.Constant;
import com.zenreren.ai.test.base.lib.Global;
import com.zenreren.ai.test.base.lib.JsonUtil;
import com.zenreren.ai.test.base.net.http.OkHttpUtils;

/**
 * @desc  获取统计(交卷及学生总数，评阅人次及各评阅状态数)
 */
public class GetStuMarkSummary extends MarkBaseTask<String, CharSequence[], String> {
    @Override
    public CharSequence[] request() {
        refreshToken();
        StringBuilder sb = new StringBuilder(Constant.sMarkSystemAddress);
        sb.append("Page/Admin/TrackStu/GetStuMarkSummary");
        String[] names = {"taskId"};
        String[] values = {mParameter};
        OkHttpUtils.getInstance().doGet(sb.toString(), headerNames, headerValues, names, values, this, true);
        return mResult;
    }

    @Override
    public void onSucceed(String json) {
        Result result = JsonUtil.parseJson(json, Result.class);
        if (result == null || result.getData() == null) {
            onFailed("数据为空");
            return;
        }
        final StuMarkSummary bean = result.getData();
        // Formatted before posting, so the Runnable only reads the finished array.
        mResult = createMsg(bean);
        Global.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mCallback != null && !mCallback.isCancel()) {
                    mCallback.onSuccess(mResult, bean);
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

    /**
     * Returns exactly three lines: submission counts, total marking attempts, and the per-state
     * counts. Each number is wrapped by get in its own color, while the surrounding text stays
     * plain. For example, a total of 40 and 38 submitted give 共40人，已交卷38人 with only 40 and 38
     * colored.
     */
    private CharSequence[] createMsg(StuMarkSummary bean) {
        StuMarkSummary.SubmitOverview submitOverview = bean.getSubmitOverview();
        SpannableStringBuilder sb1 = new SpannableStringBuilder();
        sb1.append("共");
        sb1.append(get(String.valueOf(submitOverview.getTotal()), Color.parseColor("#0099ff")));
        sb1.append("人，已交卷");
        sb1.append(get(String.valueOf(submitOverview.getSubmited()), Color.parseColor("#14cc33")));
        sb1.append("人");

        StuMarkSummary.MarkOverview markOverview = bean.getMarkOverview();
        SpannableStringBuilder sb2 = new SpannableStringBuilder();
        sb2.append("共");
        sb2.append(get(String.valueOf(markOverview.getTotal()), Color.parseColor("#0099ff")));
        sb2.append("人次");

        // The third line carries no total; it lists the unsure, marking and marked counts in that
        // order.
        SpannableStringBuilder sb3 = new SpannableStringBuilder();
        sb3.append("待确认");
        sb3.append(get(String.valueOf(markOverview.getUnsure()), Color.parseColor("#ff9900")));
        sb3.append("，评阅中");
        sb3.append(get(String.valueOf(markOverview.getMarking()), Color.parseColor("#00c063")));
        sb3.append("，已评阅");
        sb3.append(get(String.valueOf(markOverview.getMarked()), Color.parseColor("#0099ff")));
        CharSequence[] msgs = {sb1, sb2, sb3};
        return msgs;
    }

    /**
     * Colors the whole string: the span runs from 0 to its length, and SPAN_EXCLUSIVE_EXCLUSIVE
     * keeps text later inserted at either edge uncolored.
     */
    private SpannableString get(String s, int color) {
        SpannableString spannableString = new SpannableString(s);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        spannableString.setSpan(colorSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    private static class Result extends BaseData<StuMarkSummary> {

    }
}
