/*
 * Formats the task-count header for marking screens. When mIsMark is set, -1 clears the text, 0
 * shows a no-tasks message, and any other count appears in a sentence with the number coloured;
 * otherwise StuBaseFragment's formatting applies.
 */
package com.zenreren.ai.test.tea;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.zenreren.ai.test.org.StuBaseFragment;

/**
 * 老师端虚基类
 */
public abstract class TeaBaseFragment extends StuBaseFragment {
    /**
     * Set by a subclass before counts are shown; MarkFragment sets it in initData.
     */
    protected boolean mIsMark;

    @Override
    protected void setTaskNumber(int total) {
        if (!mIsMark) {
            super.setTaskNumber(total);
            return;
        }

        if (total == -1) {
            mTaskNumberTv.setText("");
        } else if (total == 0) {
            mTaskNumberTv.setText("暂无阅卷任务");
        } else {
            SpannableString ss = new SpannableString(String.valueOf(total));
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#0099ff")),
                    0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            SpannableStringBuilder ssb = new SpannableStringBuilder();
            ssb.append("共 ").append(ss).append(" 个阅卷任务");
            mTaskNumberTv.setText(ssb);
        }
    }

}
