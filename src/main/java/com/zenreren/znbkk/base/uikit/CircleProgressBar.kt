/*
 * Draws an animated circular progress ring with a rounded percentage label in its centre.
 * Attributes are read once in init and copied into the paints, and onSizeChanged then fixes the
 * radius, arc bounds, label baseline and the size-dependent arc gradient. setValue starts a
 * ValueAnimator whose updates write mPercent and mValue and invalidate, so each onDraw renders the
 * label from mValue and the arc, its end caps and the dot from mPercent. The background ring
 * starts at the top and sweeps mSweepAngle clockwise, and the progress arc covers that sweep times
 * mPercent.
 */
package com.zenreren.znbkk.base.uikit

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Point
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.Typeface
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View

import com.zenreren.znbkk.base.R
import com.zenreren.znbkk.base.utils.DensityUtils

import java.math.BigDecimal

import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin

class CircleProgressBar(context: Context?, attrs: AttributeSet?) : View(context, attrs) {

    // 是否开启抗锯齿
    private var antiAlias = false
    // 当前进度
    private var mValue: Float = 0f
    // 最大进度
    private var mMaxValue : Float = 100f
    //精度 (小数点位数)
    private var mPrecision = 0
    private var mPrecisionFormat: String = ""
    // 中间文字大小
    private var mValueSize = 0f
    // 中间文字颜色
    private var mValueColor = 0
    // 圆弧宽度
    private var mArcWidth = 0f
    //起始角度
    private var mStartAngle = 0f
    //中间文字画笔
    private val mValuePaint = TextPaint()
    //弧形画笔
    private val mArcPaint = Paint()
    //背景弧形颜色
    private var mBgArcColor: Int = 0
    //背景弧形宽度
    private var mBgArcWidth = 0f
    //背景弧形半径
    private var mBgRadius = 0f
    //箭头画笔
    private val mArrowPaint = Paint()

    //分隔线画笔
    private val mSpiltPaint = Paint()
    //弧形限定区域
    private val mRectF = RectF()
    //分隔线线性渐变数组
    private var mSpiltColors = intArrayOf(0x00ffffff, -0x1)
    //背景弧形画笔
    private val mBgArcPaint = Paint()
    //动画时间
    private var mAnimTime: Long = 0
    //渐变颜色数组
    private var mGradientColors = intArrayOf(-0xff0100, -0x100, -0x10000)

    //弧形扫过的角度
    private var mSweepAngle: Float = 0.toFloat()
    //当前弧形结束的角度
    private var currentAngle: Float = 0.toFloat()
    //文字偏移百分比
    private var mTextOffsetPercentInRadius: Float = 0.toFloat()
    //圆心坐标
    private val mCenterPoint = Point()
    //动画执行完的百分比
    private var mPercent: Float = 0.toFloat()
    //半径
    private var mRadius = 0f
    //中间文字绘制的基线偏移量
    private var mValueOffset = 0f
    //动画
    private var mAnimator: ValueAnimator = ValueAnimator()
    //默认尺寸
    private var mDefaultSize = 0
    init {
        // The 150 dp default, in pixels, is the size onMeasure hands to DensityUtils.measure for
        // each dimension.
        mDefaultSize = DensityUtils.dip2px(150f, context)
        // attrs must be non-null, as the !! throws NullPointerException otherwise; initAttrs has
        // to run before initPaint, which copies the parsed sizes and colours into the paints.
        initAttrs(attrs!!)
        initPaint()
    }
    // 初始化属性
    private fun initAttrs(attrs: AttributeSet) {
        val array = getContext().obtainStyledAttributes(attrs,
                R.styleable.CircleProgressBar
        )
        antiAlias = array.getBoolean(R.styleable.CircleProgressBar_antiAlias, true)
        mValue = array.getFloat(R.styleable.CircleProgressBar_value, 0f)
        mMaxValue = array.getFloat(R.styleable.CircleProgressBar_znbkMaxValue, 100F)
        mPrecision = array.getInt(R.styleable.CircleProgressBar_precision, 0)
        mPrecisionFormat = DensityUtils.getPrecisionFormat(mPrecision)
        mValueColor = array.getColor(R.styleable.CircleProgressBar_valueColor, -0x1000000)
        mValueSize = array.getDimension(R.styleable.CircleProgressBar_valueSize, 15F)
        mArcWidth = array.getDimension(R.styleable.CircleProgressBar_arcWidth, 15F)
        mStartAngle = array.getFloat(R.styleable.CircleProgressBar_znbkMaxValue, 270f)
        mSweepAngle = array.getFloat(R.styleable.CircleProgressBar_sweepAngle, 360f)
        mBgArcColor = array.getColor(R.styleable.CircleProgressBar_bgArcColor, Color.WHITE)
        mBgArcWidth = array.getDimension(R.styleable.CircleProgressBar_bgArcWidth, 15F)
        mBgRadius = array.getDimension(R.styleable.CircleProgressBar_bgRadius, 15F)
        mTextOffsetPercentInRadius = array.getFloat(R.styleable.CircleProgressBar_textOffsetPercentInRadius, 0.5F)
        // Kept as milliseconds for ValueAnimator.setDuration in startAnimator.
        mAnimTime = array.getInt(R.styleable.CircleProgressBar_animTime, 1000).toLong()
        // arcColors may name an integer array or a single colour; an ID of 0 means the attribute
        // is absent and the default gradient colours stay.
        val gradientArrayResId = array.getResourceId(R.styleable.CircleProgressBar_arcColors, 0)
        if (gradientArrayResId != 0) {
            try {
                val colorArray = resources.getIntArray(gradientArrayResId)
                // Both fallback branches double one colour because updateArcPaint always reads
                // indices 0 and 1; e.g. a one-entry array [c] becomes [c, c], a flat gradient.
                if (colorArray.size == 0) {
                    val color = resources.getColor(gradientArrayResId)
                    mGradientColors = intArrayOf(color, color)
                } else if (colorArray.size == 1) {
                    mGradientColors = intArrayOf(colorArray[0], colorArray[0])
                } else {
                    mGradientColors = colorArray
                }
            } catch (colorEx: Resources.NotFoundException) {
                val color = resources.getColor(gradientArrayResId)
                mGradientColors = intArrayOf(color, color)
            }
        }
        // A TypedArray must be recycled after its last read; nothing can be read from array after
        // this line.
        array.recycle()
    }

    //初始化画笔
    private fun initPaint() {
        mValuePaint.isAntiAlias = antiAlias
        mValuePaint.textSize = mValueSize
        mValuePaint.color = mValueColor
        // createFromAsset throws if the font asset is missing, which would make construction of
        // the view fail.
        val typeface: Typeface = Typeface.createFromAsset(getContext().assets,"fonts/DIN Condensed Bold.ttf")
        mValuePaint.setTypeface(typeface)//设置字体风格
        // Centre alignment lets drawText pass the ring's centre x directly as the text x.
        mValuePaint.textAlign = Paint.Align.CENTER

        mSpiltPaint.isAntiAlias = antiAlias
        mSpiltPaint.style = Paint.Style.FILL

        mArcPaint.isAntiAlias = antiAlias
        // drawArc switches this paint between FILL and STROKE on every frame, so this STROKE is
        // only its starting state.
        mArcPaint.style = Paint.Style.STROKE
        mArcPaint.strokeWidth = mArcWidth

        mBgArcPaint.isAntiAlias = antiAlias
        mBgArcPaint.color = mBgArcColor
        mBgArcPaint.style = Paint.Style.STROKE
        mBgArcPaint.strokeWidth = mBgArcWidth
        mBgArcPaint.strokeCap = Paint.Cap.ROUND // 设置圆角

        mArrowPaint.isAntiAlias = antiAlias
        mArrowPaint.style = Paint.Style.FILL
        // White fill for the dot drawn at the moving end of the progress arc.
        mArrowPaint.color = Color.WHITE
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(
                (DensityUtils.measure(widthMeasureSpec, mDefaultSize)),
                (DensityUtils.measure(heightMeasureSpec, mDefaultSize))
        )
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val maxArcWidth = max(mArcWidth, mBgArcWidth)
        // Integer arithmetic, each side losing twice the truncated widest stroke; e.g. w 400, h
        // 300, no padding and both widths 15 give min(370, 270) / 2 = 135.
        mRadius = (min(
                (w - paddingLeft - paddingRight - maxArcWidth.toInt() * 2),
                (h - paddingTop - paddingBottom - maxArcWidth.toInt() * 2)
        ) / 2).toFloat()
        mCenterPoint.x = w / 2
        mCenterPoint.y = h / 2
        // The box reaches half a stroke past the radius, so with centre (200, 150) it spans 57.5
        // to 342.5 by 7.5 to 292.5, and a 15 px stroke centred on its edge ends exactly at the
        // view's top and bottom.
        mRectF.left = (mCenterPoint.x - mRadius) - maxArcWidth / 2 // 左上角x
        mRectF.top = (mCenterPoint.y - mRadius) - maxArcWidth / 2 // 左上角y
        mRectF.right = (mCenterPoint.x + mRadius) + maxArcWidth / 2 // 右下角x
        mRectF.bottom = (mCenterPoint.y + mRadius) + maxArcWidth / 2  // 右下角y
        // Depends on mValuePaint's text size, which initPaint has already set by the time the view
        // is sized.
        mValueOffset = mCenterPoint.y + getBaselineOffsetFromY(mValuePaint)
        // The arc gradient spans the whole view, so it must be rebuilt whenever the size changes.
        updateArcPaint()
    }

    private fun getBaselineOffsetFromY(paint: Paint): Float {
        // Half the text height that DensityUtils.measureTextHeight reports plus 5 dp, added to the
        // centre y to get the label baseline.
        return DensityUtils.measureTextHeight(paint)/2+ DensityUtils.dp2px(context,5f)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The label is drawn first, so the arc paints over it wherever the two overlap.
        drawText(canvas)
        drawArc(canvas)
    }

    //绘制文本
    private fun drawText(canvas: Canvas?) {
        if(canvas!=null){
            // Rounds half up to a whole number, so mValue 66.5 gives "67%"; stripTrailingZeros
            // turns 100 into 1E+2, which toPlainString prints back as "100".
            val bigDecimal = BigDecimal(mValue.toDouble())
            val newVlue = bigDecimal.setScale(0, BigDecimal.ROUND_HALF_UP).stripTrailingZeros()
            val textContent = newVlue.toPlainString() + "%"
            canvas.drawText(
                    textContent,
                    mCenterPoint.x.toFloat(),
                    mValueOffset, mValuePaint
            )
        }
    }

    //绘制弧形
    private fun drawArc(canvas: Canvas?) {
        // currentAngle is reused: first the swept degrees, then radians for the end cap, then
        // degrees again for the arc, then radians for the dot.
        currentAngle = mSweepAngle * mPercent

        canvas?.save()
        // In Canvas angles 270 degrees is the top and angles grow clockwise, so the background
        // ring starts at twelve o'clock.
        canvas?.drawArc(mRectF, 270F, mSweepAngle, false, mBgArcPaint)
        //画弧形头部同时赋给下一次判断
        mArcPaint.style = Paint.Style.FILL
        // Turns a clockwise sweep measured from the top into a standard counter-clockwise angle:
        // 90 minus the sweep, in radians.
        currentAngle = ((90 - currentAngle) * (Math.PI / 180)).toFloat()
        // Start cap: a filled circle of half the arc width at the top centre of the box, which
        // rounds off the arc's start.
        canvas?.drawCircle((mRectF.left+mRectF.width()/2).toFloat(),(mRectF.top).toFloat(),
            mArcWidth/2,mArcPaint)
        // End cap at (centre x + r·cos, centre y − r·sin), which is what left + w/2·(cos+1) and
        // top − h/2·(sin−1) reduce to; e.g. a 90 degree sweep gives angle 0, the rightmost point,
        // where a clockwise arc from the top ends.
        canvas?.drawCircle(
            (mRectF.left + mRectF.width() / 2.0f * (cos(currentAngle.toDouble()) + 1)).toFloat(),
            (mRectF.top + -1 * mRectF.height() / 2.0f * (sin(currentAngle.toDouble()) - 1)).toFloat(), mArcWidth / 2,
            mArcPaint
        )
        //画弧形
        mArcPaint.style = Paint.Style.STROKE
        currentAngle = mSweepAngle * mPercent
        // The progress arc uses the gradient shader set in updateArcPaint and is drawn over the
        // background ring.
        canvas?.drawArc(mRectF, 270F, currentAngle, false, mArcPaint)
        //画尾部小圆点
        //画小白点
        currentAngle = ((90 - currentAngle) * (Math.PI / 180)).toFloat()
        // White dot of radius mBgRadius on the same end point as the end cap, drawn last so it
        // stays on top.
        canvas?.drawCircle(
            (mRectF.left + mRectF.width() / 2.0f * (cos(currentAngle.toDouble()) + 1)).toFloat(),
            (mRectF.top + -1 * mRectF.height() / 2.0f * (sin(currentAngle.toDouble()) - 1)).toFloat(),
            mBgRadius, mArrowPaint
        )

        val startX = (mCenterPoint.x - mRadius * 0.8).toFloat()
        val startY = (mCenterPoint.y + mRadius * 0.1).toFloat()
        val endX = (mCenterPoint.x ).toFloat()
        val endY = (mCenterPoint.y + mRadius * 0.15).toFloat()


        mSpiltPaint.shader = LinearGradient(startX, startY, endX, endY,
            mSpiltColors[0], mSpiltColors[1], Shader.TileMode.MIRROR)
        canvas?.restore()

    }

    //初始化弧线画笔
    private fun updateArcPaint() {
        //描边渐变色
        val sweepGradient = LinearGradient(
                0f, 0F,
                width.toFloat(), height.toFloat(), mGradientColors[1], mGradientColors[0],
                Shader.TileMode.CLAMP
        )
        // Diagonal gradient from the top-left to the bottom-right corner, running from
        // mGradientColors[1] to mGradientColors[0]; entries past index 1 are not read, and before
        // layout, while width and height are still 0, onSizeChanged rebuilds it.
        mArcPaint.setShader(sweepGradient)
    }

    //开始进度动画
    fun setValue(value: Float) {
        val finalValue: Float = mMaxValue
        // Values above mMaxValue are clamped to it; e.g. with max 100, 150 animates to 1.0 and 40
        // to 0.4, always starting from 0 and not from the current percent.
        val newValue = if (value > finalValue) finalValue else value
        // 开始动画
        startAnimator(0f, newValue / finalValue, mAnimTime)
    }

    private fun startAnimator(start: Float, end: Float, animTime: Long) {
        mAnimator = ValueAnimator.ofFloat(start, end)
        mAnimator.setDuration(animTime)
        mAnimator.addUpdateListener { animation ->
            mPercent = (animation.animatedValue as Float)
            // mValue is recomputed from the fraction on each frame, so the label counts up with
            // the arc; e.g. fraction 0.4 with max 100 gives 40.
            mValue = mPercent*mMaxValue
            invalidate()
        }
        mAnimator.start()
    }

    fun setMaxValue(maxValue: Float) {
        // The clamp and fraction change only on the next setValue, but a running animation reads
        // mMaxValue on every frame for the label.
        this.mMaxValue = maxValue
    }

    //设置渐变颜色
    fun setGradientColors(gradientColors: IntArray) {
        // Needs at least two colours, as updateArcPaint reads indices 0 and 1; nothing is
        // invalidated here, so the new colours appear on the next redraw.
        mGradientColors = gradientColors
        updateArcPaint()
    }

    //设置分割线渐变颜色（两色）
    fun setSpiltColors(spiltColors: IntArray) {
        mSpiltColors = spiltColors
        invalidate()
    }
}
