/*
 * Draws a circular progress gauge: a background ring, a gradient-shaded progress arc that grows
 * clockwise from the top, dots at the arc's start and end, a formatted number with an optional
 * unit, and a translucent band across the middle. initAttrs reads the attributes once and
 * initPaint turns them into paints. onSizeChanged then derives the radius, arc bounds, text
 * baselines and arc shader that onDraw reads. setValue and reset run a ValueAnimator whose
 * listener writes mPercent and mValue and invalidates, and drawArc turns mPercent into angles on
 * each frame.
 */
package com.zenreren.wordtrian.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.zenreren.answer.util.DensityUtils;
import com.zenreren.wordtrian.R;

public class WTCircleProgress extends View {
    /**
     * Tag for the geometry logged in onSizeChanged.
     */
    private static final String TAG = "CircleProgress";

    // UI
    private Paint mArcPaint;
    /**
     * Fills the band across the middle; its shader is rebuilt on every draw from mSpiltColors.
     */
    private Paint mSpiltPaint;
    private Paint mBgArcPaint;
    /**
     * White fill for the head dot drawn at the progress end when needHead is set.
     */
    private Paint mArrowPaint;
    private TextPaint mValuePaint;
    private TextPaint mUnitPaint;
    private Context mContext;
    /**
     * Square whose edge the arc strokes are centred on; set in onSizeChanged and read by both
     * drawArc calls and by the dot positions.
     */
    private RectF mRectF;
    /**
     * View centre in whole pixels, used for the text x, the text baselines and the band.
     */
    private Point mCenterPoint;
    // 半径
    private float mRadius;

    // 默认大小，单位px
    private int mDefaultSize;

    // 数据
    // 当前值
    private float mValue;
    // 最大值，默认为100
    private float mMaxValue;
    // 数字精度，默认为整数
    private int mPrecision;
    // 当前弧线的颜色, 默认渐变绿色到黄色到红色
    private int[] mGradientColors = new int[]{Color.GREEN, Color.YELLOW, Color.RED};
    //分割线的颜色，从透明白色到白色
    private int[] mSpiltColors = new int[]{0x00FFFFFF, Color.WHITE};
    // 数值的画笔颜色
    private int mValueColor;
    // 单位画笔颜色
    private int mUnitColor;
    // 背景弧颜色
    private int mBgArcColor;
    // 单位
    private CharSequence mUnit;
    // 文字边距
    private float mTextOffsetPercentInRadius;
    // 数字偏移距离
    private float mValueOffset;
    // 单位偏移距离
    private float mUnitOffset;
    // 数字大小
    private float mValueSize;
    // 单位大小
    private float mUnitSize;
    // 弧线宽度
    private float mArcWidth;
    // 大弧圆点的直径
    private float mCircleWidth;
    //是否显示圆头箭头
    private boolean needHead;
    // 弧线背景宽度
    private float mBgArcWidth;

    /**
     * Applied to every paint in initPaint, so it only takes effect through the layout attribute.
     */
    private boolean antiAlias;

    // 百分比
    private float mPercent = 0;

    // 格式化
    private String mPrecisionFormat;

    // 进度弧结束时的角度
    private float currentAngle;
    // 起始角度
    private float mStartAngle;
    // 扫过的角度
    private float mSweepAngle;
    // 动画
    private ValueAnimator mAnimator;

    /**
     * Duration in milliseconds for setValue animations; reset uses its own fixed 1000 ms.
     */
    private long mAnimTime;
    private SweepGradient mSweepGradient;

    /**
     * This is the only constructor, so the view must be created with an AttributeSet, such as by
     * layout inflation.
     */
    public WTCircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context, attrs);
    }

    /**
     * mAnimator starts as an empty animator so startAnimator can cancel it and
     * onDetachedFromWindow can query it before any value is set. Attributes must be read before
     * initPaint because the paints copy their sizes, colours and anti-alias flag.
     */
    private void init(Context context, AttributeSet attrs) {
        this.mContext = context;
        mDefaultSize = DensityUtils.dip2px(150, context);

        mAnimator = new ValueAnimator();

        mRectF = new RectF();
        mCenterPoint = new Point();

        initAttrs(attrs);
        initPaint();
    }

    // 初始化属性
    private void initAttrs(AttributeSet attrs) {
        // The styled array must be recycled, which the end of this method does after every
        // attribute is read.
        TypedArray ta = mContext.obtainStyledAttributes(attrs, R.styleable.WTCircleProgressBar);

        antiAlias = ta.getBoolean(R.styleable.WTCircleProgressBar_antiAlias, true);
        // Shown by drawText until the first animation frame overwrites it with mPercent *
        // mMaxValue.
        mValue = ta.getFloat(R.styleable.WTCircleProgressBar_value, 1000);
        mMaxValue = ta.getFloat(R.styleable.WTCircleProgressBar_znbkMaxValue, 100);
        mPrecision = ta.getInt(R.styleable.WTCircleProgressBar_precision, 0);
        // drawText passes this format to String.format with the float mValue.
        mPrecisionFormat = DensityUtils.getPrecisionFormat(mPrecision);
        mValueColor = ta.getColor(R.styleable.WTCircleProgressBar_valueColor, Color.BLACK);
        mValueSize = ta.getDimension(R.styleable.WTCircleProgressBar_valueSize, 15);

        mUnit = ta.getString(R.styleable.WTCircleProgressBar_unit);
        mUnitColor = ta.getColor(R.styleable.WTCircleProgressBar_unitColor, Color.BLACK);
        mUnitSize = ta.getDimension(R.styleable.WTCircleProgressBar_unitSize, 30);

        mArcWidth = ta.getDimension(R.styleable.WTCircleProgressBar_arcWidth, 15);
        needHead = ta.getBoolean(R.styleable.WTCircleProgressBar_needHead, true);
        mCircleWidth = ta.getDimension(R.styleable.WTCircleProgressBar_circleWidth, 15);

        mStartAngle = ta.getFloat(R.styleable.WTCircleProgressBar_znbkStartAngle, 270);
        // With the default 360 the background arc is a full ring, so its 0° start is not visible.
        mSweepAngle = ta.getFloat(R.styleable.WTCircleProgressBar_sweepAngle, 360);

        mBgArcColor = ta.getColor(R.styleable.WTCircleProgressBar_bgArcColor, Color.WHITE);
        mBgArcWidth = ta.getDimension(R.styleable.WTCircleProgressBar_bgArcWidth, 15);

        mTextOffsetPercentInRadius = ta.getFloat(R.styleable.WTCircleProgressBar_textOffsetPercentInRadius, 0.5f);

        mAnimTime = ta.getInt(R.styleable.WTCircleProgressBar_animTime, 1000);

        // arcColors may name an integer array or a single colour, and every branch leaves at least
        // two entries because updateArcPaint reads indexes 0 and 1. An empty array or a
        // NotFoundException falls back to reading the id as one colour, and a one-entry array is
        // doubled into a flat gradient.
        int arcColorsId = ta.getResourceId(R.styleable.WTCircleProgressBar_arcColors, 0);
        if (arcColorsId != 0) {
            try {
                int[] gradientColors = getResources().getIntArray(arcColorsId);
                if (gradientColors.length == 0) {
                    int color = getResources().getColor(arcColorsId);
                    mGradientColors = new int[2];
                    mGradientColors[0] = color;
                    mGradientColors[1] = color;
                } else if (gradientColors.length == 1) {
                    mGradientColors = new int[2];
                    mGradientColors[0] = gradientColors[0];
                    mGradientColors[1] = gradientColors[0];
                } else {
                    mGradientColors = gradientColors;
                }
            } catch (Resources.NotFoundException e) {
                int color = getResources().getColor(arcColorsId);
                mGradientColors = new int[]{color, color};
            }
        }

        ta.recycle();
    }

    private void initPaint() {
        // Value and unit text are centre-aligned so drawText can pass the centre x as the anchor.
        mValuePaint = new TextPaint();
        mValuePaint.setAntiAlias(antiAlias);
        mValuePaint.setTextSize(mValueSize);
        mValuePaint.setColor(mValueColor);
        mValuePaint.setTypeface(Typeface.DEFAULT_BOLD);
        mValuePaint.setTextAlign(Paint.Align.CENTER);

        mUnitPaint = new TextPaint();
        mUnitPaint.setAntiAlias(antiAlias);
        mUnitPaint.setTextSize(mUnitSize);
        mUnitPaint.setColor(mUnitColor);
        mUnitPaint.setTextAlign(Paint.Align.CENTER);

        mSpiltPaint = new Paint();
        mSpiltPaint.setAntiAlias(antiAlias);
        mSpiltPaint.setStyle(Paint.Style.FILL);

        // No colour is set; the arc and the two dots take their colour from the shader installed
        // by updateArcPaint.
        mArcPaint = new Paint();
        mArcPaint.setAntiAlias(antiAlias);
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeWidth(mArcWidth);

        mBgArcPaint = new Paint();
        mBgArcPaint.setAntiAlias(antiAlias);
        mBgArcPaint.setColor(mBgArcColor);
        mBgArcPaint.setStyle(Paint.Style.STROKE);
        mBgArcPaint.setStrokeWidth(mBgArcWidth);
        // Round caps are set only on the background ring; the progress arc's start is covered by a
        // filled dot in drawArc.
        mBgArcPaint.setStrokeCap(Paint.Cap.ROUND);

        mArrowPaint = new Paint();
        mArrowPaint.setAntiAlias(antiAlias);
        mArrowPaint.setStyle(Paint.Style.FILL);
        mArrowPaint.setColor(Color.WHITE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Each axis goes through DensityUtils.measure with the 150dp default.
        setMeasuredDimension(DensityUtils.measure(widthMeasureSpec, mDefaultSize),
                DensityUtils.measure(heightMeasureSpec, mDefaultSize));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 尺寸变化时，需要计算与尺寸相关的参数

        // 圆弧的半径
        float maxArcWidth = Math.max(mArcWidth, mBgArcWidth);
        int mRealWidth = w - getPaddingLeft() - getPaddingRight();
        int mRealHeight = h - getPaddingTop() - getPaddingBottom();
        // The cast applies to maxArcWidth before doubling, and min / 2 is integer division.
        // Example: a 300×300 view with no padding and 15px arcs gives arcSpace 30, min 270 and
        // radius 135. The rect then spans 7.5 to 292.5, so a 15px stroke reaches exactly 0 to 300.
        int arcSpace = (int) maxArcWidth * 2;
        int min = Math.min(mRealWidth - arcSpace, mRealHeight - arcSpace);
        mRadius = min / 2;

        // 中心点坐标
        mCenterPoint.x = w / 2;
        // The centre comes from the full view size, while padding only shrinks the radius.
        mCenterPoint.y = h / 2;

        mRectF.left = mCenterPoint.x - mRadius - maxArcWidth / 2;
        mRectF.top = mCenterPoint.y - mRadius - maxArcWidth / 2;
        mRectF.right = mCenterPoint.x + mRadius + maxArcWidth / 2;
        mRectF.bottom = mCenterPoint.y + mRadius + maxArcWidth / 2;

        // 文字偏移
        float valueOffset = getBaselineOffsetFromY(mValuePaint);
        float unitOffset = getBaselineOffsetFromY(mUnitPaint);
        // Adding half the text height turns a centre line into a baseline. Example: radius 135 and
        // offset 0.5 put the value's centre 33.75px above the circle centre and the unit's centre
        // 67.5px below it.
        mValueOffset = mCenterPoint.y + valueOffset - mRadius * mTextOffsetPercentInRadius / 2;
        mUnitOffset = mCenterPoint.y + mRadius * mTextOffsetPercentInRadius + unitOffset;

        // The shader spans getWidth and getHeight, which hold the new size here, so it is rebuilt
        // on every resize.
        updateArcPaint();

        Log.d(TAG, "onSizeChanged: 控件大小 = (" + w + ", " + h + ")"
                + "圆心坐标 = " + mCenterPoint.toString()
                + ";圆半径 = " + mRadius
                + ";圆的外接矩形 = " + mRectF.toString());
    }

    // 文字居中显示，计算偏移高度
    private float getBaselineOffsetFromY(Paint paint) {
        // Half the measured text height; adding it to a y gives the baseline that centres the text
        // vertically on that y.
        return DensityUtils.measureTextHeight(paint) / 2.0f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Text is drawn first, so the arcs and the band paint over it where they overlap.
        drawText(canvas);
        drawArc(canvas);

    }

    private void drawText(Canvas canvas) {
        String valueText = String.format(mPrecisionFormat, mValue);
        canvas.drawText(valueText, mCenterPoint.x, mValueOffset, mValuePaint);
        if (mUnit != null) {
            canvas.drawText(mUnit.toString(), mCenterPoint.x, mUnitOffset, mUnitPaint);
        }
    }

    /**
     * drawArc measures angles clockwise from 3 o'clock. currentAngle holds degrees for drawArc and
     * is then reused as a radian angle, measured anticlockwise from 3 o'clock, for the dot
     * positions.
     */
    private void drawArc(Canvas canvas) {
        // 通过下面的计算确定进度条的结束位置
        currentAngle = mSweepAngle * mPercent;
        /*
        canvas.drawArc arg0:RectF 弧线所在的矩形
        arg1:float 弧线的起始角度
        arg2:float 弧线扫过的角度
        arg3:boolean 是否显示半径连线（true表示显示圆心和起始点连线，false表示不显示）
        arg4:Paint 绘制弧线的画笔
        */
        canvas.save();
        //1.绘制底部的弧线
        canvas.drawArc(mRectF, 0, mSweepAngle,
                false, mBgArcPaint);
        //2，绘制结束后的圆形和刻度弧
        mArcPaint.setStyle(Paint.Style.FILL);
        //重新计算角度
        currentAngle = (float) ((90 - currentAngle) * (Math.PI / 180));

        //获取长方形界限的关键点
        float top = mRectF.top;
        float left = mRectF.left;
        float rectWidth = mRectF.width();
        float rectHeight = mRectF.height();
        //绘制大圆的点
        canvas.drawCircle(left + rectWidth / 2, top, mArcWidth / 2, mArcPaint);
        //绘制进度圆点跟随下的箭头
        canvas.drawCircle((float) (left + rectWidth / 2 * (Math.cos(currentAngle) + 1)), (float) (top + -1 * rectHeight / 2 * (Math.sin(currentAngle) - 1)), mCircleWidth / 2, mArcPaint);

        // mArcPaint is shared with the dots; without switching back to STROKE the arc would be
        // filled rather than stroked.
        mArcPaint.setStyle(Paint.Style.STROKE);
        // 通过下面的计算确定进度条的结束位置
        currentAngle = mSweepAngle * mPercent;
        // 270° is 12 o'clock, and the arc grows clockwise by mSweepAngle * mPercent.
        canvas.drawArc(mRectF, 270, currentAngle,
                false, mArcPaint);

        //重新计算三角函数的角度
        currentAngle = (float) ((90 - currentAngle) * (Math.PI / 180));
        // Drawn after the arc so the white head sits on top of it; its radius is a third of the
        // background width.
        if (needHead) {
            //绘制小圆弧的圆点（箭头）
            canvas.drawCircle((float) (left + rectWidth / 2 * (Math.cos(currentAngle) + 1)), (float) (top + -1 * rectHeight / 2 * (Math.sin(currentAngle) - 1)), mBgArcWidth / 3, mArrowPaint);

        }

        //添加一个遮盖的流转边框
        float spiltStartX = (float) ((mCenterPoint.x - mRadius * 0.8));
        // The band spans 0.8 radius either side of the centre and lies between 0.1 and 0.15 radius
        // below it. With radius 135 in a 300px view, that is x 42 to 258 and y 163.5 to 170.25.
        float spiltStartY = (float) ((mCenterPoint.y + mRadius * 0.1));
        float rectEndX = (float) (mCenterPoint.x + mRadius * 0.8);
        float rectEndY = (float) ((mCenterPoint.y + mRadius * 0.15));
        // The gradient runs from transparent white at the band's left edge to white at the centre
        // x, and MIRROR reflects it so the right half fades back to transparent.
        mSpiltPaint.setShader(new LinearGradient(spiltStartX, spiltStartY, mCenterPoint.x, rectEndY, mSpiltColors[0], mSpiltColors[1], Shader.TileMode.MIRROR));
        canvas.drawRect(spiltStartX, spiltStartY, rectEndX, rectEndY, mSpiltPaint);
        canvas.restore();
    }

    private void updateArcPaint() {
        // The gradient goes from the second colour at the view's top-left to the first at its
        // bottom-right, so the default array gives yellow to green and its third colour is not
        // used.
        LinearGradient linearGradient = new LinearGradient(0, 0, getWidth(), getHeight(),
                mGradientColors[1], mGradientColors[0], Shader.TileMode.CLAMP);
        mArcPaint.setShader(linearGradient);
    }


    public boolean isAntiAlias() {
        return antiAlias;
    }

    public CharSequence getUnit() {
        return mUnit;
    }

    public void setUnit(CharSequence unit) {
        this.mUnit = unit;
    }

    public float getValue() {
        return mValue;
    }

    /**
     * Only the upper bound is clamped. The animation always restarts from 0: with max 100, a call
     * with 150 runs 0 to 1.0 and one with 40 runs 0 to 0.4, and the drawn number counts up to the
     * target.
     */
    public void setValue(float value) {
        // 不能超过最大值
        if (value > mMaxValue) {
            value = mMaxValue;
        }
        // 开始动画
        startAnimator(0, value / mMaxValue, mAnimTime);
    }

    private void startAnimator(float start, float end, long animTime) {
        // Cancelling first keeps the old animator from writing mPercent after the new one starts.
        mAnimator.cancel();
        mAnimator = ValueAnimator.ofFloat(start, end);
        mAnimator.setDuration(animTime);
        mAnimator.addUpdateListener(animation -> {
            mPercent = (Float) animation.getAnimatedValue();
            // 根据当前百分比计算当前值
            mValue = mPercent * mMaxValue;
            invalidate();
        });
        mAnimator.start();
    }

    public float getMaxValue() {
        return mMaxValue;
    }

    public void setMaxValue(float maxValue) {
        // Takes effect on later setValue calls and animation frames; the current mPercent is not
        // rescaled.
        this.mMaxValue = maxValue;
    }

    public int getPrecision() {
        return mPrecision;
    }

    public void setPrecision(int precision) {
        mPrecision = precision;
        mPrecisionFormat = DensityUtils.getPrecisionFormat(precision);
    }

    public int[] getGradientColors() {
        return mGradientColors;
    }

    public void setGradientColors(int[] gradientColors) {
        // updateArcPaint reads indexes 0 and 1, so the array needs at least two entries.
        mGradientColors = gradientColors;
        updateArcPaint();
    }

    public int[] getSpiltColors() {
        return mSpiltColors;
    }

    public void setSpiltColors(int[] spiltColors) {
        // drawArc reads indexes 0 and 1 on every draw, so this array also needs at least two
        // entries.
        mSpiltColors = spiltColors;
        updateArcPaint();
    }

    public long getAnimTime() {
        return mAnimTime;
    }

    public void setAnimTime(long animTime) {
        mAnimTime = animTime;
    }

    // 复位
    public void reset() {
        // Animates from the current percent down to 0 over a fixed 1000 ms, leaving mValue at 0.
        startAnimator(mPercent, 0, 1000);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Ends rather than cancels, so a row re-attached without a rebind shows the final value.
        if (mAnimator.isStarted()) {
            mAnimator.end();
        }
        super.onDetachedFromWindow();
    }

}
