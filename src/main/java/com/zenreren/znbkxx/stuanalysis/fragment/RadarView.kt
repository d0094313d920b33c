/*
 * Draws a radar chart with five concentric grid circles, a spoke per axis starting straight up and
 * turning clockwise, a label at each spoke tip, and a filled data polygon whose vertices are
 * marked with small ringed dots. The init block builds the four paints and picks the axis count.
 * onSizeChanged fixes the center and radius, and onDraw paints grid, spokes with labels, then the
 * region. setData asks for a redraw itself; the other setters only change state that the next draw
 * reads.
 */
package com.zenreren.znbkxx.stuanalysis.fragment

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import com.zenreren.answer.util.DensityUtils
import kotlin.math.cos
import kotlin.math.sin

/**
 *
 * 雷达图显示控件
 */
class RadarView @JvmOverloads constructor(
    mContext: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(mContext, attrs, defStyleAttr) {
    /**
     * 绘图方向统一为顺时针
     * 总条数
     */
    private var count = 4

    /**
     * 旋转角度
     */
    private val angle = (Math.PI * 2 / 4).toFloat()

    /**
     * 中心x
     */
    private var centerX = 0

    /**
     * 中心y
     */
    private var centerY = 0

    /**
     * 雷达图半径
     */
    private var radius = 0f

    /**
     * 主画笔
     */
    private lateinit var mainPaint: Paint

    /**
     * 文字画笔
     */
    private lateinit var titlePaint: Paint

    /**
     * 数值画笔
     */
    private lateinit var valuePaint: Paint

    /**
     * 刻度画笔
     */
    private lateinit var graduationPaint: Paint

    /**
     * 标题
     */
    private var titles = arrayOf("词汇能力", "语言能力", "做题正确率", "知识掌握速度")

    /**
     * 数据显示
     */
    private var data: List<Double> = listOf(1.0, 2.0, 3.0, 4.0)

    /**
     * 数据最大值
     */
    private var maxValue = 5f

    /**
     * 数据区域颜色
     */
    private var regionColor = Color.parseColor("#0099FF")


    /**
     * 初始化画笔
     */
    fun init() {
        // Takes the smaller of the two sizes so the drawing loops can index both data and titles
        // without going out of range, e.g. 4 titles and 3 values give 3 spokes.
        count = if (data.size < titles.size) {
            data.size
        } else {
            titles.size
        }
        mainPaint = Paint()
        mainPaint.isAntiAlias = true
        mainPaint.color = Color.parseColor("#e6e6e6")
        mainPaint.style = Paint.Style.STROKE

        valuePaint = Paint()
        valuePaint.isAntiAlias = true
        valuePaint.color = Color.parseColor("#4D0077FF")
        valuePaint.style = Paint.Style.FILL_AND_STROKE

        titlePaint = Paint()
        titlePaint.textSize = DensityUtils.dp2px(context, 12f).toFloat()
        titlePaint.style = Paint.Style.FILL
        titlePaint.color = Color.BLACK

        graduationPaint = Paint()
        val font = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD)
        graduationPaint.typeface = font
        graduationPaint.textSize = 18f
        graduationPaint.style = Paint.Style.FILL
        graduationPaint.color = Color.parseColor("#D0D0D0")
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // The radius is a fixed 90dp whatever w and h are; only the center follows the view size.
        radius = DensityUtils.dp2px(context, 90f).toFloat()
        centerX = w / 2
        centerY = h / 2
        postInvalidate()
        super.onSizeChanged(w, h, oldw, oldh)
    }

    /**
     * 重写绘图
     */
    override fun onDraw(canvas: Canvas) {
        // Order matters: the region comes last so its translucent fill and dots sit over the grid
        // and spokes.
        drawCircle(canvas)
        drawLines(canvas)
        drawRegion(canvas)
    }

    /**
     * 绘制同心圆网格
     *
     * @param canvas
     */
    private fun drawCircle(canvas: Canvas) {

        // Switches this view to a software layer on every draw pass, before any grid is painted.
        setLayerType(LAYER_TYPE_SOFTWARE, null)


        mainPaint.strokeWidth = DensityUtils.dp2px(context, 1f).toFloat()


        //绘制5层同心圆，最外层与半径重合
        val r = radius / 6 //计算每一层的半径间隔
        // With a gap of radius/6 and k from 2 to 6, circles sit at 2/6 up to 6/6 of the radius,
        // e.g. radius 270px gives 90, 135, 180, 225 and 270.
        for (k in 2..6) {
            val curR = r * k //当前半径
            canvas.drawCircle(centerX.toFloat(), centerY.toFloat(), curR, mainPaint)
        }

    }

    /**
     * 画棱角说明
     *
     * @param canvas
     */
    private fun drawLines(canvas: Canvas) {
        val path = Path()
        (0 until count).forEach {
            path.reset()
            path.moveTo(centerX.toFloat(), centerY.toFloat())
            // Subtracting 90° puts axis 0 at the top, and since screen y grows downward a growing
            // angle runs clockwise; with a quarter turn per step, axis 1 ends at (centerX +
            // radius, centerY).
            val x = (centerX + radius * cos(angle * it - Math.toRadians(90.0))).toFloat()
            val y = (centerY + radius * sin(angle * it - Math.toRadians(90.0))).toFloat()

            path.lineTo(x, y)

            canvas.drawPath(path, mainPaint)
            //画类型文字
            drawTitles(canvas, it, x, y)
        }
    }

    /**
     * 绘制文字
     *
     * @param canvas
     * @param cnt
     * @param x
     * @param y
     */
    private fun drawTitles(canvas: Canvas, cnt: Int, x: Float, y: Float) {
        val fontMetrics = titlePaint.fontMetrics
        val fontHeight = fontMetrics.descent - fontMetrics.ascent
        val bound = Rect()
        titlePaint.getTextBounds(titles[cnt], 0, titles[cnt].length, bound)
        // The label is placed by which side of the center its spoke tip lies: centered on the
        // vertical axis, starting at the tip on the right, ending at the tip on the left.
        var fontWidth = bound.width()
        var x1 = 0
        //绘制位置
        if (Math.round(x) == centerX) {
            //x轴上，文字居中
            x1 = x.toInt() - fontWidth / 2
        } else if (x.toInt() > centerX) {
            //中心点右边 文字居左
            x1 = x.toInt()
        } else {
            //中心点左边 文字居右
            x1 = x.toInt() - fontWidth
        }
        // Shifts the baseline by one line height along the spoke's sine, so the top label moves
        // up, the bottom one moves down and the side labels (sine 0) stay level with their tips.
        val y1 = y + fontHeight * sin(angle * cnt - Math.toRadians(90.0))
        canvas.drawText(titles[cnt], x1.toFloat(), y1.toFloat(), titlePaint)
    }

    /**
     * 绘制刻度显示文字
     *
     * @param canvas
     */
    private fun drawGraduationValue(canvas: Canvas) {
        val fontMetrics = graduationPaint.fontMetrics
        val fontHeight = fontMetrics.descent - fontMetrics.ascent
    }

    /**
     * 绘制数据区域
     *
     * @param canvas
     */
    private fun drawRegion(canvas: Canvas) {
        val path = Path()
        valuePaint.alpha = 255 //透明度置为255
        //绘制数值区域 折线图
        (0 until count).forEach {
            // Values from 1 map to (v+1)/(maxValue+1), so with maxValue 5 a value of 1 lands on
            // the innermost circle (2/6) and 5 on the outer one; values under 1 map to v/3, e.g.
            // 0.9 gives 0.3.
            val percent: Double = when {
                data[it] >= 1.0 -> (data[it] + 1.0) / (maxValue + 1)  //传值大于1时
                else -> (data[it] / 3.0) //传值小于1时,默认数据最小值为1，为优化显示效果定义
            }
            val x = (centerX + radius * cos(angle * it - Math.toRadians(90.0)) * percent).toFloat()
            val y = (centerY + radius * sin(angle * it - Math.toRadians(90.0)) * percent).toFloat()

            // The first vertex starts the path and the rest extend it; close() below joins the
            // last back to the first.
            if (it == 0) {
                path.moveTo(x, y)
            } else {
                path.lineTo(x, y)
            }
        }
        path.close()
        valuePaint.color = regionColor
        valuePaint.style = Paint.Style.STROKE
        valuePaint.strokeWidth = DensityUtils.dp2px(context, 1f).toFloat()
        // The outline is stroked at full opacity first, then the same path is filled at alpha 76
        // so the grid shows through the fill.
        canvas.drawPath(path, valuePaint)
        valuePaint.alpha = 76
        valuePaint.style = Paint.Style.FILL_AND_STROKE
        canvas.drawPath(path, valuePaint)

        //绘制顶点圆点
        var x: Float
        var y: Float
        (0 until count).forEach {
            // Repeats the same mapping as the polygon loop so each dot lands exactly on a vertex.
            val percent: Double = when {
                data[it] >= 1.0 -> (data[it] + 1.0) / (maxValue + 1)
                else -> (data[it] / 3.0)
            }
            x = (centerX + radius * cos(angle * it - Math.toRadians(90.0)) * percent).toFloat()
            y = (centerY + radius * sin(angle * it - Math.toRadians(90.0)) * percent).toFloat()

            valuePaint.color = regionColor
            valuePaint.strokeWidth = DensityUtils.dp2px(context, 1f).toFloat()
            valuePaint.style = Paint.Style.STROKE

            // A 3dp ring in the region color with a 2.5dp white disc drawn over it leaves a thin
            // colored ring.
            canvas.drawCircle(x, y, DensityUtils.dp2px(context, 3f).toFloat(), valuePaint)
            valuePaint.color = Color.WHITE
            valuePaint.style = Paint.Style.FILL
            canvas.drawCircle(x, y, DensityUtils.dp2px(context, 2.5f).toFloat(), valuePaint)
        }
    }

    // 设置标题
    fun setTitles(titles: Array<String>) {
        // The new titles are read at the next redraw, which this setter does not request.
        this.titles = titles
    }

    // 设置绑定显示的数据
    fun setData(data: List<Double>) {
        // invalidate() must run on the UI thread, unlike the postInvalidate() used in
        // onSizeChanged.
        this.data = data
        invalidate() //重新绘制
    }

    /**
     * 设置控件主色调
     */

    fun setMainPaintColor(color: Int) {
        // mainPaint strokes both the grid circles and the spokes.
        mainPaint.color = color
    }

    /**
     * 设置控件副色调
     */
    fun setTextPaintColor(color: Int) {
        titlePaint.color = color
    }

    /**
     * 设置控件区域色调
     */
    fun setValuePaintColor(color: Int) {
        valuePaint.color = color
        // drawRegion sets valuePaint's color from regionColor each pass, so regionColor is what
        // decides the drawn color.
        regionColor = color
    }

    /**
     * 设置显示数据最大值
     */
    fun setMaxValue(maxValue: Float) {
        // Changes the scale used by the value-to-radius mapping, but the view is only repainted
        // when something else triggers a redraw.
        this.maxValue = maxValue
    }

    /**
     * 获取显示数据最大值
     */
    fun getMaxValue(): Float {
        return this.maxValue
    }

    /**
     * Declared after all properties, so titles and data already hold their values when init()
     * reads their sizes.
     */
    init {
        init()
    }
}
