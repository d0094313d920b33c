/*
 * Clips the image to a rounded rectangle with a fixed 6 dp corner radius, rebuilt from the current
 * width and height on every draw.
 */
package com.zenreren.znbkxx.testreview.quesWrong.jiangping

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * 圆角图片（讲评图片缩略图）
 */
class CustomRoundAngleImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private val path = Path()
    private val rect = RectF()
    /**
     * Converted to pixels once, e.g. 12 px at density 2.
     */
    private val radius = 6 * context.resources.displayMetrics.density

    override fun onDraw(canvas: Canvas) {
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        path.reset()
        path.addRoundRect(rect, radius, radius, Path.Direction.CW)
        // The clip has to be in place before super.onDraw so the image is drawn rounded. save and
        // restore keep the clip from affecting anything drawn after this view.
        canvas.save()
        canvas.clipPath(path)
        super.onDraw(canvas)
        canvas.restore()
    }
}
