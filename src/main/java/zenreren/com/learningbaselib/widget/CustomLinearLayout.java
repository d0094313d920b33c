/*
 * LinearLayout that can block touch for its whole subtree: while the limit flag is set, it
 * intercepts and consumes every event, so children get none.
 */
package zenreren.com.learningbaselib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * 可限制触摸的根布局：setLimit(true) 时拦截所有触摸事件，子视图收不到
 */
public class CustomLinearLayout extends LinearLayout {

    private boolean isLimit;

    public CustomLinearLayout(Context context) {
        super(context);
    }

    public CustomLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLimit(boolean limit) {
        isLimit = limit;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepting on ACTION_DOWN routes the whole gesture here; setting the flag mid-gesture
        // sends children ACTION_CANCEL.
        return isLimit || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return isLimit || super.onTouchEvent(event);
    }
}
