/*
 * Adds extensions for toasts, application resources, null and Boolean checks, custom fonts and
 * scale animations. Every resource and font lookup goes through BaseApp.getContext(), so these
 * helpers work without an Activity but resolve against the application context. The @JvmName
 * wrappers give Java callers plain static functions.
 */
package com.zenreren.znbkk.base.utils

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.hjq.toast.Toaster
import com.zenreren.znbkk.base.base.BaseApp

fun String.showToast() {
    Toaster.show(this)
}

/**
 * Resolves through the application context, the same way getResDrawable does.
 */
fun @receiver:DrawableRes Int.getDrawable(): Drawable? {
    return ActivityCompat.getDrawable(BaseApp.getContext(), this)
}


fun @receiver:StringRes Int.getResString(): String {
    return BaseApp.getContext().getString(this)
}

/**
 * The value is in pixels, so 16dp on a density-2 screen returns 32f.
 */
fun @receiver:DimenRes Int.getResDimen(): Float {
    return BaseApp.getContext().resources.getDimension(this)
}

fun @receiver:DrawableRes Int.getResDrawable(): Drawable? = ContextCompat.getDrawable(BaseApp.getContext(), this)

fun @receiver:ColorRes Int.getResColor(): Int {
    return ContextCompat.getColor(BaseApp.getContext(), this)
}


fun Any?.isNull() = this == null

fun Any?.isNotNull() = !isNull()

/**
 * The JVM name is required because the extension Any?.isNull() already compiles to a static
 * isNull(Object) in this file's class.
 */
@JvmName("isNullOf")
fun isNull(any: Any?) = any.isNull()

@JvmName("isNotNullOf")
fun isNotNull(any: Any?) = any.isNotNull()

/**
 * A null value counts as false, so null.truely() is false and null.falsely() is true.
 */
fun Boolean?.truely() = when (this) {
    null -> false
    else -> this == true
}

fun Boolean?.falsely() = !truely()

/**
 * Each call loads the font file from assets again, and createFromAsset throws if the path is
 * missing.
 */
fun TextView.setArialTtf(){
    this.typeface = Typeface.createFromAsset(BaseApp.getContext().assets, "fonts/Arial.ttf")
}

/**
 * The JVM name avoids a signature clash with the extension TextView.setCoolBlackTtf().
 */
@JvmName("setCoolBlackTtfOf")
fun setCoolBlackTtf(textView: TextView) = textView.setCoolBlackTtf()

fun TextView.setCoolBlackTtf(){
    this.typeface = Typeface.createFromAsset(BaseApp.getContext().assets, "fonts/cool_black.TTF")
}

fun TextView.setDinBoldTtf(){
    this.typeface = Typeface.createFromAsset(BaseApp.getContext().assets, "fonts/DIN Condensed Bold.ttf")
}

fun TextView.setHappyTtf(){
    this.typeface = Typeface.createFromAsset(BaseApp.getContext().assets, "fonts/happy.ttf")
}

fun TextView.setTimesTtf(){
    this.typeface = Typeface.createFromAsset(BaseApp.getContext().assets, "fonts/times.ttf")
}

fun TextView.setYuYangTtf(){
    this.typeface = Typeface.createFromAsset(BaseApp.getContext().assets, "fonts/yuyang.ttf")
}
/**
 * Grows the view from 0 to scaleX times scaleFactor, read when the call is made; with scaleX 1 and
 * factor 1.5 it goes from 0 to 1.5. If scaleFactor is 0 or less, the end value is scaleX squared.
 */
fun View.scaleBig(
    scaleFactor: Float = 1f,
    duration: Long = 300,
    startDelay: Long = 0,
    onEnd: (() -> Unit)? = null
) {
    val animator = ValueAnimator.ofFloat(
        scaleX * 0f,
        scaleX * (if (scaleFactor > 0f) scaleFactor else scaleX)
    ).apply {
        this.duration = duration
        // A delay of 0 or less leaves the animator's default delay in place.
        if (startDelay > 0L) this.startDelay = startDelay
        interpolator = AccelerateDecelerateInterpolator()
        addUpdateListener {
            scaleX = it.animatedValue as Float
            // scaleY copies scaleX on every frame, so the view scales uniformly.
            scaleY = scaleX
        }
        addListener(object : Animator.AnimatorListener {
            // onEnd also runs after a cancel, because ValueAnimator calls onAnimationEnd when it
            // is cancelled.
            override fun onAnimationEnd(animation: Animator) {
                onEnd?.invoke()
            }

            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
    }
    animator.start()
}

/**
 * Shrinks the view from its current scaleX to scaleX times scaleFactor; with scaleX 1 and the
 * default 0.1 it goes from 1 to 0.1. A factor of 0 or less makes the end value scaleX squared.
 */
fun View.scaleSmall(
    scaleFactor: Float = 0.1f,
    duration: Long = 300,
    startDelay: Long = 0,
    onEnd: (() -> Unit)? = null
) {

    val animator = ValueAnimator.ofFloat(
        scaleX * 1f,
        scaleX * (if (scaleFactor > 0f) scaleFactor else scaleX)
    ).apply {
        this.duration = duration
        if (startDelay > 0L) this.startDelay = startDelay
        interpolator = AccelerateDecelerateInterpolator()
        addUpdateListener {
            scaleX = it.animatedValue as Float
            scaleY = scaleX
        }
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                onEnd?.invoke()
            }

            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
    }
    animator.start()
}
