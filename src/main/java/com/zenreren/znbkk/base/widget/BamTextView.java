/*
 * Text view that shrinks when pressed and returns to normal size on release or cancel, using
 * animations from anim resources. Only the drawing is scaled; the touch event always continues to
 * the superclass, so clicks and text handling behave as before.
 */
package com.zenreren.znbkk.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.AppCompatTextView;

import com.zenreren.znbkk.base.R;

/**
 * 按下时缩小、抬起或取消时恢复的点击控件。
 */
public class BamTextView extends AppCompatTextView {

    public BamTextView(Context context) {
        this(context, null);
    }

    public BamTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BamTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Views that are disabled or not clickable skip the animation, and their events still
        // reach super.
        if (isEnabled() && isClickable()) {
            // The mask strips the pointer-index bits from the action. Move and other actions match
            // no case, so the current scale stays as it is.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    beginScale(R.anim.ev_button_zoom_small);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    beginScale(R.anim.ev_button_zoom_big);
                    break;
            }
        }
        return super.onTouchEvent(event);
    }

    private void beginScale(int animResId) {
        Animation animScale = AnimationUtils.loadAnimation(getContext(), animResId);
        animScale.setDuration(80L);
        // Keeps the final scale drawn once the 80 ms animation ends, so the pressed look lasts
        // until the next animation replaces it.
        animScale.setFillAfter(true);
        startAnimation(animScale);
    }
}
