/*
 * A button that shrinks while pressed and grows back on release or cancel. Each touch event goes
 * first to the normal button handling, then starts the matching scale animation from resources.
 */
package com.zenreren.znbkk.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.AppCompatButton;

import com.zenreren.znbkk.base.R;

public class ScaleButton extends AppCompatButton {
    private Context context;

    public ScaleButton(Context context) {
        this(context,null);
        this.context=context;
    }

    public ScaleButton(Context context, AttributeSet attrs) {
        this(context, attrs,0);
        this.context=context;

    }

    public ScaleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Running the superclass handler first keeps press state and click listeners working.
        super.onTouchEvent(event);
        // Masking strips the pointer index, so only the action type picks the animation.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                beginScale(R.anim.ev_button_zoom_small);
                break;
            case MotionEvent.ACTION_UP:
                beginScale(R.anim.ev_button_zoom_big);
                break;
            case MotionEvent.ACTION_CANCEL:
                beginScale(R.anim.ev_button_zoom_big);
                break;
        }
        // Returning true in every case keeps this view receiving the rest of the gesture,
        // including the UP or CANCEL that plays the grow animation.
        return true;
    }

    private synchronized void beginScale(int anim_res_id) {
        Animation anim_scale = AnimationUtils.loadAnimation(context, anim_res_id);
        // An 80 ms duration is set on the loaded animation, replacing whatever duration the
        // resource gives.
        anim_scale.setDuration(80l); // 设置动画持续时间
        // Fill-after holds the final scale once the animation ends, so the button stays shrunk
        // until the grow animation replaces it.
        anim_scale.setFillAfter(true);
        startAnimation(anim_scale);
    }
}
