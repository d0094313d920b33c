/*
 * Draws a vertical list of strings with the selected item centered and follows finger drags to
 * change the selection. setData fills the list and starts at the middle item. During a drag,
 * moveOffset shifts every item, and the selected index moves whenever the offset passes half an
 * item height. Lifting or cancelling snaps back to the selected item and reports its text to the
 * listener.
 */
package com.zenreren.useraccount.userinfosetting.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚动选择器：上下拖动选择一项，居中的一项为选中项
 */
public class PickerView extends View {

    public interface OnItemSelectListener {
        void onItemSelect(String text);
    }

    private final List<String> data = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Index in data of the item drawn at the vertical center. It is 0 when data is empty.
     */
    private int selected;
    private float lastY;
    /**
     * Drag shift in pixels applied to every item. Between items it stays near ±half an item
     * height, but past the first or last item it keeps growing until release.
     */
    private float moveOffset;
    private OnItemSelectListener listener;

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(List<String> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        // Integer division picks the middle, or the upper of the two middles for an even count: 5
        // items give 2, and 4 items also give 2.
        selected = data.size() / 2;
        moveOffset = 0;
        invalidate();
    }

    public void setSelectedListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    private float itemHeight() {
        // 40 dp in pixels, e.g. 120 px at density 3.
        return getResources().getDisplayMetrics().density * 40;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data.isEmpty()) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float centerY = getHeight() / 2f;
        float h = itemHeight();
        for (int i = 0; i < data.size(); i++) {
            // Items sit one item height apart around the center. With selected 2, item 4 is drawn
            // two heights below center plus the drag shift.
            float y = centerY + (i - selected) * h + moveOffset;
            // Items more than one height outside the view are not drawn.
            if (y < -h || y > getHeight() + h) {
                continue;
            }
            boolean isSelected = i == selected;
            paint.setColor(isSelected ? Color.parseColor("#333333") : Color.parseColor("#AAAAAA"));
            paint.setTextSize((isSelected ? 17 : 14) * density);
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Subtracting the average of ascent and descent centers the glyphs vertically on y
            // instead of resting them on the baseline.
            canvas.drawText(data.get(i), getWidth() / 2f, y - (fm.ascent + fm.descent) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                moveOffset += event.getY() - lastY;
                lastY = event.getY();
                float h = itemHeight();
                // Each pass moves the selection up one item and pulls the offset back a full
                // height. With h 120 and offset 70, selected drops by one and offset becomes -50.
                // The loops stop at the first and last items.
                while (moveOffset > h / 2 && selected > 0) {
                    selected--;
                    moveOffset -= h;
                }
                while (moveOffset < -h / 2 && selected < data.size() - 1) {
                    selected++;
                    moveOffset += h;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clearing the offset snaps the list so the selected item sits at the center.
                moveOffset = 0;
                invalidate();
                if (listener != null) {
                    listener.onItemSelect(data.get(selected));
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
