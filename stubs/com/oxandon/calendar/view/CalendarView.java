// Stand-in for the oxandon calendar (not served): a month calendar that pages sideways one month
// at a time, tells its scroll listener which month is shown, and picks days through its adapter.
package com.oxandon.calendar.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.oxandon.calendar.adapter.CalendarAdapter;
import com.oxandon.calendar.protocol.OnCalendarScrollListener;
import com.oxandon.calendar.utils.TimeUtil;

import java.util.Date;

public class CalendarView extends RecyclerView {
    private final CalendarAdapter mAdapter = new CalendarAdapter();
    private final LinearLayoutManager mLayoutManager;
    private OnCalendarScrollListener mScrollListener;
    private Date mReportedMonth;

    public CalendarView(@NonNull Context context) {
        this(context, null);
    }

    public CalendarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        setLayoutManager(mLayoutManager);
        setAdapter(mAdapter);
        new PagerSnapHelper().attachToRecyclerView(this);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE) {
                    int position = mLayoutManager.findFirstCompletelyVisibleItemPosition();
                    if (position == NO_POSITION) {
                        position = mLayoutManager.findFirstVisibleItemPosition();
                    }
                    if (position != NO_POSITION && !mAdapter.getMonth(position).equals(mReportedMonth)) {
                        reportMonth(position);
                    }
                }
            }
        });
    }

    @Override
    public CalendarAdapter getAdapter() {
        return mAdapter;
    }

    public void setOnCalendarScrollListener(OnCalendarScrollListener listener) {
        mScrollListener = listener;
    }

    /** Shows the month of date (sliding there from a neighbouring month) and tells the scroll listener. */
    public void smoothMoveToDate(Date date) {
        int target = mAdapter.getPosition(date);
        int current = mLayoutManager.findFirstCompletelyVisibleItemPosition();
        if (isLaidOut() && getWidth() > 0 && current != NO_POSITION && Math.abs(current - target) == 1) {
            smoothScrollToPosition(target);
        } else {
            scrollToPosition(target);
        }
        reportMonth(target);
    }

    private void reportMonth(int position) {
        Date month = mAdapter.getMonth(position);
        mReportedMonth = month;
        if (mScrollListener != null) {
            mScrollListener.onCalendarScroll(TimeUtil.dateText(month.getTime(), "yyyy年MM月"), month);
        }
    }
}
