// Stand-in for SimpleRatingBar (not served): a row of five stars filled up to the rating (in
// half-star steps).
package com.willy.ratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * This stub draws the rating only and has no touch handling, so a tap or drag never changes it;
 * the library's rating bar lets the user set the rating by touch.
 */
public class ScaleRatingBar extends View {
    private static final int COLOR_FILLED = Color.parseColor("#FFB400");
    private static final int COLOR_EMPTY = Color.parseColor("#DDDDDD");

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mStar = new Path();
    private int mNumStars = 5;
    private float mRating;
    private float mStepSize = 0.5f;
    private final int mStarSize;
    private final int mStarPadding;

    public ScaleRatingBar(Context context) {
        this(context, null);
    }

    public ScaleRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScaleRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        mStarSize = (int) (16 * density);
        mStarPadding = (int) (2 * density);
    }

    public int getNumStars() {
        return mNumStars;
    }

    public void setNumStars(int numStars) {
        mNumStars = Math.max(1, numStars);
        mRating = Math.min(mRating, mNumStars);
        requestLayout();
        invalidate();
    }

    public float getRating() {
        return mRating;
    }

    /** Kept within 0..numStars and rounded down to the step size. */
    public void setRating(float rating) {
        float clamped = Math.max(0, Math.min(mNumStars, rating));
        mRating = (float) (Math.floor(clamped / mStepSize) * mStepSize);
        invalidate();
    }

    public float getStepSize() {
        return mStepSize;
    }

    public void setStepSize(float stepSize) {
        mStepSize = stepSize > 0 ? stepSize : 0.5f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getPaddingLeft() + getPaddingRight() + mNumStars * (mStarSize + 2 * mStarPadding);
        int height = getPaddingTop() + getPaddingBottom() + mStarSize + 2 * mStarPadding;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int availableWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int availableHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float cell = Math.min((float) availableWidth / mNumStars, availableHeight);
        float size = Math.max(0, cell - 2 * mStarPadding);
        float top = getPaddingTop() + (availableHeight - cell) / 2 + mStarPadding;
        for (int i = 0; i < mNumStars; i++) {
            float left = getPaddingLeft() + i * cell + mStarPadding;
            buildStar(left, top, size);
            mPaint.setColor(COLOR_EMPTY);
            canvas.drawPath(mStar, mPaint);
            float fill = Math.max(0, Math.min(1, mRating - i));
            if (fill > 0) {
                canvas.save();
                canvas.clipRect(left, top, left + size * fill, top + size);
                mPaint.setColor(COLOR_FILLED);
                canvas.drawPath(mStar, mPaint);
                canvas.restore();
            }
        }
    }

    private void buildStar(float left, float top, float size) {
        mStar.reset();
        float cx = left + size / 2;
        float cy = top + size / 2;
        float outer = size / 2;
        float inner = outer * 0.4f;
        for (int k = 0; k < 10; k++) {
            double angle = Math.PI / 5 * k - Math.PI / 2;
            float r = k % 2 == 0 ? outer : inner;
            float x = (float) (cx + r * Math.cos(angle));
            float y = (float) (cy + r * Math.sin(angle));
            if (k == 0) {
                mStar.moveTo(x, y);
            } else {
                mStar.lineTo(x, y);
            }
        }
        mStar.close();
    }
}
