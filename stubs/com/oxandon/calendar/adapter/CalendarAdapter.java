// Stand-in for the oxandon calendar (not served): one page per month of the range; holds which
// days can be picked and which are picked, in single or range mode, and tells the listener.
package com.oxandon.calendar.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.oxandon.calendar.protocol.OnCalendarSelectListener;
import com.oxandon.calendar.utils.DateUtils;
import com.oxandon.calendar.utils.TimeUtil;
import com.oxandon.calendar.view.MonthView;

import java.util.Calendar;
import java.util.Date;

public class CalendarAdapter extends RecyclerView.Adapter<CalendarAdapter.MonthHolder> {
    private static final String DATE_PATTERN = "yyyy-MM-dd";

    private Date mFirstMonth;
    private int mMonthCount;
    // Days outside [mValidFrom, mValidTo] (null: open) can't be picked.
    private Date mValidFrom;
    private Date mValidTo;
    private Date mRangeStart;
    private Date mRangeEnd;
    private boolean mIncludeStart = true;
    private boolean mIncludeEnd = true;
    private boolean mSingle = true;
    private boolean mWaitingSecond;
    private Date mSelectStart;
    private Date mSelectEnd;
    private String mStartNote = "";
    private String mEndNote = "";
    private OnCalendarSelectListener mListener;

    public CalendarAdapter() {
        // Until setRange: a year either side of this month.
        Date now = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(DateUtils.getFirstDayFromMonth(now));
        calendar.add(Calendar.MONTH, -12);
        mFirstMonth = calendar.getTime();
        mMonthCount = 25;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        mListener = listener;
    }

    /** Days from fromDate to toDate ("yyyy-MM-dd", null for no bound) can be picked. */
    public void valid(String fromDate, String toDate) {
        mValidFrom = TimeUtil.parse(fromDate, DATE_PATTERN);
        mValidTo = TimeUtil.parse(toDate, DATE_PATTERN);
        notifyDataSetChanged();
    }

    /** The texts shown under the first and the last day of a picked range. */
    public void intervalNotes(String startNote, String endNote) {
        mStartNote = startNote == null ? "" : startNote;
        mEndNote = endNote == null ? "" : endNote;
        notifyDataSetChanged();
    }

    /**
     * The calendar shows the months from startDate to endDate, and only days between them can be
     * picked; includeStart and includeEnd say whether the two bounding days themselves can.
     */
    public void setRange(Date startDate, Date endDate, boolean includeStart, boolean includeEnd) {
        mRangeStart = DateUtils.getDayStart(startDate);
        mRangeEnd = DateUtils.getDayStart(endDate);
        mIncludeStart = includeStart;
        mIncludeEnd = includeEnd;
        mFirstMonth = DateUtils.getFirstDayFromMonth(startDate);
        mMonthCount = Math.max(1, DateUtils.monthsBetween(startDate, endDate) + 1);
        notifyDataSetChanged();
    }

    /** true: each tap picks one day; false: two taps pick a range. */
    public void single(boolean single) {
        mSingle = single;
        mWaitingSecond = false;
    }

    /**
     * In range mode, singleClicked true makes the picked single day count as the first tap, so
     * the next tap completes a range with it; false makes the next tap start a new range.
     */
    public void resetSingleClick(boolean singleClicked) {
        mWaitingSecond = !mSingle && singleClicked;
    }

    /** Shows before..after as picked; the listener is not told. */
    public void select(Date before, Date after) {
        if (before == null || after == null) {
            mSelectStart = null;
            mSelectEnd = null;
        } else {
            Date a = DateUtils.getDayStart(before);
            Date b = DateUtils.getDayStart(after);
            mSelectStart = a.after(b) ? b : a;
            mSelectEnd = a.after(b) ? a : b;
        }
        notifyDataSetChanged();
    }

    /** As select(Date, Date), with "yyyy-MM-dd" texts. */
    public void select(String before, String after) {
        select(TimeUtil.parse(before, DATE_PATTERN), TimeUtil.parse(after, DATE_PATTERN));
    }

    public Date getSelectStart() {
        return mSelectStart;
    }

    public Date getSelectEnd() {
        return mSelectEnd;
    }

    public String getStartNote() {
        return mStartNote;
    }

    public String getEndNote() {
        return mEndNote;
    }

    /** The first day of the month on page position. */
    public Date getMonth(int position) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(mFirstMonth);
        calendar.add(Calendar.MONTH, position);
        return calendar.getTime();
    }

    /** The page showing date's month, kept within the pages. */
    public int getPosition(Date date) {
        int position = DateUtils.monthsBetween(mFirstMonth, date);
        return Math.max(0, Math.min(mMonthCount - 1, position));
    }

    public boolean isSelectable(Date day) {
        Date d = DateUtils.getDayStart(day);
        if (mValidFrom != null && d.before(DateUtils.getDayStart(mValidFrom))) {
            return false;
        }
        if (mValidTo != null && d.after(DateUtils.getDayStart(mValidTo))) {
            return false;
        }
        if (mRangeStart != null && (d.before(mRangeStart) || (!mIncludeStart && d.equals(mRangeStart)))) {
            return false;
        }
        if (mRangeEnd != null && (d.after(mRangeEnd) || (!mIncludeEnd && d.equals(mRangeEnd)))) {
            return false;
        }
        return true;
    }

    /** A tap on a day of a month page. */
    public void onDayClick(Date day) {
        if (!isSelectable(day)) {
            return;
        }
        Date d = DateUtils.getDayStart(day);
        if (mSingle || !mWaitingSecond) {
            mSelectStart = d;
            mSelectEnd = mSingle ? d : null;
            mWaitingSecond = !mSingle;
            notifyDataSetChanged();
            if (mListener != null) {
                mListener.onSingleSelect(d);
            }
            return;
        }
        Date first = mSelectStart == null ? d : mSelectStart;
        mSelectStart = first.after(d) ? d : first;
        mSelectEnd = first.after(d) ? first : d;
        mWaitingSecond = false;
        notifyDataSetChanged();
        if (mListener != null) {
            mListener.onDoubleSelect(mSelectStart, mSelectEnd);
        }
    }

    @NonNull
    @Override
    public MonthHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        MonthView monthView = new MonthView(parent.getContext());
        monthView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new MonthHolder(monthView);
    }

    @Override
    public void onBindViewHolder(@NonNull MonthHolder holder, int position) {
        ((MonthView) holder.itemView).bind(this, getMonth(position));
    }

    @Override
    public int getItemCount() {
        return mMonthCount;
    }

    public static class MonthHolder extends RecyclerView.ViewHolder {
        MonthHolder(@NonNull MonthView itemView) {
            super(itemView);
        }
    }
}
