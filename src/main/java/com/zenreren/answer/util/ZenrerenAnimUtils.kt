/*
 * Holds view animation helpers. expand and collapse animate a view's layout height between zero
 * and its measured height, setNumberIntAnim counts a TextView through integers at a steady rate,
 * and four helpers load scale animation resources and start them on an optional view. expand and
 * collapse set layoutParams.height on every frame and call requestLayout, so the parent lays out
 * again throughout the animation.
 */
package com.zenreren.answer.util

import android.animation.ValueAnimator
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.view.animation.Transformation
import android.widget.TextView
import com.zenreren.answer.R

object ZenrerenAnimUtils {

    //扩展
    fun expand(v: View) {
        // Measures at the parent's exact width with unlimited height, which gives the full content
        // height even while the view is hidden. The parent must be a View or the cast fails.
        v.measure(
            View.MeasureSpec.makeMeasureSpec((v.parent as View).width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        val targetHeight = v.measuredHeight
        // Height is set to 1 before the view becomes visible so it does not appear at full size
        // before the first frame.
        v.layoutParams.height = 1
        v.visibility = View.VISIBLE
        val a = object : Animation() {
            override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                // The last frame switches to WRAP_CONTENT, so later content changes can resize the
                // view instead of leaving it fixed at the measured height.
                v.layoutParams.height = if (interpolatedTime == 1f) {
                    ViewGroup.LayoutParams.WRAP_CONTENT
                } else {
                    (targetHeight * interpolatedTime).toInt()
                }
                v.requestLayout()
            }

            override fun willChangeBounds(): Boolean {
                return true
            }
        }
        // Duration in ms equals the height in dp, one dp per millisecond: 300 px at density 2.0
        // gives 150 ms.
        a.duration = (targetHeight / v.context.resources.displayMetrics.density).toLong()
        v.startAnimation(a)
    }

    //收缩
    fun collapse(v: View) {
        // Uses the last measured height, so the view must already have been laid out. On the final
        // frame the view becomes GONE and its height keeps the last frame's value, which expand
        // resets to 1.
        val initialHeight = v.measuredHeight
        val a = object : Animation() {
            override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                if (interpolatedTime == 1f) {
                    v.visibility = View.GONE
                } else {
                    val layoutParams = v.layoutParams
                    layoutParams.height = initialHeight - (initialHeight * interpolatedTime).toInt()
                    v.requestLayout()
                }
            }

            override fun willChangeBounds(): Boolean {
                return true
            }
        }
        a.duration = (initialHeight / v.context.resources.displayMetrics.density).toLong()
        v.startAnimation(a)
    }

    /**
     * TextView 数字逐步变化动画的[ValueAnimator]
     *
     * @param mTv         mTv
     * @param startNumber 开始数字
     * @param endNumber   结束数字
     * @param duration    整个动画持续的时间（毫秒）
     */
    fun setNumberIntAnim(mTv: TextView, startNumber: Int, endNumber: Int, duration: Long) {
        val animator = ValueAnimator.ofInt(startNumber, endNumber)
        animator.duration = duration
        animator.interpolator = LinearInterpolator()
        // Each frame writes the current integer as decimal text, so the TextView ends showing
        // endNumber.
        animator.addUpdateListener { animation -> mTv.text = animation.animatedValue.toString() }
        animator.start()
    }

    /**
     * 开始缩放变大动画
     * @param view 执行动画的View
     */
    fun startScaleBigAnim(context: Context, view: View?) {
        val anim = AnimationUtils.loadAnimation(context, R.anim.ev_anim_scale_big)
        // With a null view the resource is still loaded but nothing starts.
        view?.startAnimation(anim)
    }

    /**
     * 开始缩放变小动画
     * @param view 执行动画的View
     */
    fun startScaleSmallAnim(context: Context, view: View?) {
        val anim = AnimationUtils.loadAnimation(context, R.anim.ev_anim_scale_small)
        view?.startAnimation(anim)
    }

    /**
     * 开始Y轴缩放变大动画
     * @param view 执行动画的View
     */
    fun startVerticalScaleBigAnim(context: Context, view: View?) {
        val anim = AnimationUtils.loadAnimation(context, R.anim.ev_anim_vertical_scale_big)
        view?.startAnimation(anim)
    }

    /**
     * 开始Y轴缩放变小动画
     * @param view 执行动画的View
     */
    fun startVerticalScaleSmallAnim(context: Context, view: View?) {
        val anim = AnimationUtils.loadAnimation(context, R.anim.ev_anim_vertical_scale_small)
        view?.startAnimation(anim)
    }
}
