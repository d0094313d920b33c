// Stand-in for the oxandon calendar (not served): draws one month as a week-day header and a
// 6 x 7 grid of days, marks the picked days, and hands taps on days to the CalendarAdapter.
package com.oxandon.calendar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.oxandon.calendar.adapter.CalendarAdapter;
import com.oxandon.calendar.utils.DateUtils;

import java.util.Calendar;
import java.util.Date;

public class MonthView extends View {
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private static final int COLOR_TEXT = Color.parseColor("#333333");
    private static final int COLOR_WEEKEND = Color.parseColor("#999999");
    private static final int COLOR_DISABLED = Color.parseColor("#cccccc");
    private static final int COLOR_SELECTED = Color.parseColor("#0099ff");
    private static final int COLOR_IN_RANGE = Color.parseColor("#d9efff");

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mNotePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mHeaderHeight;
    private final int mRowHeight;
    private final int mTouchSlop;
    private CalendarAdapter mAdapter;
    private Date mMonth;
    private float mDownX, mDownY;

    public MonthView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        mHeaderHeight = (int) (32 * density);
        mRowHeight = (int) (46 * density);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(15 * density);
        mNotePaint.setTextAlign(Paint.Align.CENTER);
        mNotePaint.setTextSize(10 * density);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void bind(CalendarAdapter adapter, Date month) {
        mAdapter = adapter;
        mMonth = month;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, mHeaderHeight + mRowHeight * 6);
    }

    /** Cells before the 1st of the month in the first row. */
    private int leadingBlanks() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(mMonth);
        return calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
    }

    private int daysInMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(mMonth);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private Date dayOf(int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(mMonth);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        return calendar.getTime();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mAdapter == null || mMonth == null) {
            return;
        }
        float cellWidth = getWidth() / 7f;
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        for (int i = 0; i < 7; i++) {
            mTextPaint.setColor(i == 0 || i == 6 ? COLOR_WEEKEND : COLOR_TEXT);
            canvas.drawText(WEEK[i], cellWidth * i + cellWidth / 2, mHeaderHeight / 2f - (fm.ascent + fm.descent) / 2, mTextPaint);
        }
        Date start = mAdapter.getSelectStart();
        Date end = mAdapter.getSelectEnd();
        Date today = DateUtils.getDayStart(new Date());
        int blanks = leadingBlanks();
        int days = daysInMonth();
        for (int d = 1; d <= days; d++) {
            int cell = blanks + d - 1;
            float left = cellWidth * (cell % 7);
            float top = mHeaderHeight + mRowHeight * (cell / 7);
            RectF rect = new RectF(left, top, left + cellWidth, top + mRowHeight);
            Date day = dayOf(d);
            boolean isStart = start != null && day.equals(start);
            boolean isEnd = end != null && day.equals(end);
            boolean inRange = start != null && end != null && day.after(start) && day.before(end);
            if (isStart || isEnd) {
                mFillPaint.setColor(COLOR_SELECTED);
                float inset = 2 * getResources().getDisplayMetrics().density;
                canvas.drawRoundRect(new RectF(rect.left + inset, rect.top + inset, rect.right - inset, rect.bottom - inset),
                        inset * 2, inset * 2, mFillPaint);
            } else if (inRange) {
                mFillPaint.setColor(COLOR_IN_RANGE);
                canvas.drawRect(rect, mFillPaint);
            }
            int color;
            if (isStart || isEnd) {
                color = Color.WHITE;
            } else if (!mAdapter.isSelectable(day)) {
                color = COLOR_DISABLED;
            } else if (day.equals(today)) {
                color = COLOR_SELECTED;
            } else {
                color = COLOR_TEXT;
            }
            mTextPaint.setColor(color);
            String note = isStart ? mAdapter.getStartNote() : isEnd ? mAdapter.getEndNote() : "";
            float centerY = rect.centerY() - (fm.ascent + fm.descent) / 2;
            if (note.isEmpty()) {
                canvas.drawText(String.valueOf(d), rect.centerX(), centerY, mTextPaint);
            } else {
                canvas.drawText(String.valueOf(d), rect.centerX(), centerY - mRowHeight / 6f, mTextPaint);
                mNotePaint.setColor(Color.WHITE);
                canvas.drawText(note, rect.centerX(), rect.bottom - mRowHeight / 6f, mNotePaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (Math.abs(event.getX() - mDownX) < mTouchSlop && Math.abs(event.getY() - mDownY) < mTouchSlop) {
                    performClick();
                    onTap(event.getX(), event.getY());
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void onTap(float x, float y) {
        if (mAdapter == null || mMonth == null || y < mHeaderHeight || getWidth() == 0) {
            return;
        }
        int column = (int) (x / (getWidth() / 7f));
        int row = (int) ((y - mHeaderHeight) / mRowHeight);
        int dayOfMonth = row * 7 + Math.min(6, column) - leadingBlanks() + 1;
        if (dayOfMonth >= 1 && dayOfMonth <= daysInMonth()) {
            mAdapter.onDayClick(dayOf(dayOfMonth));
        }
    }
}
