/*
 * Builds a white rounded card in code, with a percentage label above a horizontal bar, and shows
 * progress passed through setCurrent. The dismiss callback is tied to the cancel listener, so it
 * runs when the user cancels and not when code calls dismiss(). Touches outside never cancel the
 * dialog; the back key cancels it only when cancelable is true.
 */
package com.mellevia.stu.dialoglib.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 带百分比的进度弹框；用户取消（可取消时按返回键）后回调 IDismissCallBack，代码中 dismiss 不回调
 */
public class ProgressLoadDialog extends Dialog {

    private final ProgressBar mProgressBar;
    private final TextView mTvProgress;
    private final String mMessage;

    public ProgressLoadDialog(Context context, String message, boolean cancelable, IDismissCallBack dismissCallBack) {
        super(context);
        // An empty or null message falls back to 加载中....
        mMessage = TextUtils.isEmpty(message) ? "加载中..." : message;
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = (int) (20 * density);
        root.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(8 * density);
        root.setBackground(bg);

        mTvProgress = new TextView(context);
        mTvProgress.setTextColor(Color.parseColor("#333333"));
        // The single-argument setTextSize uses sp units.
        mTvProgress.setTextSize(15);
        root.addView(mTvProgress);

        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setMax(100);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) (220 * density), ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = (int) (12 * density);
        root.addView(mProgressBar, lp);

        setContentView(root);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(false);
        if (getWindow() != null) {
            // A transparent window background lets the card's rounded corners show instead of the
            // default dialog frame.
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        setOnCancelListener(dialog -> {
            if (dismissCallBack != null) {
                dismissCallBack.onDimiss();
            }
        });
        // Called last because it needs mMessage and both views in place; it shows the message
        // followed by 0%.
        setCurrent(0);
    }

    /**
     * @param current 进度百分比 0~100
     */
    public void setCurrent(int current) {
        // Out-of-range values are clamped: 150 shows 100% and -5 shows 0%.
        int value = Math.max(0, Math.min(100, current));
        mProgressBar.setProgress(value);
        mTvProgress.setText(mMessage + " " + value + "%");
    }

    public interface IDismissCallBack {
        void onDimiss();
    }
}
