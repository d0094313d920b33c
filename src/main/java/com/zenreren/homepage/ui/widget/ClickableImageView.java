/*
 * Image view that gives touch feedback by scaling. On press it shrinks to 60% over 100 ms, and on
 * release or any other touch action it returns to full size. The event is then passed on to the
 * base image view.
 */
package com.zenreren.homepage.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

public class ClickableImageView extends AppCompatImageView {
    public ClickableImageView(Context context) {
        super(context);
    }

    public ClickableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClickableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            animate().scaleX(0.6f).scaleY(0.6f).setDuration(100).start();  //点击事件时，图片变小
        } else if(event.getAction() == MotionEvent.ACTION_UP) {
            animate().scaleX(1f).scaleY(1f).setDuration(100).start();  //点击弹起时，图片变大。
        }else{//其他事件（如移动、取消）时恢复大小
            animate().scaleX(1f).scaleY(1f).setDuration(100).start();
        }
        // Passing the event to the base class keeps its normal click handling, so click listeners
        // still fire.
        return super.onTouchEvent(event);
    }
}
