/*
 * Vertical split container: the first child fills the top part, any later children are placed over
 * the same lower part, and a 24dp bar between them can be dragged to move the split. The state is
 * the top share, ratio, clamped into 0.05 to 0.95 by setRatio. Every public setter and the drag
 * path go through setRatio, which then asks for a new layout. onLayout records the bar's rectangle
 * in handleRect, which is used both to draw the bar and to decide whether a touch starts a drag.
 */
package com.zenreren.answer.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * 上下分屏：第一个子视图在上(题干)，第二个在下(作答区)，中间是可拖动的分隔条。
 * 分隔条的位置是上部占总高度的比例。
 */
public class SplitView extends ViewGroup {

    private static final int COLOR_BAR = Color.parseColor("#FFFFFF");
    private static final int COLOR_HANDLE = Color.parseColor("#E5E5E5");
    private static final int COLOR_SHADOW = Color.parseColor("#DDDDDD");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF handleRect = new RectF();
    /**
     * Height of the draggable bar in pixels; it is taken out of the height shared between the
     * children.
     */
    private final int barHeight;
    /**
     * Smallest height in pixels that a drag may leave on either side; calls to the setters are
     * bound only by the 0.05 to 0.95 clamp.
     */
    private final int minHeight;
    private float ratio = 0.5f;
    /**
     * Once any setter or drag has run, initLayout no longer changes the ratio.
     */
    private boolean ratioSet;
    private boolean dragging;
    private float downY;
    private float downRatio;

    public SplitView(Context context) {
        this(context, null);
    }

    public SplitView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SplitView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        barHeight = (int) (24 * density);
        minHeight = (int) (40 * density);
        setWillNotDraw(false);
    }

    /**
     * 首次布局时的分隔位置；已经设置过位置时不再改变
     */
    public void initLayout(float topRatio) {
        if (!ratioSet) {
            setRatio(topRatio);
        }
    }

    /**
     * 把分隔条放到上部占 topRatio 的位置
     */
    public void setHandlerViewPosition(float topRatio) {
        setRatio(topRatio);
    }

    /**
     * 键盘弹出等情况：作答区调整为占 answerRatio 的高度
     */
    public void forceAdjsutAnswerHeight(float answerRatio) {
        // E.g. an answerRatio of 0.3 gives a top ratio of 0.7.
        setRatio(1f - answerRatio);
    }

    private void setRatio(float value) {
        // E.g. 1.2 becomes 0.95; any value, clamped or not, marks the ratio as set.
        ratio = Math.max(0.05f, Math.min(0.95f, value));
        ratioSet = true;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        // Space shared by the children is the height minus the bar; e.g. 1000px at density 2
        // leaves 952px, and a ratio of 0.5 gives each side 476px.
        int content = Math.max(0, height - barHeight);
        // Truncated to int, so any leftover pixel goes to the lower side.
        int top = (int) (content * ratio);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int h = i == 0 ? top : content - top;
            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(h, 0), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        // Computed the same way as in onMeasure so the laid-out bounds match the measured heights.
        int content = Math.max(0, (b - t) - barHeight);
        int top = (int) (content * ratio);
        if (getChildCount() > 0) {
            getChildAt(0).layout(0, 0, width, top);
        }
        for (int i = 1; i < getChildCount(); i++) {
            // The lower area starts just below the bar and runs to the bottom.
            getChildAt(i).layout(0, top + barHeight, width, b - t);
        }
        handleRect.set(0, top, width, top + barHeight);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        paint.setColor(COLOR_SHADOW);
        // A one-pixel line in the shadow colour along the bar's top edge; the bar colour fills the
        // rest.
        canvas.drawRect(handleRect.left, handleRect.top, handleRect.right, handleRect.top + 1, paint);
        paint.setColor(COLOR_BAR);
        canvas.drawRect(handleRect.left, handleRect.top + 1, handleRect.right, handleRect.bottom, paint);
        // Grip is twice the bar height wide and a quarter of it high, centred with fully rounded
        // ends; a 48px bar gives a 96 by 12 grip.
        float w = barHeight * 2f;
        float h = barHeight / 4f;
        float cx = handleRect.centerX();
        float cy = handleRect.centerY();
        paint.setColor(COLOR_HANDLE);
        canvas.drawRoundRect(cx - w / 2, cy - h / 2, cx + w / 2, cy + h / 2, h / 2, h / 2, paint);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Taking the down event keeps a touch on the bar away from the children and sends it to
        // onTouchEvent, which starts the drag.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && handleRect.contains(ev.getX(), ev.getY())) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Returning false for touches off the bar lets the parent handle them.
                if (!handleRect.contains(event.getX(), event.getY())) return false;
                dragging = true;
                downY = event.getY();
                downRatio = ratio;
                // Stops ancestors from taking over the gesture once a drag has started.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    int content = Math.max(1, getHeight() - barHeight);
                    // The ratio moves by finger travel over the shared height; e.g. a 95px drag
                    // down with 952px of content adds about 0.1.
                    float newRatio = downRatio + (event.getY() - downY) / content;
                    // At density 2 with 952px of content, each side keeps at least 80 / 952, about
                    // 0.084 of the content.
                    float min = (float) minHeight / content;
                    setRatio(Math.max(min, Math.min(1f - min, newRatio)));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
        }
        return super.onTouchEvent(event);
    }
}
