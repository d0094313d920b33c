/*
 * Shows a bottom-sheet calendar for picking a date range and reports that range to the host
 * activity. The range runs from the first day of the year a hundred years back to the date
 * DateUtils.getLastDayFromMonth gives for today. onCreateView builds the views through initView,
 * which fixes the selectable range, restores any range passed in the arguments and scrolls the
 * calendar; onStart then sizes the window from the "height" argument. The year and month arrows
 * move currentDate within startDate and endDate, and each scroll callback resets currentDate to
 * the shown month's end and refreshes the arrow icons. Selection callbacks fill beforeDate and
 * afterDate, which the Ensure button hands to AIFootTraceActivity.onSelect.
 */
package com.zenreren.homepage.ui.main.personalCenter.sub.footTrace;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.zenreren.homepage.R;
import com.oxandon.calendar.protocol.OnCalendarScrollListener;
import com.oxandon.calendar.protocol.OnCalendarSelectListener;
import com.oxandon.calendar.utils.DateUtils;
import com.oxandon.calendar.utils.TimeUtil;
import com.oxandon.calendar.view.CalendarView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import zenreren.com.learningbaselib.utils.ToolsUtils;

public class CalendarSelectDialog extends BottomSheetDialogFragment implements View.OnClickListener, OnCalendarScrollListener, OnCalendarSelectListener {
    protected View rootView;
    private TextView mDateTv;
    private CalendarView mCalendarView;
    /**
     * The picked range; both stay null until a date is selected or a previous range is restored,
     * and Ensure does nothing while either is null.
     */
    private Date beforeDate;
    private Date afterDate;
    private ImageView tvLastMonth;
    private ImageView tvNextMonth;
    private ImageView tvLastYear;
    private ImageView tvNextYear;
    private TextView tvStartTime;
    private TextView tvEndTime;
    /**
     * Position the arrows step from; after any scroll it holds the value
     * DateUtils.getLastDayFromMonth gives for the displayed month.
     */
    private Date currentDate;
    /**
     * Bounds of the selectable range, set once in initView and checked by every arrow step and by
     * updateArrowState.
     */
    private Date startDate;
    private Date endDate;

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // The arguments must be present because the window height is derived from the "height"
        // entry that launch stores.
        if (dialog != null && getActivity() != null && dialog.getWindow() != null && getArguments() != null && getContext() != null) {
            DisplayMetrics dm = new DisplayMetrics();
            WindowManager wm = getActivity().getWindowManager();
            wm.getDefaultDisplay().getMetrics(dm);

            //设置dialog的宽度为屏幕宽度
            dialog.getWindow().setLayout(dm.widthPixels, dm.heightPixels*5/6);
            //设置dialog在屏幕底部
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            //设置dialog弹出时后面窗口的变暗程度
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();

            lp.dimAmount=0.3f;
            //获取高度
            int restH = getArguments().getInt("height");
            Log.e("eeeaaa", "height:"+restH);
            //减去上面的高度
            lp.height = ToolsUtils.getHeightInPx(getContext()) + ToolsUtils.getStatusHeight(getContext()) - restH;
            // lp.height replaces the 5/6 height set by setLayout: it is ToolsUtils.getHeightInPx
            // plus getStatusHeight minus the height argument, so values of 1920, 80 and 600 give a
            // 1400 px dialog.
            dialog.getWindow().setAttributes(lp);
        }

        final View view = getView();
        if (view == null) {
            return;
        }

        // Posting defers the work until the view has been measured, so getMeasuredHeight is
        // non-zero; using it as the peek height opens the sheet at its full content height instead
        // of a partial peek.
        view.post(new Runnable() {
            @Override
            public void run() {
                View parent = (View) view.getParent();
                // The cast relies on the parent being the bottom-sheet container that
                // BottomSheetDialogFragment places inside a CoordinatorLayout with a
                // BottomSheetBehavior.
                CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) (parent).getLayoutParams();
                if (params != null) {
                    BottomSheetBehavior behavior = (BottomSheetBehavior) params.getBehavior();
                    behavior.setPeekHeight(view.getMeasuredHeight());
                }
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getDialog() != null && getDialog().getWindow() != null) {
            //设置dialog出现时的动画
            getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        }
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /*
         *对 diaFragment 默认的 style 进行修改
         *第二个参数需要传入 style 的 resource ID, 这里为 R.style 中定义的 style
         * */
        setStyle(DialogFragment.STYLE_NORMAL, R.style.NoBgColorStyle);
    }
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView must be assigned before initView, which looks up every child through it.
        rootView = inflater.inflate(R.layout.ai_dialog_calendar, container, false);
        initView();
        return rootView;
    }

    /**
     * 初始化View
     */

    private void initView() {
        TextView tvCancel = (TextView) rootView.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(this);
        TextView tvEnsure = (TextView) rootView.findViewById(R.id.tv_ensure);
        tvEnsure.setOnClickListener(this);
        mDateTv = (TextView) rootView.findViewById(R.id.tv_date_month);
        mCalendarView = (CalendarView) rootView.findViewById(R.id.cv_calendar);
        tvLastMonth = rootView.findViewById(R.id.iv_last_month);
        tvNextMonth = rootView.findViewById(R.id.iv_next_month);
        tvLastYear = rootView.findViewById(R.id.iv_last_year);
        tvNextYear = rootView.findViewById(R.id.iv_next_year);
        tvStartTime = rootView.findViewById(R.id.tv_start_date);
        tvEndTime = rootView.findViewById(R.id.tv_end_date);

        tvNextYear.setOnClickListener(this);
        tvLastYear.setOnClickListener(this);
        tvNextMonth.setOnClickListener(this);
        tvLastMonth.setOnClickListener(this);

        currentDate = new Date(System.currentTimeMillis());
        endDate = DateUtils.getLastDayFromMonth(currentDate);
        // Example: if today falls in year Y, getDateByYear gives the same day in Y-100, and
        // getFirstDayDateOfYear moves that to 1 January of Y-100 at midnight.
        startDate = getFirstDayDateOfYear(ConverToDate(getDateByYear(currentDate, -100)));
        Log.e("aaa", "开始日期："+ ConverToString(startDate));
        // The "--" placeholders stay until a range is restored or selected.
        updateTime("--", "--");
        mCalendarView.setOnCalendarScrollListener(this);
        mCalendarView.getAdapter().valid(null, TimeUtil.dateText(currentDate.getTime(), "yyyy-MM-dd"));
        mCalendarView.getAdapter().setOnCalendarSelectListener(this);
        mCalendarView.getAdapter().intervalNotes("开始", "结束");
        //设置可以选择的范围
        mCalendarView.getAdapter().setRange(startDate, endDate, true, true);
        //设置为多选日期
        mCalendarView.getAdapter().single(false);
        //移动到某个日期
        mCalendarView.smoothMoveToDate(ConverToDate("2023-06-02"));

        // A range passed in by launch is reselected, scrolled to and stored in beforeDate and
        // afterDate, so Ensure works without a new tap; both strings must be non-empty and in
        // yyyy-MM-dd for ConverToDate.
        if(getArguments() != null) {

            String lastStartDate = getArguments().getString("lastStartDate", "");
            String lastEndDate = getArguments().getString("lastEndDate", "");
            if(!TextUtils.isEmpty(lastStartDate) && !TextUtils.isEmpty(lastEndDate)) {
                mCalendarView.getAdapter().select(lastStartDate, lastEndDate);
                mCalendarView.smoothMoveToDate(ConverToDate(lastEndDate));
                beforeDate = ConverToDate(lastStartDate);
                afterDate = ConverToDate(lastEndDate);
                updateTime(lastStartDate, lastEndDate);
                // Returning here skips the scroll to today, leaving the calendar on the restored
                // end date.
                return;
            }
        }
        //移动到当前日期
        mCalendarView.smoothMoveToDate(currentDate);


    }

    /**
     * Only the icons change; the move methods repeat the same bound checks. On the current month,
     * one month ahead lands in the next month, past endDate, so the next-month icon is disabled;
     * with currentDate at the end of the previous month, one month ahead stays inside the current
     * month and the icon is enabled.
     */
    private void updateArrowState() {
        if (ConverToDate(getDateByYear(currentDate, 1)).getTime() > endDate.getTime()) {
            Log.e("aaaa", "超出年最大范围");
            tvNextYear.setImageResource(R.mipmap.ai_calender_double_right_arrow_unable);
        } else {
            tvNextYear.setImageResource(R.mipmap.ai_calender_double_right_arrow);
        }
        if (ConverToDate(getDateByYear(currentDate, -1)).getTime() < startDate.getTime()) {
            Log.e("aaaa", "超出年最小范围");
            tvLastYear.setImageResource(R.mipmap.ai_calender_double_left_arrow_unable);
        } else {
            tvLastYear.setImageResource(R.mipmap.ai_calender_double_left_arrow);
        }
        if (ConverToDate(getDateByMonth(currentDate, 1)).getTime() > endDate.getTime()) {
            Log.e("aaaa", "超出月最大范围");
            tvNextMonth.setImageResource(R.mipmap.ai_calender_right_arrow_unable);
        } else {
            tvNextMonth.setImageResource(R.mipmap.ai_calender_right_arrow);
        }

        if (ConverToDate(getDateByMonth(currentDate, -1)).getTime() < startDate.getTime()) {
            Log.e("aaaa", "超出月最小范围");
            tvLastMonth.setImageResource(R.mipmap.ai_calender_left_arrow_unable);
        } else {
            tvLastMonth.setImageResource(R.mipmap.ai_calender_left_arrow);
        }
    }
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_next_month) {
            moveToNextMonth();
        } else if (id == R.id.iv_last_month) {
            moveToLastMonth();
        }else if (id == R.id.iv_next_year) {
            moveToNextYear();
        } else if (id == R.id.iv_last_year) {
            moveToLastYear();
        } else if (id == R.id.tv_ensure) {
            // Ensure reports only a complete range; the host hears of it only when it is an
            // AIFootTraceActivity, but the dialog dismisses either way.
            if (beforeDate == null || afterDate == null) {
                return;
            }
            if (getActivity() instanceof AIFootTraceActivity) {
                ((AIFootTraceActivity) getActivity()).onSelect(beforeDate, afterDate);
            }
            dismiss();
        } else if (id == R.id.tv_cancel) {
            // Cancel closes without reporting, so the host keeps its previous range.
            dismiss();

        }
    }

    /**
     * Calendar.add clamps the day, so 29 February plus one year gives 28 February; the yyyy-MM-dd
     * string drops the time of day once parsed back.
     */
    public String getDateByYear(Date date, int move){
        Calendar ca = Calendar.getInstance();
        ca.setTime(date);
        ca.add(Calendar.YEAR, move);
        return ConverToString(ca.getTime());
    }
    /**
     * Works like getDateByYear but by months; 31 January plus one month gives the last day of
     * February.
     */
    public String getDateByMonth(Date date, int move){
        Calendar ca = Calendar.getInstance();
        ca.setTime(date);
        ca.add(Calendar.MONTH, move);
        return ConverToString(ca.getTime());
    }
    /**
     * 向后滑动一年
     */
    public void moveToNextYear() {
        // A step past endDate is rejected without moving; otherwise currentDate advances and the
        // calendar scrolls, after which onCalendarScroll resets currentDate to that month's end.
        if (ConverToDate(getDateByYear(currentDate, 1)).getTime() > endDate.getTime()) {
            Log.e("aaaa", "超出最大范围");
            return;
        }
        currentDate =  ConverToDate(getDateByYear(currentDate, 1));
        mCalendarView.smoothMoveToDate(currentDate);
    }
    public void moveToLastYear() {
        Log.e("aaa", "movelast:" + ConverToDate(getDateByYear(currentDate, -1)));
        // A step before startDate is rejected, mirroring the forward check.
        if (ConverToDate(getDateByYear(currentDate, -1)).getTime() < startDate.getTime()) {
            Log.e("aaaa", "超出最小范围");
            return;
        }
        currentDate =  ConverToDate(getDateByYear(currentDate, -1));
        mCalendarView.smoothMoveToDate(currentDate);
    }
    public void moveToNextMonth() {
        if (ConverToDate(getDateByMonth(currentDate, 1)).getTime() > endDate.getTime()) {
            Log.e("aaaa", "超出最大范围");
            return;
        }
        currentDate =  ConverToDate(getDateByMonth(currentDate, 1));
        mCalendarView.smoothMoveToDate(currentDate);
    }
    public void moveToLastMonth() {
        if (ConverToDate(getDateByMonth(currentDate, -1)).getTime() < startDate.getTime()) {
            Log.e("aaaa", "超出最小范围");
            return;
        }
        currentDate =  ConverToDate(getDateByMonth(currentDate, -1));
        mCalendarView.smoothMoveToDate(currentDate);
    }
    /**
     * 获取本年第一天
     */
    public Date getFirstDayDateOfYear(Date date) {
        // getActualMinimum of DAY_OF_YEAR is 1, so the result is 1 January of the same year,
        // keeping the input's time of day.
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int minimum = cal.getActualMinimum(Calendar.DAY_OF_YEAR);
        cal.set(Calendar.DAY_OF_YEAR, minimum);
        return cal.getTime();
    }

    /**
     * On a string that cannot be parsed it prints the stack trace and falls back to the current
     * time instead of returning null.
     */
    public Date ConverToDate(String strDate) {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        try {
            return df.parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return new Date();
    }

    /**
     * Uses the same pattern as ConverToDate, so the pair round-trips a date at day precision.
     */
    public String ConverToString(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }


    public void updateTime(String start, String end) {
        tvStartTime.setText(start);
        tvEndTime.setText(end);
    }
    @Override
    public void onCalendarScroll(String dateText, Date dateTime) {
        mDateTv.setText(dateText);//设置标题
        currentDate = DateUtils.getLastDayFromMonth(dateTime);
        updateArrowState();
    }
    @Override
    public void onSingleSelect(Date date) {
        beforeDate =  date;
        afterDate = beforeDate;
        updateTime(ConverToString(beforeDate), ConverToString(afterDate));
    }
    @Override
    public void onDoubleSelect(Date beforeDate, Date afterDate) {
        this.beforeDate = beforeDate;
        this.afterDate = afterDate;
        updateTime(ConverToString(this.beforeDate), ConverToString(this.afterDate));
        Log.e("aaaa", "选择的日期是：" + ConverToString(this.beforeDate) + "--" + ConverToString(this.afterDate) );
    }

    /**
     * The argument keys must match those read in onStart and initView; a null or empty last date
     * means no range is restored. The returned dialog is already queued to show under the tag
     * "CalendarSelectDialog".
     */
    public static CalendarSelectDialog launch(FragmentManager fm, int height, String lastStartDate, String lastEndDate) {
        CalendarSelectDialog optionsDialog = new CalendarSelectDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("height", height);
        bundle.putString("lastStartDate", lastStartDate);
        bundle.putString("lastEndDate", lastEndDate);
        optionsDialog.setArguments(bundle);
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        optionsDialog.show(fragmentTransaction, "CalendarSelectDialog");
        return optionsDialog;
    }


}
