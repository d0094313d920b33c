/*
 * Shows a bottom popup with five wheels for year, month, day, hour and minute, and turns the
 * chosen position into a "yyyy-MM-dd HH:mm" string. The start values are stored by setPicker,
 * usually from the constructor, and are applied to the wheels only when onCreate runs setSolar.
 * setSolar builds each wheel's number range and adds listeners so that changing the year or month
 * rebuilds the day wheel through setReDay, with the month length and leap years taken into
 * account. Pressing the confirm button stores the formatted time in endTime and closes the popup;
 * callers read it afterwards with getEndTime.
 */
package com.zenreren.teacher.dialog.picker;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.zenreren.teacher.R;
import com.zenreren.teacher.utils.TimeUtils;
import com.zenreren.teacher.widget.wheel.WheelView;
import com.zenreren.teacher.widget.wheel.adapter.NumericWheelAdapter;
import com.lxj.xpopup.core.BottomPopupView;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class PickerSelectPopup extends BottomPopupView implements View.OnClickListener
{
    /**
     * The year wheel's item index is always the year minus DEFAULT_START_YEAR, so 2024 sits at
     * index 124; the month and day wheels likewise subtract 1 from their 1-based values.
     */
    private static final int DEFAULT_START_YEAR = 1900;
    private static final int DEFAULT_END_YEAR = 2100;
    private static final int DEFAULT_START_MONTH = 1;
    private static final int DEFAULT_END_MONTH = 12;
    private static final int DEFAULT_START_DAY = 1;
    private static final int DEFAULT_END_DAY = 31;

    private final int mStartYear = DEFAULT_START_YEAR;
    private final int mEndYear = DEFAULT_END_YEAR;
    private final int mStartMonth = DEFAULT_START_MONTH;
    private final int mEndMonth = DEFAULT_END_MONTH;
    private final int mStartDay = DEFAULT_START_DAY;
    /**
     * Unlike the other bounds this is not final: setSolar and the end-year branches may lower it
     * to the length of the month, and it is later passed to setReDay as the last day.
     */
    private int mEndDay = DEFAULT_END_DAY;

    /**
     * Time of the last accepted button click, used by onClick to ignore repeat taps; it starts at
     * 0, so the first click always passes.
     */
    private long clickTime;
    /**
     * Month here is 0-based as returned by Calendar.MONTH, while year, day, hour and minute are
     * the real values.
     */
    private int mCurrentYear;
    private int mCurrentMonth;
    private int mCurrentDay;
    private int mCurrentHour;
    private int mCurrentMinute;
    private WheelView mYearWv;
    private WheelView mMonthWv;
    private WheelView mDayWv;
    private WheelView mHourWv;
    private WheelView mMinuteWv;

    /**
     * Stays null until the confirm button is pressed, so a cancelled popup leaves getEndTime
     * returning null.
     */
    private String endTime;

    /**
     * Leaves every current value at 0 until setPicker is called before the popup is shown.
     */
    public PickerSelectPopup(Context context)
    {
        super(context);
    }

    public PickerSelectPopup(Context context, String time)
    {
        super(context);

        Calendar calendar = Calendar.getInstance();
        // The string must match "yyyy-MM-dd HH:mm"; the Calendar then yields a 0-based month,
        // which is what setPicker and the month wheel index expect.
        calendar.setTime(TimeUtils.parseDate(time, "yyyy-MM-dd HH:mm"));

        // At this point the wheels are not inflated, so setPicker only records the values for
        // onCreate to apply.
        setPicker(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),
                calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
    }

    @Override
    protected int getImplLayoutId()
    {
        return R.layout.tea_dialog_picker;
    }

    @Override
    protected void onCreate()
    {
        super.onCreate();

        // Must run after super.onCreate so findViewById can reach the wheels inside the inflated
        // layout.
        setSolar(mCurrentYear, mCurrentMonth, mCurrentDay, mCurrentHour, mCurrentMinute);

        findViewById(R.id.cancelBtn).setOnClickListener(this);
        findViewById(R.id.ensureBtn).setOnClickListener(this);
    }

    /**
     * Builds all five wheel adapters from the given values and attaches the year and month
     * listeners; the day range is chosen from a 1-based month, so currentMonth + 1 is looked up in
     * the long and short month lists.
     */
    private void setSolar(int currentYear, int currentMonth, int currentDay, int currentHour, int currentMinute)
    {
        /**
         * 如果日期为大月的列表值
         */
        final String[] longMonth = new String[]{"1", "3", "5", "7", "8", "10", "12"};
        /**
         * 如果日期为小月的列表值
         */
        final String[] shortMonth = new String[]{"4", "6", "9", "11"};
        // The lists hold month numbers as strings, so every lookup converts the 1-based month with
        // String.valueOf before calling contains.
        List<String> longMonthList = Arrays.asList(longMonth);
        List<String> shortMonthList = Arrays.asList(shortMonth);

        // Set before the day adapter is chosen because the leap year checks below read
        // mCurrentYear rather than the parameter.
        mCurrentYear = currentYear;

        mYearWv = findViewById(R.id.yearWv);
        mYearWv.setAdapter(new NumericWheelAdapter(mStartYear, mEndYear));
        // For example, 2024 selects index 124 on the 1900 to 2100 wheel.
        mYearWv.setCurrentItem(currentYear - mStartYear);
        mYearWv.setGravity(Gravity.CENTER);

        // Every branch gives the month wheel 1 to 12, so the 0-based month is used directly as the
        // item index.
        mMonthWv = findViewById(R.id.monthWv);
        if (currentYear == mStartYear)
        {
            mMonthWv.setAdapter(new NumericWheelAdapter(DEFAULT_START_MONTH, DEFAULT_END_MONTH));
            mMonthWv.setCurrentItem(currentMonth + DEFAULT_START_MONTH - DEFAULT_START_MONTH);
        }
        else if (currentYear == mEndYear)
        {
            mMonthWv.setAdapter(new NumericWheelAdapter(DEFAULT_START_MONTH, DEFAULT_END_MONTH));
            mMonthWv.setCurrentItem(currentMonth);
        }
        else
        {
            mMonthWv.setAdapter(new NumericWheelAdapter(DEFAULT_START_MONTH, DEFAULT_END_MONTH));
            mMonthWv.setCurrentItem(currentMonth);
        }
        mMonthWv.setGravity(Gravity.CENTER);

        mDayWv = findViewById(R.id.dayWv);
        // The day range is 31, 30, 29 or 28 items, picked from the 1-based month and, for
        // February, whether mCurrentYear is a leap year.
        if (currentYear == mStartYear && currentMonth + DEFAULT_START_MONTH == DEFAULT_START_MONTH)
        {
            if (longMonthList.contains(String.valueOf((currentMonth + DEFAULT_START_MONTH))))
            {
                mDayWv.setAdapter(new NumericWheelAdapter(DEFAULT_START_DAY, DEFAULT_END_DAY));
            }
            else if (shortMonthList.contains(String.valueOf((currentMonth + DEFAULT_START_MONTH))))
            {
                mDayWv.setAdapter(new NumericWheelAdapter(DEFAULT_START_DAY, 30));
            }
            else
            {
                mDayWv.setAdapter(new NumericWheelAdapter(DEFAULT_START_DAY, 28));
            }
            mDayWv.setCurrentItem(currentDay - DEFAULT_START_DAY);
        }
        else if (currentYear == mEndYear && currentMonth + DEFAULT_START_MONTH == DEFAULT_END_MONTH)
        {
            if (longMonthList.contains(String.valueOf((currentMonth + DEFAULT_START_MONTH))))
            {
                // In the end year's last month the range ends at mEndDay, which is first cut down
                // to the month's real length.
                if (mEndDay > DEFAULT_END_DAY)
                    mEndDay = DEFAULT_END_DAY;
                mDayWv.setAdapter(new NumericWheelAdapter(DEFAULT_START_DAY, mEndDay));
            }
            else if (shortMonthList.contains(String.valueOf((currentMonth + DEFAULT_START_MONTH))))
            {
                if (mEndDay > 30)
                    mEndDay = 30;
                mDayWv.setAdapter(new NumericWheelAdapter(DEFAULT_START_DAY, mEndDay));
            }
            else
            {
                // Leap year rule: divisible by 4 but not by 100, or divisible by 400; 2024 and
                // 2000 get 29 days, 1900 gets 28.
                if ((mCurrentYear % 4 == 0 && mCurrentYear % 100 != 0) || (mCurrentYear % 400 == 0))
                {
                    if (mEndDay > 29)
                        mEndDay = 29;
                    mDayWv.setAdapter(new NumericWheelAdapter(DEFAULT_START_DAY, mEndDay));
                }
                else
                {
                    if (mEndDay > 28)
                        mEndDay = 28;
                    mDayWv.setAdapter(new NumericWheelAdapter(DEFAULT_START_DAY, mEndDay));
                }
            }
            mDayWv.setCurrentItem(currentDay - DEFAULT_START_DAY);
        }
        else
        {
            // For a year and month away from the boundaries, e.g. April 2023 gives 1 to 30 and
            // February 2023 gives 1 to 28.
            if (longMonthList.contains(String.valueOf(currentMonth + DEFAULT_START_MONTH)))
            {
                mDayWv.setAdapter(new NumericWheelAdapter(DEFAULT_START_DAY, DEFAULT_END_DAY));
            }
            else if (shortMonthList.contains(String.valueOf((currentMonth + DEFAULT_START_MONTH))))
            {
                mDayWv.setAdapter(new NumericWheelAdapter(DEFAULT_START_DAY, 30));
            }
            else
            {
                if ((mCurrentYear % 4 == 0 && mCurrentYear % 100 != 0) || (mCurrentYear % 400 == 0))
                {
                    mDayWv.setAdapter(new NumericWheelAdapter(DEFAULT_START_DAY, 29));
                }
                else
                {
                    mDayWv.setAdapter(new NumericWheelAdapter(DEFAULT_START_DAY, 28));
                }
            }
            mDayWv.setCurrentItem(currentDay - DEFAULT_START_DAY);
        }
        mDayWv.setGravity(Gravity.CENTER);

        /* 小时 */
        mHourWv = findViewById(R.id.hourWv);
        // Hours run 0 to 23 and minutes 0 to 59, so each wheel's index equals the value and needs
        // no offset.
        mHourWv.setAdapter(new NumericWheelAdapter(0, 23));
        mHourWv.setCurrentItem(currentHour);
        mHourWv.setGravity(Gravity.CENTER);

        /* 分钟*/
        mMinuteWv = findViewById(R.id.minuteWv);
        mMinuteWv.setAdapter(new NumericWheelAdapter(0, 59));
        mMinuteWv.setCurrentItem(currentMinute);
        mMinuteWv.setGravity(Gravity.CENTER);

        /**
         * 选择年事件监听
         */
        mYearWv.setOnItemSelectedListener(index ->
        {
            // Stores the new year so the month listener and getTime see it; index 124 gives 2024.
            mCurrentYear = index + mStartYear;
            // Read before the month adapter is replaced so the earlier month choice can be kept or
            // clamped into the new range.
            int month = mMonthWv.getCurrentItem();

            if (mCurrentYear == mStartYear)
            {
                mMonthWv.setAdapter(new NumericWheelAdapter(DEFAULT_START_MONTH, DEFAULT_END_MONTH));
                // Keeps the month index inside the new adapter; with 12 items the highest valid
                // index is 11.
                if (month > mMonthWv.getAdapter().getItemsCount() - 1)
                {
                    month = mMonthWv.getAdapter().getItemsCount() - 1;
                    mMonthWv.setCurrentItem(month);
                }

                if ((month + DEFAULT_START_MONTH) == DEFAULT_START_MONTH)
                {
                    setReDay(mCurrentYear, month + DEFAULT_START_MONTH, DEFAULT_END_DAY, longMonthList, shortMonthList);
                }
                else
                {
                    setReDay(mCurrentYear, month + DEFAULT_START_MONTH, DEFAULT_END_DAY, longMonthList, shortMonthList);
                }
            }
            else if (mCurrentYear == mEndYear)
            {
                mMonthWv.setAdapter(new NumericWheelAdapter(DEFAULT_START_MONTH, DEFAULT_END_MONTH));
                if (month > mMonthWv.getAdapter().getItemsCount() - 1)
                {
                    month = mMonthWv.getAdapter().getItemsCount() - 1;
                    mMonthWv.setCurrentItem(month);
                }

                // In the end year, December takes its last day from mEndDay while other months may
                // run to 31, which setReDay then trims to the month's length.
                if ((month + DEFAULT_START_MONTH) == DEFAULT_END_MONTH)
                {
                    setReDay(mCurrentYear, month + DEFAULT_START_MONTH, mEndDay, longMonthList, shortMonthList);
                }
                else
                {
                    setReDay(mCurrentYear, month + DEFAULT_START_MONTH, DEFAULT_END_DAY, longMonthList, shortMonthList);
                }
            }
            else
            {
                // Switching between two ordinary years can change February from 28 to 29 days or
                // back, so the day wheel is rebuilt for the month already shown.
                mMonthWv.setAdapter(new NumericWheelAdapter(DEFAULT_START_MONTH, DEFAULT_END_MONTH));
                setReDay(mCurrentYear, mMonthWv.getCurrentItem() + DEFAULT_START_MONTH, DEFAULT_END_DAY, longMonthList, shortMonthList);
            }
        });

        /**
         * 选择月事件监听
         */
        mMonthWv.setOnItemSelectedListener(index ->
        {

            // Converts the 0-based wheel index to the 1-based month that setReDay looks up in the
            // month lists.
            int month = index + DEFAULT_START_MONTH;
            if (mCurrentYear == mStartYear)
            {
                if (month == DEFAULT_START_MONTH)
                {
                    setReDay(mCurrentYear, month, DEFAULT_END_DAY, longMonthList, shortMonthList);
                }
                else
                {
                    setReDay(mCurrentYear, month, DEFAULT_END_DAY, longMonthList, shortMonthList);
                }
            }
            else if (mCurrentYear == mEndYear)
            {
                // Here the month is read again from the wheel instead of from index; both give the
                // same 1-based month after adding 1.
                if (month == DEFAULT_END_MONTH)
                {
                    setReDay(mCurrentYear, mMonthWv.getCurrentItem() + DEFAULT_START_MONTH, mEndDay, longMonthList, shortMonthList);
                }
                else
                {
                    setReDay(mCurrentYear, mMonthWv.getCurrentItem() + DEFAULT_START_MONTH, DEFAULT_END_DAY, longMonthList, shortMonthList);
                }
            }
            else
            {
                setReDay(mCurrentYear, month, DEFAULT_END_DAY, longMonthList, shortMonthList);
            }
        });
        // Text size is set only after all five wheels have been found, since setTextSize uses
        // every wheel field.
        setTextSize();
    }

    /**
     * Replaces the day adapter with 1 to the smaller of endDay and the month's length, then clamps
     * the old selection. Example: day 31 (index 30) then April gives 30 items, 30 is above 29, so
     * index 29, day 30, is selected.
     */
    private void setReDay(int year, int month, int endDay, List<String> longMonthList, List<String> shortMonthList)
    {
        // Taken before the adapter swap because the clamp below compares the old index with the
        // new item count.
        int curr = mDayWv.getCurrentItem();
        if (longMonthList.contains(String.valueOf(month)))
        {
            if (endDay > DEFAULT_END_DAY)
                endDay = DEFAULT_END_DAY;
            mDayWv.setAdapter(new NumericWheelAdapter(DEFAULT_START_DAY, endDay));
        }
        else if (shortMonthList.contains(String.valueOf(month)))
        {
            if (endDay > 30)
                endDay = 30;
            mDayWv.setAdapter(new NumericWheelAdapter(DEFAULT_START_DAY, endDay));
        }
        else
        {
            // For February the leap year test uses the year passed in, which the listeners supply
            // from mCurrentYear.
            if ((year % 4 == 0 && year % 100 != 0) || (year % 400 == 0))
            {
                if (endDay > 29)
                    endDay = 29;
                mDayWv.setAdapter(new NumericWheelAdapter(DEFAULT_START_DAY, endDay));
            }
            else
            {
                if (endDay > 28)
                    endDay = 28;
                mDayWv.setAdapter(new NumericWheelAdapter(DEFAULT_START_DAY, endDay));
            }
        }
        // Only an index past the new end is rewritten; an index still in range is not set again
        // here.
        if (curr > mDayWv.getAdapter().getItemsCount() - 1)
        {
            curr = mDayWv.getAdapter().getItemsCount() - 1;
            mDayWv.setCurrentItem(curr);
        }
    }

    private void setTextSize()
    {
        mYearWv.setTextSize(14);
        mMonthWv.setTextSize(14);
        mDayWv.setTextSize(14);
        mHourWv.setTextSize(14);
        mMinuteWv.setTextSize(14);
    }


    @Override
    public void onClick(View v)
    {
        // Any tap within 500 ms of the last accepted tap is dropped, so a double tap on confirm
        // cannot run getTime and dismiss twice.
        int id = v.getId();
        /**
         * 防抖
         */
        if (System.currentTimeMillis() - clickTime < 500)
        {
            return;
        }
        clickTime = System.currentTimeMillis();
        if (id == R.id.cancelBtn)
        {
            dismiss();
        }
        else if (id == R.id.ensureBtn)
        {
            // The time is read from the wheels before dismiss so the stored string reflects what
            // was shown when confirm was pressed.
            endTime = getTime();
            dismiss();
        }
    }

    /**
     * 设置默认picker
     **/
    public void setPicker(int year, int month, int date, int hour, int minute)
    {
        // Always stores the values so onCreate can apply them if the wheels are not built yet.
        mCurrentYear = year;
        mCurrentMonth = month;
        mCurrentDay = date;
        mCurrentHour = hour;
        mCurrentMinute = minute;
        // Before onCreate the wheel fields are null, so nothing more can be moved; setSolar later
        // uses the stored values.
        if (mYearWv == null)
        {
            return;
        }
        // Once the wheels exist, only the selected indexes change: month index equals the 0-based
        // month and day index is the date minus 1. The day adapter is not rebuilt here.
        mYearWv.setCurrentItem(year - DEFAULT_START_YEAR);
        if (year == mStartYear)
        {
            mMonthWv.setCurrentItem(month + DEFAULT_START_MONTH - DEFAULT_START_MONTH);
        }
        else if (year == mEndYear)
        {
            mMonthWv.setCurrentItem(month);
        }
        else
        {
            mMonthWv.setCurrentItem(month);
        }

        if (year == mStartYear && month + DEFAULT_START_MONTH == DEFAULT_START_MONTH)
        {
            mDayWv.setCurrentItem(date - DEFAULT_START_DAY);
        }
        else if (year == mEndYear && month + DEFAULT_START_MONTH == DEFAULT_END_MONTH)
        {
            mDayWv.setCurrentItem(date - DEFAULT_START_DAY);
        }
        else
        {
            mDayWv.setCurrentItem(date - DEFAULT_START_DAY);
        }
        // Hour and minute values double as indexes on the 0 to 23 and 0 to 59 wheels.
        mHourWv.setCurrentItem(hour);
        mMinuteWv.setCurrentItem(minute);
    }

    /**
     * Reads each wheel's index, adds the wheel's start value and formats the result; the branches
     * all compute the same fields.
     */
    private String getTime()
    {
        StringBuilder sb = new StringBuilder();
        int year;
        int month;
        int day;
        int hour;
        int minute;
        if (mCurrentYear == mStartYear)
        {
            if (mMonthWv.getCurrentItem() + 1 == DEFAULT_START_MONTH)
            {
                year = mYearWv.getCurrentItem() + DEFAULT_START_YEAR;
                month = mMonthWv.getCurrentItem() + DEFAULT_START_MONTH;
                day = mDayWv.getCurrentItem() + DEFAULT_START_DAY;
                hour = mHourWv.getCurrentItem();
                minute = mMinuteWv.getCurrentItem();
            }
            else
            {
                year = mYearWv.getCurrentItem() + DEFAULT_START_YEAR;
                month = mMonthWv.getCurrentItem() + DEFAULT_START_MONTH;
                day = mDayWv.getCurrentItem() + DEFAULT_START_DAY;
                hour = mHourWv.getCurrentItem();
                minute = mMinuteWv.getCurrentItem();
            }
        }
        else
        {
            year = mYearWv.getCurrentItem() + DEFAULT_START_YEAR;
            month = mMonthWv.getCurrentItem() + DEFAULT_START_MONTH;
            day = mDayWv.getCurrentItem() + DEFAULT_START_DAY;
            hour = mHourWv.getCurrentItem();
            minute = mMinuteWv.getCurrentItem();
        }
        // Month, day, hour and minute below 10 gain a leading zero: indexes 124, 2, 4, 9, 7 give
        // "2024-03-05 09:07".
        sb.append(year).append("-")
                .append(month < 10 ? "0" + month : String.valueOf(month)).append("-")
                .append(day < 10 ? "0" + day : String.valueOf(day)).append(" ")
                .append(hour < 10 ? "0" + hour : String.valueOf(hour)).append(":")
                .append(minute < 10 ? "0" + minute : String.valueOf(minute));
        return sb.toString();
    }

    /**
     * Returns the string saved on the last confirm, or null if confirm was never pressed.
     */
    public String getEndTime()
    {
        return endTime;
    }
}
