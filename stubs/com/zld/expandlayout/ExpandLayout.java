// Stand-in for ExpandLayout (not served): a text cut to a few lines with a "展开" toggle below it
// when it is longer, showing all of it with "收起" while expanded. A tap on the toggle goes to the
// OnExpandListener (which then sets the new state), or flips the state itself when there is none.
package com.zld.expandlayout;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ExpandLayout extends LinearLayout {
    private static final int COLLAPSED_LINES = 4;

    /** Told when the toggle is tapped. */
    public interface OnExpandListener {
        void expandChange();
    }

    private final TextView mContentView;
    private final TextView mToggleView;
    private boolean mExpand;
    private OnExpandListener mListener;

    public ExpandLayout(Context context) {
        this(context, null);
    }

    public ExpandLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mContentView = new TextView(context);
        mContentView.setTextColor(Color.parseColor("#333333"));
        mContentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        addView(mContentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mToggleView = new TextView(context);
        mToggleView.setTextColor(Color.parseColor("#0099ff"));
        mToggleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int padding = (int) (4 * context.getResources().getDisplayMetrics().density);
        mToggleView.setPadding(0, padding, 0, padding);
        mToggleView.setVisibility(GONE);
        LayoutParams toggleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        toggleParams.gravity = Gravity.END;
        addView(mToggleView, toggleParams);
        mToggleView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.expandChange();
            } else {
                mExpand = !mExpand;
                applyState();
            }
        });
        applyState();
    }

    public void setText(CharSequence text, boolean isExpand, OnExpandListener listener) {
        mListener = listener;
        mExpand = isExpand;
        mContentView.setText(text);
        applyState();
    }

    public void setText(CharSequence text) {
        mContentView.setText(text);
        applyState();
    }

    public boolean isExpand() {
        return mExpand;
    }

    public TextView getContentView() {
        return mContentView;
    }

    private void applyState() {
        mContentView.setMaxLines(mExpand ? Integer.MAX_VALUE : COLLAPSED_LINES);
        mToggleView.setText(mExpand ? "收起" : "展开");
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The toggle shows only when the whole text needs more lines than the collapsed view has.
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight()
                - mContentView.getPaddingLeft() - mContentView.getPaddingRight();
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED && width > 0) {
            CharSequence text = mContentView.getText();
            StaticLayout layout = new StaticLayout(text, mContentView.getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
                    mContentView.getLineSpacingMultiplier(), mContentView.getLineSpacingExtra(), mContentView.getIncludeFontPadding());
            int visibility = layout.getLineCount() > COLLAPSED_LINES ? VISIBLE : GONE;
            if (mToggleView.getVisibility() != visibility) {
                mToggleView.setVisibility(visibility);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
