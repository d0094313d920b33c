/*
 * Builds in code a translucent full-size overlay with a prompt and a horizontal progress bar, and
 * adds it as the last child of the given FrameLayout during construction. The overlay is
 * clickable, so it takes touches that would otherwise reach the views beneath it. After that,
 * callers show or hide it with setVisible and pass the remaining share of the wait to setProgress.
 */
package com.zenreren.ai.test.examination.ui.widget;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 作答等待遮罩：听力播放等不能作答的时段盖在作答区上，进度条显示剩余等待的比例
 */
public class WaitRect {

    private final View mRoot;
    private final ProgressBar mProgressBar;

    public WaitRect(Activity activity, FrameLayout parent) {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(Color.parseColor("#99000000"));
        root.setClickable(true);
        // Converts the dp sizes below to pixels; e.g. at density 2.0 the bar is 480×16 px with a
        // 32 px top margin.
        float density = activity.getResources().getDisplayMetrics().density;

        TextView tv = new TextView(activity);
        tv.setText("请先听录音，稍后作答");
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(16);
        root.addView(tv);

        mProgressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        // A range of 1000 lets the 0–1 fraction show in steps of 0.001.
        mProgressBar.setMax(1000);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) (240 * density), (int) (8 * density));
        lp.topMargin = (int) (16 * density);
        root.addView(mProgressBar, lp);

        parent.addView(root, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mRoot = root;
    }

    public void setVisible(boolean visible) {
        mRoot.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * @param percent 剩余等待的比例 0–1
     */
    public void setProgress(double percent) {
        // NaN and infinite values show as an empty bar; without this, +Infinity would clamp to a
        // full bar.
        if (Double.isNaN(percent) || Double.isInfinite(percent)) {
            percent = 0;
        }
        // Clamps to 0–1 before scaling, e.g. 0.37 gives 370 and 1.5 gives 1000; the cast
        // truncates, so 0.9999 gives 999.
        mProgressBar.setProgress((int) (Math.max(0, Math.min(1, percent)) * 1000));
    }
}
