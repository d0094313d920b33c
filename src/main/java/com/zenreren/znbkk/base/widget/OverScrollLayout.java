/*
 * Vertical LinearLayout that moves as a whole with a finger drag and animates back to zero
 * translation on release. Because it overrides onTouchEvent and not interception, it only receives
 * touches that its children leave unhandled.
 */
package com.zenreren.znbkk.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * 可越界拖动的竖直容器：拖到边缘后继续拖动时内容跟随手指移动，松手后弹回原位
 */
public class OverScrollLayout extends LinearLayout {

    private float downY;

    public OverScrollLayout(Context context) {
        this(context, null);
    }

    public OverScrollLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OverScrollLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The action is not masked, so pointer-down and pointer-up events from a second finger
        // reach the default branch.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because this view's own coordinates shift as it
                // is translated, which would feed back into the drag.
                downY = event.getRawY();
                // Claiming the down event is what makes the later move and up events arrive here.
                return true;
            case MotionEvent.ACTION_MOVE:
                // 只移动一半的距离，形成阻尼感
                setTranslationY((event.getRawY() - downY) / 2);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Releasing the drag animates the view back to zero translation over 200 ms.
                animate().translationY(0).setDuration(200).start();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
