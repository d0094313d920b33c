/*
 * Renders a vertical picker from an ArrayWheelAdapter, and a vertical drag changes the current
 * item. Drawing puts the current item at the view's centre and its neighbours at multiples of the
 * row height, all shifted by the drag offset. A move adds to that offset and steps currentItem
 * whenever it passes half a row. Release resets the offset to zero and reports the index. Cyclic
 * mode wraps indices by the item count; otherwise movement stops at the first and last item. The
 * view measures itself five rows tall.
 */
package com.zenreren.talk.online.view.wheel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import com.zenreren.talk.online.view.wheel.adapter.ArrayWheelAdapter;
import com.zenreren.talk.online.view.wheel.listener.OnItemSelectedListener;

/**
 * Vertical picker wheel. Five rows show; the middle one is the current item, drawn darker between
 * two lines. Dragging moves the wheel a row at a time and the listener hears the row it settles
 * on. With cyclic on, the rows wrap around.
 */
public class WheelView extends View {

    private static final int VISIBLE_COUNT = 5;

    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private ArrayWheelAdapter<?> adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private int currentItem;
    private boolean isCyclic;
    private int gravity = Gravity.CENTER;
    /**
     * Row height is text size times this value: at 16sp and scaledDensity 2 (32 px text), the
     * default 2 gives 64 px rows.
     */
    private float lineSpacingMultiplier = 2f;
    /**
     * Pixel shift of all rows from their rest position during a drag. The stepping in onTouchEvent
     * keeps it within about half a row, except at a non-cyclic end where it keeps growing.
     */
    private float moveOffset;
    /**
     * Y of the previous touch event, so each move adds only the change since then.
     */
    private float lastY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        centerPaint.setColor(0xff333333);
        outerPaint.setColor(0xffaaaaaa);
        linePaint.setColor(0xffdddddd);
        setTextSize(16);
    }

    public void setAdapter(ArrayWheelAdapter<?> adapter) {
        this.adapter = adapter;
        invalidate();
    }

    /**
     * Resets the drag offset so the item is drawn exactly centred; the index is stored as given,
     * without range checks or wrapping.
     */
    public void setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
        moveOffset = 0;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
        invalidate();
    }

    /**
     * Converts sp to px with scaledDensity. It requests layout because the measured height depends
     * on text size.
     */
    public void setTextSize(float sizeSp) {
        float px = sizeSp * getResources().getDisplayMetrics().scaledDensity;
        centerPaint.setTextSize(px);
        outerPaint.setTextSize(px);
        requestLayout();
        invalidate();
    }

    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
        this.lineSpacingMultiplier = lineSpacingMultiplier;
        requestLayout();
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        // No redraw is requested; the setting takes effect at the next draw or touch.
        isCyclic = cyclic;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    private float getItemHeight() {
        return centerPaint.getTextSize() * lineSpacingMultiplier;
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private int indexAt(int index) {
        int size = count();
        if (isCyclic && size > 0) {
            // Wraps into 0..size-1, and the extra + size corrects Java's negative remainder. With
            // size 5, -1 becomes 4 and 7 becomes 2. Non-cyclic indices pass through, possibly out
            // of range, for the caller to check.
            return ((index % size) + size) % size;
        }
        return index;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for five rows of height, so 64 px rows request 320 px. Width takes what the parent
        // offers, or the suggested minimum when unspecified.
        int height = (int) (getItemHeight() * VISIBLE_COUNT);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int size = count();
        if (size == 0) {
            return;
        }
        float itemHeight = getItemHeight();
        float centerY = getHeight() / 2f;
        // The two lines sit half a row above and below the middle, framing the centre row.
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, linePaint);
        // half is 3, so rows -3..3 are drawn, one beyond each visible edge, so rows sliding in
        // during a drag are already painted.
        int half = VISIBLE_COUNT / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = indexAt(currentItem + i);
            // Out-of-range indices occur only in non-cyclic mode near either end; those slots are
            // left blank.
            if (index < 0 || index >= size) {
                continue;
            }
            String text = String.valueOf(adapter.getItem(index));
            Paint paint = i == 0 ? centerPaint : outerPaint;
            float y = centerY + i * itemHeight + moveOffset;
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Centres the glyphs on y. Ascent is negative, so subtracting the mean of ascent and
            // descent moves the baseline down by half the glyph height.
            float baseline = y - (fm.ascent + fm.descent) / 2;
            float textWidth = paint.measureText(text);
            float x;
            // Masking keeps only the horizontal part of gravity. Anything other than LEFT or
            // RIGHT, including the default CENTER, centres the text across the full width and
            // ignores padding.
            if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT) {
                x = getPaddingLeft();
            } else if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT) {
                x = getWidth() - getPaddingRight() - textWidth;
            } else {
                x = (getWidth() - textWidth) / 2f;
            }
            canvas.drawText(text, x, baseline, paint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no items, touches go to the default View handling, so the wheel does not claim the
        // gesture.
        if (count() == 0) {
            return super.onTouchEvent(event);
        }
        float itemHeight = getItemHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Stops parents such as scrolling containers from taking over the vertical drag;
                // this is released again on up or cancel.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveOffset += event.getY() - lastY;
                lastY = event.getY();
                // Dragging down past half a row brings the previous item to the centre and lowers
                // the offset by a full row. With 64 px rows, offset 40 becomes item-1 with offset
                // -24, so the text stays under the finger; the loops handle fast moves of several
                // rows.
                while (moveOffset > itemHeight / 2 && canMove(-1)) {
                    currentItem = indexAt(currentItem - 1);
                    moveOffset -= itemHeight;
                }
                while (moveOffset < -itemHeight / 2 && canMove(1)) {
                    currentItem = indexAt(currentItem + 1);
                    moveOffset += itemHeight;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release keeps the row already stepped to and only removes the partial offset.
                // The listener fires on every up or cancel, even when the item did not change.
                moveOffset = 0;
                invalidate();
                getParent().requestDisallowInterceptTouchEvent(false);
                if (onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(currentItem);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    private boolean canMove(int step) {
        if (isCyclic) {
            return true;
        }
        // In non-cyclic mode a step is allowed only if the result stays within 0..count-1.
        int next = currentItem + step;
        return next >= 0 && next < count();
    }
}
