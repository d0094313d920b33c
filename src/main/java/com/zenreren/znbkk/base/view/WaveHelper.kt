/*
 * Drives a WaveView with three animations played together: an endless one-second wave shift, a
 * three-second decelerating rise of the water level from 0, and an endless amplitude animation
 * that reverses every five seconds. start must run before cancel, because mAnimatorSet is lateinit
 * and reading it earlier throws UninitializedPropertyAccessException.
 */
package com.zenreren.znbkk.base.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator

class WaveHelper(private val mWaveView: WaveView) {
    private lateinit var mAnimatorSet: AnimatorSet

    fun start() {
        mWaveView.setShowWave(true)
        // Each start builds a new set, so cancel acts only on the set from the latest start.
        initAnimation()
        mAnimatorSet.start()
    }

    private fun initAnimation() {
        val animators: MutableList<Animator> = ArrayList()

        // ObjectAnimator finds setWaveShiftRatio on the view by this property name, so the name
        // must match that setter.
        val waveShiftAnim = ObjectAnimator.ofFloat(mWaveView, "waveShiftRatio", 0f, 1f)
        waveShiftAnim.repeatCount = ValueAnimator.INFINITE
        waveShiftAnim.duration = 1000
        waveShiftAnim.interpolator = LinearInterpolator()
        animators.add(waveShiftAnim)

        // The end value is read from the view now, so the target level must be set on the view
        // before start.
        val waterLevelAnim = ObjectAnimator.ofFloat(
            mWaveView,
            "waterLevelRatio", 0f, mWaveView.waterLevelRatio
        )
        waterLevelAnim.duration = 3000
        waterLevelAnim.interpolator = DecelerateInterpolator()
        animators.add(waterLevelAnim)

        val amplitudeAnim = ObjectAnimator.ofFloat(
            mWaveView,
            "amplitudeRatio", mWaveView.amplitudeRatio, mWaveView.amplitudeRatio
        )
        amplitudeAnim.setRepeatCount(ValueAnimator.INFINITE)
        amplitudeAnim.setRepeatMode(ValueAnimator.REVERSE)
        amplitudeAnim.setDuration(5000)
        amplitudeAnim.setInterpolator(LinearInterpolator())
        animators.add(amplitudeAnim)

        mAnimatorSet = AnimatorSet()
        mAnimatorSet.playTogether(animators)
    }

    fun cancel() {
        // end() moves each animator to its end value rather than leaving it mid-frame.
        mAnimatorSet.end()
    }
}
