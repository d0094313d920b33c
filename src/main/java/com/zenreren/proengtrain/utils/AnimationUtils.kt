/*
 * Flies a temporary text label into a target view and removes it at the end. The first overload
 * reads the source view's window position and height and passes them to the second. The second
 * adds a 100x100 label to the parent and converts window coordinates to parent-relative ones. It
 * then moves the label along a quadratic curve with a 700 ms linear animator, which it returns
 * already started.
 */
package com.zenreren.proengtrain.utils

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Path
import android.graphics.PathMeasure
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.RelativeLayout
import android.widget.TextView
import com.zenreren.proengtrain.R
import zenreren.com.learningbaselib.utils.ToolsUtils

fun flyIntoView(
    context: Context,
    fromView: View,
    text: String,
    toView: View,
    parentView: ViewGroup
): ValueAnimator {
    val location = IntArray(2)
    fromView.getLocationInWindow(location)
    return flyIntoView(context, location, fromView.height, text, toView, parentView)
}

fun flyIntoView(
    context: Context,
    startLoc: IntArray,
    height: Int,
    text: String,
    toView: View,
    parentView: ViewGroup
): ValueAnimator {
    val currentPos = FloatArray(2)
    val goods = TextView(context)
    goods.gravity = Gravity.CENTER
    goods.setBackgroundResource(R.drawable.pet_shape_recycle_word)
    val params = RelativeLayout.LayoutParams(100, 100)
    goods.text = (text)
    parentView.addView(goods, params)

    val parentLocation = IntArray(2)
    parentView.getLocationInWindow(parentLocation) //获取父容器坐标
    // The caller's x is overwritten in place with half the screen width in pixels, so every flight
    // starts at the horizontal centre whatever x was passed.
    startLoc[0] = (ToolsUtils.getWidthInPx(context)/2)
    //计算起始偏移量及目标偏移量
    val toLocation = IntArray(2)
    toView.getLocationInWindow(toLocation)
    val startX = startLoc[0] - parentLocation[0].toFloat()
    // The start is shifted down by half the source height; the end is a fifth of the way into the
    // target's width, at its top edge.
    val startY = startLoc[1] - parentLocation[1] + height / 2f
    val stopX = toLocation[0] - parentLocation[0] + toView.width / 5f
    val stopY = toLocation[1] - parentLocation[1].toFloat()
    //利用属性动画计算动画轨迹
    val mPath = Path()
    mPath.moveTo(startX, startY) //起始点
    // The control point takes the midpoint x but the start y, so the label leaves horizontally
    // before bending toward the target.
    mPath.quadTo((startX + stopX) / 2, startY, stopX, stopY)

    val mPathMeasure = PathMeasure(mPath, false)
    // The animated value is the distance along the curve, and getPosTan turns each distance into
    // x,y, so linear timing gives constant speed.
    val valueAnimator = ValueAnimator.ofFloat(0f, mPathMeasure.length)
    valueAnimator.setDuration(700)
    valueAnimator.interpolator = LinearInterpolator()
    valueAnimator.addUpdateListener { animation: ValueAnimator ->
        val value = animation.animatedValue as Float
        mPathMeasure.getPosTan(value, currentPos, null) //获取当前路线坐标
        goods.translationX = currentPos[0]//X轴位移
        goods.translationY = currentPos[1]//Y轴位移
    }
    valueAnimator.start()
    valueAnimator.addListener(object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {}
        // Android also calls onAnimationEnd after a cancel, so a cancelled flight still removes
        // the label.
        override fun onAnimationEnd(animation: Animator) {
            //动画结束后从父布局移除控件
            parentView.removeView(goods)
        }

        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationRepeat(animation: Animator) {}
    })
    return valueAnimator
}
