/*
 * Draws a dimmed layer outside a crop rectangle, or outside the circle inscribed in it, and adds
 * an optional 3×3 grid and frame. In freestyle mode it also lets one finger drag the rectangle's
 * corners or edges. setupCropBounds computes the rectangle from the padded view size and the
 * target aspect ratio, either on layout or when the ratio changes. Every change is passed to the
 * listener through notifyCropRect, and the circle path is rebuilt to match. A drag starts only on
 * a handle found by getTouchArea. updateCropRect then applies each clamped move under an 80dp
 * minimum per axis, and release reports the rectangle once more.
 */
package com.zenreren.ai.test.gallery.view.ucrop;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Region;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zenreren.ai.test.gallery.R;
import com.zenreren.ai.test.gallery.view.ucrop.callback.OverlayViewChangeListener;

/**
 * 裁剪遮罩层：裁剪框外部变暗，绘制边框和九宫格，自由裁剪时可拖动四角和四边调整裁剪框
 */
public class OverlayView extends View {

    private static final int DEFAULT_DIMMED_COLOR = 0x8C000000;
    /**
     * Marks that no handle is grabbed; otherwise mTouchArea holds a handle index from 0 to 7 as
     * returned by getTouchArea.
     */
    private static final int TOUCH_NONE = -1;

    /**
     * The crop rectangle in this view's pixel coordinates, padding included. The listener and
     * getCropViewRect receive this same instance, so they see later edits.
     */
    private final RectF mCropViewRect = new RectF();
    /**
     * Scratch rectangle for the candidate shape during a drag, so the live rectangle changes only
     * after the minimum-size check.
     */
    private final RectF mTempRect = new RectF();
    /**
     * A circle centred in the crop rectangle, whose radius is half its shorter side. It must be
     * rebuilt through updatePath whenever the rectangle changes, or circular dimming will lag
     * behind.
     */
    private final Path mCircularPath = new Path();
    private final Paint mDimmedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Width divided by height; zero or a negative value means the padded view's own ratio is used.
     */
    private float mTargetAspectRatio;
    private boolean mCircleDimmedLayer;
    private boolean mShowFrame = true;
    private boolean mShowGrid = true;
    private int mDimmedColor = DEFAULT_DIMMED_COLOR;
    /**
     * While false, onTouchEvent rejects every event, so the overlay never consumes touches.
     */
    private boolean mFreestyleCropEnabled;

    private int mTouchArea = TOUCH_NONE;
    private float mPreviousX = -1;
    private float mPreviousY = -1;
    /**
     * Grab distance of 30dp; for example, density 3 gives 90px.
     */
    private final int mTouchThreshold;
    /**
     * Minimum crop width and height of 80dp for drags; for example, density 2 gives 160px.
     */
    private final int mMinSize;

    private OverlayViewChangeListener mListener;

    public OverlayView(Context context) {
        this(context, null);
    }

    public OverlayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OverlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The dp sizes are multiplied by density and truncated to whole pixels.
        float density = context.getResources().getDisplayMetrics().density;
        mTouchThreshold = (int) (30 * density);
        mMinSize = (int) (80 * density);
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setColor(Color.WHITE);
        mFramePaint.setStrokeWidth(2 * density);
        mGridPaint.setStyle(Paint.Style.STROKE);
        mGridPaint.setColor(0x80FFFFFF);
        mGridPaint.setStrokeWidth(1 * density);
        mDimmedPaint.setColor(mDimmedColor);
    }

    /**
     * 读取 ai_gallery_ucrop_UCropView 的样式属性
     */
    public void processStyledAttributes(TypedArray a) {
        // Each attribute falls back to the constructor's default, and the stroke sizes fall back
        // to the widths already set. The method neither redraws nor rebuilds the path, so it
        // belongs before the first layout, as UCropView calls it from its constructor.
        mDimmedColor = a.getColor(R.styleable.ai_gallery_ucrop_UCropView_ai_gallery_ucrop_dimmed_color, DEFAULT_DIMMED_COLOR);
        mDimmedPaint.setColor(mDimmedColor);
        mCircleDimmedLayer = a.getBoolean(R.styleable.ai_gallery_ucrop_UCropView_ai_gallery_ucrop_circle_dimmed_layer, false);
        mShowFrame = a.getBoolean(R.styleable.ai_gallery_ucrop_UCropView_ai_gallery_ucrop_show_frame, true);
        mFramePaint.setColor(a.getColor(R.styleable.ai_gallery_ucrop_UCropView_ai_gallery_ucrop_frame_color, Color.WHITE));
        mFramePaint.setStrokeWidth(a.getDimension(R.styleable.ai_gallery_ucrop_UCropView_ai_gallery_ucrop_frame_stroke_size, mFramePaint.getStrokeWidth()));
        mShowGrid = a.getBoolean(R.styleable.ai_gallery_ucrop_UCropView_ai_gallery_ucrop_show_grid, true);
        mGridPaint.setColor(a.getColor(R.styleable.ai_gallery_ucrop_UCropView_ai_gallery_ucrop_grid_color, 0x80FFFFFF));
        mGridPaint.setStrokeWidth(a.getDimension(R.styleable.ai_gallery_ucrop_UCropView_ai_gallery_ucrop_grid_stroke_size, mGridPaint.getStrokeWidth()));
    }

    public void setOverlayViewChangeListener(OverlayViewChangeListener listener) {
        mListener = listener;
    }

    public void setFreestyleCropEnabled(boolean enabled) {
        mFreestyleCropEnabled = enabled;
    }

    public boolean isFreestyleCropEnabled() {
        return mFreestyleCropEnabled;
    }

    public void setCircleDimmedLayer(boolean circleDimmedLayer) {
        mCircleDimmedLayer = circleDimmedLayer;
        // The path is rebuilt before invalidate so the next draw clips to a circle that matches
        // the current rectangle.
        updatePath();
        invalidate();
    }

    public void setShowCropFrame(boolean show) {
        mShowFrame = show;
        invalidate();
    }

    public void setShowCropGrid(boolean show) {
        mShowGrid = show;
        invalidate();
    }

    public void setDimmedColor(int color) {
        mDimmedColor = color;
        mDimmedPaint.setColor(color);
        invalidate();
    }

    /**
     * Returns the live rectangle, not a snapshot.
     */
    public RectF getCropViewRect() {
        return mCropViewRect;
    }

    /**
     * 按宽高比在视图中居中放置最大的裁剪框
     */
    public void setTargetAspectRatio(float targetAspectRatio) {
        mTargetAspectRatio = targetAspectRatio;
        // Before the first layout the width is 0, so the setup is posted to run later.
        // setupCropBounds still returns early if the size is unknown, and onLayout then applies
        // the stored ratio.
        if (getWidth() > 0) {
            setupCropBounds();
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    setupCropBounds();
                }
            });
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Recomputes on a size change, or while the rectangle is still empty. A size change
        // replaces a user-dragged rectangle with the centred default.
        if (changed || mCropViewRect.isEmpty()) {
            setupCropBounds();
        }
    }

    /**
     * Fits the largest rectangle of the ratio into the padded area and centres it. For an area of
     * 1000×800 at ratio 1, cropHeight is 1000 > 800, so cropWidth is 800 and halfDiff is 100, and
     * the rectangle spans left+100 to left+900 at full height. At ratio 2, cropHeight is 500 and
     * halfDiff is 150, giving full width from top+150 to top+650.
     */
    private void setupCropBounds() {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        // With no ratio set, the crop area's ratio equals the area's own, so the rectangle fills
        // the whole padded area.
        float ratio = mTargetAspectRatio > 0 ? mTargetAspectRatio : width * 1f / height;
        int cropHeight = (int) (width / ratio);
        if (cropHeight > height) {
            int cropWidth = (int) (height * ratio);
            int halfDiff = (width - cropWidth) / 2;
            mCropViewRect.set(getPaddingLeft() + halfDiff, getPaddingTop(),
                    getPaddingLeft() + cropWidth + halfDiff, getPaddingTop() + height);
        } else {
            int halfDiff = (height - cropHeight) / 2;
            mCropViewRect.set(getPaddingLeft(), getPaddingTop() + halfDiff,
                    getPaddingLeft() + width, getPaddingTop() + cropHeight + halfDiff);
        }
        // The listener is notified before the path is rebuilt and the view is redrawn.
        notifyCropRect();
        updatePath();
        invalidate();
    }

    private void notifyCropRect() {
        if (mListener != null) {
            mListener.onCropRectUpdated(mCropViewRect);
        }
    }

    private void updatePath() {
        mCircularPath.reset();
        mCircularPath.addCircle(mCropViewRect.centerX(), mCropViewRect.centerY(),
                Math.min(mCropViewRect.width(), mCropViewRect.height()) / 2f, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // save and restore confine the DIFFERENCE clip to the dimming fill, so the grid and frame
        // can draw inside the crop area.
        canvas.save();
        if (mCircleDimmedLayer) {
            canvas.clipPath(mCircularPath, Region.Op.DIFFERENCE);
        } else {
            canvas.clipRect(mCropViewRect, Region.Op.DIFFERENCE);
        }
        // Fills everything outside the clip. The crop area, or the circle, stays undimmed, so the
        // view beneath shows through; with the circle, the rectangle's corners are dimmed as well.
        canvas.drawColor(mDimmedColor);
        canvas.restore();

        if (mShowGrid) {
            // Lines sit at thirds of the rectangle; a width of 300 places the vertical lines at
            // left+100 and left+200.
            float w = mCropViewRect.width() / 3f;
            float h = mCropViewRect.height() / 3f;
            for (int i = 1; i < 3; i++) {
                canvas.drawLine(mCropViewRect.left + w * i, mCropViewRect.top, mCropViewRect.left + w * i, mCropViewRect.bottom, mGridPaint);
                canvas.drawLine(mCropViewRect.left, mCropViewRect.top + h * i, mCropViewRect.right, mCropViewRect.top + h * i, mGridPaint);
            }
        }
        if (mShowFrame) {
            canvas.drawRect(mCropViewRect, mFramePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets the image view beneath the overlay in UCropView receive the gesture
        // instead.
        if (mCropViewRect.isEmpty() || !mFreestyleCropEnabled) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true on ACTION_DOWN claims the gesture for this view. Rejecting it
                // leaves the whole gesture, pinch and pan included, to the views beneath.
                mTouchArea = getTouchArea(x, y);
                if (mTouchArea == TOUCH_NONE) {
                    return false;
                }
                mPreviousX = x;
                mPreviousY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moves made with more than one pointer fall through and leave the rectangle
                // unchanged.
                if (event.getPointerCount() == 1 && mTouchArea != TOUCH_NONE) {
                    // Clamps the finger to the padded content box, so no edge can be dragged into
                    // the padding or off the view.
                    x = Math.min(Math.max(x, getPaddingLeft()), getWidth() - getPaddingRight());
                    y = Math.min(Math.max(y, getPaddingTop()), getHeight() - getPaddingBottom());
                    updateCropRect(x, y);
                    mPreviousX = x;
                    mPreviousY = y;
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clears the handle and reports the final rectangle even if the drag did not
                // change it.
                mTouchArea = TOUCH_NONE;
                mPreviousX = -1;
                mPreviousY = -1;
                notifyCropRect();
                break;
        }
        return false;
    }

    /**
     * 0-3 四角（左上、右上、右下、左下），4-7 四边（上、右、下、左）；框内的触摸留给下层图片
     */
    private int getTouchArea(float x, float y) {
        // Corners are tested before edges, so a point near both counts as a corner. Edges require
        // the point to lie strictly within the span between the other two sides. With a threshold
        // of 90 and a rectangle whose left, top and right are 100, 100 and 500, (120,110) is about
        // 22 from the top-left corner and gives 0. The point (300,150) gives 4, and a point deep
        // inside gives TOUCH_NONE.
        RectF r = mCropViewRect;
        float[][] corners = {{r.left, r.top}, {r.right, r.top}, {r.right, r.bottom}, {r.left, r.bottom}};
        for (int i = 0; i < 4; i++) {
            if (Math.hypot(x - corners[i][0], y - corners[i][1]) < mTouchThreshold) {
                return i;
            }
        }
        boolean inX = x > r.left && x < r.right;
        boolean inY = y > r.top && y < r.bottom;
        if (inX && Math.abs(y - r.top) < mTouchThreshold) return 4;
        if (inY && Math.abs(x - r.right) < mTouchThreshold) return 5;
        if (inX && Math.abs(y - r.bottom) < mTouchThreshold) return 6;
        if (inY && Math.abs(x - r.left) < mTouchThreshold) return 7;
        return TOUCH_NONE;
    }

    /**
     * Builds the candidate in mTempRect from the grabbed handle. A corner moves two sides and an
     * edge moves one; the coordinates are not sorted, so dragging past the opposite side gives a
     * negative size.
     */
    private void updateCropRect(float x, float y) {
        mTempRect.set(mCropViewRect);
        switch (mTouchArea) {
            case 0:
                mTempRect.set(x, y, mCropViewRect.right, mCropViewRect.bottom);
                break;
            case 1:
                mTempRect.set(mCropViewRect.left, y, x, mCropViewRect.bottom);
                break;
            case 2:
                mTempRect.set(mCropViewRect.left, mCropViewRect.top, x, y);
                break;
            case 3:
                mTempRect.set(x, mCropViewRect.top, mCropViewRect.right, y);
                break;
            case 4:
                mTempRect.top = y;
                break;
            case 5:
                mTempRect.right = x;
                break;
            case 6:
                mTempRect.bottom = y;
                break;
            case 7:
                mTempRect.left = x;
                break;
        }
        // Each axis is accepted only at mMinSize or more; a rejected axis keeps its old sides,
        // which also catches negative sizes. With a minimum of 160, dragging the left edge so the
        // width becomes 150 leaves left where it was.
        boolean changeWidth = mTempRect.width() >= mMinSize;
        boolean changeHeight = mTempRect.height() >= mMinSize;
        mCropViewRect.set(
                changeWidth ? mTempRect.left : mCropViewRect.left,
                changeHeight ? mTempRect.top : mCropViewRect.top,
                changeWidth ? mTempRect.right : mCropViewRect.right,
                changeHeight ? mTempRect.bottom : mCropViewRect.bottom);
        // If both axes are rejected, nothing is rebuilt, reported or redrawn.
        if (changeWidth || changeHeight) {
            updatePath();
            notifyCropRect();
            invalidate();
        }
    }
}
