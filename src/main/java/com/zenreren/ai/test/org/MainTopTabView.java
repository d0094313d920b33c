/*
 * Draws a two-tab header whose backgrounds, slanted divider and text colours all follow one
 * progress value, and reports taps on either half to a listener. setValue clamps the value to
 * [0,1] and invalidates. onDraw then rebuilds both background paths and colours from that value
 * and composites the labels through an offscreen mask so each label turns blue only where its mask
 * rectangle overlaps it. onTouchEvent tracks one pointer from down to up, drops the gesture once
 * it moves past the touch slop, and decides single or double tap from the time since the previous
 * click. The two offscreen bitmaps are created lazily in onDraw and recycled in
 * onDetachedFromWindow.
 */
package com.zenreren.ai.test.org;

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
import com.nineoldandroids.animation.ArgbEvaluator;

/**
 * 主界面顶部标签视图(我的任务、查看成绩)
 */
public class MainTopTabView extends View {

    /**
     * Two clicks whose gap is from 40 to 300 ms, both ends included, count as a double tap;
     * shorter or longer gaps are single taps.
     */
    private static final int DOUBLE_TAP_MIN_TIME = 40;
    private static final int DOUBLE_TAP_TIMEOUT = 300;
    // 触摸点索引的默认值（未按下）
    private static final int ACTION_INDEX_DEFAULT = -18939;
    // 选中状态的背景颜色值
    private static final int COLOR_SELECTED = 0xFFFFFFFF;
    // 普通状态的背景颜色值
    private static final int COLOR_NORMAL = Color.parseColor("#ecf3f9");
    // 选中状态的文字颜色
    private static final int COLOR_TEXT_SELECTED = Color.parseColor("#0099ff");
    // 普通状态的文字颜色
    private static final int COLOR_TEXT_NORMAL = Color.parseColor("#666666");
    // "我的任务"
    private String mLeft = "我的任务";
    // "查看成绩"
    private String mRight = "查看成绩";

    // 进度值,范围[0,1],值越大左边越偏向于普通背景色,右边越偏向于白色
    private float mValue;
    /**
     * One paint serves backgrounds, text, mask rectangles and the bitmap compositing, so each step
     * sets its own colour, and the xfermode is cleared again after use.
     */
    private Paint mPaint;
    // 文字基线相对垂直中心的偏移量，用于文字垂直居中
    private float mOfy;
    // 左侧背景路径
    private Path mLeftPath;
    // 右侧背景路径
    private Path mRightPath;
    // 用于绘制左侧背景圆角矩形
    private RectF mLeftRect;
    // 用于绘制右侧背景圆角矩形
    private RectF mRightRect;
    // 左右背景的圆角半径数组
    private float[] mLeftRadii, mRightRadii;
    // 用于计算背景颜色渐变
    private ArgbEvaluator mArgbEvaluator;
    // Xfermode 用于绘制的图形混合模式
    private PorterDuffXfermode mMode;
    // 绘制文字的位图
    private Bitmap mSrcBitmap;
    // 绘制选中颜色块的位图
    private Bitmap mDstBitmap;
    // 画布，用于绘制mSrcBitmap
    private Canvas mSrcCanvas;
    // 画布，用于绘制mDstBitmap
    private Canvas mDstCanvas;
    // 是否为单击
    private boolean mIsClick;
    // 上次点击的时间，用于判断双击
    private long mLastTapTime;
    // 触摸事件时的位置，用于判断点击事件
    private float mDownX, mDownY;
    // 触摸行为中的index，默认 -18939
    private int mActionIndex = ACTION_INDEX_DEFAULT;
    // 判定为移动的最小距离
    private int mTouchSlop;
    // 事件监听对象
    private OnTabSelectedListener mListener;

    public MainTopTabView(Context context) {
        this(context, null);
    }

    public MainTopTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainTopTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public MainTopTabView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        ViewConfiguration vc = ViewConfiguration.get(context);
        mTouchSlop = vc.getScaledTouchSlop();
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextSize(16 * Constant.SP);
        Paint.FontMetricsInt fm = mPaint.getFontMetricsInt();
        // Equals (-ascent - descent) / 2, which puts the middle of the text box on the view's
        // centre line; with ascent -30 and descent 8 this gives 30 - 19 = 11, so the baseline sits
        // 11 px below centre.
        mOfy = -fm.ascent - (-fm.ascent + fm.descent) / 2f;

        mLeftPath = new Path();
        mRightPath = new Path();
        mLeftRect = new RectF();
        mRightRect = new RectF();
        // 关闭硬件加速，Xfermode在硬件加速下没有效果
        this.setLayerType(LAYER_TYPE_SOFTWARE, null);
        // 文字只在与颜色块相交的部分显示为颜色块的颜色
        mMode = new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP);
        mArgbEvaluator = new ArgbEvaluator();
    }

    /**
     * 设置"我的任务","查看成绩"文本信息
     *
     * @param myTask 我的任务
     * @param examResult 查看成绩
     */
    public void setContent(String myTask, String examResult) {
        // The new labels are only measured and drawn on the next onDraw.
        mLeft = myTask;
        mRight = examResult;
    }

    /**
     * Every frame is rebuilt from mValue alone, with the view's current width and height; no
     * geometry is cached between frames.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // 斜边宽度
        float slant = 14 * Constant.DP;
        float cx = w / 2f;
        float leftStart = cx - slant;
        float rightStart = cx + slant;
        float angle = 28 * Constant.DP;
        // 动态控制斜边的坐标
        float leftEnd = leftStart + angle * mValue;
        float rightEnd = rightStart - angle * mValue;
        // 用于背景矩形的圆角弧度
        float rd = 10 * Constant.DP;
        // Path radii come in pairs for top-left, top-right, bottom-right and bottom-left, so only
        // the outer top corner of each side is rounded.
        if (mLeftRadii == null) {
            mLeftRadii = new float[]{rd, rd, 0, 0, 0, 0, 0, 0};
        }
        if (mRightRadii == null) {
            mRightRadii = new float[]{0, 0, rd, rd, 0, 0, 0, 0};
        }
        // 左边背景的圆角矩形
        mLeftRect.left = 0;
        mLeftRect.top = 0;
        mLeftRect.right = leftStart;
        mLeftRect.bottom = h;
        mRightRect.left = rightStart;
        mRightRect.top = 0;
        mRightRect.right = w;
        mRightRect.bottom = h;
        mLeftPath.reset();
        mLeftPath.moveTo(leftStart, 0);
        mLeftPath.lineTo(leftEnd, 0);
        mLeftPath.lineTo(rightEnd, h);
        mLeftPath.lineTo(leftStart, h);
        mLeftPath.close();
        mLeftPath.addRoundRect(mLeftRect, mLeftRadii, Path.Direction.CCW);
        mRightPath.reset();
        mRightPath.moveTo(leftEnd, 0);
        mRightPath.lineTo(rightStart, 0);
        mRightPath.lineTo(rightStart, h);
        mRightPath.lineTo(rightEnd, h);
        mRightPath.close();
        mRightPath.addRoundRect(mRightRect, mRightRadii, Path.Direction.CCW);

        // At value 0 the left side is white and the right side is the pale normal colour; at 1
        // they are swapped, with intermediate values blended per ARGB channel.
        int lc = (int) mArgbEvaluator.evaluate(mValue, COLOR_SELECTED, COLOR_NORMAL);
        mPaint.setColor(lc);
        canvas.drawPath(mLeftPath, mPaint);
        int rc = (int) mArgbEvaluator.evaluate(mValue, COLOR_NORMAL, COLOR_SELECTED);
        mPaint.setColor(rc);
        canvas.drawPath(mRightPath, mPaint);
        // 生成一个指定宽高的文字位图(SrcBitmap)
        if (mSrcBitmap == null || mSrcBitmap.isRecycled() || mSrcBitmap.getWidth() != w || mSrcBitmap.getHeight() != h) {
            // A bitmap is rebuilt when it is missing, recycled or a different size from the view,
            // and its canvas is dropped so that it is recreated on the new bitmap.
            mSrcBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            mSrcCanvas = null;
        }
        if (mSrcCanvas == null) {
            mSrcCanvas = new Canvas(mSrcBitmap);
        }
        // 生成一个指定宽高的颜色块位图(DstBitmap)
        if (mDstBitmap == null || mDstBitmap.isRecycled() || mDstBitmap.getWidth() != w || mDstBitmap.getHeight() != h) {
            mDstBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            mDstCanvas = null;
        }
        if (mDstCanvas == null) {
            mDstCanvas = new Canvas(mDstBitmap);
        }
        // 画布都先填充透明颜色进行清背景
        mSrcCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
        mDstCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
        //----------------开始绘制文字(SrcBitmap)
        mPaint.setColor(COLOR_TEXT_NORMAL);
        // Both labels share this baseline and are centred on the quarter points of the width, w/4
        // and 3w/4.
        float ty = h / 2f + mOfy;
        // "我的任务"
        String leftText = mLeft;
        // "查看成绩"
        String rightText = mRight;
        // 测量"我的任务"
        float leftWidth = mPaint.measureText(leftText);
        // 测量"查看成绩"
        float rightWidth = mPaint.measureText(rightText);
        // 计算"我的任务" draw text x
        float x1 = w / 4f - leftWidth / 2;
        // 计算"查看成绩"的 draw text x
        float x2 = w * 3f / 4f - rightWidth / 2;
        // 在文字图(SrcBitmap)上绘制"我的任务"和"查看成绩"文本
        mSrcCanvas.drawText(leftText, x1, ty, mPaint);
        mSrcCanvas.drawText(rightText, x2, ty, mPaint);
        //----------------开始绘制颜色块(DstBitmap)
        mPaint.setColor(COLOR_TEXT_SELECTED);
        // 颜色块的动画坐标偏移量
        float mx = mValue * leftWidth;
        // 左边色块绘制矩形的x坐标(此值将随滑动效果变化而变化，具体取决于mValue值大小)
        x1 += mx;
        // 右边色块绘制矩形的x坐标(此值将随滑动效果变化而变化，具体取决于mValue值大小)
        x2 += mValue * rightWidth - rightWidth;
        // 在颜色块图(DstBitmap)上绘制文字的填充蒙版
        mDstCanvas.drawRect(x1, 0, x1 + leftWidth, h, mPaint);
        // The left mask starts over the left label and slides right by value × its width, while
        // the right mask starts one label width to the left and slides onto it. At value 0 only
        // the left label is covered, and at 1 only the right one.
        mDstCanvas.drawRect(x2, 0, x2 + rightWidth, h, mPaint);
        // 在独立图层中混合颜色块和文字
        int saveLayer = canvas.saveLayer(0, 0, w, h, mPaint, Canvas.ALL_SAVE_FLAG);
        canvas.drawBitmap(mDstBitmap, 0, 0, mPaint);
        // With DST_ATOP the result takes the text bitmap's alpha, so mask areas outside the glyphs
        // vanish. Where the mask lies under the glyphs they are blue, and elsewhere they stay
        // grey.
        mPaint.setXfermode(mMode);
        canvas.drawBitmap(mSrcBitmap, 0, 0, mPaint);
        // Clearing the xfermode stops it from affecting the background fills on the next frame.
        mPaint.setXfermode(null);
        canvas.restoreToCount(saveLayer);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Recycled bitmaps are replaced on the next onDraw, because that method checks isRecycled.
        super.onDetachedFromWindow();
        // 回收位图并释放画布
        if (mSrcBitmap != null) {
            mSrcBitmap.recycle();
        }
        if (mDstBitmap != null) {
            mDstBitmap.recycle();
        }
        mSrcBitmap = null;
        mDstBitmap = null;
        mSrcCanvas = null;
        mDstCanvas = null;
    }

    /**
     * 改变滑动过程的动画效果
     *
     * @param value 滑动值 0-1的浮点数
     */
    public void setValue(float value) {
        // Out-of-range input is clamped, so -0.3 becomes 0 and 1.5 becomes 1.
        mValue = value < 0 ? 0 : value;
        mValue = mValue > 1 ? 1 : mValue;
        invalidate();
    }

    //----------------开始处理touch事件
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no listener the view consumes no touches, so events go on to other handlers.
        if (mListener == null) {
            return false;
        }
        // 多点触控中当前事件对应的触摸点索引
        final int actionIndex = event.getActionIndex();
        // Masking drops the pointer-index bits, so pointer down and pointer up fall through the
        // switch and are ignored.
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // The sentinel is negative, and getActionIndex never returns a negative value, so
                // only a down that arrives while no gesture is tracked starts a new one.
                if (mActionIndex == ACTION_INDEX_DEFAULT) {
                    mActionIndex = actionIndex;
                    mDownX = event.getX();
                    mDownY = event.getY();
                    mIsClick = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // 只处理按下时的触摸点
                if (mActionIndex != actionIndex) {
                    break;
                }
                float x = event.getX();
                float y = event.getY();
                // Moving more than the touch slop on either axis from the down point ends the
                // click for the rest of the gesture.
                if (mIsClick && (Math.abs(x - mDownX) > mTouchSlop || Math.abs(y - mDownY) > mTouchSlop)) {
                    mIsClick = false;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Cancel ends the gesture and resets the tracked index like up, but is never a click.
                if (mActionIndex == actionIndex) {
                    mActionIndex = ACTION_INDEX_DEFAULT;
                    if (action == MotionEvent.ACTION_CANCEL) {
                        mIsClick = false;
                    }
                    // A tap is reported only when the tracked pointer lifts and the gesture is
                    // still a click.
                    if (mIsClick) {
                        boolean isDoubleTap = false;
                        long ct = System.currentTimeMillis();
                        // 检测两次点击的时间间隔，判断是否双击
                        if (mLastTapTime == 0) {
                            mLastTapTime = ct;
                        }
                        long time = ct - mLastTapTime;
                        // Clicks at 1000 ms and 1200 ms give a 200 ms gap, which is a double tap;
                        // a 350 ms gap is a single tap. The side of the screen is not compared.
                        if (time >= DOUBLE_TAP_MIN_TIME && time <= DOUBLE_TAP_TIMEOUT) {
                            isDoubleTap = true;
                        }
                        // The stored time always moves to the latest click, so a third click 200
                        // ms after a double tap is also reported as a double tap.
                        mLastTapTime = ct;
                        int w = getWidth();
                        // The side is picked from the down position, not the up position, and a
                        // tap exactly on the centre line goes to the left tab.
                        if (mDownX <= w / 2f) {
                            mListener.onLeftSelected(isDoubleTap);
                        } else {
                            mListener.onRightSelected(isDoubleTap);
                        }
                    }
                }
                break;
        }
        return true;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        mListener = listener;
    }

    /**
     * 左右点击选中监听
     */
    public interface OnTabSelectedListener {
        /**
         * isDouble is true when this click followed the previous click, on either side, by 40 to
         * 300 ms.
         */
        void onLeftSelected(boolean isDouble);

        void onRightSelected(boolean isDouble);
    }
}
