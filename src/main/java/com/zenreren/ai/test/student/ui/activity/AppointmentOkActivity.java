/*
 * Shows the result of a booked test. initView reads the test name, teacher, date range and an
 * OrderOk from the launching Intent, and fills the task, time, place and duration rows. loadData
 * then widens the duration row to match the place row. On phones, the look and tip rows use
 * onClick and mIsOpen to switch between the detail rows and the discipline panel. On a pad, the
 * discipline panel is shown from the start and the switch does nothing.
 */
package com.zenreren.ai.test.student.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenreren.ai.test.base.base.BaseUiActivity;
import com.zenreren.ai.test.base.lib.Constant;
import com.zenreren.ai.test.base.lib.ScreenSizeUtil;
import com.zenreren.ai.test.base.lib.Util;
import com.zenreren.ai.test.student.R;
import com.zenreren.ai.test.student.bean.OrderOk;

/**
 * 预约结果
 */
public class AppointmentOkActivity extends BaseUiActivity {

    /**
     * True while the discipline panel is expanded and the task, place and duration rows are
     * hidden; it starts false, matching the collapsed layout.
     */
    private boolean mIsOpen;

    private ImageView mLookIv;

    @Override
    protected int getLayoutId() {
        return R.layout.ai_student_activity_appointment_ok;
    }

    @Override
    protected void findView() {
        super.findView();
        mLookIv = findViewById(R.id.iv_look);
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleTv("预约结果");
        // 填充：任务/时间，地点/时长
        TextView taskTv = findViewById(R.id.tv_task);
        TextView taskMsgTv = findViewById(R.id.tv_task_msg);
        TextView placeTv = findViewById(R.id.tv_place);
        TextView durationTv = findViewById(R.id.tv_duration);

        Intent intent = getIntent();
        String name = intent.getStringExtra("TestName");
        String teacherName = intent.getStringExtra("TeacherName");
        String beginDate = intent.getStringExtra("StartDate");
        beginDate = beginDate.replaceAll("-", ".");
        String endDate = intent.getStringExtra("EndDate");
        endDate = endDate.replaceAll("-", ".");
        OrderOk orderOk = intent.getParcelableExtra("OrderOk");

        taskTv.setText(name);
        // The time line reads teacher/begin-end: the two dates are joined by a dash, since their
        // own dashes were turned into dots above.
        taskMsgTv.setText(teacherName + "/" + beginDate + "-" + endDate);

        String examName = orderOk.getExamRoomName();
        examName = TextUtils.isEmpty(examName) ? "" : examName;
        String roomAdd = orderOk.getRoomAddress();
        // The address is wrapped in full-width parentheses only when present, so room "A" with
        // address "B" shows "A（B）" and with no address just "A"; a missing room name becomes an
        // empty string.
        roomAdd = TextUtils.isEmpty(roomAdd) ? "" : ("（" + roomAdd + "）");
        placeTv.setText(examName + roomAdd);

        String openDate = orderOk.getOpenDate().replaceAll("-", ".");
        String openBeginTime = orderOk.getOpenBeginTime();
        // Cutting at the last colon drops the seconds, so 08:30:00 becomes 08:30; the end time is
        // cut the same way.
        openBeginTime = openBeginTime.substring(0, openBeginTime.lastIndexOf(":"));
        String openEndTime = orderOk.getOpenEndTime();
        openEndTime = openEndTime.substring(0, openEndTime.lastIndexOf(":"));
        durationTv.setText(openDate + " " + openBeginTime + "-" + openEndTime);

        // On a pad the content card is capped at 720 px wide when the screen is wider and given a
        // fixed height of 578 scaled by Constant.DP. The discipline panel stays shown, and the
        // look row is made invisible but keeps its space.
        if (Util.isPad(getApplicationContext())) {
            View contentView = findViewById(R.id.layout_content);
            ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
            int screenWidth = ScreenSizeUtil.getScreenWidth(getApplicationContext());
            if (screenWidth > 720) {
                layoutParams.width = 720;
            }
            layoutParams.height = (int) (578.0 * Constant.DP);
            // 显示隐藏一些 View
            findViewById(R.id.layout_look).setVisibility(View.INVISIBLE);
            findViewById(R.id.layout_discipline).setVisibility(View.VISIBLE);
            contentView.setLayoutParams(layoutParams);
        }

    }

    @Override
    protected void setListener() {
        super.setListener();
        findViewById(R.id.layout_look).setOnClickListener(this);
        findViewById(R.id.layout_tip).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // By Java precedence this reads look OR (tip AND collapsed): the look row toggles both
        // ways, while the tip row can only expand the panel.
        if (id == R.id.layout_look ||
                id == R.id.layout_tip && !mIsOpen) {
            // Pads keep the layout set in initView, so the toggle is disabled there.
            if (Util.isPad(getApplicationContext())) {
                return;
            }
            View tipView = findViewById(R.id.layout_tip);
            View lookView = findViewById(R.id.layout_look);
            ViewGroup.MarginLayoutParams tipLayoutParams = (ViewGroup.MarginLayoutParams) tipView.getLayoutParams();
            ViewGroup.MarginLayoutParams lookLayoutParams = (ViewGroup.MarginLayoutParams) lookView.getLayoutParams();
            // Collapsing restores the detail rows and the up arrow, with a 30 margin above the tip
            // and no bottom margin under look; expanding does the reverse with 20 and 15, all
            // scaled by Constant.DP.
            if (mIsOpen) {
                mIsOpen = false;
                // 换图
                mLookIv.setImageResource(R.mipmap.ai_student_ic_appointment_ok_look_up);
                // 展开隐藏一些 View
                findViewById(R.id.layout_discipline).setVisibility(View.GONE);
                findViewById(R.id.tv_task).setVisibility(View.VISIBLE);
                findViewById(R.id.tv_task_msg).setVisibility(View.VISIBLE);
                findViewById(R.id.layout_place).setVisibility(View.VISIBLE);
                findViewById(R.id.layout_duration).setVisibility(View.VISIBLE);
                // margin
                tipLayoutParams.topMargin = (int) (30 * Constant.DP);
                lookLayoutParams.bottomMargin = 0;
            } else {
                mIsOpen = true;
                mLookIv.setImageResource(R.mipmap.ai_student_ic_appointment_ok_look_down);
                findViewById(R.id.layout_discipline).setVisibility(View.VISIBLE);
                findViewById(R.id.tv_task).setVisibility(View.GONE);
                findViewById(R.id.tv_task_msg).setVisibility(View.GONE);
                findViewById(R.id.layout_place).setVisibility(View.GONE);
                findViewById(R.id.layout_duration).setVisibility(View.GONE);
                // margin
                tipLayoutParams.topMargin = (int) (20 * Constant.DP);
                lookLayoutParams.bottomMargin = (int) (15 * Constant.DP);
            }
            // Setting the params again makes each view request a new layout, so the changed
            // margins take effect.
            tipView.setLayoutParams(tipLayoutParams);
            lookView.setLayoutParams(lookLayoutParams);
        }
    }

    @Override
    protected void loadData() {
        // 将【地点】与【时长】一样长
        TextView placeTv = findViewById(R.id.tv_place);
        TextView durationTv = findViewById(R.id.tv_duration);
        // Only the duration row is ever widened; if place is narrower or equal, both keep their
        // own widths. Widths are read as the views are laid out at the time of the call.
        int placeWidth = placeTv.getWidth();
        int durationWidth = durationTv.getWidth();
        if (placeWidth > durationWidth) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) durationTv.getLayoutParams();
            layoutParams.width = placeWidth;
            durationTv.setLayoutParams(layoutParams);
        }
    }

}
