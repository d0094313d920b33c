// Stand-in for BubbleView (not served): a TextView drawn on a rounded bubble with an arrow on one
// side (left unless set otherwise).
package com.github.library.bubbleview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

public class BubbleTextView extends TextView {

    public enum ArrowLocation {
        LEFT, RIGHT, TOP, BOTTOM
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private ArrowLocation mArrowLocation = ArrowLocation.LEFT;
    private float mArrowWidth;
    private float mArrowHeight;
    private float mArrowPosition;
    private float mAngle;
    private int mBubbleColor = Color.parseColor("#EEF7FF");

    public BubbleTextView(Context context) {
        this(context, null);
    }

    public BubbleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The arrow size, arrow position and corner radius are fixed from the screen density. No
        // bubble attributes are read from attrs, while the library reads arrow size, position,
        // corner, colour and location from layout XML.
        float density = context.getResources().getDisplayMetrics().density;
        mArrowWidth = 8 * density;
        mArrowHeight = 8 * density;
        mArrowPosition = 12 * density;
        mAngle = 6 * density;
        mPaint.setStyle(Paint.Style.FILL);
        addArrowPadding();
    }

    /** The text keeps clear of the arrow. */
    private void addArrowPadding() {
        int left = getPaddingLeft(), top = getPaddingTop(), right = getPaddingRight(), bottom = getPaddingBottom();
        switch (mArrowLocation) {
            case LEFT:
                left += (int) mArrowWidth;
                break;
            case RIGHT:
                right += (int) mArrowWidth;
                break;
            case TOP:
                top += (int) mArrowHeight;
                break;
            case BOTTOM:
                bottom += (int) mArrowHeight;
                break;
        }
        setPadding(left, top, right, bottom);
    }

    public void setArrowLocation(ArrowLocation arrowLocation) {
        if (arrowLocation == mArrowLocation) {
            return;
        }
        // Takes the old arrow's room out of the padding before adding the new one's.
        int left = getPaddingLeft(), top = getPaddingTop(), right = getPaddingRight(), bottom = getPaddingBottom();
        switch (mArrowLocation) {
            case LEFT:
                left -= (int) mArrowWidth;
                break;
            case RIGHT:
                right -= (int) mArrowWidth;
                break;
            case TOP:
                top -= (int) mArrowHeight;
                break;
            case BOTTOM:
                bottom -= (int) mArrowHeight;
                break;
        }
        setPadding(left, top, right, bottom);
        mArrowLocation = arrowLocation;
        addArrowPadding();
        invalidate();
    }

    public void setBubbleColor(int bubbleColor) {
        mBubbleColor = bubbleColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        RectF body = new RectF(0, 0, w, h);
        switch (mArrowLocation) {
            case LEFT:
                body.left += mArrowWidth;
                break;
            case RIGHT:
                body.right -= mArrowWidth;
                break;
            case TOP:
                body.top += mArrowHeight;
                break;
            case BOTTOM:
                body.bottom -= mArrowHeight;
                break;
        }
        mPath.reset();
        mPath.addRoundRect(body, mAngle, mAngle, Path.Direction.CW);
        Path arrow = new Path();
        switch (mArrowLocation) {
            case LEFT:
                arrow.moveTo(body.left + 1, mArrowPosition);
                arrow.lineTo(0, mArrowPosition + mArrowHeight / 2);
                arrow.lineTo(body.left + 1, mArrowPosition + mArrowHeight);
                break;
            case RIGHT:
                arrow.moveTo(body.right - 1, mArrowPosition);
                arrow.lineTo(w, mArrowPosition + mArrowHeight / 2);
                arrow.lineTo(body.right - 1, mArrowPosition + mArrowHeight);
                break;
            case TOP:
                arrow.moveTo(mArrowPosition, body.top + 1);
                arrow.lineTo(mArrowPosition + mArrowWidth / 2, 0);
                arrow.lineTo(mArrowPosition + mArrowWidth, body.top + 1);
                break;
            case BOTTOM:
                arrow.moveTo(mArrowPosition, body.bottom - 1);
                arrow.lineTo(mArrowPosition + mArrowWidth / 2, h);
                arrow.lineTo(mArrowPosition + mArrowWidth, body.bottom - 1);
                break;
        }
        arrow.close();
        mPath.op(arrow, Path.Op.UNION);
        mPaint.setColor(mBubbleColor);
        canvas.drawPath(mPath, mPaint);
        super.onDraw(canvas);
    }
}
