/*
 * Draws a pie chart with a leader line, a colour swatch and a text label for each value. Callers
 * pass values and a unit through setData and labels through setItemList, and each call schedules a
 * redraw. onMeasure works out the centre and radius from the measured size and builds the paints,
 * so onDraw depends on a measure pass having run first. onDraw draws nothing unless both lists are
 * non-null, non-empty and the same length.
 */
package com.zenreren.znbkk.base.widget.myPieLine

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.Log
import android.view.View
import com.zenreren.znbkk.base.utils.ArithUtils
import kotlin.math.cos
import kotlin.math.sin

class PieChartView @JvmOverloads constructor(
    context: Context,
    attrs : AttributeSet? = null,
    defStyleAttr : Int = 0
) : View(context, attrs, defStyleAttr) {

    //控件宽度
    private var widthSize = 0
    //控件高度
    private var heightSize = 0
    //宽度测量模式
    private var widthMode = 0
    //高度测量模式
    private var heightMode = 0
    //圆心X轴坐标
    private var CENTER_X = 0f
    //圆心Y轴坐标
    private var CENTER_Y = 0f
    //扇形半径
    private var RADIUS = 0f
    //一份扇形占的角度
    private var step = 0f

    //分别对应扇形的数据和对应的标签文字
    private var dataList: List<Int>? = null
    /**
     * Labels are matched to dataList by index, so both lists must have the same size or nothing is
     * drawn.
     */
    private var items: List<String>? = null
    //数据的单位
    private var unit: String = ""

    //画扇形用的画笔
    private lateinit var piePaint: Paint
    //画扇形用的画笔
    private lateinit var transparentPiePaint: Paint
    private lateinit var linePaint: Paint
    //画文字的画笔
    private lateinit var textPaint: Paint

    //默认图表颜色
    private val colors: MutableList<String> = ArrayList()

    /**
     * Slice i uses colours[i], and every slice past the end of this list reuses the last entry.
     */
    init {
        colors.add("#0099ff")
        colors.add("#00dd00")
        colors.add("#ff8800")
        colors.add("#cccccc")
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        //获取控件的宽高和测量模式
        widthSize = MeasureSpec.getSize(widthMeasureSpec)
        heightSize = MeasureSpec.getSize(heightMeasureSpec)
        widthMode = MeasureSpec.getMode(widthMeasureSpec)
        heightMode = MeasureSpec.getMode(heightMeasureSpec)

        CENTER_X = widthSize / 2.0F
        CENTER_Y = heightSize / 2.0F
        // The radius is half the shorter side minus 80 px, which leaves room outside the circle
        // for the leader lines. For example, a 1080×600 view gives 600 / 2 - 80 = 220.
        RADIUS = (if (widthSize >= heightSize) heightSize else widthSize).toFloat() / 2.0F - 80

        // The paints are lateinit and are first set here, so they are rebuilt on every measure
        // pass.
        initPaint()
    }

    /**
     * 初始化画笔
     */
    private fun initPaint() {
        transparentPiePaint = Paint()
        transparentPiePaint.strokeWidth = 2.0F
        transparentPiePaint.isAntiAlias = true
        transparentPiePaint.textSize = 24.0F
        transparentPiePaint.color = Color.parseColor("#00ffffff")

        piePaint = Paint()
        piePaint.strokeWidth = 2.0F
        piePaint.isAntiAlias = true
        piePaint.textSize = 24.0F

        linePaint = Paint()
        linePaint.strokeWidth = 1.0F
        linePaint.color = Color.parseColor("#858585")
        linePaint.isAntiAlias = true

        textPaint = Paint()
        textPaint.color = Color.parseColor("#858585")
        textPaint.isAntiAlias = true
        textPaint.textSize = 24.0F

    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // A missing or empty list, or an empty colour list, ends the draw before any paint is
        // used.
        if (items == null || items!!.isEmpty()|| dataList == null || dataList!!.isEmpty() || colors.size == 0){
            return
        }

        val itemCount = items!!.size
        if (itemCount != dataList!!.size){
            return
        }

        //总的数量
        var totalValue = 0f
        // The values are summed as floats so that the per-unit angle computed next is a fractional
        // division.
        var i = 0
        val j = dataList!!.size
        while(i < j){
            totalValue += dataList!![i]
            i++
        }
        //扇形开始的位置
        var start = 270f
        //每一份占据的角度
        step = 360 / totalValue
        // step is the degrees per unit of value. For example, values [1, 3] give a total of 4 and
        // a step of 90, so the slices sweep 90° and 270°. The first slice starts at 270°, the top
        // of the circle, because Canvas angles run clockwise from 3 o'clock.
        var index = 0
        val end = dataList!!.size
        while(index < end){
            //设置颜色
            if (index < colors.size){
                // piePaint's colour is used for this slice's leader lines, swatch and number text.
                // The sector itself is drawn with transparentPiePaint.
                piePaint.color = Color.parseColor(colors[index])
            } else{
                piePaint.color = Color.parseColor(colors[colors.size-1])
            }
            //计算当前的数据占据多少角度
            val sweep = dataList!![index] * step
            //画扇形
            canvas.drawArc(
                CENTER_X - RADIUS, CENTER_Y - RADIUS, CENTER_X + RADIUS, CENTER_Y + RADIUS,
                start,
                sweep, true, transparentPiePaint
            )
            //计算下一个扇形开始的角度
            start += sweep

            // per is placed in the label, followed by unit.
            val per = ArithUtils.divPercentage(dataList!![index],totalValue)
            //计算扇形一半时的角度（弧度）
            val angle = (((start - sweep) + sweep / 2) / 180 * Math.PI).toDouble()
            //画两条线的坐标,起始点坐标
            val pieIn_X = CENTER_X + RADIUS * cos(angle).toFloat()
            val pieIn_Y = CENTER_Y + RADIUS * sin(angle).toFloat()
            //末尾点的坐标
            val pieOut_X = CENTER_X + (RADIUS + 20) * cos(angle).toFloat()
            val pieOut_Y = CENTER_Y + (RADIUS + 20) * sin(angle).toFloat()
            //数据大于0时画扇形标注
            if (dataList!![index] > 0) {
                canvas.drawLine(pieIn_X, pieIn_Y, pieOut_X, pieOut_Y, piePaint)

                //画横线
                if (pieOut_X > CENTER_X) {
                    //画线的终点坐标
                    val pieEnd_X = 280 + pieOut_X
                    canvas.drawLine(
                        pieOut_X, pieOut_Y, pieEnd_X, pieOut_Y, piePaint
                    )

                    //画矩形
                    val rectLeftX = 10 + pieOut_X
                    val rectTopY = pieOut_Y - 28
                    val rectRightX = 30 + pieOut_X
                    val rectBottomY = pieOut_Y - 8
                    canvas.drawRect(rectLeftX, rectTopY, rectRightX, rectBottomY, piePaint)

                    //画文字
                    val label = items!![index] + ": " + dataList!![index] + "人(" + per + unit+")"
                    canvas.drawText(label, 40 + pieOut_X, pieOut_Y - 10, textPaint)

                    //画数字
                    if (items!![index].length == 3){
                        canvas.drawText(dataList!![index].toString(), pieOut_X + 125, pieOut_Y - 10, piePaint)
                    } else if (items!![index].length == 4){
                        canvas.drawText(dataList!![index].toString(), pieOut_X + 150, pieOut_Y - 10, piePaint)
                    }
                    Log.e("abcdefg_R", "==========" + items!![index] + "=======" + items!![index].length)
                } else {
                    // This mirrors the right-hand layout, with the line extending 280 px to the
                    // left of the bend.
                    val pieEnd_X = pieOut_X - 280
                    canvas.drawLine(pieOut_X, pieOut_Y, pieEnd_X, pieOut_Y, piePaint)

                    val rectLeftX = pieOut_X - 270
                    val rectTopY = pieOut_Y - 28
                    val rectRightX = pieOut_X - 250
                    val rectBottomY = pieOut_Y - 8
                    canvas.drawRect(rectLeftX, rectTopY, rectRightX, rectBottomY, piePaint)

                    //画文字
                    val label = items!![index] + ": " + dataList!![index] + "人(" + per + unit+")"
                    // The text starts 240 px left of the bend, just right of the swatch, which
                    // spans -270 to -250.
                    canvas.drawText(label, -240 + pieOut_X, pieOut_Y - 10, textPaint)
                    //画数字
                    if (items!![index].length == 3){
                        canvas.drawText(dataList!![index].toString(), pieOut_X - 155, pieOut_Y - 10, piePaint);
                    } else if (items!![index].length == 4){
                        canvas.drawText(dataList!![index].toString(), pieOut_X - 130, pieOut_Y - 10, piePaint);
                    }
                    Log.e("abcdefg_L", "==========" + items!![index] + "=======" + items!![index].length)
                }
            }
            index++
        }
    }

    /**
     * 设置数据
     */
    @Synchronized
    fun setData(dataList: List<Int>?, unit: String) {
        // postInvalidate lets this be called off the UI thread. Only this setter is @Synchronized,
        // and setItemList is not.
        this.dataList = dataList
        this.unit = unit
        postInvalidate()
    }

    /**
     * 设置标签数据
     */
    fun setItemList(items: List<String>?) {
        // Replacing only the labels keeps the current values, so a size mismatch suppresses
        // drawing until the other list matches.
        this.items = items
        postInvalidate()
    }

}
