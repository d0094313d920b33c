/*
 * A bottom sheet shows a start and an end date, lets the user re-pick either one through a nested
 * SelectDate sheet, and passes the final pair to an OnDurationEnsureListener. The constructor
 * stores the dates and two flags that say which end may change. initView paints the rows from that
 * state, setListener wires clicks only for adjustable rows, and onClick opens pickers or reports
 * the result. Picker callbacks write back into mStartDate and mEndDate, so confirm reports
 * whatever was picked last, and they show or hide the confirm button as the dates change.
 */
package com.zenreren.ai.mark.common.widget;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.zenreren.ai.mark.R;
import com.zenreren.ai.test.base.base.BaseBottomSheet;
import com.zenreren.ai.test.base.lib.Util;

import java.util.Date;

public class SelectDuration extends BaseBottomSheet
{

    public interface OnDurationEnsureListener
    {
        void onDurationEnsure(Date startDate, Date endDate, String startTip, String endTip);
    }

    /**
     * Used as the fragment tag when pop shows the sheet.
     */
    private static final String TAG = SelectDuration.class.getCanonicalName();
    private Date mStartDate, mEndDate;
    private OnDurationEnsureListener mListener;
    /**
     * These flags decide both whether a row is greyed out in initView and whether it gets a click
     * listener in setListener.
     */
    private boolean mCanAdjustStart, mCanAdjustEnd;

    /**
     * With this constructor the dates and listener stay null and both flags stay false, so
     * initView hides the confirm button and shows the fixed-range title.
     */
    public SelectDuration()
    {

    }

    public SelectDuration(Date startDate, Date endDate, OnDurationEnsureListener listener)
    {
        // Both ends are adjustable by default.
        this(startDate, endDate, listener, true, true);
    }

    public SelectDuration(Date startDate, Date endDate, OnDurationEnsureListener listener, boolean canAdjustStart,
                          boolean canAdjustEnd)
    {
        super(true);
        mStartDate = startDate;
        mEndDate = endDate;
        mListener = listener;
        mCanAdjustStart = canAdjustStart;
        mCanAdjustEnd = canAdjustEnd;
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.ai_mark_app_bottom_sheet_normal_duration;
    }

    @Override
    protected void initView()
    {
        // A null date leaves its row as the layout defines it. A fixed date is greyed out and
        // loses its arrow icon.
        if (mStartDate != null)
        {
            String startTime = Util.formatDate(mStartDate, "yyyy年MM月dd日 HH:mm");
            TextView tv_start = findViewById(R.id.tv_start);
            tv_start.setText(startTime);
            if (mCanAdjustStart)
            {
                tv_start.setTextColor(Color.parseColor("#333333"));
            } else
            {
                tv_start.setTextColor(Color.GRAY);
                TextView tv_start_tag = findViewById(R.id.tv_start_tag);
                tv_start_tag.setTextColor(Color.GRAY);
                // INVISIBLE rather than GONE keeps the icon's space, so the row layout does not
                // shift.
                findViewById(R.id.iv_start).setVisibility(View.INVISIBLE);
            }
        }
        if (mEndDate != null)
        {
            String endTime = Util.formatDate(mEndDate, "yyyy年MM月dd日 HH:mm");
            TextView tv_end = findViewById(R.id.tv_end);
            tv_end.setText(endTime);
            if (mCanAdjustEnd)
            {
                tv_end.setTextColor(Color.parseColor("#333333"));
            } else
            {
                tv_end.setTextColor(Color.GRAY);
                TextView tv_end_tag = findViewById(R.id.tv_end_tag);
                tv_end_tag.setTextColor(Color.GRAY);
                findViewById(R.id.iv_end).setVisibility(View.INVISIBLE);
            }
        }
        if (mStartDate == null || mEndDate == null || (!mCanAdjustStart && !mCanAdjustEnd))
        {
            // 开始或者结束时间为空不显示确认按钮；另开始与结束时间都不可调整时不显示
            findViewById(R.id.tv_ensure).setVisibility(View.GONE);
            // When neither end can change, the sheet becomes a read-only display, and the title
            // says so.
            if (!mCanAdjustStart && !mCanAdjustEnd)
            {
                TextView tv_title = findViewById(R.id.tv_title);
                tv_title.setText("起止时间");
            }
        }
    }

    @Override
    protected void setListener()
    {
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_ensure).setOnClickListener(this);
        // Rows that cannot be adjusted get no listener, so onClick never receives layer_start or
        // layer_end for them.
        if (mCanAdjustStart)
        {
            findViewById(R.id.layer_start).setOnClickListener(this);
        }
        if (mCanAdjustEnd)
        {
            findViewById(R.id.layer_end).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        if (id == R.id.tv_cancel)
        {
            dismissAllowingStateLoss();
        } else if (id == R.id.tv_ensure)
        {
            // The tips drop the time of day, while the rows show minutes. A start of 2024-03-05
            // 14:30 reaches the listener as the tip "2024.03.05".
            String startTip = Util.formatDate(mStartDate, "yyyy.MM.dd");
            String endTip = Util.formatDate(mEndDate, "yyyy.MM.dd");
            mListener.onDurationEnsure(mStartDate, mEndDate, startTip, endTip);
            dismissAllowingStateLoss();
        } else if (id == R.id.layer_start)
        {
            TextView tv_title = findViewById(R.id.tv_title);
            tv_title.setText("开始时间");
            // The title changes while the picker is open. onDismiss then sets the generic "选择时间"
            // title, not the title the sheet had before.
            new SelectDate(mStartDate, new SelectDate.OnDateStateChangedListener()
            {
                @Override
                public void onDateSelected(Date date, String selectedText)
                {
                    TextView tv_start = findViewById(R.id.tv_start);
                    tv_start.setText(selectedText);
                    tv_start.setTextColor(Color.parseColor("#333333"));
                    mStartDate = date;
                    // Confirm is shown only when both dates exist and the start is strictly
                    // earlier. For example, start 10:00 and end 10:00 give equal getTime values,
                    // so the button is hidden.
                    if (mEndDate == null || mStartDate.getTime() >= mEndDate.getTime())
                    {
                        findViewById(R.id.tv_ensure).setVisibility(View.GONE);
                    } else
                    {
                        findViewById(R.id.tv_ensure).setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onDismiss()
                {
                    TextView tv_title = findViewById(R.id.tv_title);
                    tv_title.setText("选择时间");
                }
            }).pop(getChildFragmentManager());
        } else if (id == R.id.layer_end)
        {
            TextView tv_title = findViewById(R.id.tv_title);
            tv_title.setText("结束时间");
            new SelectDate(mEndDate, new SelectDate.OnDateStateChangedListener()
            {
                @Override
                public void onDateSelected(Date date, String selectedText)
                {
                    TextView tv_end = findViewById(R.id.tv_end);
                    tv_end.setText(selectedText);
                    tv_end.setTextColor(Color.parseColor("#333333"));
                    mEndDate = date;
                    // This mirrors the start picker's rule, now checked after the end date
                    // changes.
                    if (mStartDate == null || mStartDate.getTime() >= mEndDate.getTime())
                    {
                        findViewById(R.id.tv_ensure).setVisibility(View.GONE);
                    } else
                    {
                        findViewById(R.id.tv_ensure).setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onDismiss()
                {
                    TextView tv_title = findViewById(R.id.tv_title);
                    tv_title.setText("选择时间");
                }
            }).pop(getChildFragmentManager());
        }
    }

    /**
     * Shows this sheet on the given manager, tagged with TAG.
     */
    public void pop(FragmentManager fm)
    {
        show(fm, TAG);
    }
}
