/*
 * Shows a dialog for choosing a task's start and end time, either for publishing, where both are
 * editable, or for adjusting, where only the end is editable. Each time field opens a TimeSelect
 * picker, whose callback stores the date, shows it formatted and flags a bad order by setting the
 * end field selected. The confirm button validates both dates and, only when they pass, hands them
 * to the result callback and closes the dialog.
 */
package com.zenreren.ai.test.teacher.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.zenreren.ai.test.base.base.BaseDialog;
import com.zenreren.ai.test.base.lib.ToastUtil;
import com.zenreren.ai.test.base.lib.Util;
import com.zenreren.ai.test.base.net.OnSucceedCallback;
import com.zenreren.ai.test.base.widget.TimeSelect;
import com.zenreren.ai.test.teacher.R;

import java.util.Date;

public class PublishOrAdjustDuration extends BaseDialog {
    private static final String TAG = PublishOrAdjustDuration.class.getName();
    private String mTaskName;
    private Date mStartDate, mEndDate;
    private boolean mIsPublish;
    /**
     * 返回两个，一个是起始时间，一个是结束时间
     */
    private OnSucceedCallback<Date[]> mOnResultCallback;
    /**
     * Original end time in milliseconds, or 0 when no end date was given; adjust mode refuses to
     * confirm while the end is unchanged.
     */
    private long mOldEndTime;

    public PublishOrAdjustDuration() {
        //FOR framework
    }

    public PublishOrAdjustDuration(boolean isPublish, String taskName, Date startDate, Date endDate, OnSucceedCallback<Date[]> cb) {
        mIsPublish = isPublish;
        mTaskName = taskName;
        mStartDate = startDate;
        mEndDate = endDate;
        mOnResultCallback = cb;
        if (mEndDate != null) {
            mOldEndTime = endDate.getTime();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ai_teacher_main_dialog_publish_adjust;
    }

    @Override
    protected View getTouchView() {
        return findViewById(R.id.layout_content);
    }

    @Override
    protected void initView() {
        TextView tvTitle = findViewById(R.id.tv_title);
        TextView tvTaskName = findViewById(R.id.tv_task_name);
        TextView tvStart = findViewById(R.id.tv_start);
        TextView tvEnd = findViewById(R.id.tv_end);

        // In adjust mode the start field and its arrow are disabled, and setListener gives the
        // start field no click listener, so the start stays fixed.
        boolean enableStart = mIsPublish;
        if (!enableStart) {
            tvTitle.setText("您即将调整时间段：");
            tvStart.setEnabled(false);
            ImageView ivArrow = findViewById(R.id.iv_arrow_start);
            ivArrow.setEnabled(false);
            TextView ivBtnOk = findViewById(R.id.iv_btn_ok);
            ivBtnOk.setText("确定");
        }

        tvTaskName.setText(mTaskName);
        // Dates show year-month-day and hour:minute separated by three spaces; a missing date
        // leaves the field empty.
        String startDate = mStartDate == null ? "" : Util.formatDate(mStartDate, "yyyy-MM-dd   HH:mm");
        String endDate = mEndDate == null ? "" : Util.formatDate(mEndDate, "yyyy-MM-dd   HH:mm");
        tvStart.setText(startDate);
        tvEnd.setText(endDate);
    }

    @Override
    protected void setListener() {
        if (mIsPublish) {
            findViewById(R.id.tv_start).setOnClickListener(this);
        }
        findViewById(R.id.tv_end).setOnClickListener(this);
        findViewById(R.id.iv_btn_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_start) {
            // The picker opens at the current start, or at the present time when none is set.
            Date startDate = mStartDate == null ? new Date() : mStartDate;
            String title = "选择起始时间";
            OnSucceedCallback<Date> cb = new OnSucceedCallback<Date>() {
                @Override
                public void onSuccess(Date data, Object extra) {
                    mStartDate = data;
                    TextView tvStart = findViewById(R.id.tv_start);
                    String date = Util.formatDate(mStartDate, "yyyy-MM-dd   HH:mm");
                    tvStart.setText(date);
                    // Choosing a start clears its flag. The end field is flagged when the new
                    // start is at or after the end, for example a start of 10:00 with an end of
                    // 09:30.
                    tvStart.setSelected(false);
                    TextView tvEnd = findViewById(R.id.tv_end);
                    if (mEndDate != null) {
                        if (mStartDate.getTime() >= mEndDate.getTime()) {
                            tvEnd.setSelected(true);
                            return;
                        }
                    }
                    tvEnd.setSelected(false);
                }
            };
            new TimeSelect(title, startDate, cb).pop(getChildFragmentManager());
        } else if (id == R.id.tv_end) {
            // The end picker opens at the current end, else at the start, else at the present
            // time.
            Date endDate = mEndDate == null ? mStartDate == null ? new Date() : mStartDate : mEndDate;
            String title = "选择结束时间";
            OnSucceedCallback<Date> cb = new OnSucceedCallback<Date>() {
                @Override
                public void onSuccess(Date data, Object extra) {
                    mEndDate = data;
                    TextView tvEnd = findViewById(R.id.tv_end);
                    String date = Util.formatDate(mEndDate, "yyyy-MM-dd   HH:mm");
                    tvEnd.setText(date);
                    // An end at or before the start flags the end field; otherwise its flag is
                    // cleared.
                    if (mStartDate != null) {
                        if (mEndDate.getTime() <= mStartDate.getTime()) {
                            tvEnd.setSelected(true);
                            return;
                        }
                    }
                    tvEnd.setSelected(false);
                }
            };
            new TimeSelect(title, endDate, cb).pop(getChildFragmentManager());
        } else if (id == R.id.iv_btn_ok) {
            TextView tvStart = findViewById(R.id.tv_start);
            TextView tvEnd = findViewById(R.id.tv_end);
            // Validation stops at the first failure and flags the offending field by setting it
            // selected. Both missing flags both fields, one missing flags that one, and a start
            // not before the end flags the end.
            if (mStartDate == null && mEndDate == null) {
                tvStart.setSelected(true);
                tvEnd.setSelected(true);
                return;
            }
            if (mStartDate == null) {
                tvStart.setSelected(true);
                return;
            }
            if (mEndDate == null) {
                tvEnd.setSelected(true);
                return;
            }
            if (mStartDate.getTime() >= mEndDate.getTime()) {
                tvEnd.setSelected(true);
                return;
            }
            // In adjust mode an end time equal to the original, to the millisecond, shows a notice
            // instead of confirming.
            if (!mIsPublish && (mOldEndTime == mEndDate.getTime())) {
                ToastUtil.info("您未调整结束时间！");
                return;
            }
            // The result array is [start, end] in that order.
            mOnResultCallback.onSuccess(new Date[]{mStartDate, mEndDate}, null);
            dismissAllowingStateLoss();
        }
    }

    public void pop(FragmentManager fm) {
        show(fm, TAG);
    }
}
