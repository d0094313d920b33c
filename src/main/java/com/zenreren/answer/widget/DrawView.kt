/*
 * Draws correction marks (strike-through, underline, caret, multi-word underline or a small label)
 * at the positions of other word views, with optional correction text and answer text placed below
 * each mark. Each instance is built with either one target view or a list of views, and onDraw
 * picks the mark from type and the mark colour from color. The shared Paint and Path fields are
 * reset and reconfigured on every draw, and each branch then changes style, colour, typeface and
 * size in order before each text call. checkedDrawX clamps each text start so the measured text
 * stays within maxX, the screen width.
 */
package com.zenreren.answer.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Typeface
import android.view.View
import com.zenreren.answer.util.CorrectMistakeUtils
import com.zenreren.answer.util.DensityUtils
import com.zenreren.answer.util.DensityUtils.dp2px

/**
 * Positions are taken from the targets' x, y, width and height, so marks line up only when this
 * view's canvas uses the same coordinate space as the targets' parent.
 */
class DrawView : View {

    /**
     * Reused across draws for the caret and multi-word underline; it is cleared at the start of
     * every onDraw.
     */
    private val path = Path()
    /**
     * One Paint serves every stroke and text call, so each later step relies on the properties the
     * earlier steps left set.
     */
    private val paint = Paint()
    /**
     * Right bound in pixels for checkedDrawX; it is read once when the view is built, so a later
     * change in screen width is not picked up.
     */
    private val maxX = DensityUtils.getScreenWidth(context)
    private var text = ""
    private var textAnswer = ""
    /**
     * Left anchor of the current mark, computed inside a branch and reused by the text calls in
     * that same branch.
     */
    private var startX = 0f
    /**
     * Line height (bottom minus top of the font metrics) of the correction text's font; the answer
     * line sits one extra textHeight lower, measured in that font even after the answer's paint
     * changes.
     */
    private var textHeight = 0f
    /**
     * Moves marks and text by a few extra dp (for example 16dp instead of 10dp above the target's
     * bottom edge).
     */
    private var isAnalysis = false
    /**
     * Shifts the left start of a mark from 16dp to 18dp past the target's x, and in types 1 and 4
     * pulls centred text 8dp left.
     */
    private var isFirst = false
    /**
     * Target for types -1 to 3, which read it with !!, so those types need the constructor that
     * supplies it.
     */
    private var view: View? = null
    /**
     * Targets for type 4, in reading order; type 4 reads list[0], so it needs the constructor that
     * supplies the list.
     */
    private var list: List<View> = listOf()
    /**
     * Mark kind: -1 label, 0 strike-through, 1 underline, 2 caret before, 3 caret after, 4
     * multi-word underline; other values draw nothing.
     */
    private var type = 0
    /**
     * Mark colour code: 0 gives "#0ec06a", 1 gives "#0099ff", any other value gives "#ff4d4d".
     */
    private var color = 0


    /**
     * Single-target form, used by mark types -1 to 3; list stays empty.
     */
    constructor(
        isAnalysis: Boolean,
        isFirst: Boolean,
        view: View,
        text: String,
        textAnswer: String,
        type: Int,
        color: Int,
        context: Context
    ) : super(context) {
        this.isAnalysis = isAnalysis
        this.isFirst = isFirst
        this.view = view
        this.text = text
        this.textAnswer = textAnswer
        this.type = type
        this.color = color
    }

    /**
     * Multi-target form, used by type 4; view stays null.
     */
    constructor(
        isAnalysis: Boolean,
        isFirst: Boolean,
        text: String,
        textAnswer: String,
        list: List<View>,
        type: Int,
        color: Int,
        context: Context
    ) : super(context) {
        this.isAnalysis = isAnalysis
        this.isFirst = isFirst
        this.text = text
        this.textAnswer = textAnswer
        this.list = list
        this.type = type
        this.color = color
    }


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Without the reset, segments from the previous draw would stay in the path and be stroked
        // again.
        path.reset()
        paint.apply {
            style = Paint.Style.STROKE
            // The colour is set again on each draw because the text steps below switch the shared
            // paint to red or green.
            color = Color.parseColor(
                when (this@DrawView.color) {
                    0 -> {
                        "#0ec06a"
                    }
                    1 -> {
                        "#0099ff"
                    }
                    else -> {
                        "#ff4d4d"
                    }
                }
            )
            isAntiAlias = true
        }
        when (type) {
            //左上方的小字标注
            -1 -> {
                paint.apply {
                    style = Paint.Style.FILL
                    // The label keeps the mark colour chosen above, because this branch only
                    // changes style, typeface and size.
                    typeface = Typeface.createFromAsset(context.assets, "fonts/TimesNew.ttf")
                    textSize = dp2px(context, 8f).toFloat()
                }
                // The x puts the label's right end 20dp right of the target's x; for example a
                // 40px-wide label at x 300 with 20dp at density 3 (60px) starts at 320.
                canvas.drawText(
                    text,
                    view!!.x - paint.measureText(text) + dp2px(context, 20f),
                    view!!.y + if (isAnalysis) dp2px(context, 26f) else dp2px(context, 20f),
                    paint
                )
            }
            //删除号
            0 -> {
                // Style stays FILL for drawLine; the 2dp strokeWidth sets the line thickness.
                paint.apply {
                    style = Paint.Style.FILL
                    strokeWidth = dp2px(context, 2f).toFloat()
                }
                // The line runs across the vertical middle of the target, from 16dp (18dp if
                // first) past its left edge to 16dp past its right edge.
                canvas.drawLine(
                    view!!.x + if (isFirst) dp2px(context, 18f) else dp2px(context, 16f),
                    view!!.y + view!!.height / 2,
                    view!!.x + view!!.width + dp2px(context, 16f),
                    view!!.y + view!!.height / 2,
                    paint
                )
                // The text under a strike-through is always red and 11dp, whatever the mark
                // colour.
                if (text.isNotEmpty()) {
                    paint.apply {
                        color = Color.parseColor("#ff4d4d")
                        textSize = dp2px(context, 11f).toFloat()
                    }
                    // textHeight is measured after setting the 11dp size, so the baseline matches
                    // the font actually used.
                    textHeight = paint.fontMetrics.bottom - paint.fontMetrics.top
                    canvas.drawText(
                        text,
                        view!!.x + ((view!!.width - paint.measureText(text)) / 2) + if (isFirst) dp2px(context, 18f) else dp2px(context, 16f),
                        view!!.y + view!!.height + textHeight - dp2px(context, 18f),
                        paint
                    )
                }
            }
            //单词下划线
            1 -> {
                paint.apply {
                    style = Paint.Style.FILL
                    strokeWidth = dp2px(context, 2f).toFloat()
                }
                // startX is kept so both the correction text and the answer text can be centred
                // over the same underline.
                startX = view!!.x + if (isFirst) dp2px(context, 18f) else dp2px(context, 16f)
                canvas.drawLine(
                    startX,
                    view!!.y + view!!.height - if (isAnalysis) dp2px(context, 16f) else dp2px(context, 10f),
                    view!!.x + view!!.width + dp2px(context, 16f),
                    view!!.y + view!!.height - if (isAnalysis) dp2px(context, 16f) else dp2px(context, 10f),
                    paint
                )
                // Text containing Chinese uses the default typeface at 11dp; other text uses the
                // bundled Times font at 14dp.
                if (CorrectMistakeUtils.isContainChinese(text)) {
                    paint.apply {
                        typeface = Typeface.DEFAULT
                        textSize = dp2px(context, 11f).toFloat()
                    }
                } else {
                    paint.apply {
                        typeface = Typeface.createFromAsset(context.assets, "fonts/TimesNew.ttf")
                        textSize = dp2px(context, 14f).toFloat()
                    }
                }
                textHeight = paint.fontMetrics.bottom - paint.fontMetrics.top
                // The text is centred under the target, then clamped with a 5dp margin so it stays
                // on screen.
                canvas.drawText(
                    text,
                    (startX + (view!!.width - paint.measureText(text)) / 2 - if (isFirst) dp2px(
                        context,
                        8f
                    ) else 0).checkedDrawX(text, 5f),
                    view!!.y + view!!.height + textHeight - if (isAnalysis) dp2px(context, 18f) else dp2px(context, 10f),
                    paint
                )
                // The answer is drawn green in the bundled font at 14dp, one textHeight below the
                // correction text.
                if (textAnswer.isNotEmpty()) {
                    paint.apply {
                        color = Color.parseColor("#0ec06a")
                        typeface = Typeface.createFromAsset(context.assets, "fonts/TimesNew.ttf")
                        textSize = dp2px(context, 14f).toFloat()
                    }
                    canvas.drawText(
                        textAnswer,
                        (startX + (view!!.width - paint.measureText(textAnswer)) / 2 - if (isFirst) dp2px(
                            context,
                            8f
                        ) else 0).checkedDrawX(textAnswer, 5f),
                        view!!.y + view!!.height + textHeight * 2 - if (isAnalysis) dp2px(context, 18f) else dp2px(context, 10f),
                        paint
                    )
                }
            }
            //尖角符号，2在单词前，3在单词后
            2, 3 -> {
                paint.apply {
                    style = Paint.Style.STROKE
                    strokeCap = Paint.Cap.ROUND
                    strokeJoin = Paint.Join.ROUND
                    strokeWidth = dp2px(context, 2f).toFloat()
                }
                // Type 2 anchors the caret at the target's left start; type 3 anchors it 16dp past
                // the target's right edge.
                startX =
                    if (type == 2) view!!.x + if (isFirst) dp2px(context, 18f) else dp2px(context, 16f) else view!!.x + view!!.width + dp2px(context, 16f)
                // The three points form an upward caret 12dp wide and 6dp tall, with its tip at
                // the same height as the underline in type 1.
                path.moveTo(
                    startX - dp2px(context, 6f),
                    view!!.y + view!!.height - if (isAnalysis) dp2px(context, 10f) else dp2px(context, 4f)
                )
                path.lineTo(
                    startX,
                    view!!.y + view!!.height - if (isAnalysis) dp2px(context, 16f) else dp2px(context, 10f)
                )
                path.lineTo(
                    startX + dp2px(context, 6f),
                    view!!.y + view!!.height - if (isAnalysis) dp2px(context, 10f) else dp2px(context, 4f)
                )
                // The caret is stroked with round caps and joins, and style then changes to FILL
                // so the following text is drawn filled.
                canvas.drawPath(path, paint)
                paint.apply {
                    style = Paint.Style.FILL
                }
                if (CorrectMistakeUtils.isContainChinese(text)) {
                    paint.apply {
                        typeface = Typeface.DEFAULT
                        textSize = dp2px(context, 11f).toFloat()
                    }
                } else {
                    paint.apply {
                        typeface = Typeface.createFromAsset(context.assets, "fonts/TimesNew.ttf")
                        textSize = dp2px(context, 14f).toFloat()
                    }
                }
                // Text for types 2 and 3 is centred on the caret tip rather than on the target.
                textHeight = paint.fontMetrics.bottom - paint.fontMetrics.top
                canvas.drawText(
                    text,
                    (startX - (paint.measureText(text) / 2)).checkedDrawX(text, 5f),
                    view!!.y + view!!.height + textHeight - if (isAnalysis) dp2px(
                        context,
                        12f
                    ) else dp2px(context, 6f),
                    paint
                )
                if (textAnswer.isNotEmpty()) {
                    paint.apply {
                        color = Color.parseColor("#0ec06a")
                        typeface = Typeface.createFromAsset(context.assets, "fonts/TimesNew.ttf")
                        textSize = dp2px(context, 14f).toFloat()
                    }
                    // Uses the same caret-centred x and one extra textHeight of vertical offset.
                    canvas.drawText(
                        textAnswer,
                        (startX - (paint.measureText(textAnswer) / 2)).checkedDrawX(textAnswer, 5f),
                        view!!.y + view!!.height + textHeight * 2 - if (isAnalysis) dp2px(
                            context,
                            12f
                        ) else dp2px(context, 6f),
                        paint
                    )
                }
            }
            //跨多个单词的下划线
            4 -> {
                // STROKE style is needed because the multi-word line is drawn as a Path.
                paint.apply {
                    style = Paint.Style.STROKE
                    strokeWidth = dp2px(context, 2f).toFloat()
                }
                // With two or more targets the path joins targets on the same row into one segment
                // and starts a new segment whenever the row (y) changes.
                if (list.size > 1) {
                    // Trace for A and B on one row and C on the next: index 0 moves to A's start;
                    // index 1 (next row differs) draws a line to B's end; index 2 (previous row
                    // differs) moves to C's start and draws a line to C's end, giving segments A–B
                    // and C.
                    list.forEachIndexed lit@{ index, it ->
                        when {
                            // The first target always starts 18dp in, whatever isFirst says; a
                            // first target alone on its row gets its own complete segment here.
                            index == 0 -> {
                                if (list[1].y != it.y) {
                                    path.moveTo(
                                        it.x + dp2px(context, 18f),
                                        it.y + it.height - if (isAnalysis) dp2px(
                                            context,
                                            16f
                                        ) else dp2px(context, 10f)
                                    )
                                    path.lineTo(
                                        it.x + it.width + dp2px(context, 16f),
                                        it.y + it.height - if (isAnalysis) dp2px(
                                            context,
                                            16f
                                        ) else dp2px(context, 10f)
                                    )
                                } else if (list[1].y == it.y) {
                                    path.moveTo(
                                        it.x + dp2px(context, 18f),
                                        it.y + it.height - if (isAnalysis) dp2px(
                                            context,
                                            16f
                                        ) else dp2px(context, 10f)
                                    )
                                }
                            }
                            // Middle targets extend the segment if they end a row, draw a full
                            // segment if they sit alone on a row, or only start a segment if they
                            // begin a row.
                            index < list.size - 1 -> {

                                if (list[index - 1].y == it.y && list[index + 1].y != it.y) {
                                    path.lineTo(
                                        it.x + it.width + dp2px(context, 16f),
                                        it.y + it.height - if (isAnalysis) dp2px(
                                            context,
                                            16f
                                        ) else dp2px(context, 10f)
                                    )
                                } else if (list[index - 1].y != it.y && list[index + 1].y != it.y) {
                                    path.moveTo(
                                        it.x + dp2px(context, 16f),
                                        it.y + it.height - if (isAnalysis) dp2px(
                                            context,
                                            16f
                                        ) else dp2px(context, 10f)
                                    )
                                    path.lineTo(
                                        it.x + it.width + dp2px(context, 16f),
                                        it.y + it.height - if (isAnalysis) dp2px(
                                            context,
                                            16f
                                        ) else dp2px(context, 10f)
                                    )
                                } else if (list[index - 1].y != it.y && list[index + 1].y == it.y) {
                                    path.moveTo(
                                        it.x + dp2px(context, 16f),
                                        it.y + it.height - if (isAnalysis) dp2px(
                                            context,
                                            16f
                                        ) else dp2px(context, 10f)
                                    )
                                }
                            }
                            else -> {
                                // The last target either closes the running segment or, alone on a
                                // new row, gets a full segment of its own.
                                if (list[index - 1].y == it.y) {
                                    path.lineTo(
                                        it.x + it.width + dp2px(context, 16f),
                                        it.y + it.height - if (isAnalysis) dp2px(
                                            context,
                                            16f
                                        ) else dp2px(context, 10f)
                                    )
                                } else if (list[index - 1].y != it.y) {
                                    path.moveTo(
                                        it.x + dp2px(context, 16f),
                                        it.y + it.height - if (isAnalysis) dp2px(
                                            context,
                                            16f
                                        ) else dp2px(context, 10f)
                                    )
                                    path.lineTo(
                                        it.x + it.width + dp2px(context, 16f),
                                        it.y + it.height - if (isAnalysis) dp2px(
                                            context,
                                            16f
                                        ) else dp2px(context, 10f)
                                    )
                                }
                            }
                        }
                        // The same growing path is stroked on every pass of the loop, so earlier
                        // segments are stroked again each time.
                        canvas.drawPath(path, paint)
                    }
                } else {
                    // One target: a plain underline with the same offsets as type 1.
                    canvas.drawLine(
                        list[0].x + if (isFirst) dp2px(context, 18f) else dp2px(context, 16f),
                        list[0].y + list[0].height - if (isAnalysis) dp2px(
                            context,
                            16f
                        ) else dp2px(context, 10f),
                        list[0].x + list[0].width + dp2px(context, 16f),
                        list[0].y + list[0].height - if (isAnalysis) dp2px(
                            context,
                            16f
                        ) else dp2px(context, 10f),
                        paint
                    )
                }
                paint.apply {
                    style = Paint.Style.FILL
                }
                if (CorrectMistakeUtils.isContainChinese(text)) {
                    paint.apply {
                        typeface = Typeface.DEFAULT
                        textSize = dp2px(context, 11f).toFloat()
                    }
                } else {
                    paint.apply {
                        typeface = Typeface.createFromAsset(
                            context.assets,
                            "fonts/TimesNew.ttf"
                        )
                        textSize = dp2px(context, 14f).toFloat()
                    }
                }
                startX = list[0].x + if (isFirst) dp2px(context, 18f) else dp2px(context, 16f)
                textHeight = paint.fontMetrics.bottom - paint.fontMetrics.top
                // With several targets the text is centred on the left x of the middle target,
                // list[size / 2]; for three targets that is index 1, for four it is index 2, and
                // it is clamped with a 16dp margin.
                if (list.size > 1) {
                    canvas.drawText(
                        text,
                        (list[list.size / 2].x - (paint.measureText(text) / 2)).checkedDrawX(text, 16f),
                        list[list.size / 2].y + list[list.size / 2].height + textHeight - if (isAnalysis) dp2px(
                            context,
                            18f
                        ) else dp2px(context, 12f),
                        paint
                    )
                } else {
                    canvas.drawText(
                        text,
                        (startX + (list[0].width - paint.measureText(text)) / 2 - if (isFirst) dp2px(
                            context,
                            8f
                        ) else 0).checkedDrawX(text, 5f),
                        list[0].y + list[0].height + textHeight - if (isAnalysis) dp2px(
                            context,
                            18f
                        ) else dp2px(context, 10f),
                        paint
                    )
                }
                // Unlike types 1 to 3, the answer font here also depends on whether the answer
                // contains Chinese; its vertical offset still uses textHeight from the correction
                // text.
                if (textAnswer.isNotEmpty()) {
                    paint.apply {
                        color = Color.parseColor("#0ec06a")
                        if (CorrectMistakeUtils.isContainChinese(textAnswer)) {
                            paint.apply {
                                typeface = Typeface.DEFAULT
                                textSize = dp2px(context, 11f).toFloat()
                            }
                        } else {
                            paint.apply {
                                typeface =
                                    Typeface.createFromAsset(context.assets, "fonts/TimesNew.ttf")
                                textSize = dp2px(context, 14f).toFloat()
                            }
                        }
                    }
                    canvas.drawText(
                        textAnswer,
                        (list[list.size / 2].x - (paint.measureText(textAnswer) / 2)).checkedDrawX(textAnswer, 16f),
                        list[list.size / 2].y + list[list.size / 2].height + textHeight * 2 - if (isAnalysis) dp2px(
                            context,
                            18f
                        ) else dp2px(context, 12f),
                        paint
                    )
                }
            }
        }
    }


    // 保证文字不超出屏幕左右边界，margin 为 dp 值
    private fun Float.checkedDrawX(content: String, margin: Float): Float {
        // Start left of zero: the text moves to the margin; for a 5dp margin at density 3 that
        // gives 15px.
        return if (this <= 0) {
            dp2px(context, margin).toFloat()
        } else if (this + paint.measureText(content) >= maxX) {
            (maxX - dp2px(context, margin) - paint.measureText(content))
        } else {
            // Otherwise the start is used as given, so the paint must already have the final
            // typeface and size before this is called.
            this
        }
    }
}
