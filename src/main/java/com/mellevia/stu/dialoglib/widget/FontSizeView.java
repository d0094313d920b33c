/*
 * Draws a horizontal track with four labelled ticks and a shadowed round thumb, and turns touches
 * into a level index from 0 to 3. While the finger is down, the thumb follows the touch x. On
 * release, the x is rounded to the nearest tick, the thumb snaps there, and the listener is called
 * only if the index changed. An mThumbX of -1 marks that no drag is in progress, so drawing uses
 * the stored index.
 */
package com.mellevia.stu.dialoglib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * 字号选择条：四档（小、标准、大、超大），拖动或点击切换，松手时吸附到最近一档并回调
 */
public class FontSizeView extends View {

    private static final String[] LEVELS = {"小", "标准", "大", "超大"};

    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mThumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Starts at index 1, the second level.
     */
    private int mPosition = 1;
    /**
     * A negative value means draw the thumb at xOf(mPosition). Touch x is clamped to at least
     * left(), which is 24 dp past a non-negative padding, so a drag never hits this sentinel.
     */
    private float mThumbX = -1;
    private OnChangeCallbackListener mListener;

    public FontSizeView(Context context) {
        this(context, null);
    }

    public FontSizeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FontSizeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mLinePaint.setColor(Color.parseColor("#CCCCCC"));
        mLinePaint.setStrokeWidth(dp(1));
        mTextPaint.setColor(Color.parseColor("#333333"));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        mThumbPaint.setColor(Color.WHITE);
        mThumbPaint.setShadowLayer(dp(2), 0, dp(1), 0x40000000);
        // setShadowLayer on shapes other than text is not drawn under hardware acceleration on
        // older platform versions, so the view uses a software layer.
        setLayerType(LAYER_TYPE_SOFTWARE, mThumbPaint);
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    public void setDefaultPosition(int position) {
        // Clamped to 0..3. Any drag preview is dropped, and no callback fires.
        mPosition = Math.max(0, Math.min(LEVELS.length - 1, position));
        mThumbX = -1;
        invalidate();
    }

    public void setChangeCallbackListener(OnChangeCallbackListener listener) {
        mListener = listener;
    }

    private float left() {
        return getPaddingLeft() + dp(24);
    }

    private float right() {
        return getWidth() - getPaddingRight() - dp(24);
    }

    private float xOf(int position) {
        // Ticks are evenly spaced between insets of 24 dp on each side. With width 400 px, density
        // 1 and no padding, left 24 and right 376 put the ticks at 24, 141.3, 258.7 and 376.
        return left() + (right() - left()) * position / (LEVELS.length - 1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height defaults to 80 dp within the parent's limits; width always takes the spec size.
        int height = resolveSize((int) dp(80), heightMeasureSpec);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The track sits at 65% of the height, leaving room for the labels drawn 16 dp above it.
        float lineY = getHeight() * 0.65f;
        canvas.drawLine(left(), lineY, right(), lineY, mLinePaint);
        for (int i = 0; i < LEVELS.length; i++) {
            float x = xOf(i);
            canvas.drawLine(x, lineY - dp(5), x, lineY + dp(5), mLinePaint);
            canvas.drawText(LEVELS[i], x, lineY - dp(16), mTextPaint);
        }
        float thumbX = mThumbX < 0 ? xOf(mPosition) : mThumbX;
        canvas.drawCircle(thumbX, lineY, dp(11), mThumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Clamping keeps the thumb on the track and the computed index inside 0..3.
        float x = Math.max(left(), Math.min(right(), event.getX()));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops scrolling parents from taking over the drag. DOWN then falls through to
                // MOVE, so the thumb jumps to the finger at once.
                getParent().requestDisallowInterceptTouchEvent(true);
            case MotionEvent.ACTION_MOVE:
                mThumbX = x;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // With the ticks above, a release at x 200 gives (176 / 352) * 3 = 1.5, which
                // rounds to index 2.
                int position = Math.round((x - left()) / (right() - left()) * (LEVELS.length - 1));
                mThumbX = -1;
                boolean changed = position != mPosition;
                mPosition = position;
                invalidate();
                if (changed && mListener != null) {
                    mListener.onChangeListener(position);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    public interface OnChangeCallbackListener {
        void onChangeListener(int value);
    }
}
