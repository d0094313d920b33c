// Stand-in for SmartRefreshLayout 1.1.x (not served): the classic header/footer look, built in
// code: a small spinner beside a one-line title, centred in a 60dp high strip.
package com.scwang.smartrefresh.layout.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Unlike the library, the attribute set is passed on but no srl styling attributes are read,
 * setAccentColor tints only the title, and onFinish returns a fixed 300 ms instead of the settable
 * finish duration, 500 ms by default.
 */
public abstract class InternalClassics<T extends InternalClassics<T>> extends InternalAbstract {

    protected TextView mTitleText;
    protected ProgressBar mProgressView;

    protected InternalClassics(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        setMinimumHeight((int) (60 * density));

        LinearLayout center = new LinearLayout(context);
        center.setOrientation(LinearLayout.HORIZONTAL);
        center.setGravity(Gravity.CENTER_VERTICAL);

        mProgressView = new ProgressBar(context);
        mProgressView.setIndeterminate(true);
        mProgressView.setVisibility(View.GONE);
        int size = (int) (20 * density);
        LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(size, size);
        progressParams.rightMargin = (int) (10 * density);
        center.addView(mProgressView, progressParams);

        mTitleText = new TextView(context);
        mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTitleText.setTextColor(0xff666666);
        mTitleText.setSingleLine(true);
        center.addView(mTitleText, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        LayoutParams centerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        centerParams.addRule(CENTER_IN_PARENT);
        addView(center, centerParams);
    }

    /** Colour of the title text. */
    @SuppressWarnings("unchecked")
    public T setAccentColor(int accentColor) {
        mTitleText.setTextColor(accentColor);
        return (T) this;
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        mProgressView.setVisibility(View.GONE);
        // The finished text stays a moment before the strip retracts.
        return 300;
    }
}
