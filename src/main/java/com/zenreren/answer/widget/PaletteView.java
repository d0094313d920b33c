/*
 * Drawing surface over the question page. Each finger stroke becomes a Path paired with a copy of
 * the current Paint and is added to strokes; undo and redo move the last entry between strokes and
 * removed. onDraw paints every committed stroke, then the stroke in progress with the live paint.
 * The eraser is a stroke whose paint clears pixels, so erasing is itself undoable. A second finger
 * abandons the current stroke and asks the callback to change pen state.
 */
package com.zenreren.answer.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 题目上的画板：在题目网页上做笔记，可撤销、重做，DRAW 画笔、ERASER 橡皮擦。未启用时不响应触摸。
 */
public class PaletteView extends View {

    public enum Mode {
        DRAW,
        ERASER
    }

    public interface Callback {
        void onUndoRedoStatusChanged();

        /**
         * 请求切换画笔状态(如双指触摸时关闭画笔)
         */
        void onChangePenState();
    }

    private static class Stroke {
        final Path path;
        final Paint paint;

        Stroke(Path path, Paint paint) {
            this.path = path;
            this.paint = paint;
        }
    }

    /**
     * Committed strokes, oldest first. Later strokes draw over earlier ones, so an eraser stroke
     * clears only what was drawn before it.
     */
    private final List<Stroke> strokes = new ArrayList<>();
    /**
     * Redo stack. Its last element is the most recently undone stroke.
     */
    private final List<Stroke> removed = new ArrayList<>();
    /**
     * The live pen. resetPaint replaces it with a new object instead of changing it, and committed
     * strokes hold their own copies.
     */
    private Paint paint;
    private Path currentPath;
    private Mode mode = Mode.DRAW;
    private Callback callback;
    private float lastX;
    private float lastY;

    public PaletteView(Context context) {
        this(context, null);
    }

    public PaletteView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PaletteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Renders into its own software layer, so the CLEAR transfer mode of the eraser makes this
        // view's pixels transparent rather than affecting what lies behind it.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        resetPen();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
        resetPaint();
    }

    /**
     * 画笔恢复为默认颜色和粗细
     */
    public void resetPen() {
        // Forces DRAW mode, so calling this while erasing switches back to the pen.
        mode = Mode.DRAW;
        resetPaint();
    }

    private void resetPaint() {
        float density = getResources().getDisplayMetrics().density;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        if (mode == Mode.ERASER) {
            // The eraser is 16 dp wide and the pen 2 dp, both scaled by screen density.
            paint.setStrokeWidth(16 * density);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        } else {
            paint.setStrokeWidth(2 * density);
            paint.setColor(Color.RED);
        }
    }

    public void undo() {
        if (!strokes.isEmpty()) {
            // Moves the newest stroke to the redo stack. Nothing happens when there is nothing to
            // undo, and the callback is not called then.
            removed.add(strokes.remove(strokes.size() - 1));
            invalidate();
            notifyStatus();
        }
    }

    public void redo() {
        if (!removed.isEmpty()) {
            strokes.add(removed.remove(removed.size() - 1));
            invalidate();
            notifyStatus();
        }
    }

    private void notifyStatus() {
        if (callback != null) callback.onUndoRedoStatusChanged();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Stroke stroke : strokes) {
            canvas.drawPath(stroke.path, stroke.paint);
        }
        if (currentPath != null) {
            // The stroke being drawn uses the live paint until it is committed with a copy on
            // ACTION_UP.
            canvas.drawPath(currentPath, paint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns false while disabled, so touches pass to the views underneath.
        if (!isEnabled()) return false;
        // With more than one pointer, the stroke in progress is discarded without being saved. The
        // callback fires only on the extra finger's down event, not on every move.
        if (event.getPointerCount() > 1) {
            if (callback != null && event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
                callback.onChangePenState();
            }
            currentPath = null;
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                currentPath = new Path();
                currentPath.moveTo(x, y);
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                if (currentPath != null) {
                    // Uses the previous point as the control point and the midpoint to the new
                    // point as the end, which smooths the line. For example, from 0,0 to 10,4 the
                    // curve ends at 5,2 with control 0,0.
                    currentPath.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                    lastX = x;
                    lastY = y;
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (currentPath != null) {
                    // Closes the gap between the last midpoint and the lift-off point.
                    currentPath.lineTo(x, y);
                    // The paint is copied so a later mode change cannot alter this stroke.
                    strokes.add(new Stroke(currentPath, new Paint(paint)));
                    // A new stroke empties the redo stack, so undone strokes cannot be redone
                    // after fresh drawing.
                    removed.clear();
                    currentPath = null;
                    invalidate();
                    notifyStatus();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture drops the unfinished stroke and redraws without it.
                currentPath = null;
                invalidate();
                break;
        }
        return true;
    }
}
