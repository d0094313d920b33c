/*
 * Implements a seek bar drawn as a speech-bubble shape, with the part left of the progress
 * fraction in a darker color and the rest in a lighter one. Drawing composes two offscreen
 * bitmaps, a bubble shape and a progress rectangle, with DST_ATOP so the fill is clipped to the
 * bubble. Touch handling tracks a single pointer: a gesture that stays within the touch slop and
 * ends in ACTION_UP is a click, while a drag moves progress by horizontal delta and reports
 * fromUser true. seek sets progress in code unless a touch is in progress, and reports fromUser
 * false. The bitmaps are recycled on detach and recreated on the next draw.
 */
package com.zenreren.ai.test.question.bank.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.zenreren.ai.test.base.lib.Constant;

public class OralPlayerView extends View {
    private Paint mPaint;
    /**
     * Fraction of the width that is filled, clamped to 0..1 by both touch and seek; the bar starts
     * full.
     */
    private float mProgress = 1f;
    private float[] mRadii;
    private Path mPath;
    private RectF mRect;
    private static final int COLOR_P = Color.parseColor("#22a5ff");
    private static final int COLOR_U = Color.parseColor("#73c6ff");
    // marks that no pointer is currently tracked
    private static final int ACTION_INDEX_DEFAULT = -18939;
    /**
     * Action index of the pointer that began the gesture; moves and releases with a different
     * index are ignored.
     */
    private int mActionIndex = ACTION_INDEX_DEFAULT;
    /**
     * mIsClick stays true until the pointer leaves the slop; mIsTouching blocks seek for the whole
     * gesture.
     */
    private boolean mIsClick, mIsTouching;
    /**
     * mDistance is the filled width in pixels; drag deltas accumulate into it, and it is converted
     * back into mProgress.
     */
    private float mDownX, mDownY, mLastX, mDistance;
    private Canvas mSrcCanvas, mDstCanvas;
    private Bitmap mSrcBitmap, mDstBitmap;
    private PorterDuffXfermode mMode;
    private OnProgressBarChangeListener mListener;
    private int mTouchSlop;

    public OralPlayerView(Context context) {
        this(context, null);
    }

    public OralPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OralPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        prepareDraw();
    }

    private void prepareDraw() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);

        mPath = new Path();
        float radius = 5f * Constant.DP;
        // Radii are (x, y) pairs for top-left, top-right, bottom-right and bottom-left, so only
        // the bottom-left corner is square, where the tail joins the body.
        mRadii = new float[]{radius, radius, radius, radius, radius, radius, 0f, 0f};

        setLayerType(LAYER_TYPE_SOFTWARE, null);
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledWindowTouchSlop();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final int width = getWidth();
        final int height = getHeight();
        // The path is built only once, on the first draw, from the view size at that time.
        if (mRect == null) {
            // rounded bubble with a small tail at the bottom-left corner
            float w = (float) width;
            float h = (float) height;
            // The body takes the top 6/7 of the height, so a height of 70 gives t = 60 and leaves
            // 10 px for the tail.
            float t = h - 1f / 7f * h;
            mRect = new RectF(0f, 0f, w, t);
            mPath.addRoundRect(mRect, mRadii, Path.Direction.CCW);
            Path p = new Path();
            p.moveTo(0f, t);
            // The tail is a triangle from (0, t) to 2/57 of the width and down to (0, h); a width
            // of 570 gives a 20 px base.
            p.lineTo(2f / 57f * w, t);
            p.lineTo(0f, h);
            p.close();
            mPath.addPath(p);
        }

        if (mSrcBitmap == null || mSrcBitmap.isRecycled()) {
            mSrcBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        if (mSrcCanvas == null) {
            mSrcCanvas = new Canvas(mSrcBitmap);
        }
        // The bitmap is reused across frames, so the previous frame must be cleared first.
        mSrcCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        mPaint.setColor(COLOR_U);
        mSrcCanvas.drawPath(mPath, mPaint);

        // At zero progress only the light bubble is drawn, and no progress bitmap is created.
        if (mProgress == 0) {
            canvas.drawBitmap(mSrcBitmap, 0, 0, mPaint);
            return;
        }
        mPaint.setColor(COLOR_P);
        if (mDstBitmap == null || mDstBitmap.isRecycled()) {
            mDstBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        if (mDstCanvas == null) {
            mDstCanvas = new Canvas(mDstBitmap);
        }
        mDstCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        // The filled rectangle is width × progress; for example, width 300 at 0.4 covers 120 px.
        mDstCanvas.drawRect(0, 0, width * mProgress, height, mPaint);
        if (mMode == null) {
            mMode = new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP);
        }
        // Progress is drawn first, then the bubble with DST_ATOP: inside the bubble the progress
        // color stays where it exists and the light color shows elsewhere, while progress outside
        // the bubble is dropped.
        canvas.drawBitmap(mDstBitmap, 0, 0, mPaint);
        mPaint.setXfermode(mMode);
        canvas.drawBitmap(mSrcBitmap, 0, 0, mPaint);
        // Clears the transfer mode so the next draw with this paint is not composited.
        mPaint.setXfermode(null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                int action = event.getActionIndex();
                // Only the first down starts tracking; the distance is seeded from the current
                // fill so a drag continues from where the bar is.
                if (mActionIndex == ACTION_INDEX_DEFAULT) {
                    mActionIndex = action;
                    mLastX = event.getX();
                    if (mListener != null) mListener.onStartTrackingTouch(this);
                    mDownX = event.getX();
                    mDownY = event.getY();
                    mIsClick = true;
                    mIsTouching = true;
                    mDistance = (float) getWidth() * mProgress;
                }
                break;
            }
            // Additional pointers are ignored.
            case MotionEvent.ACTION_POINTER_DOWN:
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                int action = event.getActionIndex();
                if (mActionIndex == action) {
                    mActionIndex = ACTION_INDEX_DEFAULT;
                    float currX = event.getX(), currY = event.getY();
                    // Checks the slop again on release, to catch movement that no MOVE event
                    // reported.
                    if (mIsClick && (Math.abs(currX - mDownX) > mTouchSlop
                            || Math.abs(currY - mDownY) > mTouchSlop)) {
                        mIsClick = false;
                    }
                    // A click fires only on ACTION_UP; a cancel or a finished drag reports stop
                    // tracking instead.
                    if (mIsClick && (event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                        if (mListener != null) mListener.OnClick(this);
                    } else {
                        if (mListener != null) mListener.onStopTrackingTouch(this);
                    }
                    mLastX = currX;
                    mIsTouching = false;
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                int action = event.getActionIndex();
                if (mActionIndex != action) {
                    break;
                }
                float currX = event.getX();
                float currY = event.getY();
                if (mIsClick && (Math.abs(currX - mDownX) > mTouchSlop
                        || Math.abs(currY - mDownY) > mTouchSlop)) {
                    mIsClick = false;
                }
                // Until the slop is exceeded, moves change nothing, so small jitter still counts
                // as a click.
                if (mIsClick) {
                    break;
                }
                // Once dragging, asks the parent not to intercept the rest of the gesture.
                getParent().requestDisallowInterceptTouchEvent(true);
                // Progress follows the horizontal delta, not the absolute position: at width 200
                // with a fill of 50, a move of +30 gives 80, which is progress 0.4.
                mDistance += currX - mLastX;
                mLastX = currX;
                int w = getWidth();
                if (mDistance < 0) {
                    mDistance = 0;
                } else if (mDistance > w) {
                    mDistance = w;
                }
                mProgress = mDistance / (float) w;
                if (mListener != null) {
                    mListener.onProgressChanged(this, mProgress, true);
                }
                invalidate();
                break;
            }
        }
        // Returning true for every event, including the down, keeps the remaining events of the
        // gesture coming here.
        return true;
    }

    /**
     * Reports a click to the listener; onTouchEvent reports its own clicks directly and does not
     * call this.
     */
    @Override
    public boolean performClick() {
        if (mListener != null) {
            mListener.OnClick(this);
        }
        return true;
    }

    /**
     * Nulling the canvases matters: onDraw makes new bitmaps after recycling, and it only binds
     * new canvases when these are null.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mSrcBitmap != null) mSrcBitmap.recycle();
        if (mDstBitmap != null) mDstBitmap.recycle();
        mSrcBitmap = null;
        mDstBitmap = null;
        mSrcCanvas = null;
        mDstCanvas = null;
    }

    /**
     * Ignored while the user is touching, so the drag is not overridden, and when the width is 0.
     * Syncs mDistance so the next drag starts from this fill; postInvalidate allows calls from
     * outside the UI thread.
     */
    public void seek(float progress) {
        if (mIsTouching) {
            return;
        }
        int w = getWidth();
        if (w == 0) {
            return;
        }
        if (progress < 0) {
            progress = 0;
        } else if (progress > 1) {
            progress = 1;
        }
        mProgress = progress;
        mDistance = (float) w * mProgress;
        postInvalidate();
        if (mListener != null) mListener.onProgressChanged(this, progress, false);
    }

    public void setOnProgressBarChangeListener(OnProgressBarChangeListener listener) {
        mListener = listener;
    }

    /**
     * Callbacks for drag start, progress change, drag stop and click; fromUser is true only for
     * changes made by dragging.
     */
    public interface OnProgressBarChangeListener {

        void onStartTrackingTouch(OralPlayerView seekBar);

        void onProgressChanged(OralPlayerView seekBar, float progress, boolean fromUser);

        void onStopTrackingTouch(OralPlayerView seekBar);

        void OnClick(OralPlayerView seekBar);
    }

}
