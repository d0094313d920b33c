/*
 * Draws a 24-slot line chart above a horizontal axis labelled 0 to 24, with a circle at each
 * slot's point, shading under the line for selected slots, a count above each non-zero point, and
 * a glow while a point is pressed. Each Block holds one slot's value, x centre, height as a
 * fraction of the largest value, and hit rectangle. setData fills the blocks, and onDraw turns the
 * fractions into y positions. onTouchEvent toggles a block's selection on a tap and reports it to
 * the listener. Two offscreen bitmaps are reused between frames, freed on detach, and composited
 * with Porter-Duff modes.
 */
package com.zenreren.ai.test.teacher.view.poly;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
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

import java.util.Random;

public class TestPolylineView extends View {
    /**
     * Sentinel meaning no pointer is being tracked; onTouchEvent starts a gesture only while
     * mActionIndex holds this value.
     */
    private static final int ACTION_INDEX_DEFAULT = -18939;

    /**
     * Number of data slots; the axis gets NUM + 1 labels (0 to NUM), and setData(int[]) rejects
     * arrays of any other length.
     */
    private static final int NUM = 24;

    private static final int COLOR_TEXT = Color.parseColor("#767676");
    private static final int COLOR_POLYLINE = Color.parseColor("#3a7eff");
    private static final int COLOR_POLYLINE_SELECTED = Color.parseColor("#3366ff");
    private static final int COLOR_SHADOW = Color.parseColor("#e2e9ff");
    private static final int COLOR_AXIS = Color.parseColor("#c7c7c7");

    /**
     * Horizontal width of one slot; block centres sit at mTextOffset + SIZE / 2 + i * SIZE.
     */
    private static final float SIZE = 33 * Constant.DP;

    /**
     * Distance from the view's bottom to the x axis; TestPolylineYzView reads this and RADIUS to
     * line its drawing up with this chart.
     */
    protected static final float Y_OFFSET = 25 * Constant.DP;

    protected static final float RADIUS = 4 * Constant.DP;

    private Path mPath_Poly;

    private Path mPath_Oval;

    private Path mPath_Oval_Small;

    private Path mPath_Shadow;

    private Path mPath_Shadow_Hide;

    private Bitmap mSrcBitmap;

    private Bitmap mDstBitmap;

    private Canvas mSrcCanvas;

    private Canvas mDstCanvas;

    private Paint mPaint;

    private float mOfy;

    private float mXAxis_Y;

    private float mTopPadding;

    /**
     * Half the width of "00", used as the left and right margin so the end labels fit inside the
     * view.
     */
    private float mTextOffset;

    private float mXAxis_StrokeWidth;

    private float mXAxis_TextOffset;

    /**
     * True between a tracked down and its up or cancel; onDraw only looks for a glow target while
     * it is set.
     */
    private boolean mIsTouching;

    private Block[] mBlocks;

    private BlurMaskFilter mMaskFilter;

    private PorterDuffXfermode mPloyMode;

    private PorterDuffXfermode mShadowMode;

    private int mActionIndex = ACTION_INDEX_DEFAULT;

    private int mTouchSlop;

    /**
     * Down position, used both for the touch-slop test and for hit-testing block rectangles in
     * onDraw and on release.
     */
    private float mDownX, mDownY;

    private boolean mIsClick;

    private OnTestPolylineChangeListener mListener;

    public TestPolylineView(Context context) {
        this(context, null);
    }

    public TestPolylineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TestPolylineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public TestPolylineView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Order matters: the text size must be set before font metrics and the "00" width are read,
     * and mTextOffset must exist before setData() computes centres.
     */
    private void init(Context context) {
        ViewConfiguration vc = ViewConfiguration.get(context);
        mTouchSlop = vc.getScaledTouchSlop();

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setTextSize(10 * Constant.SP);

        Paint.FontMetricsInt fmi = mPaint.getFontMetricsInt();
        // Ascent is negative, so this is the distance from the text's vertical middle to its
        // baseline; adding it to a y centres text on that y. For example, ascent -28 and descent 8
        // give 28 - 18 = 10.
        mOfy = -fmi.ascent - (-fmi.ascent + fmi.descent) / 2f;

        mTopPadding = 20 * Constant.DP;

        mTextOffset = mPaint.measureText("00") / 2f;

        mXAxis_StrokeWidth = 0.5f * Constant.DP;
        mXAxis_TextOffset = 11 * Constant.DP;

        mPath_Poly = new Path();

        mPath_Oval = new Path();
        mPath_Oval_Small = new Path();

        mPath_Shadow_Hide = new Path();
        mPath_Shadow = new Path();

        // Software layer so the saveLayer and Xfermode compositing and the BlurMaskFilter glow in
        // onDraw render in software.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // DST_OUT erases the destination wherever the source is drawn; SRC_IN keeps the source
        // only where the destination has coverage.
        mPloyMode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
        mShadowMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);

        // Fills random sample blocks until setData(int[]) supplies real values.
        setData();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Width ignores the width spec: a margin, NUM slots of SIZE, and another margin, i.e. 24 *
        // 33dp = 792dp plus the "00" width.
        int width = (int) (mTextOffset + NUM * SIZE + mTextOffset);
        int height = getMeasuredHeight();
        setMeasuredDimension(width, height);

        // The axis y is derived here, so it is set before onDraw uses it.
        mXAxis_Y = height - Y_OFFSET;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Block[] data = mBlocks;
        int width = getWidth();
        int height = getHeight();

        // Bitmaps are recreated only when missing, recycled, or no longer matching the view size;
        // otherwise the same ones are reused every frame.
        if (mSrcBitmap == null || mSrcBitmap.isRecycled()
                || mSrcBitmap.getWidth() != width || mSrcBitmap.getHeight() != height) {
            if (mSrcBitmap != null) mSrcBitmap.recycle();
            mSrcBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            mSrcCanvas = new Canvas(mSrcBitmap);
        }
        if (mSrcCanvas == null)
            mSrcCanvas = new Canvas(mSrcBitmap);

        if (mDstBitmap == null || mDstBitmap.isRecycled()
                || mDstBitmap.getWidth() != width || mDstBitmap.getHeight() != height) {
            if (mDstBitmap != null) mDstBitmap.recycle();
            mDstBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            mDstCanvas = new Canvas(mDstBitmap);
        }
        if (mDstCanvas == null)
            mDstCanvas = new Canvas(mDstBitmap);

        // 25 labels, one per slot boundary from 0 to NUM.
        int len = NUM + 1;

        /**
         * 0 ~ 24
         */
        // 绘制X轴
        mPaint.setColor(COLOR_AXIS);
        mPaint.setStrokeWidth(mXAxis_StrokeWidth);
        mPaint.setStyle(Paint.Style.STROKE);
        canvas.drawLine(mTextOffset, mXAxis_Y, width - mTextOffset, mXAxis_Y, mPaint);

        // 绘制X轴文字
        mPaint.setColor(COLOR_TEXT);
        mPaint.setStyle(Paint.Style.FILL);

        float coreY = mXAxis_Y + mXAxis_TextOffset + mOfy;

        for (int i = 0; i < len; i++) {
            String text = String.valueOf(i);
            // Single-digit labels shift left by a quarter of the "00" width and two-digit ones by
            // half, so each label sits roughly centred on its boundary x = mTextOffset + i * SIZE.
            float offset = i < 10 ? mTextOffset / 2 : mTextOffset;
            canvas.drawText(text, i * SIZE + mTextOffset - offset, coreY, mPaint);
        }

        /**
         * 根据数据绘制图形
         */
        float maxDrawHeight = height - (height - mXAxis_Y) - mTopPadding;

        mPath_Poly.reset();
        for (int i = 0, l = data.length; i < l; i++) {
            Block block = data[i];
            float cx = block.centerX;
            float cy = mXAxis_Y - block.centerYRate * maxDrawHeight;

            // centerY is cached for the glow and count labels. The rect spans from the top down to
            // the axis, so a tap anywhere above the axis in that column hits the block.
            block.centerY = cy;
            block.rect.top = 0;
            block.rect.bottom = mXAxis_Y;

            if (i == 0)
                mPath_Poly.moveTo(cx, cy);
            else
                mPath_Poly.lineTo(cx, cy);
        }

        mPath_Oval.reset();
        mPath_Oval_Small.reset();
        mPath_Shadow_Hide.reset();
        mPath_Shadow.reset();

        // Stays -1 unless a block contains the down point, which turns the glow off below.
        float selectedCy = -1, selectedCx = -1;
        float radius = RADIUS;

        for (int i = 0, l = data.length; i < l; i++) {
            Block block = data[i];
            boolean selected = block.isSelected;

            float cx = block.centerX;
            float cy = block.centerY;

            RectF rect = block.rect;

            mPath_Oval.addCircle(cx, cy, radius, Path.Direction.CCW);

            if (i == 0) {
                // The hidden shape starts half a stroke above the axis at the left margin and
                // rises to the first point. It follows every point, runs flat to the right margin
                // at the last point's height, drops back down, and closes. The result is the whole
                // area under the line.
                mPath_Shadow_Hide.moveTo(mTextOffset, mXAxis_Y - mXAxis_StrokeWidth / 2);
                mPath_Shadow_Hide.lineTo(mTextOffset, cy);
            }
            mPath_Shadow_Hide.lineTo(cx, cy);

            if (i == l - 1) {
                float x = width - mTextOffset;
                mPath_Shadow_Hide.lineTo(x, cy);
                mPath_Shadow_Hide.lineTo(x, mXAxis_Y - mXAxis_StrokeWidth / 2);
                mPath_Shadow_Hide.close();
            }

            if (selected) {
                mPath_Oval_Small.addCircle(cx, cy, 2 * Constant.DP, Path.Direction.CCW);
                // Each selected block adds its full-height column.
                mPath_Shadow.addRect(rect, Path.Direction.CCW);
            }

            // The glow target is chosen by the down position, not the finger's current position.
            if (mIsTouching) {
                if (rect.contains(mDownX, mDownY)) {
                    selectedCx = cx;
                    selectedCy = cy;
                }
            }
        }

        // Both reused bitmaps are cleared before each pass so earlier content does not carry over.
        mSrcCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
        mDstCanvas.drawColor(0, PorterDuff.Mode.CLEAR);

        // 绘制阴影部分
        mPaint.setColor(COLOR_SHADOW);
        mPaint.setStyle(Paint.Style.FILL);

        // First pass: dst gets the area under the line plus the circles, and src gets the selected
        // columns. SRC_IN then keeps shading only where a selected column overlaps that area.
        mDstCanvas.drawPath(mPath_Oval, mPaint);
        mDstCanvas.drawPath(mPath_Shadow_Hide, mPaint);
        mSrcCanvas.drawPath(mPath_Shadow, mPaint);

        // saveLayer isolates the compositing, so SRC_IN works against the dst bitmap alone and not
        // against the axis and labels already on the canvas.
        int saves = canvas.saveLayer(0, 0, width, height, mPaint, Canvas.ALL_SAVE_FLAG);
        canvas.drawBitmap(mDstBitmap, 0, 0, mPaint);

        // The Xfermode is reset at once because the same paint serves every later draw.
        mPaint.setXfermode(mShadowMode);
        canvas.drawBitmap(mSrcBitmap, 0, 0, mPaint);
        mPaint.setXfermode(null);

        canvas.restoreToCount(saves);

        mSrcCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
        mDstCanvas.drawColor(0, PorterDuff.Mode.CLEAR);

        // 绘制折线及填充颜色
        mPaint.setColor(COLOR_POLYLINE);
        mPaint.setStrokeWidth(1 * Constant.DP);
        mPaint.setStyle(Paint.Style.STROKE);

        // Second pass: dst holds the stroked line and src the filled circles, and DST_OUT removes
        // the line inside each circle.
        mDstCanvas.drawPath(mPath_Poly, mPaint);

        mPaint.setColor(COLOR_POLYLINE);
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mSrcCanvas.drawPath(mPath_Oval, mPaint);

        saves = canvas.saveLayer(0, 0, width, height, mPaint, Canvas.ALL_SAVE_FLAG);
        canvas.drawBitmap(mDstBitmap, 0, 0, mPaint);
        mPaint.setXfermode(mPloyMode);
        canvas.drawBitmap(mSrcBitmap, 0, 0, mPaint);
        mPaint.setXfermode(null);
        canvas.restoreToCount(saves);

        // Points are drawn as a white fill with an outline in the 1dp stroke still set on the
        // paint, plus a small dot for selected blocks.
        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawPath(mPath_Oval, mPaint);

        mPaint.setColor(COLOR_POLYLINE);
        mPaint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(mPath_Oval, mPaint);

        mPaint.setColor(COLOR_POLYLINE_SELECTED);
        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawPath(mPath_Oval_Small, mPaint);

        mPaint.setColor(COLOR_TEXT);
        /**
         * 绘制数量
         */
        for (int i = 0, l = data.length; i < l; i++) {
            Block block = data[i];
            int num = block.number;

            // Zero values get no label.
            if (num > 0) {
                float cx = block.centerX;
                float cy = block.centerY;

                String text = String.valueOf(num);
                float imHeight = 14 * Constant.DP;
                float imWidth = mPaint.measureText(text);

                float x = cx - imWidth / 2;
                // Adding mOfy centres the text 14dp above the point's centre.
                float y = cy - imHeight + mOfy;
                canvas.drawText(text, x, y, mPaint);
            }
        }

        /**
         * 按下位置的圆点外发光
         */
        if (selectedCx >= 0 && selectedCy >= 0) {
            mPaint.setColor(0xFFFF0000);
            if (mMaskFilter == null)
                mMaskFilter = new BlurMaskFilter(radius * 3f, BlurMaskFilter.Blur.OUTER);
            mPaint.setMaskFilter(mMaskFilter);
            canvas.drawCircle(selectedCx, selectedCy, radius, mPaint);
            mPaint.setMaskFilter(null);

        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Fields are nulled after recycling, so onDraw builds new bitmaps and canvases if the view
        // is drawn again.
        if (mSrcBitmap != null) mSrcBitmap.recycle();
        if (mDstBitmap != null) mDstBitmap.recycle();

        mSrcBitmap = null;
        mDstBitmap = null;
        mSrcCanvas = null;
        mDstCanvas = null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int rawAction = event.getAction();
        // ACTION_MASK drops the pointer-index bits. ACTION_POINTER_DOWN and ACTION_POINTER_UP
        // remain separate values and match no case.
        int action = rawAction & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                int actionIndex = event.getActionIndex();

                // A new gesture starts only when none is tracked.
                if (mActionIndex == ACTION_INDEX_DEFAULT) {
                    mActionIndex = actionIndex;

                    mDownX = event.getX();
                    mDownY = event.getY();

                    mIsClick = true;
                    mIsTouching = true;

                    // Redraws so the glow appears under the pressed point.
                    postInvalidate();
                }
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                int actionIndex = event.getActionIndex();
                if (mActionIndex != actionIndex) return true;

                float x = event.getX();
                float y = event.getY();

                // Once the finger moves past the touch slop on either axis, the gesture can no
                // longer count as a tap.
                if (mIsClick) {
                    if (Math.abs(x - mDownX) > mTouchSlop || Math.abs(y - mDownY) > mTouchSlop)
                        mIsClick = false;
                }
            }
            break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                int actionIndex = event.getActionIndex();
                if (mActionIndex != actionIndex) return true;

                mActionIndex = ACTION_INDEX_DEFAULT;

                float x = event.getX();
                float y = event.getY();

                if (mIsClick) {
                    // Checked again at release in case the final position crossed the slop without
                    // a move event.
                    if (Math.abs(x - mDownX) > mTouchSlop || Math.abs(y - mDownY) > mTouchSlop)
                        mIsClick = false;
                }

                if (mIsClick) {
                    // The tap branch runs only for ACTION_UP; a cancel resets the state but never
                    // toggles a block.
                    if (rawAction == MotionEvent.ACTION_UP) {
                        // RectF.contains excludes the right and bottom edges, so a point on a
                        // shared edge hits only the right-hand block, and a down point below the
                        // axis hits none. The listener receives every block plus the toggled
                        // block's value.
                        for (int i = 0, l = mBlocks.length; i < l; i++) {
                            Block block = mBlocks[i];
                            RectF rect = block.rect;
                            if (rect.contains(mDownX, mDownY)) {
                                block.isSelected = !block.isSelected;
                                if (mListener != null)
                                    mListener.onTestPolylineChange(mBlocks, block.number);
                            }
                        }
                    }
                }

                mIsTouching = false;
                postInvalidate();
            }
            break;
        }
        return true;
    }

    /**
     * Sample data: each value is in 0..49, and selection is preset on indices divisible by 2 or 3.
     */
    private void setData() {
        int[] data = new int[NUM];
        Random random = new Random();
        for (int i = 0; i < NUM; i++) data[i] = random.nextInt(50);

        int dataMaxCount = 0;
        for (int i = 0; i < NUM; i++)
            dataMaxCount = Math.max(dataMaxCount, data[i]);

        mBlocks = new Block[NUM];
        for (int i = 0; i < NUM; i++) {
            Block block = new Block();
            mBlocks[i] = block;
            block.index = i;
            block.number = data[i];
            block.isSelected = i % 2 == 0 || i % 3 == 0;

            block.centerX = mTextOffset + SIZE / 2 + i * SIZE;
            // Height fraction relative to the largest value; for example, 20 with a maximum of 40
            // gives 0.5.
            block.centerYRate = data[i] * 1f / dataMaxCount;

            // Only the horizontal edges are set here; onDraw sets top and bottom from the axis.
            block.rect.left = block.centerX - SIZE / 2;
            block.rect.right = block.centerX + SIZE / 2;
        }
    }

    /**
     * Returns 0 without changes for null or wrong-length input. Blocks with positive values become
     * selected. The result is the x offset of the first positive slot, e.g. index 3 gives 99dp;
     * with none positive, firstDataIndex stays -1 and the result is -SIZE truncated.
     */
    public int setData(int[] data) {
        if (data == null || data.length != NUM) return 0;

        int max = 0;
        for (int i = 0; i < data.length; i++)
            max = Math.max(max, data[i]);

        mBlocks = new Block[data.length];

        int firstDataIndex = -1;

        for (int i = 0; i < data.length; i++) {
            Block block = new Block();
            mBlocks[i] = block;
            block.index = i;
            block.number = data[i];
            block.isSelected = block.number > 0;

            block.centerX = mTextOffset + SIZE / 2 + i * SIZE;
            // 全部为0时避免除以0
            block.centerYRate = max > 0 ? data[i] * 1f / max : 0;

            block.rect.left = block.centerX - SIZE / 2;
            block.rect.right = block.centerX + SIZE / 2;

            if (firstDataIndex == -1 && block.isSelected)
                firstDataIndex = i;
        }

        // postInvalidate can be called from any thread.
        postInvalidate();

        return (int) (firstDataIndex * SIZE);
    }

    public void setOnTestPolylineChangeListener(OnTestPolylineChangeListener l) {
        this.mListener = l;
    }

    /**
     * Per-slot state shared with the listener. Fields are package-private; only index and
     * selection have public getters.
     */
    public static class Block {
        int index;
        int number;
        boolean isSelected;

        float centerX;
        /**
         * Valid only after onDraw has run with the current axis position.
         */
        float centerY;
        float centerYRate;

        RectF rect = new RectF();

        public int getIndex() {
            return index;
        }

        public boolean isSelected() {
            return isSelected;
        }
    }
}
