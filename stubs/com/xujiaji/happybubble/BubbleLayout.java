// Stand-in for HappyBubble (not served): a frame drawn as a speech bubble (rounded body, optional
// border, and an arrow "look" on one side at lookPosition px from that side's start), padded so
// its children sit inside the body.
package com.xujiaji.happybubble;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BubbleLayout extends FrameLayout {

    /** The side the arrow sits on. */
    public enum Look {
        LEFT, TOP, RIGHT, BOTTOM
    }

    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private Look mLook = Look.BOTTOM;
    private int mLookPosition;
    private int mLookWidth;
    private int mLookLength;
    private int mBubbleRadius;
    private int mBubblePadding;
    private int mBubbleColor = Color.WHITE;
    private int mBubbleBorderColor = Color.BLACK;
    private int mBubbleBorderSize;

    public BubbleLayout(Context context) {
        this(context, null);
    }

    public BubbleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        float density = context.getResources().getDisplayMetrics().density;
        mLookWidth = (int) (12 * density);
        mLookLength = (int) (6 * density);
        mBubbleRadius = (int) (6 * density);
        mBubblePadding = (int) (6 * density);
        mFillPaint.setStyle(Paint.Style.FILL);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        initPadding();
    }

    private void initPadding() {
        int p = mBubblePadding + mBubbleBorderSize;
        int left = p, top = p, right = p, bottom = p;
        switch (mLook) {
            case LEFT:
                left += mLookLength;
                break;
            case TOP:
                top += mLookLength;
                break;
            case RIGHT:
                right += mLookLength;
                break;
            case BOTTOM:
                bottom += mLookLength;
                break;
        }
        setPadding(left, top, right, bottom);
    }

    /** Applies a changed setting that moves the body: padding, then a redraw. */
    private void update() {
        initPadding();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            return;
        }
        float half = mBubbleBorderSize / 2f;
        RectF body = new RectF(half, half, width - half, height - half);
        switch (mLook) {
            case LEFT:
                body.left += mLookLength;
                break;
            case TOP:
                body.top += mLookLength;
                break;
            case RIGHT:
                body.right -= mLookLength;
                break;
            case BOTTOM:
                body.bottom -= mLookLength;
                break;
        }
        mPath.reset();
        mPath.addRoundRect(body, mBubbleRadius, mBubbleRadius, Path.Direction.CW);

        Path look = new Path();
        boolean horizontalSide = mLook == Look.TOP || mLook == Look.BOTTOM;
        float sideStart = horizontalSide ? body.left : body.top;
        float sideEnd = horizontalSide ? body.right : body.bottom;
        // The arrow's base stays clear of the rounded corners.
        float min = sideStart + mBubbleRadius;
        float max = sideEnd - mBubbleRadius - mLookWidth;
        float baseStart = Math.max(min, Math.min(max, sideStart + mLookPosition));
        float baseEnd = baseStart + mLookWidth;
        float tip = baseStart + mLookWidth / 2f;
        // The base overlaps the body by a pixel so the two shapes join without a seam.
        switch (mLook) {
            case LEFT:
                look.moveTo(body.left + 1, baseStart);
                look.lineTo(body.left - mLookLength, tip);
                look.lineTo(body.left + 1, baseEnd);
                break;
            case TOP:
                look.moveTo(baseStart, body.top + 1);
                look.lineTo(tip, body.top - mLookLength);
                look.lineTo(baseEnd, body.top + 1);
                break;
            case RIGHT:
                look.moveTo(body.right - 1, baseStart);
                look.lineTo(body.right + mLookLength, tip);
                look.lineTo(body.right - 1, baseEnd);
                break;
            case BOTTOM:
                look.moveTo(baseStart, body.bottom - 1);
                look.lineTo(tip, body.bottom + mLookLength);
                look.lineTo(baseEnd, body.bottom - 1);
                break;
        }
        look.close();
        mPath.op(look, Path.Op.UNION);

        mFillPaint.setColor(mBubbleColor);
        canvas.drawPath(mPath, mFillPaint);
        if (mBubbleBorderSize > 0) {
            mBorderPaint.setColor(mBubbleBorderColor);
            mBorderPaint.setStrokeWidth(mBubbleBorderSize);
            canvas.drawPath(mPath, mBorderPaint);
        }
    }

    public Look getLook() {
        return mLook;
    }

    public void setLook(Look look) {
        mLook = look;
        update();
    }

    public int getLookPosition() {
        return mLookPosition;
    }

    /** Distance in px from the start of the arrow's side to the arrow; kept clear of the corners. */
    public void setLookPosition(int lookPosition) {
        mLookPosition = lookPosition;
        invalidate();
    }

    public int getLookWidth() {
        return mLookWidth;
    }

    public void setLookWidth(int lookWidth) {
        mLookWidth = lookWidth;
        invalidate();
    }

    public int getLookLength() {
        return mLookLength;
    }

    public void setLookLength(int lookLength) {
        mLookLength = lookLength;
        update();
    }

    public int getBubbleRadius() {
        return mBubbleRadius;
    }

    public void setBubbleRadius(int bubbleRadius) {
        mBubbleRadius = bubbleRadius;
        invalidate();
    }

    public int getBubblePadding() {
        return mBubblePadding;
    }

    public void setBubblePadding(int bubblePadding) {
        mBubblePadding = bubblePadding;
        update();
    }

    public int getBubbleColor() {
        return mBubbleColor;
    }

    public void setBubbleColor(int bubbleColor) {
        mBubbleColor = bubbleColor;
        invalidate();
    }

    public int getBubbleBorderColor() {
        return mBubbleBorderColor;
    }

    public void setBubbleBorderColor(int bubbleBorderColor) {
        mBubbleBorderColor = bubbleBorderColor;
        invalidate();
    }

    public int getBubbleBorderSize() {
        return mBubbleBorderSize;
    }

    public void setBubbleBorderSize(int bubbleBorderSize) {
        mBubbleBorderSize = bubbleBorderSize;
        update();
    }
}
