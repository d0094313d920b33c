/*
 * Draws a rounded rectangle with a triangular pointer on one side, as a FrameLayout that paints in
 * onDraw. Extra padding on the pointer side keeps children off the pointer, so updatePadding runs
 * whenever the side, pointer length, border or padding changes. onDraw insets the rectangle by
 * half the border, shortens it on the pointer side and unions it with the triangle. It fills the
 * result and strokes it when a border size is set. Sizes start as dp values converted by
 * Util.dpToPx.
 */
package com.zenreren.bubledialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 气泡布局：圆角矩形加一个指向被点击控件的尖角，内容放在气泡里。
 */
public class BubbleLayout extends FrameLayout {

    /**
     * 尖角所在的边
     */
    public enum Look {
        LEFT, TOP, RIGHT, BOTTOM
    }

    /**
     * Fill paint for the bubble body and pointer.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Stroke paint for the border, used only when bubbleBorderSize is above zero.
     */
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused between draws and reset at the start of each onDraw.
     */
    private final Path path = new Path();
    private final RectF rect = new RectF();

    private Look look = Look.BOTTOM;
    /**
     * Distance in pixels from the start of the pointer's edge to the pointer's centre. The start
     * is the left for TOP and BOTTOM and the top for LEFT and RIGHT; a negative value centres the
     * pointer on that edge.
     */
    private int lookPosition = -1;
    /**
     * Width of the pointer's base along the edge.
     */
    private int lookWidth;
    /**
     * How far the pointer sticks out from the rectangle; also the extra padding on the pointer
     * side.
     */
    private int lookLength;
    private int bubbleColor = Color.WHITE;
    /**
     * Transparent by default, so a border is invisible until a colour is set, even with a size.
     */
    private int bubbleBorderColor = Color.TRANSPARENT;
    private int bubbleBorderSize;
    private int bubbleRadius;
    private int bubblePadding;

    public BubbleLayout(Context context) {
        this(context, null);
    }

    public BubbleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // FrameLayout skips onDraw by default; clearing this flag lets the bubble shape paint.
        setWillNotDraw(false);
        lookWidth = Util.dpToPx(context, 13f);
        lookLength = Util.dpToPx(context, 12f);
        bubbleRadius = Util.dpToPx(context, 8f);
        bubblePadding = Util.dpToPx(context, 8f);
        paint.setStyle(Paint.Style.FILL);
        borderPaint.setStyle(Paint.Style.STROKE);
        updatePadding();
    }

    private void updatePadding() {
        // Each side is padding plus border, and the pointer side adds the pointer length. Example:
        // 8 px padding, no border and a 12 px pointer on BOTTOM give padding 8, 8, 8, 20.
        int p = bubblePadding + bubbleBorderSize;
        setPadding(p + (look == Look.LEFT ? lookLength : 0),
                p + (look == Look.TOP ? lookLength : 0),
                p + (look == Look.RIGHT ? lookLength : 0),
                p + (look == Look.BOTTOM ? lookLength : 0));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Inset by half the stroke width so a border drawn centred on the path stays inside the
        // view.
        float half = bubbleBorderSize / 2f;
        rect.set(half, half, getWidth() - half, getHeight() - half);
        // Shrinks the rectangle on the pointer side, leaving room for the triangle between it and
        // the view edge.
        switch (look) {
            case LEFT: rect.left += lookLength; break;
            case TOP: rect.top += lookLength; break;
            case RIGHT: rect.right -= lookLength; break;
            default: rect.bottom -= lookLength; break;
        }
        path.reset();
        path.addRoundRect(rect, bubbleRadius, bubbleRadius, Path.Direction.CW);
        // 尖角：默认在边的正中，lookPosition 为尖角中心到边起点的距离
        boolean vertical = look == Look.LEFT || look == Look.RIGHT;
        float edge = vertical ? getHeight() : getWidth();
        float center = lookPosition < 0 ? edge / 2f : lookPosition;
        // Keeps the pointer off the rounded corners by holding its centre at least radius plus
        // half the base from each end. Example: radius 8 and base 13 give 14.5, so on a 100-px
        // edge a requested 5 becomes 14.5 and 98 becomes 85.5.
        float min = bubbleRadius + lookWidth / 2f;
        center = Math.max(min, Math.min(edge - min, center));
        // The triangle's base lies on the rectangle edge and its tip extends lookLength outward,
        // into the space reserved above.
        Path arrow = new Path();
        switch (look) {
            case LEFT:
                arrow.moveTo(rect.left, center - lookWidth / 2f);
                arrow.lineTo(rect.left - lookLength, center);
                arrow.lineTo(rect.left, center + lookWidth / 2f);
                break;
            case TOP:
                arrow.moveTo(center - lookWidth / 2f, rect.top);
                arrow.lineTo(center, rect.top - lookLength);
                arrow.lineTo(center + lookWidth / 2f, rect.top);
                break;
            case RIGHT:
                arrow.moveTo(rect.right, center - lookWidth / 2f);
                arrow.lineTo(rect.right + lookLength, center);
                arrow.lineTo(rect.right, center + lookWidth / 2f);
                break;
            default:
                arrow.moveTo(center - lookWidth / 2f, rect.bottom);
                arrow.lineTo(center, rect.bottom + lookLength);
                arrow.lineTo(center + lookWidth / 2f, rect.bottom);
                break;
        }
        arrow.close();
        // Union merges the triangle and rectangle into one outline, so the border runs around the
        // combined shape with no line across the pointer base.
        path.op(arrow, Path.Op.UNION);
        paint.setColor(bubbleColor);
        canvas.drawPath(path, paint);
        // The border is stroked over the fill along the same outline.
        if (bubbleBorderSize > 0) {
            borderPaint.setColor(bubbleBorderColor);
            borderPaint.setStrokeWidth(bubbleBorderSize);
            canvas.drawPath(path, borderPaint);
        }
        // Children are drawn after this method, on top of the bubble shape.
        super.onDraw(canvas);
    }

    public Look getLook() {
        return look;
    }

    /**
     * Also moves the extra padding to the new side; BubbleDialog calls this before measuring so
     * the measured size reflects it.
     */
    public void setLook(Look look) {
        this.look = look;
        updatePadding();
        invalidate();
    }

    public int getLookPosition() {
        return lookPosition;
    }

    /**
     * Only repaints; out-of-range values are clamped at draw time, not here.
     */
    public void setLookPosition(int lookPosition) {
        this.lookPosition = lookPosition;
        invalidate();
    }

    public int getLookWidth() {
        return lookWidth;
    }

    /**
     * Base width affects only drawing and the corner clamp, not padding.
     */
    public void setLookWidth(int lookWidth) {
        this.lookWidth = lookWidth;
        invalidate();
    }

    public int getLookLength() {
        return lookLength;
    }

    /**
     * Length also changes the pointer-side padding.
     */
    public void setLookLength(int lookLength) {
        this.lookLength = lookLength;
        updatePadding();
        invalidate();
    }

    public int getBubbleColor() {
        return bubbleColor;
    }

    public void setBubbleColor(int bubbleColor) {
        this.bubbleColor = bubbleColor;
        invalidate();
    }

    public int getBubbleBorderColor() {
        return bubbleBorderColor;
    }

    public void setBubbleBorderColor(int bubbleBorderColor) {
        this.bubbleBorderColor = bubbleBorderColor;
        invalidate();
    }

    public int getBubbleBorderSize() {
        return bubbleBorderSize;
    }

    /**
     * Border size changes the inset on every side.
     */
    public void setBubbleBorderSize(int bubbleBorderSize) {
        this.bubbleBorderSize = bubbleBorderSize;
        updatePadding();
        invalidate();
    }

    public int getBubbleRadius() {
        return bubbleRadius;
    }

    /**
     * Radius affects only drawing and the pointer clamp.
     */
    public void setBubbleRadius(int bubbleRadius) {
        this.bubbleRadius = bubbleRadius;
        invalidate();
    }

    public int getBubblePadding() {
        return bubblePadding;
    }

    /**
     * Only padding is updated here; no invalidate call follows.
     */
    public void setBubblePadding(int bubblePadding) {
        this.bubblePadding = bubblePadding;
        updatePadding();
    }
}
