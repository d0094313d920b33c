/*
 * Draws a two-tab switch: a grey rounded background, a white rounded highlight that slides between
 * the halves as mOffset goes from 0 (left) to 1 (right), and two labels. A label is bold only when
 * the highlight rests fully on its side. setMsg supplies the labels, and nothing is drawn until
 * both are set. setOffset moves the highlight, and touch handling is active only after
 * setOnTabSelectedListener. onTouchEvent follows one pointer from down to up and counts it as a
 * tap only if it stays within the touch slop. It then reports the half that was pressed and
 * whether the tap came 40 to 300 ms after the previous one.
 */
package com.zenreren.ai.test.teacher.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration

import kotlin.math.abs

/**追踪头布局
 */
class TrackIndicator constructor(
    context: Context,
    attrs: AttributeSet?
) : View(context, attrs) {
    /**
     * Milliseconds between two taps for the second tap to count as a double tap; the lower bound
     * stops a very fast repeat from counting.
     */
    private val DOUBLE_TAP_TIMEOUT = 300
    private val DOUBLE_TAP_MIN_TIME = 40
    private val COLOR_BG = Color.parseColor("#efeff0")
    private val COLOR_TEXT = Color.parseColor("#333333")
    /**
     * Sentinel meaning that no pointer is being tracked.
     */
    private val ACTION_INDEX_DEFAULT = -18939

    interface OnTabSelectedListener {
        fun onLeftSelected(isDoubleTap: Boolean)
        fun onRightSelected(isDoubleTap: Boolean)
    }

    /**
     * Fraction of one half-width that the highlight has moved to the right, from 0 to 1.
     */
    private var mOffset = 0f
    private val mPaint: Paint = Paint()
    private var mLeft: String? = null
    private var mRight: String? = null
    private var mListener: OnTabSelectedListener? = null
    /**
     * True from a press until the pointer moves beyond the touch slop.
     */
    private var mIsClick = false

    // 双击
    private var mLastTapTime: Long = 0

    // 最小触发事件
    private var mTouchSlop = 0

    // 按下坐标
    private var mDownX = 0.0f
    private var mDownY = 0.0f

    // 按下时的触点索引
    private var mActionIndex = ACTION_INDEX_DEFAULT

    init {
        // System distance, in pixels, below which movement still counts as a tap.
        mTouchSlop = ViewConfiguration.get(context).scaledTouchSlop
        mPaint.apply {
            isAntiAlias = true
            isDither = true
            style = Paint.Style.FILL
        }
    }

    override fun onDraw(canvas: Canvas) {
        val leftText = mLeft ?: return
        val rightText = mRight ?: return

        // Padding is 1/16 of the height; for a height of 64 px the highlight is inset by 4 px and
        // is 56 px tall.
        val doublePadding = height / 16f
        val doubleWidth = (width - 2 * doublePadding) / 2
        val doubleHeight = height - 2 * doublePadding
        // The corner radius is 5/32 of the height, 10 px at 64 px, and is shared by the background
        // and the highlight.
        val round = 5 * height / 32f
        mPaint.color = COLOR_BG
        canvas.drawRoundRect(
            0f, 0f, width.toFloat(), height.toFloat(),
            round, round, mPaint
        )
        // -0x1 is the color int 0xFFFFFFFF, which is opaque white.
        mPaint.color = -0x1
        // The highlight's left edge moves from padding to padding plus one half-width as mOffset
        // goes from 0 to 1.
        canvas.drawRoundRect(
            doublePadding + doubleWidth * mOffset,
            doublePadding,
            doublePadding + doubleWidth * mOffset + doubleWidth,
            height - doublePadding,
            round, round, mPaint
        )

        // Text size is 13/29 of the highlight's height.
        mPaint.textSize = doubleHeight * 13 / 29f
        mPaint.color = COLOR_TEXT
        val baselineOffset = mPaint.fontMetricsInt.run {
            -ascent - (-ascent + descent) / 2.0f
        }
        val textY = height / 2f + baselineOffset
        val leftWidth = mPaint.measureText(leftText)
        val rightWidth = mPaint.measureText(rightText)
        // Only an offset of exactly 0 or 1 makes a label bold, so while the highlight slides, both
        // labels are regular.
        mPaint.typeface = if (mOffset == 0f) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        // Each label is centred horizontally within its own half.
        canvas.drawText(leftText, doubleWidth / 2f - leftWidth / 2f + doublePadding, textY, mPaint)
        mPaint.typeface = if (mOffset == 1f) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        canvas.drawText(
            rightText,
            width - doublePadding - doubleWidth + (doubleWidth / 2f - rightWidth / 2f), textY,
            mPaint
        )
    }

    fun setOffset(offset: Float) {
        mOffset = offset
        postInvalidate()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Without a listener, false is returned, so the touch is not consumed and is not tracked.
        if (mListener == null) {
            return false
        }
        // Masking strips the pointer-index bits, so ACTION_POINTER_DOWN and ACTION_POINTER_UP stay
        // distinct and match no branch here.
        val upOrDown = event.action and MotionEvent.ACTION_MASK
        when (upOrDown) {
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                val index = event.actionIndex
                // Only the release of the tracked pointer ends the gesture; the sentinel is then
                // restored so a new press can be tracked.
                if (mActionIndex == index) {
                    mActionIndex = ACTION_INDEX_DEFAULT
                    // 保证是单次单击
                    if (mIsClick && upOrDown == MotionEvent.ACTION_UP) {
                        val now = System.currentTimeMillis()
                        // On the first tap ever, the interval is 0, which is below the minimum, so
                        // it is never a double tap.
                        if (mLastTapTime == 0L) {
                            mLastTapTime = now
                        }
                        val leftTime = now - mLastTapTime
                        // For example, taps 200 ms apart count as a double tap, while 20 ms or 400
                        // ms do not.
                        val isDouble = leftTime in DOUBLE_TAP_MIN_TIME..DOUBLE_TAP_TIMEOUT
                        // Every tap resets the clock, so a third quick tap also reports a double
                        // tap.
                        mLastTapTime = now
                        // The side is decided by where the press started, not where it was
                        // released.
                        if (mDownX <= width / 2f) {
                            mListener?.onLeftSelected(isDouble)
                        } else {
                            mListener?.onRightSelected(isDouble)
                        }
                    }
                }
            }
            MotionEvent.ACTION_DOWN -> {
                val index = event.actionIndex
                // A new press is recorded only when no pointer is already tracked.
                if (mActionIndex == ACTION_INDEX_DEFAULT) {
                    mActionIndex = index
                    mDownX = event.x
                    mDownY = event.y
                    mIsClick = true
                }
            }
            MotionEvent.ACTION_MOVE -> {
                val index = event.actionIndex
                if (mActionIndex == index) {
                    val currentX = event.x
                    val currentY = event.y
                    // Moving beyond the slop along either axis cancels the tap for the rest of
                    // this gesture.
                    if (mIsClick && (abs(currentX - mDownX) > mTouchSlop ||
                                abs(currentY - mDownY) > mTouchSlop)
                    ) {
                        mIsClick = false
                    }
                }
            }
        }
        // Returning true keeps the later events of the gesture coming to this view.
        return true
    }

    fun setOnTabSelectedListener(listener: OnTabSelectedListener) {
        mListener = listener
    }

    fun setMsg(left: String, right: String) {
        mLeft = left
        mRight = right
        postInvalidate()
    }
}
