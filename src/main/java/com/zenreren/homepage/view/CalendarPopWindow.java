/*
 * Bottom popup with a calendar for picking a date range from January 1 a hundred years back to the
 * last day of the current month. The calendar's select callbacks store the chosen start and end in
 * beforeDate and afterDate and show them in two text fields. Its scroll callback sets currentDate
 * to the last day of the shown month and refreshes the four arrow icons. The arrow buttons move
 * currentDate by a month or a year within the range and scroll the calendar there. The confirm
 * button hands the stored pair to the OnCalendarPopSelectListener, and dates move between Date and
 * yyyy-MM-dd strings through ConverToString and ConverToDate.
 */
package com.zenreren.homepage.view;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenreren.homepage.R;
import com.oxandon.calendar.protocol.OnCalendarScrollListener;
import com.oxandon.calendar.protocol.OnCalendarSelectListener;
import com.oxandon.calendar.utils.DateUtils;
import com.oxandon.calendar.utils.TimeUtil;
import com.oxandon.calendar.utils.ViewUtils;
import com.oxandon.calendar.view.CalendarView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import zenreren.com.learningbaselib.utils.ToolsUtils;

/**
 * Acts as its own select, scroll and click listener, so every change of state passes through the
 * callbacks below.
 */
public class CalendarPopWindow extends PopupWindow implements OnCalendarSelectListener, OnCalendarScrollListener, View.OnClickListener {
    /**
     * Chosen range start and end; both stay null until a selection or a call to onShow with dates,
     * and confirm does nothing while either is null.
     */
    private Date beforeDate;
    private Date afterDate;
    private IDateSelect iDateSelect;
    private final TextView mDateTv;
    /**
     * Reference date for the arrow moves; it starts as now and, after each scroll, holds the last
     * day of the shown month.
     */
    private Date currentDate;
    /**
     * Fixed bounds for the arrow moves and the calendar's range, computed once in the constructor.
     */
    private final Date startDate,endDate;
    private final CalendarView mCalendarView;
    private final ImageView tvLastMonth,tvNextMonth,tvLastYear,tvNextYear;
    private final TextView tvStartTime;
    private final TextView tvEndTime;
    private final OnCalendarPopSelectListener listener;

    public CalendarPopWindow(Context weakContext, OnCalendarPopSelectListener onCalendarPopSelectListener) {
        View contentView = LayoutInflater.from(weakContext).inflate(R.layout.ai_calendar_popwindow_layout, null, false);
        this.listener = onCalendarPopSelectListener;
        TextView tvCancel = contentView.findViewById(R.id.tv_cancel);
        TextView tvEnsure = contentView.findViewById(R.id.tv_ensure);
        mDateTv = contentView.findViewById(R.id.tv_date_month);
        mCalendarView = contentView.findViewById(R.id.cv_calendar);
        tvLastMonth=contentView.findViewById(R.id.iv_last_month);
        tvNextMonth=contentView.findViewById(R.id.iv_next_month);
        tvLastYear=contentView.findViewById(R.id.iv_last_year);
        tvNextYear=contentView.findViewById(R.id.iv_next_year);
        tvStartTime=contentView.findViewById(R.id.tv_start_date);
        tvEndTime=contentView.findViewById(R.id.tv_end_date);
        tvCancel.setOnClickListener(this);
        tvEnsure.setOnClickListener(this);
        tvNextYear.setOnClickListener(this);
        tvLastYear.setOnClickListener(this);
        tvNextMonth.setOnClickListener(this);
        tvLastMonth.setOnClickListener(this);

        currentDate = new Date(System.currentTimeMillis());
        // endDate is the last day of the current month. startDate takes today, goes back 100 years
        // through a yyyy-MM-dd string, then moves to day 1 of that year, so in year Y the range
        // opens on January 1 of Y minus 100.
        endDate = DateUtils.getLastDayFromMonth(currentDate);
        startDate=getFirstDayDateOfYear(ConverToDate(getDateByYear(currentDate,-100)));
        Log.e("aaa","开始日期："+ConverToString(startDate));
        updateTime("--","--");

        mCalendarView.setOnCalendarScrollListener(this);
        mCalendarView.getAdapter().valid(null, TimeUtil.dateText(currentDate.getTime(), "yyyy-MM-dd"));
        mCalendarView.getAdapter().setOnCalendarSelectListener(this);
        mCalendarView.getAdapter().intervalNotes("开始", "结束");
        mCalendarView.getAdapter().setRange(startDate, endDate, true, true);
        mCalendarView.getAdapter().single(false);
        //关键 跳转到当前日期
        mCalendarView.smoothMoveToDate(currentDate);

        DisplayMetrics dm = ViewUtils.getDisplayMetrics(weakContext);
        // Clipping is off so the popup may extend past the screen edges; its height adds
        // ToolsUtils' screen height to the status bar and navigation bar heights.
        setClippingEnabled(false);
        setWidth(dm.widthPixels);
        setHeight(ToolsUtils.getHeightInPx(weakContext)+ToolsUtils.getStatusHeight(weakContext)+ToolsUtils.getNavigationBarHeight(weakContext));
        setContentView(contentView);
        setAnimationStyle(R.style.CalenderPopupWindowAnimation);
        setFocusable(true);
    }

    /**
     * 更新控件的状态
     */
    private void updateArrowState(){
        // Greys out each arrow whose move would leave the range, using the same tests as the move
        // methods. Example: while the current month is shown, currentDate is its last day, and one
        // month or one year later passes endDate, so both right arrows are disabled.
        if (ConverToDate(getDateByYear(currentDate,1)).getTime() > endDate.getTime()) {
            Log.e("aaaa","超出年最大范围");
            tvNextYear.setImageResource(R.mipmap.ai_calender_double_right_arrow_unable);
        }else {
            tvNextYear.setImageResource(R.mipmap.ai_calender_double_right_arrow);
        }
        if (ConverToDate(getDateByYear(currentDate,-1)).getTime() < startDate.getTime()) {
            Log.e("aaaa","超出年最小范围");
            tvLastYear.setImageResource(R.mipmap.ai_calender_double_left_arrow_unable);
        }else {
            tvLastYear.setImageResource(R.mipmap.ai_calender_double_left_arrow);
        }
        if (ConverToDate(getDateByMonth(currentDate,1)).getTime() > endDate.getTime()) {
            Log.e("aaaa","超出月最大范围");
            tvNextMonth.setImageResource(R.mipmap.ai_calender_right_arrow_unable);
        }else {
            tvNextMonth.setImageResource(R.mipmap.ai_calender_right_arrow);
        }
        if (ConverToDate(getDateByMonth(currentDate,-1)).getTime() < startDate.getTime()) {
            Log.e("aaaa","超出月最小范围");
            tvLastMonth.setImageResource(R.mipmap.ai_calender_left_arrow_unable);
        }else {
            tvLastMonth.setImageResource(R.mipmap.ai_calender_left_arrow);
        }
    }


    /**
     * Writes the start and end texts; the constructor puts "--" in both before any selection.
     */
    public void updateTime(String start,String end){
        tvStartTime.setText(start);
        tvEndTime.setText(end);
    }

    /**
     * Parses a yyyy-MM-dd string to midnight of that day in the default time zone; on a parse
     * error it returns the current moment instead of failing.
     */
    public Date ConverToDate(String strTime){
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd");
        Date date;
        try {
            date=simpleDateFormat.parse(strTime);
            return date;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return new Date();
    }


    /**
     * Toggles the popup: shows it at the bottom of the view's window when hidden, and dismisses it
     * when shown.
     */
    public void onShow(View view) {
        if (!isShowing()) {
            showAtLocation(view, Gravity.BOTTOM, 0, 0);
        } else {
            dismiss();
        }
    }

    /**
     * Preselects a range, then shows the popup; both dates must be non-null. Equal instants put
     * the adapter into its single-click state, and the calendar scrolls to the end date.
     */
    public void onShow(View view, Date beforeDate, Date afterDate) {
        this.beforeDate=beforeDate;
        this.afterDate=afterDate;
        mCalendarView.getAdapter().resetSingleClick(beforeDate.getTime()==afterDate.getTime());
        mCalendarView.getAdapter().select(beforeDate, afterDate);
        mCalendarView.smoothMoveToDate(afterDate);
        updateTime(ConverToString(beforeDate),ConverToString(afterDate));
        onShow(view);
    }

    /**
     * A single selection sets start and end to the same date; unlike a range, it is not passed on
     * to iDateSelect.
     */
    @Override
    public void onSingleSelect(Date date) {
        //单选模式回调
        this.beforeDate=date;
        this.afterDate=date;
        updateTime(ConverToString(this.beforeDate),ConverToString(this.afterDate));
        Log.e("aaaa","单选选择的日期是："+ConverToString(this.beforeDate)+"--"+ConverToString(this.afterDate));
    }

    @Override
    public void onDoubleSelect(Date beforeDate, Date afterDate) {
        //双选模式回调
        this.beforeDate=beforeDate;
        this.afterDate=afterDate;
        updateTime(ConverToString(this.beforeDate),ConverToString(this.afterDate));
        Log.e("aaaa","选择的日期是："+ConverToString(this.beforeDate)+"--"+ConverToString(this.afterDate));
        // iDateSelect is optional, so a range selection only updates the texts when none is set.
        if (iDateSelect!=null){
            iDateSelect.onDateRangeSelect(ConverToString(this.beforeDate),ConverToString(this.afterDate));
        }
    }

    /**
     * Formats in the default time zone; a null date throws NullPointerException.
     */
    public String ConverToString(Date date){
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd");
        String strTime;
        strTime=simpleDateFormat.format(date);
        return strTime;
    }

    @Override
    public void onCalendarScroll(String dateText, Date currentDate) {
        mDateTv.setText(dateText);
        // Snapping to the month's last day means the next-month test checks a day in the following
        // month against endDate; for the current month that passes endDate and disables the right
        // arrow.
        this.currentDate=DateUtils.getLastDayFromMonth(currentDate);//每次月份改变都更新最后一个日期
        updateArrowState();
        Log.e("aaaa","当前页面是："+ConverToString(this.currentDate));
    }


    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_next_month) {
            moveToNextMonth();
        } else if (i == R.id.iv_last_month) {
            moveToLastMonth();
        } else if (i == R.id.iv_next_year) {
            moveToNextYear();
        } else if (i == R.id.iv_last_year) {
            moveToLastYear();
        } else if (i == R.id.tv_ensure) {
            // Confirm needs both dates; otherwise the popup stays open and nothing is reported.
            if (beforeDate == null || afterDate == null) {
                return;
            }
            if (listener != null) {
                listener.onSelect(beforeDate, afterDate);
            }
            dismiss();
        } else if (i == R.id.tv_cancel) {
            dismiss();
        }
    }

    public void setiDateSelect(IDateSelect iDateSelect) {
        this.iDateSelect = iDateSelect;
    }


    /**
     * Returns the date backDay days before time as yyyy-MM-dd; a negative backDay counts forward.
     */
    private String getDataByNowDate(Date time, int backDay) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(time);
        calendar.add(Calendar.DAY_OF_YEAR, -backDay);
        Date backDate = calendar.getTime();
        return ConverToString(backDate);
    }

    /**
     * Shifts by whole years with Calendar.add and returns yyyy-MM-dd, so the time of day is lost
     * once parsed back; a leap day plus one year becomes the last day of February.
     */
    public String getDateByYear(Date date, int year) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.YEAR, year);
        Date lastDate = calendar.getTime();
        return ConverToString(lastDate);
    }

    /**
     * Shifts by whole months; a day past the end of the target month is clamped, so the 31st plus
     * one month becomes the 30th in a 30-day month.
     */
    public String getDateByMonth(Date date, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.MONTH, month);
        Date lastDate = calendar.getTime();
        return ConverToString(lastDate);
    }


    /**
     * Refuses a move whose target passes endDate; otherwise it sets currentDate to the target at
     * midnight and scrolls there. The other three move methods follow the same pattern against
     * their own bound.
     */
    public void moveToNextYear(){
        if (ConverToDate(getDateByYear(currentDate,1)).getTime() > endDate.getTime()) {
            Log.e("aaaa","超出最大范围");
            return;
        }
        currentDate= ConverToDate(getDateByYear(currentDate,1));
        mCalendarView.smoothMoveToDate(currentDate);
    }

    public void moveToLastYear(){
        Log.e("aaa","movelast:"+ConverToDate(getDateByYear(currentDate,-1)));
        if (ConverToDate(getDateByYear(currentDate,-1)).getTime() < startDate.getTime()) {
            Log.e("aaaa","超出最小范围");
            return;
        }
        currentDate=ConverToDate(getDateByYear(currentDate,-1));
        mCalendarView.smoothMoveToDate(currentDate);
    }

    public void moveToNextMonth(){
        if (ConverToDate(getDateByMonth(currentDate,1)).getTime() > endDate.getTime()) {
            Log.e("aaaa","超出最大范围");
            return;
        }
        currentDate=ConverToDate(getDateByMonth(currentDate,1));
        mCalendarView.smoothMoveToDate(currentDate);
    }



    public void moveToLastMonth(){
        if (ConverToDate(getDateByMonth(currentDate,-1)).getTime() < startDate.getTime()) {
            Log.e("aaaa","超出最小范围");
            return;
        }
        currentDate=ConverToDate(getDateByMonth(currentDate,-1));
        mCalendarView.smoothMoveToDate(currentDate);
    }

    /**
     * Moves to day 1 of the date's year, using the actual minimum of DAY_OF_YEAR, and keeps the
     * time of day.
     */
    public Date getFirstDayDateOfYear(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int firstDay = calendar.getActualMinimum(Calendar.DAY_OF_YEAR);// 获取该年最小天数
        calendar.set(Calendar.DAY_OF_YEAR, firstDay);//设置为该年第一天
        return calendar.getTime();//获取年第一天
    }


    /**
     * Optional listener that receives each range selection as two yyyy-MM-dd strings.
     */
    public interface IDateSelect {
        void onDateRangeSelect(String startDate,String endDate);
    }
}
