/*
 * Draws a round badge behind the view's text, chosen by a State. MARKED_CURRENT fills the whole
 * bounds with an oval. The other states draw a ring, and MARKING draws a light grey full ring with
 * a green arc over it whose sweep follows the progress. setState stores the state and a clamped
 * progress, then requests a redraw. onDraw paints the shape first and calls super last, so the
 * text sits on top. One Paint and one RectF are reused on every draw.
 */
package com.zenreren.ai.mark.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.zenreren.ai.test.base.lib.Constant;

public class NavigationStateTextView extends AppCompatTextView {

    private static final int COLOR_MARK         = Color.parseColor("#ff9900");
    private static final int COLOR_MARKING      = Color.parseColor("#14cc33");
    private static final int COLOR_MARKING_BG   = Color.parseColor("#f2f2f2");
    private static final int COLOR_MARKED       = Color.parseColor("#0099ff");

    private Paint              mPaint;
    private RectF              mRect;

    /**
     * Until setState is called, the view shows MARKING at progress 0.75, which is a 270-degree
     * arc.
     */
    private State mState = State.MARKING;
    private float mProgress = 0.75f;

    public NavigationStateTextView(Context context) {
        this(context, null);
    }

    public NavigationStateTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NavigationStateTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mRect = new RectF();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        if (mState == State.MARKED_CURRENT) {
            mRect.left = 0;
            mRect.top = 0;
            mRect.right = width;
            mRect.bottom = height;
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(COLOR_MARKED);
            canvas.drawOval(mRect, mPaint);
        } else {
            // A stroke is centred on its path, so the oval is inset by half the stroke width on
            // every side to keep the whole ring inside the view.
            float strokeWidth = Constant.DP * 1.2f;
            mRect.left = strokeWidth / 2;
            mRect.right = width - strokeWidth / 2;
            mRect.top = strokeWidth / 2;
            mRect.bottom = height - strokeWidth / 2;
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(strokeWidth);
            // Only MARK and MARKED pick their colour here; MARKING sets both of its colours
            // further down.
            switch (mState) {
                case MARK:
                    mPaint.setColor(COLOR_MARK);
                    break;
                case MARKED:
                    mPaint.setColor(COLOR_MARKED);
                    break;
                default:
                    break;
            }
            if (mState == State.MARKING) {
                mPaint.setColor(COLOR_MARKING_BG);
                canvas.drawOval(mRect, mPaint);
                mPaint.setColor(COLOR_MARKING);
                // The sweep starts at -90 degrees, the top of the oval, and runs clockwise:
                // progress 0.25 gives 90 degrees and ends at the right side, while 1 closes the
                // ring.
                float angle = mProgress * 360f;
                canvas.drawArc(mRect, -90, angle, false, mPaint);
            } else {
                canvas.drawOval(mRect, mPaint);
            }
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setStrokeWidth(0);
        }

        super.onDraw(canvas);
    }

    public void setState(State state, float progress) {
        mState = state;
        // Progress is clamped to 0..1, so 1.4 becomes 1 (a full ring) and -0.2 becomes 0.
        // postInvalidate lets this be called from a thread other than the UI thread.
        mProgress = Math.min(Math.max(progress, 0), 1);
        postInvalidate();
    }


    public enum State {
        MARK,
        MARKING,
        MARKED,
        MARKED_CURRENT,
    }
}
