/*
 * Text view that shrinks to 90 percent while pressed and animates back on release or cancel, each
 * over 100 ms. It only adds the animation; every event still reaches the text view's normal
 * handling, so clicks work as before.
 */
package com.zenreren.answer.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 按下时缩小、抬起时恢复的按钮
 */
public class ScaleButton extends AppCompatTextView {

    private static final float PRESSED_SCALE = 0.9f;

    public ScaleButton(Context context) {
        super(context);
    }

    public ScaleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScaleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Move events fall through untouched, so sliding a finger off the button keeps it shrunk
        // until up or cancel.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                animate().scaleX(PRESSED_SCALE).scaleY(PRESSED_SCALE).setDuration(100).start();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                animate().scaleX(1f).scaleY(1f).setDuration(100).start();
                break;
        }
        // Returning the base result keeps click listeners firing on up.
        return super.onTouchEvent(event);
    }
}
