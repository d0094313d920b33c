/*
 * A pill-shaped switch view that draws itself from one boolean. A click flips the state, requests
 * a redraw and notifies the listener; setToggleOn and setToggleOff only change the state and
 * redraw, without notifying. Its preferred size is 44 by 24 dp.
 */
package zenreren.com.learningbaselib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 开关按钮：点击切换开/关并回调 OnToggleChanged；setToggleOn/Off 只改状态不回调
 */
public class ToggleButton extends View {

    /**
     * Opaque track colours for the on and off states.
     */
    private static final int COLOR_ON = 0xFF0099FF;
    private static final int COLOR_OFF = 0xFFDDDDDD;

    private boolean toggleOn;
    private OnToggleChanged onToggleChanged;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public ToggleButton(Context context) {
        this(context, null);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Registered in the constructor, so a later setOnClickListener call on this view replaces
        // the toggling behaviour entirely.
        setOnClickListener(v -> {
            toggleOn = !toggleOn;
            invalidate();
            // The listener gets the new state after the redraw is requested; with no listener set,
            // no one is notified.
            if (onToggleChanged != null) {
                onToggleChanged.onToggle(toggleOn);
            }
        });
    }

    public void setToggleOn() {
        toggleOn = true;
        invalidate();
    }

    public void setToggleOff() {
        toggleOn = false;
        invalidate();
    }

    public void setOnToggleChanged(OnToggleChanged onToggleChanged) {
        this.onToggleChanged = onToggleChanged;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The preferred size is 44x24 dp, which resolveSize uses unless the parent's spec is exact
        // or its limit is smaller.
        int w = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44, getResources().getDisplayMetrics());
        int h = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        // The radius is half the height, so both ends of the track are semicircles. The knob sits
        // at the right end when on and at the left end when off, inset by 2px; e.g. a 24px-high
        // view that is off draws a knob of radius 10 centred at x = 12.
        float r = h / 2;
        rect.set(0, 0, w, h);
        paint.setColor(toggleOn ? COLOR_ON : COLOR_OFF);
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setColor(Color.WHITE);
        float cx = toggleOn ? w - r : r;
        canvas.drawCircle(cx, r, r - 2, paint);
    }

    public interface OnToggleChanged {
        void onToggle(boolean on);
    }
}
