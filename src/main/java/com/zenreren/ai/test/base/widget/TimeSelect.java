/*
 * Shows a dialog with five wheels for year, month, day, hour and minute, starting at the date
 * passed to the constructor. The chosen moment goes back through an OnSucceedCallback. The
 * constructor splits the date into fields, initData turns those into one adapter per wheel and
 * records each starting index, and initView attaches the adapters and selects those indices.
 * onEndFling keeps the five index fields in step with the wheels; when year or month changes,
 * checkDate grows or shrinks the day list to that month's length. Pressing the ensure button
 * rebuilds a Date from the five selected entries, and any click closes the dialog.
 */
package com.zenreren.ai.test.base.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.zenreren.ai.test.base.R;
import com.zenreren.ai.test.base.base.BaseDialog;
import com.zenreren.ai.test.base.lib.DateUtil;
import com.zenreren.ai.test.base.lib.Util;
import com.zenreren.ai.test.base.net.OnSucceedCallback;
import com.zenreren.ai.test.base.view.wheel.TosGallery;
import com.zenreren.ai.test.base.view.wheel.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.ListIterator;

public class TimeSelect extends BaseDialog implements TosGallery.OnEndFlingListener {

    /**
     * Fragment tag passed to show() by pop().
     */
    private static final String TAG = "com.zenreren.ai.test.base.widget.TimeSelect";

    private String mTitle;

    private int mYear;
    private int mMonth;
    private int mDay;
    private int mHour;
    private int mMinute;

    private OnSucceedCallback<Date> mOnResultCallback;

    /**
     * Leaves title, fields and callback unset; only the three-argument constructor supplies a
     * starting date and a callback.
     */
    public TimeSelect() {

    }

    public TimeSelect(String title, Date date, OnSucceedCallback<Date> onResultCallback) {
        mTitle = title;

        GregorianCalendar gc = (GregorianCalendar) GregorianCalendar.getInstance();
        gc.setTime(date);
        mYear = gc.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so one is added to match the month entries 01 to 12.
        mMonth = gc.get(Calendar.MONTH) + 1;
        mDay = gc.get(Calendar.DAY_OF_MONTH);
        mHour = gc.get(Calendar.HOUR_OF_DAY);
        mMinute = gc.get(Calendar.MINUTE);

        mOnResultCallback = onResultCallback;
    }


    /**
     * Shows the dialog under TAG through the given FragmentManager.
     */
    public void pop(FragmentManager fragmentManager) {
        show(fragmentManager, TAG);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A dialog the system rebuilds has no view: BaseDialog dismisses it unbuilt.
        if (mTouchView == null) {
            return;
        }
        // Slides the content view up from one of its own heights below its place to its resting
        // place over 500 ms; setFillAfter keeps it at the end position.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(500);
        animation.setFillAfter(true);
        mTouchView.startAnimation(animation);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ai_base_dialog_time_select;
    }

    @Override
    protected int getTouchViewId() {
        return R.id.layout_content;
    }


    private ScreenDataAdapter mYearAdapter;
    private ScreenDataAdapter mMonthAdapter;
    private ScreenDataAdapter mDayAdapter;
    private ScreenDataAdapter mHourAdapter;
    private ScreenDataAdapter mMinuteAdapter;

    /**
     * Each list pairs a number string with that text plus a unit suffix, and the index of the
     * entry equal to the starting field is saved for initView. It reads the fields as the
     * constructor set them.
     */
    @Override
    protected void initData() {
        Context context = requireContext().getApplicationContext();

        int start, end, size;

        ArrayList<ScreenDataAdapter.ScreenData> dataList;
        String d;

        int index;

        dataList = new ArrayList<>(3);
        index = 0;
        // Only three years are offered: for a starting year Y the entries are Y-1, Y and Y+1, so
        // mYearIndex becomes 1.
        for (int i = mYear-1; i <= mYear+1; i++) {
            dataList.add(new ScreenDataAdapter.ScreenData(String.valueOf(i),i + "年"));

            if (i == mYear) {
                mYearIndex = index;
            }

            index++;
        }

        mYearAdapter = new ScreenDataAdapter(dataList, context);

        dataList = new ArrayList<>(12);
        index = 0;
        for (int i = 1; i <= 12; i++) {
            // Zero-padded to two digits, so 7 becomes "07".
            d = (i < 10) ? ("0" + i) : String.valueOf(i);
            dataList.add(new ScreenDataAdapter.ScreenData(d, d + "月"));

            if (i == mMonth) {
                mMonthIndex = index;
            }

            index++;
        }

        mMonthAdapter = new ScreenDataAdapter(dataList, context);

        // Day count for the starting year and month, as given by DateUtil.getFullDayOfMonth;
        // checkDate adjusts the list later when the year or month wheel moves.
        int day = DateUtil.getFullDayOfMonth(mYear, mMonth);
        dataList = new ArrayList<>(day);
        index = 0;
        for (int i = 1; i <= day; i++) {
            d = (i < 10) ? ("0" + i) : String.valueOf(i);
            dataList.add(new ScreenDataAdapter.ScreenData(d, d + "日"));

            if (i == mDay) {
                mDayIndex = index;
            }

            index++;
        }

        mDayAdapter = new ScreenDataAdapter(dataList, context);

        // start stays 0 for the minute loop below; only end and size change there.
        start = 0;
        end = 23;
        size = end + 1;
        dataList = new ArrayList<>(size);
        index = 0;
        for (int i = start; i <= end; i++) {
            d = (i < 10) ? ("0" + i) : String.valueOf(i);
            dataList.add(new ScreenDataAdapter.ScreenData(d, d + "时"));

            if (i == mHour) {
                mHourIndex = index;
            }

            index++;
        }

        mHourAdapter = new ScreenDataAdapter(dataList, context);

        end = 59;
        size = end + 1;
        dataList = new ArrayList<>(size);
        index = 0;
        for (int i = start; i <= end; i++) {
            d = (i < 10) ? ("0" + i) : String.valueOf(i);
            dataList.add(new ScreenDataAdapter.ScreenData(d, d + "分"));

            if (i == mMinute) {
                mMinuteIndex = index;
            }

            index++;
        }

        mMinuteAdapter = new ScreenDataAdapter(dataList, context);
    }

    private WheelView mYearWv;
    private WheelView mMonthWv;
    private WheelView mDayWv;
    private WheelView mHourWv;
    private WheelView mMinuteWv;



    @Override
    protected void findView() {
        mYearWv = (WheelView) findViewById(R.id.wv_year);
        mMonthWv = (WheelView) findViewById(R.id.wv_month);
        mDayWv = (WheelView) findViewById(R.id.wv_day);
        mHourWv = (WheelView) findViewById(R.id.wv_hour);
        mMinuteWv = (WheelView) findViewById(R.id.wv_minute);

    }

    /**
     * Needs the adapters and index fields from initData and the wheels from findView.
     */
    @Override
    protected void initView() {
        TextView tv = (TextView) findViewById(R.id.tv_title);
        tv.setText(mTitle);

        mYearWv.setAdapter(mYearAdapter);
        mMonthWv.setAdapter(mMonthAdapter);
        mDayWv.setAdapter(mDayAdapter);
        mHourWv.setAdapter(mHourAdapter);
        mMinuteWv.setAdapter(mMinuteAdapter);

        mYearWv.setSelection(mYearIndex);
        mMonthWv.setSelection(mMonthIndex);
        mDayWv.setSelection(mDayIndex);
        mHourWv.setSelection(mHourIndex);
        mMinuteWv.setSelection(mMinuteIndex);

        mYearWv.setSoundEffectsEnabled(true);
        mMonthWv.setSoundEffectsEnabled(true);
        mDayWv.setSoundEffectsEnabled(true);
        mHourWv.setSoundEffectsEnabled(true);
        mMinuteWv.setSoundEffectsEnabled(true);
    }

    @Override
    protected void setListener() {
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_ensure).setOnClickListener(this);

        mYearWv.setOnEndFlingListener(this);
        mMonthWv.setOnEndFlingListener(this);
        mDayWv.setOnEndFlingListener(this);
        mHourWv.setOnEndFlingListener(this);
        mMinuteWv.setOnEndFlingListener(this);
    }

    /**
     * On ensure, reads the entry at each stored index, joins the five strings into the "yyyy-MM-dd
     * HH:mm" pattern, parses it with Util.parseDate and hands the result to the callback. Cancel
     * and ensure both end in dismissAllowingStateLoss.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_ensure) {
            ScreenDataAdapter.ScreenData yearData = (ScreenDataAdapter.ScreenData) mYearAdapter.getItem(mYearIndex);
            ScreenDataAdapter.ScreenData monthData = (ScreenDataAdapter.ScreenData) mMonthAdapter.getItem(mMonthIndex);
            ScreenDataAdapter.ScreenData dayData = (ScreenDataAdapter.ScreenData) mDayAdapter.getItem(mDayIndex);
            ScreenDataAdapter.ScreenData hourData = (ScreenDataAdapter.ScreenData) mHourAdapter.getItem(mHourIndex);
            ScreenDataAdapter.ScreenData minuteData = (ScreenDataAdapter.ScreenData) mMinuteAdapter.getItem(mMinuteIndex);

            String year = yearData.getId();
            String month = monthData.getId();
            String day = dayData.getId();
            String hour = hourData.getId();
            String minute = minuteData.getId();

            String date ;
            // Pads a one-character value so each field fills its slot in the pattern; the month,
            // hour and minute ids from initData already have two digits.
            if (month.length() == 1){
                month = "0" + month;
            }
            if (day.length() == 1){
                day = "0" + day;
            }
            if (hour.length() == 1){
                hour = "0" + hour;
            }
            if (minute.length() == 1){
                minute = "0" + minute;
            }
            date = year + "-" + month + "-" + day + " " + hour + ":" + minute;
            Date d = Util.parseDate(date, "yyyy-MM-dd HH:mm");

            // The callback from the constructor must be non-null here; this call passes null as
            // the second argument.
            mOnResultCallback.onSuccess(d,null);
        }
        dismissAllowingStateLoss();
    }

    /**
     * Position of the selected entry in each adapter, set first by initData and then by
     * onEndFling; onClick reads the items at these positions.
     */
    private int mYearIndex;
    private int mMonthIndex;
    private int mDayIndex;
    private int mHourIndex;
    private int mMinuteIndex;

    /**
     * Runs when a wheel stops. Year and month call checkDate only when the position changed, using
     * the other wheel's stored index; the day, hour and minute wheels just store the new position.
     */
    @Override
    public void onEndFling(TosGallery parent) {
        int pos = parent.getSelectedItemPosition();
        boolean diff;
        if (parent == mYearWv) {
            diff = (mYearIndex != pos);
            mYearIndex = pos;
            if (diff) {
                ScreenDataAdapter.ScreenData yearData = (ScreenDataAdapter.ScreenData) mYearAdapter.getItem(pos);
                ScreenDataAdapter.ScreenData monthData = (ScreenDataAdapter.ScreenData) mMonthAdapter.getItem(mMonthIndex);
                int year = Integer.parseInt(yearData.getId());
                int month = Integer.parseInt(monthData.getId());
                checkDate(year, month);
            }
        } else if (parent == mMonthWv) {
            diff = (mMonthIndex != pos);
            mMonthIndex = pos;
            if (diff) {
                ScreenDataAdapter.ScreenData yearData = (ScreenDataAdapter.ScreenData) mYearAdapter.getItem(mYearIndex);
                ScreenDataAdapter.ScreenData monthData = (ScreenDataAdapter.ScreenData) mMonthAdapter.getItem(mMonthIndex);
                int year = Integer.parseInt(yearData.getId());
                int month = Integer.parseInt(monthData.getId());
                checkDate(year, month);
            }
        } else if (parent == mDayWv) {
            mDayIndex = pos;
        } else if (parent == mHourWv) {
            mHourIndex = pos;
        } else if (parent == mMinuteWv) {
            mMinuteIndex = pos;
        }
    }

    /**
     * Resizes the day list to fullDay entries. Example: with 31 entries and fullDay 30, one entry
     * is removed from the end; with 28 entries and fullDay 31, days 29, 30 and 31 are appended.
     */
    private void checkDate(int year, int month) {
        int fullDay = DateUtil.getFullDayOfMonth(year, month);
        int size = mDayAdapter.getCount();
        // No change when the list already has the right number of days.
        if (size == fullDay) {
            return;
        }

        ArrayList<ScreenDataAdapter.ScreenData> dataList = mDayAdapter.getDataList();
        int index;
        if (size > fullDay) {
            int separableDay = size - fullDay;
            // The iterator is first run to the end so entries can be removed from the back,
            // separableDay times.
            ListIterator<ScreenDataAdapter.ScreenData> iterator = dataList.listIterator();
            while (iterator.hasNext()) {
                iterator.next();
            }
            index = 0;
            while (iterator.hasPrevious()) {
                iterator.previous();
                iterator.remove();
                index++;
                if (index == separableDay) {
                    break;
                }
            }
        } else {
            // Appended days continue from the number of the last entry in the list.
            int currDay = Integer.parseInt(dataList.get(size - 1).getId());
            int separableDay = fullDay - size;
            String d;
            index = 0;
            while (index < separableDay) {
                d = String.valueOf(currDay + index + 1);
                dataList.add(new ScreenDataAdapter.ScreenData(d, d + "日"));
                index++;
            }
        }

        // The adapter is notified after the list edits so the day wheel shows the new length.
        mDayAdapter.notifyDataSetChanged();

        // Keeps the day selection inside the list: index 30 (day 31) becomes 29 (day 30) when the
        // list shrinks to 30 entries, and the wheel is moved to match.
        int len = dataList.size();
        if (mDayIndex > len - 1) {
            mDayIndex = len - 1;
        }
        mDayWv.setSelection(mDayIndex);
    }
}
