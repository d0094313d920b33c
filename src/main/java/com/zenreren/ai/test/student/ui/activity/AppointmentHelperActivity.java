/*
 * Shows a test's name, teacher and date range with a waiting message, then replaces that message
 * with the seat once an event arrives through EventBus. It registers under TARGET in initData and
 * unregisters in onDestroy. The confirm button simply closes the screen.
 */
package com.zenreren.ai.test.student.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zenreren.ai.test.base.base.BaseUiActivity;
import com.zenreren.ai.test.base.base.EventBus;
import com.zenreren.ai.test.student.R;

/**
 * 预约助手：考试处于刷座（由系统分配座位）时，等待座位分配结果；收到选座通知后显示座位
 */
public class AppointmentHelperActivity extends BaseUiActivity implements EventBus.OnEventHandleCallback {

    private static final String TARGET = "TARGET_Student_AppointmentHelperActivity";

    private String mTestName;
    private String mTeacherName;
    private String mStartDate;
    private String mEndDate;
    private TextView mStateTv;

    @Override
    protected void initData() {
        Intent intent = getIntent();
        mTestName = intent.getStringExtra("TestName");
        mTeacherName = intent.getStringExtra("TeacherName");
        mStartDate = intent.getStringExtra("StartDate");
        mEndDate = intent.getStringExtra("EndDate");
        EventBus.register(TARGET, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ai_student_activity_appointment_helper;
    }

    @Override
    protected void findView() {
        super.findView();
        // The state view is kept in a field because both initView and onEventHandle write to it.
        mStateTv = findViewById(R.id.tv_state);
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleTv("预约助手");
        ((TextView) findViewById(R.id.tv_task)).setText(mTestName);
        // Dates are shown with dots instead of dashes; a missing date becomes an empty string.
        String startDate = mStartDate == null ? "" : mStartDate.replaceAll("-", ".");
        String endDate = mEndDate == null ? "" : mEndDate.replaceAll("-", ".");
        String teacher = TextUtils.isEmpty(mTeacherName) ? "" : mTeacherName + " / ";
        ((TextView) findViewById(R.id.tv_task_msg)).setText(teacher + startDate + " ~ " + endDate);
        mStateTv.setText("正在为你分配考场座位，请稍候…");
    }

    @Override
    protected void setListener() {
        super.setListener();
        findViewById(R.id.tv_ensure).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_ensure) {
            finish();
        }
    }

    @Override
    public boolean isEventAlive() {
        return !isFinishing();
    }

    @Override
    public EventBus.EventHandle onEventHandle(EventBus.EventHandle eventHandle) {
        // The event name is not checked: any event with a non-null extra is shown as the assigned
        // seat, and one without extra leaves the waiting text.
        Object seat = eventHandle == null ? null : eventHandle.extra;
        if (seat != null) {
            mStateTv.setText("座位已分配：" + seat);
        }
        // Unlike AppointmentActivity, this screen stays open after an event; the user closes it
        // with the confirm button.
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.unregister(TARGET, this);
    }
}
