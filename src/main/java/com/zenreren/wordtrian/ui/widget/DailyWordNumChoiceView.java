/*
 * Hand-drawn vertical picker. onDraw paints the row at selectedIndex in the centre and its
 * neighbours above and below, all shifted by moveOffset during a drag. onTouchEvent adds finger
 * movement to moveOffset; each time the offset passes half a row it steps selectedIndex and
 * removes one row from the offset. Release resets the offset and reports the text at
 * selectedIndex. With loop on, indexAt wraps indices; with loop off, canMove stops the wheel at
 * either end.
 */
package com.zenreren.wordtrian.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel for picking the daily word count. Each row shows a count and, beside it, the days the
 * plan then takes ("N天完成"). Dragging up or down moves the wheel; on release it settles on the
 * nearest row and reports that row's text. With loop on, the rows wrap around.
 */
public class DailyWordNumChoiceView extends View {

    public interface OnSelectListener {
        void onSelect(String text);
    }

    /**
     * Rows that fit in the view height; each row is height / 5 tall.
     */
    private static final int VISIBLE_COUNT = 5;

    private final List<String> dataList = new ArrayList<>();
    /**
     * Days per count, matched to dataList by index; rows without an entry get no tip.
     */
    private final List<Integer> completeList = new ArrayList<>();
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint tipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Index into dataList of the centre row, kept in range by indexAt and canMove.
     */
    private int selectedIndex;
    private boolean isLoop;
    /**
     * Pixel shift of all rows from their rest positions during a drag; reset to 0 on release and
     * whenever new data or a new selection is set.
     */
    private float moveOffset;
    private float lastY;
    private OnSelectListener onSelectListener;

    public DailyWordNumChoiceView(Context context) {
        this(context, null);
    }

    public DailyWordNumChoiceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DailyWordNumChoiceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float scaled = context.getResources().getDisplayMetrics().scaledDensity;
        selectedPaint.setColor(0xff333333);
        selectedPaint.setTextSize(20 * scaled);
        selectedPaint.setTextAlign(Paint.Align.CENTER);
        selectedPaint.setFakeBoldText(true);
        normalPaint.setColor(0xff999999);
        normalPaint.setTextSize(15 * scaled);
        normalPaint.setTextAlign(Paint.Align.CENTER);
        tipPaint.setColor(0xff29c17d);
        tipPaint.setTextSize(12 * scaled);
        tipPaint.setTextAlign(Paint.Align.LEFT);
    }

    public void setIsLoop(boolean isLoop) {
        this.isLoop = isLoop;
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    /**
     * @param data         the counts shown
     * @param completeDays days to finish the plan for each count, same order as data (may be null)
     * @param current      the current daily count, selected if it is in data
     */
    public void setData(List<String> data, List<Integer> completeDays, int current) {
        dataList.clear();
        completeList.clear();
        if (data != null) {
            dataList.addAll(data);
        }
        if (completeDays != null) {
            completeList.addAll(completeDays);
        }
        // indexOf gives -1 when current is absent, and that becomes the first row; current 25 with
        // data [10, 20, 30] selects "10".
        selectedIndex = Math.max(0, dataList.indexOf(String.valueOf(current)));
        moveOffset = 0;
        invalidate();
    }

    public void setSelected(String text) {
        int index = dataList.indexOf(text);
        // Unknown text leaves the selection unchanged.
        if (index >= 0) {
            selectedIndex = index;
            moveOffset = 0;
            invalidate();
        }
    }

    private float getItemHeight() {
        return getHeight() / (float) VISIBLE_COUNT;
    }

    private int indexAt(int index) {
        int size = dataList.size();
        if (isLoop) {
            // The double modulo keeps negative indices in range: -1 on 5 rows gives ((-1 % 5) + 5)
            // % 5 = 4. It runs only with a non-empty list, since onDraw and onTouchEvent return
            // early on empty data.
            return ((index % size) + size) % size;
        }
        // Without loop the index can fall outside the list; onDraw skips such rows.
        return index;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (dataList.isEmpty()) {
            return;
        }
        float itemHeight = getItemHeight();
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        // One extra row past each edge is drawn so rows sliding in during a drag are already
        // painted; with 5 visible rows, i runs from -3 to 3.
        int half = VISIBLE_COUNT / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = indexAt(selectedIndex + i);
            if (index < 0 || index >= dataList.size()) {
                continue;
            }
            float y = centerY + i * itemHeight + moveOffset;
            // The centre row keeps the bold style only while it is less than half a row away from
            // rest.
            boolean selected = i == 0 && Math.abs(moveOffset) < itemHeight / 2;
            Paint paint = selected ? selectedPaint : normalPaint;
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Moving the baseline by half of ascent plus descent centres the text vertically on y.
            float baseline = y - (fm.ascent + fm.descent) / 2;
            canvas.drawText(dataList.get(index), centerX, baseline, paint);
            if (selected && index < completeList.size()) {
                // The text is centred on centerX, so half its width reaches its right edge; the
                // tip starts 12 px past that edge.
                canvas.drawText(completeList.get(index) + "天完成",
                        centerX + paint.measureText(dataList.get(index)) / 2 + 12, baseline, tipPaint);
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dataList.isEmpty()) {
            return super.onTouchEvent(event);
        }
        float itemHeight = getItemHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Stops a parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveOffset += event.getY() - lastY;
                lastY = event.getY();
                // Dragging down past half a row selects the previous item and takes one row off
                // the offset; with itemHeight 40, an offset of 50 becomes 10 and the index drops
                // by 1. The loop covers fast moves that cross several rows.
                while (moveOffset > itemHeight / 2 && canMove(-1)) {
                    selectedIndex = indexAt(selectedIndex - 1);
                    moveOffset -= itemHeight;
                }
                // Same step upward; at a list end with loop off, canMove fails and the offset is
                // left until release.
                while (moveOffset < -itemHeight / 2 && canMove(1)) {
                    selectedIndex = indexAt(selectedIndex + 1);
                    moveOffset += itemHeight;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Settling is immediate: the offset snaps to 0 with no animation, on whichever row
                // the drag last crossed into.
                moveOffset = 0;
                invalidate();
                getParent().requestDisallowInterceptTouchEvent(false);
                if (onSelectListener != null) {
                    // Reported on every release, and also on cancel, even when the selection did
                    // not change.
                    onSelectListener.onSelect(dataList.get(selectedIndex));
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    private boolean canMove(int step) {
        if (isLoop) {
            return true;
        }
        // Without loop, a step is allowed only while the next index stays inside the list.
        int next = selectedIndex + step;
        return next >= 0 && next < dataList.size();
    }
}
