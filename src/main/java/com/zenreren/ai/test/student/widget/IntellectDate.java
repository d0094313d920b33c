/*
 * Shows a bottom-anchored dialog with year, month and day wheels limited to the range between
 * mStartTime and mEndTime. It reports the confirmed pick as a zero-padded yyyy-MM-dd string. On
 * the first show() the dialog is built, initData precomputes a month list per year and a day list
 * per year-month, and the wheels get their adapters. Later shows reuse all of this, so setDuration
 * must be called before the first show() and has no effect afterwards. Flinging the year or month
 * wheel swaps the lists of the dependent wheels and clamps their indices, and confirming copies
 * the working indices into the confirmed ones.
 */
package com.zenreren.ai.test.student.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.collection.ArrayMap;

import com.zenreren.ai.test.base.lib.DateUtil;
import com.zenreren.ai.test.base.lib.ScreenSizeUtil;
import com.zenreren.ai.test.base.lib.Util;
import com.zenreren.ai.test.base.view.wheel.TosGallery;
import com.zenreren.ai.test.base.view.wheel.WheelView;
import com.zenreren.ai.test.base.widget.ScreenDataAdapter;
import com.zenreren.ai.test.student.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class IntellectDate implements View.OnClickListener, TosGallery.OnEndFlingListener {

    private Context mContext;

    private AlertDialog mDialog;

    private WheelView mYearWv, mMonthWv, mDateWv;
    /**
     * initData parses the start as yyyy-MM-dd HH:mm:ss and the end as yyyy-MM-dd, and both the
     * start day and the end day are included.
     */
    private String mStartTime, mEndTime;

    /**
     * Day lists keyed by the year and month joined without padding, e.g. 2024 and 2 give "20242".
     * A month is filled only when it has at least one day in range.
     */
    private ArrayMap<String, ArrayList<ScreenDataAdapter.ScreenData>> mDates;
    /**
     * Month lists keyed by year; a year gets an entry only if at least one of its months has days
     * in range.
     */
    private SparseArray<ArrayList<ScreenDataAdapter.ScreenData>> mMonths;
    private ScreenDataAdapter mYearAdapter, mMonthAdapter, mDateAdapter;

    /**
     * Working indices follow the wheels while the dialog is open. Cancel leaves them uncommitted,
     * and show() overwrites them from the confirmed copies.
     */
    private int mYearIndex;
    private int mMonthIndex;
    private int mDateIndex;

    // Confirmed selection, restored when the dialog is shown again
    private int mYearIndex_;
    private int mMonthIndex_;
    private int mDateIndex_;

    private OnDateSelectedCallback mCallback;


    public IntellectDate(Context context) {
        mContext = context;
    }

    public void setDuration(String startTime, String endTime) {
        mStartTime = startTime;
        mEndTime = endTime;
    }

    public void setOnDateSelectedCallback(OnDateSelectedCallback callback) {
        mCallback = callback;
    }

    /**
     * Returns without showing when the context is a finishing Activity. Each call moves the wheels
     * back to the last confirmed indices and reloads the month and day lists, so scrolling that
     * ended in cancel is discarded.
     */
    public void show() {
        if (mDialog == null) {
            mDialog = new AlertDialog.Builder(mContext, 1)
                .setCancelable(true)
                .create();

            // Anchors the window to the bottom edge and stretches it across the full width.
            Window window = mDialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
            View rootView = LayoutInflater.from(mContext).inflate(R.layout.ai_student_activity_appointment_intellect_dialog_date,null);
            int screenWidth = ScreenSizeUtil.getScreenWidth(mContext.getApplicationContext());
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            // On a finishing Activity the first call stops here, before the dialog is shown and
            // before initView runs.
            if (isFinish(mContext)) return;
            mDialog.show();
            // The content view is set after show(), replacing the default AlertDialog content.
            // initView looks its views up through the window, so it must come after this.
            mDialog.setContentView(rootView,params);

            initView();

        } else {
            if (isFinish(mContext)) {
                return;
            }
            mDialog.show();
        }
        mYearWv.setSelection(mYearIndex_);
        mMonthWv.setSelection(mMonthIndex_);
        mDateWv.setSelection(mDateIndex_);

        mYearIndex = mYearIndex_;
        mMonthIndex = mMonthIndex_;
        mDateIndex = mDateIndex_;

        ScreenDataAdapter.ScreenData year_ = (ScreenDataAdapter.ScreenData) mYearAdapter.getItem(mYearIndex);
        ScreenDataAdapter.ScreenData month_ = (ScreenDataAdapter.ScreenData) mMonthAdapter.getItem(mMonthIndex);

        int year = Integer.parseInt(year_.getId());
        int month = Integer.parseInt(month_.getId());

        checkMonth(year);
        checkDate(year, month);
    }

    private void initView() {
        Window window = mDialog.getWindow();

        window.findViewById(R.id.tv_cancel).setOnClickListener(this);
        window.findViewById(R.id.tv_ensure).setOnClickListener(this);

        mYearWv = (WheelView) window.findViewById(R.id.wv_year);
        mMonthWv = (WheelView) window.findViewById(R.id.wv_month);
        mDateWv = (WheelView) window.findViewById(R.id.wv_day);

        // initData must run before setAdapter because it creates the three adapters.
        initData();

        mYearWv.setAdapter(mYearAdapter);
        mMonthWv.setAdapter(mMonthAdapter);
        mDateWv.setAdapter(mDateAdapter);

        // Selection changes are handled only when a fling ends, in onEndFling.
        mYearWv.setOnEndFlingListener(this);
        mMonthWv.setOnEndFlingListener(this);
        mDateWv.setOnEndFlingListener(this);

        mYearWv.setSoundEffectsEnabled(true);
        mMonthWv.setSoundEffectsEnabled(true);
        mDateWv.setSoundEffectsEnabled(true);
    }

    /**
     * Builds every selectable value. Example: a start of 2023-11-20 10:00:00 and an end of
     * 2024-02-05 give years 2023 and 2024, months 11 and 12 for 2023 and months 1 and 2 for 2024.
     * Days run from the 20th of November 2023 to the 5th of February 2024, and the months in
     * between are full, using the day count from DateUtil.getFullDayOfMonth.
     */
    private void initData() {
        Date startDate = Util.parseDate(mStartTime,"yyyy-MM-dd HH:mm:ss");
        GregorianCalendar gc = (GregorianCalendar) Calendar.getInstance();
        gc.setTime(startDate);
        int startYear = gc.get(GregorianCalendar.YEAR);
        // Calendar months are zero-based, so one is added to get 1 to 12 as used in the keys and
        // labels.
        int startMonth = gc.get(GregorianCalendar.MONTH)+1;
        int startDay = gc.get(GregorianCalendar.DAY_OF_MONTH);

        Date endDate = Util.parseDate(mEndTime,"yyyy-MM-dd");
        gc = (GregorianCalendar) Calendar.getInstance();
        gc.setTime(endDate);
        int endYear = gc.get(GregorianCalendar.YEAR);
        int endMonth = gc.get(GregorianCalendar.MONTH)+1;
        int endDay = gc.get(GregorianCalendar.DAY_OF_MONTH);

        mMonths = new SparseArray<>();
        mDates = new ArrayMap<>();

        ArrayList<ScreenDataAdapter.ScreenData> years = new ArrayList<>();
        for (int i = startYear; i <= endYear; i++) {
            // Add year
            years.add(new ScreenDataAdapter.ScreenData(String.valueOf(i),String.valueOf(i)));

            int sMonth,eMonth;
            // Only the first and last years are cut to the start and end months; every other year
            // gets 1 to 12.
            if (i == startYear) sMonth = startMonth;
            else sMonth = 1;

            if (i == endYear) eMonth = endMonth;
            else eMonth = 12;

            ArrayList<ScreenDataAdapter.ScreenData> months = new ArrayList<>();
            for (int j = sMonth; j <= eMonth; j++) {
                int sDay,eDay;

                // Only the start month begins at the start day, and only the end month stops at
                // the end day.
                if (i == startYear && j == startMonth) sDay = startDay;
                else sDay = 1;

                if (i == endYear && j == endMonth) eDay = endDay;
                else eDay = DateUtil.getFullDayOfMonth(i,j);

                ArrayList<ScreenDataAdapter.ScreenData> dates = new ArrayList<>();

                boolean bk = false;

                for (int k = sDay; k <= eDay; k++) {
                    // Add date
                    if (i == endYear && j == endMonth && k > endDay) {
                        bk = true;
                        break;
                    } else {
                        dates.add(new ScreenDataAdapter.ScreenData(String.valueOf(k),String.valueOf(k)));
                    }
                }

                // Add month
                if (!dates.isEmpty()) {

                    // A month is listed only when it has days, so every listed month has a list in
                    // mDates.
                    months.add(new ScreenDataAdapter.ScreenData(String.valueOf(j),String.valueOf(j)));
                    dates.trimToSize();
                    mDates.put(""+i+j,dates);
                }

                if (bk) break;
            }

            // Add months of the year
            if (!months.isEmpty()) {
                months.trimToSize();
                mMonths.put(i,months);
            }
        }
        years.trimToSize();

        mYearAdapter = new ScreenDataAdapter(years,mContext);
        // The initial lists are those of the start year and start month, which match index 0 on
        // all three wheels.
        mMonthAdapter = new ScreenDataAdapter(mMonths.get(startYear),mContext);
        mDateAdapter = new ScreenDataAdapter(mDates.get(""+startYear+startMonth),mContext);

        mYearIndex = 0;
        mMonthIndex = 0;
        mDateIndex = 0;

        mYearIndex_ = 0;
        mMonthIndex_ = 0;
        mDateIndex_ = 0;
    }

    /**
     * Any context that is not an Activity gives false.
     */
    private boolean isFinish(Context context){
        //判断这个activity页面是否销毁了
        return context instanceof Activity && ((Activity) context).isFinishing();
    }

    /**
     * Does nothing when the dialog was never created or is already hidden.
     */
    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * Both buttons dismiss the dialog; only the confirm button commits the working indices and
     * reports the date. Example: ids 2024, 2 and 5 become 2024-02-05 once the single-digit month
     * and day are padded.
     */
    @Override
    public void onClick(View v) {
        dismiss();

        int id = v.getId();
        if (id == R.id.tv_ensure) {

            mYearIndex_ = mYearIndex;
            mMonthIndex_ = mMonthIndex;
            mDateIndex_ = mDateIndex;

            ScreenDataAdapter.ScreenData year_ = (ScreenDataAdapter.ScreenData) mYearAdapter.getItem(mYearIndex);
            ScreenDataAdapter.ScreenData month_ = (ScreenDataAdapter.ScreenData) mMonthAdapter.getItem(mMonthIndex);
            ScreenDataAdapter.ScreenData date_ = (ScreenDataAdapter.ScreenData) mDateAdapter.getItem(mDateIndex);
            String year = year_.getId();
            String month = month_.getId();
            if (month.length() == 1) {
                month = "0"+month;
            }
            String date = date_.getId();
            if (date.length() == 1) {
                date = "0"+date;
            }
            if (mCallback != null) {
                mCallback.onDateSelected(year+"-"+month+"-"+date);
            }
        }
    }

    /**
     * A year change reloads the month list and then the day list, and a month change reloads only
     * the day list. The day wheel only records its position. Indices are kept by position, not by
     * value: moving from 2023 (months 11 and 12, index 1) to 2024 (months 1 and 2) keeps index 1,
     * so month 2 is picked.
     */
    @Override
    public void onEndFling(TosGallery parent) {
        // Check date
        int position = parent.getSelectedItemPosition();

        if (parent == mYearWv) {

            // A fling that ends on the same year does no reload.
            boolean bol = mYearIndex != position;
            mYearIndex = position;

            if (bol) {
                int year = Integer.parseInt(((ScreenDataAdapter.ScreenData) (mYearAdapter.getItem(position))).getId());
                checkMonth(year);

                // The month is read after checkMonth so that the clamped index is used.
                int month = Integer.parseInt(((ScreenDataAdapter.ScreenData) (mMonthAdapter.getItem(mMonthIndex))).getId());
                checkDate(year,month);
            }
        } else if (parent == mMonthWv) {
            boolean bol = mMonthIndex != position;
            mMonthIndex = position;
            if (bol) {
                ScreenDataAdapter.ScreenData year_ = (ScreenDataAdapter.ScreenData) mYearAdapter.getItem(mYearIndex);
                ScreenDataAdapter.ScreenData month_ = (ScreenDataAdapter.ScreenData) mMonthAdapter.getItem(mMonthIndex);
                checkDate(Integer.parseInt(year_.getId()), Integer.parseInt(month_.getId()));
            }

        } else if (parent == mDateWv) {
            mDateIndex = position;
        }
    }

    /**
     * Swaps the month adapter to the year's list and clamps the month index to the last entry,
     * e.g. index 3 on a two-month list becomes 1. It then moves the wheel there.
     */
    private void checkMonth(int year) {
        ArrayList<ScreenDataAdapter.ScreenData> months = mMonths.get(year);
        mMonthAdapter.refresh(months);
        mMonthAdapter.notifyDataSetChanged();

        if (mMonthIndex > months.size()-1) {
            mMonthIndex = months.size()-1;
        }
        mMonthWv.setSelection(mMonthIndex);
    }

    /**
     * Same pattern for days: index 30, kept from a 31-day month, becomes 4 on a month that has
     * five days in range.
     */
    private void checkDate(int year,int month) {

        ArrayList<ScreenDataAdapter.ScreenData> day = mDates.get(""+year+month);
        mDateAdapter.refresh(day);
        mDateAdapter.notifyDataSetChanged();

        if (mDateIndex > day.size()-1) {
            mDateIndex = day.size()-1;
        }
        mDateWv.setSelection(mDateIndex);

    }

    /**
     * Receives the confirmed date as yyyy-MM-dd.
     */
    public interface OnDateSelectedCallback {
        void onDateSelected(String date);
    }
}
