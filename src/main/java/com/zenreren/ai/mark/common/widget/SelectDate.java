/*
 * Lets the user pick a date and time on five non-cyclic wheels (year, month, day, hour, minute) in
 * a bottom sheet, starting from a given date or from now. initData builds the item lists and
 * starting indices, findView looks up the wheels, and initView binds them. setListener then keeps
 * the index fields in step with each wheel, and a change of year or month resizes the day list to
 * fit. Confirming formats the chosen values, parses them into a Date and passes it to the callback
 * together with a display string; every dismissal also reports onDismiss.
 */
package com.zenreren.ai.mark.common.widget;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import com.zenreren.ai.mark.R;
import com.zenreren.ai.test.base.base.BaseBottomSheet;
import com.zenreren.ai.test.base.lib.DateUtil;
import com.zenreren.ai.test.base.lib.Util;
import com.zenreren.ai.test.base.view.wheel3d.adapter.ArrayWheelAdapter;
import com.zenreren.ai.test.base.view.wheel3d.listener.OnItemSelectedListener;
import com.zenreren.ai.test.base.view.wheel3d.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.ListIterator;

public class SelectDate extends BaseBottomSheet {
    private static final String TAG = SelectDuration.class.getName();

    /**
     * Parts of the starting date taken from the constructor, with the month 1-based. They are read
     * only in initData, to build the lists and pick the initial positions.
     */
    private int mYear, mMonth, mDay, mHour, mMinute;
    /**
     * Current position on each wheel. Each is seeded in initData and updated by the item-selected
     * listeners, and onClick reads all five to build the result.
     */
    private int mYearIndex, mMonthIndex, mDayIndex, mHourIndex, mMinuteIndex;
    private ArrayWheelAdapter<DateItem> mYearAdapter, mMonthAdapter, mDayAdapter, mHourAdapter, mMinuteAdapter;
    private WheelView mYearWv, mMonthWv, mDayWv, mHourWv, mMinuteWv;
    private OnDateStateChangedListener mOnResultCallback;

    public SelectDate() {
    }

    public SelectDate(Date date, OnDateStateChangedListener onResultCallback) {
        // A null date falls back to the current time.
        date = date == null ? new Date() : date;
        Calendar calendar = (GregorianCalendar) GregorianCalendar.getInstance();
        calendar.setTime(date);
        mYear = calendar.get(Calendar.YEAR);
        // Calendar months start at 0, so 1 is added to match the month items, which run from 1 to
        // 12.
        mMonth = calendar.get(Calendar.MONTH) + 1;
        mDay = calendar.get(Calendar.DATE);
        mHour = calendar.get(Calendar.HOUR_OF_DAY);
        mMinute = calendar.get(Calendar.MINUTE);
        mOnResultCallback = onResultCallback;
    }

    @Override
    protected void initData() {
        int index;
        // 年
        ArrayList<DateItem> yearList = new ArrayList<>();
        index = 0;
        // Only three years are offered, one on either side of the start year Y (Y-1, Y, Y+1), so
        // mYearIndex always ends as 1.
        for (int year = mYear - 1; year <= mYear + 1; year++) {
            yearList.add(new DateItem(year, year + "年"));
            if (year == mYear) {
                mYearIndex = index;
            }
            index++;
        }
        mYearAdapter = new ArrayWheelAdapter<>(yearList);

        // 月
        ArrayList<DateItem> monthList = new ArrayList<>();
        index = 0;
        // Each month's index is the month minus one, so month 3 sits at index 2.
        for (int month = 1; month <= 12; month++) {
            monthList.add(new DateItem(month, month + "月"));
            if (month == mMonth) {
                mMonthIndex = index;
            }
            index++;
        }
        mMonthAdapter = new ArrayWheelAdapter<>(monthList);

        // 日
        ArrayList<DateItem> dayList = new ArrayList<>();
        index = 0;
        // The number of days comes from DateUtil.getFullDayOfMonth for the start year and month.
        // checkDate later grows or shrinks this same list when the year or month changes.
        for (int day = 1; day <= DateUtil.getFullDayOfMonth(mYear, mMonth); day++) {
            dayList.add(new DateItem(day, day + "日"));
            if (day == mDay) {
                mDayIndex = index;
            }
            index++;
        }
        mDayAdapter = new ArrayWheelAdapter<>(dayList);

        // 时
        ArrayList<DateItem> hourList = new ArrayList<>();
        index = 0;
        // Hours and minutes start at 0, so each item's index equals its value.
        for (int hour = 0; hour <= 23; hour++) {
            hourList.add(new DateItem(hour, hour + "时"));
            if (hour == mHour) {
                mHourIndex = index;
            }
            index++;
        }
        mHourAdapter = new ArrayWheelAdapter(hourList);

        // 分
        ArrayList<DateItem> minuteList = new ArrayList<>();
        index = 0;
        for (int minute = 0; minute <= 59; minute++) {
            minuteList.add(new DateItem(minute, minute + "分"));
            if (minute == mMinute) {
                mMinuteIndex = index;
            }
            index++;
        }
        mMinuteAdapter = new ArrayWheelAdapter(minuteList);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ai_mark_app_bottom_sheet_normal_date;
    }

    @Override
    protected void findView() {
        mYearWv = (WheelView) findViewById(R.id.wv_year);
        mMonthWv = (WheelView) findViewById(R.id.wv_month);
        mDayWv = (WheelView) findViewById(R.id.wv_day);
        mHourWv = (WheelView) findViewById(R.id.wv_hour);
        mMinuteWv = (WheelView) findViewById(R.id.wv_minute);
    }

    @Override
    protected void initView() {
        mYearWv.setAdapter(mYearAdapter);
        mMonthWv.setAdapter(mMonthAdapter);
        mDayWv.setAdapter(mDayAdapter);
        mHourWv.setAdapter(mHourAdapter);
        mMinuteWv.setAdapter(mMinuteAdapter);

        mYearWv.setCyclic(false);
        mMonthWv.setCyclic(false);
        mDayWv.setCyclic(false);
        mHourWv.setCyclic(false);
        mMinuteWv.setCyclic(false);

        mYearWv.setTextSize(16f);
        mMonthWv.setTextSize(16f);
        mDayWv.setTextSize(16f);
        mHourWv.setTextSize(16f);
        mMinuteWv.setTextSize(16f);

        mYearWv.setItemsVisibleCount(5);
        mMonthWv.setItemsVisibleCount(5);
        mDayWv.setItemsVisibleCount(5);
        mHourWv.setItemsVisibleCount(5);
        mMinuteWv.setItemsVisibleCount(5);

        mYearWv.setLineSpacingMultiplier(3f);
        mMonthWv.setLineSpacingMultiplier(3f);
        mDayWv.setLineSpacingMultiplier(3f);
        mHourWv.setLineSpacingMultiplier(3f);
        mMinuteWv.setLineSpacingMultiplier(3f);

        mYearWv.setDividerType(WheelView.DividerType.NONE);
        mMonthWv.setDividerType(WheelView.DividerType.NONE);
        mDayWv.setDividerType(WheelView.DividerType.NONE);
        mHourWv.setDividerType(WheelView.DividerType.NONE);
        mMinuteWv.setDividerType(WheelView.DividerType.NONE);

        mYearWv.setCurrentItem(mYearIndex);
        mMonthWv.setCurrentItem(mMonthIndex);
        mDayWv.setCurrentItem(mDayIndex);
        mHourWv.setCurrentItem(mHourIndex);
        mMinuteWv.setCurrentItem(mMinuteIndex);

        View v_item_bg = findViewById(R.id.v_item_bg);
        // Posted so it runs after the pending layout, once the wheel can report its item height.
        // The highlight view v_item_bg is then set to the height of exactly one row.
        mYearWv.post(new Runnable() {
            @Override
            public void run() {
                int height = (int) mYearWv.getItemHeight();
                ViewGroup.LayoutParams layoutParams = v_item_bg.getLayoutParams();
                layoutParams.height = height;
                v_item_bg.setLayoutParams(layoutParams);
            }
        });
    }

    @Override
    protected void setListener() {
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_ensure).setOnClickListener(this);
        mYearWv.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // A change is detected by comparing against the stored index before overwriting
                // it, so landing on the same year again does not rebuild the day list.
                boolean changed = SelectDate.this.mYearIndex != index;
                SelectDate.this.mYearIndex = index;
                if (changed) {
                    // The year and month ids are read at the current indices, the year index
                    // having just been updated. checkDate then fits the day list to them; if the
                    // new month yields 28 against a 29-item list, the last day is dropped.
                    DateItem dateItemY = mYearAdapter.getItem(mYearIndex);
                    DateItem dateItemM = mMonthAdapter.getItem(mMonthIndex);
                    int year = dateItemY.getId();
                    int month = dateItemM.getId();
                    checkDate(year, month);
                }
            }
        });
        mMonthWv.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                boolean changed = SelectDate.this.mMonthIndex != index;
                SelectDate.this.mMonthIndex = index;
                if (changed) {
                    DateItem dateItemY = mYearAdapter.getItem(mYearIndex);
                    DateItem dateItemM = mMonthAdapter.getItem(mMonthIndex);
                    int year = dateItemY.getId();
                    int month = dateItemM.getId();
                    checkDate(year, month);
                }
            }
        });
        mDayWv.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Day, hour and minute changes only record their index and never affect the other
                // wheels.
                SelectDate.this.mDayIndex = index;
            }
        });
        mHourWv.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                SelectDate.this.mHourIndex = index;
            }
        });
        mMinuteWv.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                SelectDate.this.mMinuteIndex = index;
            }
        });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs after the base handling on every dismissal, whether confirm, cancel or anything
        // else closed the sheet.
        mOnResultCallback.onDismiss();
    }

    @Override
    public void onClick(View v) {
        // Only confirm produces a result. Cancel, the only other view wired to this handler, falls
        // straight through to the dismissal.
        if (v.getId() == R.id.tv_ensure) {
            DateItem dateItemY = mYearAdapter.getItem(mYearIndex);
            DateItem dateItemM = mMonthAdapter.getItem(mMonthIndex);
            DateItem dateItemD = mDayAdapter.getItem(mDayIndex);
            DateItem dateItemH = mHourAdapter.getItem(mHourIndex);
            DateItem dateItemI = mMinuteAdapter.getItem(mMinuteIndex);
            String y = String.valueOf(dateItemY.getId());
            String m = String.valueOf(dateItemM.getId());
            // Single-digit parts are padded to two digits to fit the yyyy-MM-dd HH:mm pattern, so
            // month 3, day 5, hour 9 and minute 7 give "-03-05 09:07".
            m = m.length() == 1 ? "0" + m : m;
            String d = String.valueOf(dateItemD.getId());
            d = d.length() == 1 ? "0" + d : d;
            String h = String.valueOf(dateItemH.getId());
            h = h.length() == 1 ? "0" + h : h;
            String i = String.valueOf(dateItemI.getId());
            i = i.length() == 1 ? "0" + i : i;
            String date = y + "-" + m + "-" + d + " " + h + ":" + i;
            // The display text reuses the year item's label and appends the padded month and day,
            // each with its suffix, then the time as HH:mm.
            String dateDesc = dateItemY.name + m + "月" + d + "日" + " " + h + ":" + i;
            // The result is sent before dismissAllowingStateLoss, so onDateSelected reaches the
            // listener ahead of its onDismiss.
            mOnResultCallback.onDateSelected(Util.parseDate(date, "yyyy-MM-dd HH:mm"), dateDesc);
        }
        dismissAllowingStateLoss();
    }

    /**
     * Makes the day list hold exactly the count that DateUtil.getFullDayOfMonth gives for the year
     * and month. It edits the list from getItems only at its end, so days stay numbered 1 to n,
     * then rebinds the wheel and keeps the day index in range.
     */
    private void checkDate(int year, int month) {
        int day = DateUtil.getFullDayOfMonth(year, month);
        int count = mDayAdapter.getItemsCount();
        if (count == day) { // 相等不用处理
            return;
        }
        ArrayList<DateItem> dayList = (ArrayList<DateItem>) mDayAdapter.getItems();
        // Surplus days are removed from the tail: the iterator runs to the end, then steps back
        // and removes one item at a time until the surplus is gone. With 31 items and 30 wanted,
        // only day 31 is removed.
        if (count > day) { // 原来的多，需要删除
            count = count - day;
            ListIterator<DateItem> li = dayList.listIterator();
            while (li.hasNext()) {
                li.next();
            }
            int i = 0;
            while (li.hasPrevious()) {
                li.previous();
                li.remove();
                i++;
                if (i == count) {
                    break;
                }
            }
        } else { // 原来的少，需要增加
            // Missing days continue from the last id, which relies on the list holding at least
            // one day. With 28 items and 31 wanted, days 29, 30 and 31 are appended.
            int lastId = dayList.get(count - 1).getId();
            count = day - count;
            for (int i = 0; i < count; i++) {
                int id = lastId + i + 1;
                dayList.add(new DateItem(id, id + "日"));
            }
        }
        // Setting the adapter again makes the wheel pick up the new list size.
        mDayWv.setAdapter(mDayAdapter);
        // Clamps the selection to the new last day: day 31 (index 30) with only 28 days left moves
        // to index 27, which is day 28.
        mDayIndex = mDayIndex > (dayList.size() - 1) ? (dayList.size() - 1) : mDayIndex;
        mDayWv.setCurrentItem(mDayIndex);
    }

    /**
     * Callbacks for the owner: onDateSelected fires only on confirm, with the parsed Date and the
     * display text, and onDismiss fires on each close.
     */
    public interface OnDateStateChangedListener {
        void onDateSelected(Date date, String dateDesc);

        void onDismiss();
    }

    @Override
    protected void loadData() {
        forbidDragDown();
    }

    public void pop(FragmentManager fragmentManager) {
        show(fragmentManager, TAG);
    }

    /**
     * Wheel item pairing a numeric value with a label. The result code and the day-list code read
     * the value, and toString returns the label.
     */
    private static class DateItem {
        int id;
        String name;

        public DateItem(int id, String name) {
            this.id = id;
            this.name = name;
        }

        public int getId() {
            return id;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
