/*
 * Toast style for the com.hjq.toast library: createView builds the TextView that the toast shows,
 * and getGravity centers the toast on screen. Padding and corner sizes are given in dp and
 * converted with the display density, and the text size is given in sp.
 */
package com.zenreren.znbkk.base.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.hjq.toast.config.IToastStyle;

/**
 * 黑底白字、居中显示的吐司样式
 */
public class CustomBlackToastStyle implements IToastStyle<TextView> {

    @Override
    public TextView createView(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        TextView textView = new TextView(context);
        // Gives the text view the standard framework message id, so the view can be found by that
        // id.
        textView.setId(android.R.id.message);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // The casts truncate: at density 2.5, 24 dp becomes 60 px and 12 dp becomes 30 px.
        int horizontal = (int) (24 * density);
        int vertical = (int) (12 * density);
        textView.setPadding(horizontal, vertical, horizontal, vertical);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#CC000000"));
        background.setCornerRadius(8 * density);
        textView.setBackground(background);
        return textView;
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }
}
