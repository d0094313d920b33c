/*
 * Shows a test's name, teacher, date range and duration from the launching intent. When the
 * intellect button is tapped, it opens AppointmentIntellectActivity with the same extras. It
 * registers on EventBus under TARGET in initData and unregisters in onDestroy. Any event delivered
 * while it is alive closes the screen, with a success toast first when the event is a seat
 * confirmation carrying extra data.
 */
package com.zenreren.ai.test.student.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zenreren.ai.test.base.base.BaseUiActivity;
import com.zenreren.ai.test.base.base.EventBus;
import com.zenreren.ai.test.base.lib.ToastUtil;
import com.zenreren.ai.test.student.R;

/**
 * 预约考试：显示考试信息，进入智能预约选择考场时间段；预约成功或选座完成后关闭
 */
public class AppointmentActivity extends BaseUiActivity implements EventBus.OnEventHandleCallback {

    private static final String TARGET = "TARGET_Student_AppointmentActivity";

    private String mTestId;
    private String mStartDate;
    private String mEndDate;
    private String mTestName;
    private String mTeacherName;
    private int mTestState;
    private int mExamDuration;

    @Override
    protected void initData() {
        Intent intent = getIntent();
        mTestId = intent.getStringExtra("TestId");
        mStartDate = intent.getStringExtra("StartDate");
        mEndDate = intent.getStringExtra("EndDate");
        mTestName = intent.getStringExtra("TestName");
        mTeacherName = intent.getStringExtra("TeacherName");
        // Missing extras fall back to state 1 and a duration of 0, which then shows as 0 minutes.
        mTestState = intent.getIntExtra("TestState", 1);
        mExamDuration = intent.getIntExtra("ExamDuration", 0);
        EventBus.register(TARGET, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ai_student_activity_appointment;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleTv("预约考试");
        ((TextView) findViewById(R.id.tv_task)).setText(mTestName);
        // Dates are shown with dots instead of dashes, and a missing date shows as an empty string
        // around the tilde.
        String startDate = mStartDate == null ? "" : mStartDate.replaceAll("-", ".");
        String endDate = mEndDate == null ? "" : mEndDate.replaceAll("-", ".");
        // The teacher name and its separator are left out entirely when no teacher name was
        // passed.
        String teacher = TextUtils.isEmpty(mTeacherName) ? "" : mTeacherName + " / ";
        ((TextView) findViewById(R.id.tv_task_msg)).setText(teacher + startDate + " ~ " + endDate
                + "（时长：" + mExamDuration + "分钟）");
    }

    @Override
    protected void setListener() {
        super.setListener();
        findViewById(R.id.tv_intellect).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_intellect) {
            // Every extra read in initData is forwarded under the same key, so the next screen can
            // read them the same way.
            Intent intent = new Intent(this, AppointmentIntellectActivity.class);
            intent.putExtra("TestId", mTestId);
            intent.putExtra("StartDate", mStartDate);
            intent.putExtra("EndDate", mEndDate);
            intent.putExtra("TestName", mTestName);
            intent.putExtra("TeacherName", mTeacherName);
            intent.putExtra("TestState", mTestState);
            intent.putExtra("ExamDuration", mExamDuration);
            startActivity(intent);
        }
    }

    @Override
    public boolean isEventAlive() {
        return !isFinishing();
    }

    @Override
    public EventBus.EventHandle onEventHandle(EventBus.EventHandle eventHandle) {
        if (eventHandle != null && "EVENT_seat_ok".equals(eventHandle.event) && eventHandle.extra != null) {
            ToastUtil.success("选座成功：" + eventHandle.extra);
        }
        // Any event closes the screen, not only the seat confirmation; the check avoids calling
        // finish twice.
        if (!isFinishing()) {
            finish();
        }
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.unregister(TARGET, this);
    }
}
