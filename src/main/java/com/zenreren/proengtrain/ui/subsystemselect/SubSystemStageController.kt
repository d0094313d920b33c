/*
 * Controls the three-tier stage picker (junior, intermediate, advanced): lock overlays, the
 * selected tile's highlight, and a chain of entry animations. Every decision reads the highest
 * unlocked stage from ProEngInfoManager, and only when the branches check it. initLockPart
 * prepares the overlays. startEnter selects the highest stage, drops all tiles in, and then, when
 * that set ends, fades in shadows and drops locks. A looping indicator bob starts separately after
 * 900 ms, and onDestroy cancels everything.
 */
package com.zenreren.proengtrain.ui.subsystemselect

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.animation.AnticipateOvershootInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import android.widget.TextView
import com.vellavex.x.mvvm_lib.utils.DisplayUtil
import com.zenreren.proengtrain.R
import com.zenreren.proengtrain.manager.ProEngInfoManager
import zenreren.com.learningbaselib.utils.ToolsUtils

/**
 * [mTvIntermediate]:中级模式
 * [mTvAdvanced]: 高级模式
 * [mTvJunior] : 初级模式
 * [mEnterAnimatorSet] 入场三个模块的动画合集
 * [mShadowAndBounceAnimatorSet]: 将第一个阶段没有闪亮的中级，高级模式开放
 * [mIsAnim] 是否处于动画状态
 *
 */
class SubSystemStageController(rootView: View) {
    private val mGroupSystemSelect: View = rootView.findViewById(R.id.mGroupSystemSelect)
    private val mLight: ImageView = rootView.findViewById(R.id.mImgLight)

    private val mJunior: ImageView = rootView.findViewById(R.id.mImgJunior)
    private val mJuniorIndicator: ImageView = rootView.findViewById(R.id.mImgJuniorIndicator)
    private val mJuniorTv: TextView = rootView.findViewById(R.id.mTvJunior)


    private val mIntermediate: ImageView = rootView.findViewById(R.id.mImgIntermediate)
    private val mIntermediateTv: TextView = rootView.findViewById(R.id.mTvIntermediate)
    private val mIntermediateShadow: ImageView = rootView.findViewById(R.id.mImgIntermediateShadow)
    private val mIntermediateLock: ImageView = rootView.findViewById(R.id.mImgIntermediateLock)
    private val mIntermediateIndicator: ImageView = rootView.findViewById(R.id.mImgIntermediateIndicator)


    private val mAdvance: ImageView = rootView.findViewById(R.id.mImgAdvanced)
    private val mAdvanceTv: TextView = rootView.findViewById(R.id.mTvAdvanced)
    private val mAdvanceShadow: ImageView = rootView.findViewById(R.id.mImgAdvancedShadow)
    private val mAdvanceLock: ImageView = rootView.findViewById(R.id.mImgAdvancedLock)
    private val mAdvanceIndicator: ImageView = rootView.findViewById(R.id.mImgAdvancedIndicator)

    private var mEnterAnimatorSet: AnimatorSet? = null

    private var mShadowAndBounceAnimatorSet: AnimatorSet? = null

    private var mIsAnim = false

    private var mIndicatorAnimatorSet :AnimatorSet?= null

    /**
     * Has no backing field, so each access re-reads ProEngInfoManager; the branches below only
     * recognise "junior", "intermediate" and "advanced".
     */
    private val mHighestUserTrainStage: String
        get() = ProEngInfoManager.currentTrainInfo.trainStageHighLevel

    /**
     * Junior gets shadow and lock images on both upper tiers, intermediate hides its own overlay
     * and locks advanced, and advanced hides both. Any other value leaves the views as they are.
     */
    fun initLockPart() {
        Log.e("pmmmm","initLockPart:${mHighestUserTrainStage}")
        when (mHighestUserTrainStage) {
            "junior" -> {
                mIntermediateShadow.setImageResource(R.drawable.pet_ic_sub_system_shadow)
                mIntermediateLock.setImageResource(R.drawable.pet_ic_sub_system_lock)
                mAdvanceShadow.setImageResource(R.drawable.pet_ic_sub_system_shadow)
                mAdvanceLock.setImageResource(R.drawable.pet_ic_sub_system_lock)
            }
            "intermediate" -> {
                mIntermediateShadow.visibility = View.INVISIBLE
                mIntermediateLock.visibility = View.INVISIBLE
                mAdvanceShadow.setImageResource(R.drawable.pet_ic_sub_system_shadow)
                mAdvanceLock.setImageResource(R.drawable.pet_ic_sub_system_lock)
            }
            "advanced" ->{
                mIntermediateShadow.visibility = View.INVISIBLE
                mIntermediateLock.visibility = View.INVISIBLE
                mAdvanceShadow.visibility = View.INVISIBLE
                mAdvanceLock.visibility = View.INVISIBLE
            }
        }
    }

    fun startEnter() {
        // mIsAnim is only ever set to true below, so a second call returns at once.
        if (mIsAnim) return
        // Selects the highest unlocked stage, which always passes the checks in
        // onSystemStageClick, and sets every other indicator to GONE.
        onSystemStageClick(mHighestUserTrainStage)
        // Puts the pivot at the bottom centre, so the light swings up from -30 degrees to 0 while
        // it fades in over 340 ms after a 100 ms delay.
        mLight.pivotX = mLight.width / 2f
        mLight.pivotY = mLight.height.toFloat()
        mLight.rotation = -30f
        mLight.alpha = 0f
        mLight.animate().rotation(0f).alpha(1f).setDuration(340).setStartDelay(100).start()
        // Only the highest stage's indicator drops in with the tiles. Any value other than junior
        // or intermediate picks the advanced indicator.
        val indicatorAnim = getEnterAnimator(
            when (mHighestUserTrainStage) {
                "junior" -> mJuniorIndicator
                "intermediate" -> mIntermediateIndicator
                else -> mAdvanceIndicator
            }
        )
        // All seven drops play together. getEnterAnimator has already moved each view up to its
        // start offset, so the views wait there until the set starts.
        mEnterAnimatorSet = AnimatorSet().apply {
            play(getEnterAnimator(mJunior)).with(getEnterAnimator(mJuniorTv)).with(
                getEnterAnimator(mIntermediate)
            ).with(getEnterAnimator(mIntermediateTv)).with(
                getEnterAnimator(mAdvance)
            )
                .with(getEnterAnimator(mAdvanceTv)).with(indicatorAnim)
        }
        mEnterAnimatorSet?.startDelay = 100
        mEnterAnimatorSet?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                // The group is made visible only when the delayed set begins, so the tiles are
                // never seen resting in place before they drop.
                mGroupSystemSelect.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animator) {
                // Chains the lock overlay animation after the drop. onDestroy removes this
                // listener first, so a cancel does not trigger it.
                startNextAnimation()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

        })
        mEnterAnimatorSet?.start()
        mIsAnim = true

        // Starts the bob at 900 ms, which is after the entry set's 100 ms delay plus 600 ms
        // duration. Indicators left GONE also bob, but nothing is drawn for them.
        mIndicatorAnimatorSet = AnimatorSet().apply {
            play(getIndicatorAnim(mJuniorIndicator)).with(getIndicatorAnim(mIntermediateIndicator)).with(getIndicatorAnim(mAdvanceIndicator))
        }
        mIndicatorAnimatorSet?.startDelay = 900
        mIndicatorAnimatorSet?.start()


    }

    /**
     * Moves each indicator between +1 dp and -4 dp, reversing every 540 ms. A repeatCount of -1
     * repeats forever, so only the cancel in onDestroy stops it. It needs
     * ProEngInfoManager.context to be set.
     */
    private fun getIndicatorAnim(view: ImageView) : ObjectAnimator{
        return ObjectAnimator.ofFloat(view,View.TRANSLATION_Y,DisplayUtil.dp2px(ProEngInfoManager.context!!,1f).toFloat(), -DisplayUtil.dp2px(ProEngInfoManager.context!!,4f).toFloat()).apply {
            repeatCount = -1
            repeatMode = ObjectAnimator.REVERSE
            duration = 540
        }
    }

    /**
     * Returns false and changes nothing when the stage is above the highest unlocked one. For
     * example, if the highest is "intermediate" and "advanced" is picked, the method returns
     * false, while picking "junior" returns true. Otherwise each tile gets its selected or normal
     * image, its indicator shows only when selected, and its text grows for the selected tile.
     */
    fun onSystemStageClick(selectedStage: String): Boolean {
        Log.e("pmmmm","onSystemStageClick:${mHighestUserTrainStage}->${selectedStage}")
        if (mHighestUserTrainStage == "junior" && selectedStage != "junior") return false
        if (mHighestUserTrainStage == "intermediate" && selectedStage == "advanced") return false
        mJunior.setImageResource(if (selectedStage == "junior") R.drawable.pet_ic_sub_system_junior_enable_selected else R.drawable.pet_ic_sub_system_junior_enable)
        mJuniorIndicator.visibility= if (selectedStage == "junior")  View.VISIBLE else View.GONE
        mJuniorTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, getTvSizeSp(selectedStage == "junior"))


        mIntermediate.setImageResource(if (selectedStage == "intermediate") R.drawable.pet_ic_sub_system_intermediate_enable_selected else R.drawable.pet_ic_sub_system_intermediate_enable)
        mIntermediateIndicator.visibility= if (selectedStage == "intermediate")  View.VISIBLE else View.GONE
        mIntermediateTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, getTvSizeSp(selectedStage == "intermediate"))


        // The advanced tile is restyled only once it is unlocked; before that it keeps its locked
        // look.
        if (mHighestUserTrainStage == "advanced") {
            mAdvance.setImageResource(if (selectedStage == "advanced") R.drawable.pet_ic_sub_system_advance_enable_selected else R.drawable.pet_ic_sub_system_advance_enable)
            mAdvanceIndicator.visibility = if (selectedStage == "advanced") View.VISIBLE else View.GONE
            mAdvanceTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, getTvSizeSp(selectedStage == "advanced"))
        }
        return true
    }

    /**
     * Listeners are removed before the cancel calls, because cancelling an AnimatorSet reports an
     * end to its listeners, and that would start the shadow animation during teardown.
     */
    fun onDestroy() {
        mEnterAnimatorSet?.removeAllListeners()
        mLight.animate().cancel()
        mEnterAnimatorSet?.cancel()
        mShadowAndBounceAnimatorSet?.cancel()
        mIndicatorAnimatorSet?.cancel()
    }

    private fun startNextAnimation() {
        // Built afresh from the current stage. It is null for "advanced", so the safe call skips
        // the start.
        mShadowAndBounceAnimatorSet = getShadowAnimatorSet()
        mShadowAndBounceAnimatorSet?.start()
        mAdvanceShadow.visibility = View.VISIBLE
        mAdvanceLock.visibility = View.VISIBLE
        mIntermediateShadow.visibility = View.VISIBLE
        mIntermediateLock.visibility = View.VISIBLE
    }

    /**
     * For "intermediate", only the advanced shadow fades from 0 to 1 while its lock drops from -10
     * dp with an overshoot. For "junior", the intermediate shadow and lock are added too, and all
     * four start together.
     */
    private fun getShadowAnimatorSet(): AnimatorSet? {
        if (mHighestUserTrainStage == "advanced") return null
        return AnimatorSet().apply {
            play(
                ObjectAnimator.ofFloat(mAdvanceShadow, View.ALPHA, 0f, 1f)
            ).with(
                ObjectAnimator.ofFloat(
                    mAdvanceLock,
                    View.TRANSLATION_Y,
                    -DisplayUtil.dp2px(ProEngInfoManager.context!!, 10f).toFloat(),
                    0f
                ).apply {
                    interpolator = OvershootInterpolator()
                }).apply {
                // These are chained on the builder that play returned, so the intermediate pair
                // starts at the same time as the advanced pair.
                if (mHighestUserTrainStage == "junior") {
                    with(ObjectAnimator.ofFloat(mIntermediateShadow, View.ALPHA, 0f, 1f)).with(
                        ObjectAnimator.ofFloat(
                            mIntermediateLock,
                            View.TRANSLATION_Y,
                            -DisplayUtil.dp2px(ProEngInfoManager.context!!, 10f).toFloat(),
                            0f
                        ).apply {
                            interpolator = OvershootInterpolator()
                        })
                }
            }
        }

    }

    /**
     * The selected text is 3 sp larger than the rest: 17 and 14 sp on a pad, 15 and 12 sp on a
     * phone.
     */
    private fun getTvSizeSp(isSelect: Boolean) =
        if (ToolsUtils.isPad(ProEngInfoManager.context)) {
            if (isSelect) 17f else 14f
        } else {
            if (isSelect) 15f else 12f
        }

    /**
     * Drops from -80 dp on a pad or -50 dp on a phone. The offset is set on the view at once,
     * before the animator runs.
     */
    private fun getEnterAnimator(view: View): ObjectAnimator {
        val startY = -DisplayUtil.dp2px(
            ProEngInfoManager.context!!,
            if (ToolsUtils.isPad(ProEngInfoManager.context!!)) 80f else 50f
        ).toFloat()
        view.translationY = startY
        val translationY = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, startY, 0f)
        // The rotation keyframes are -6 degrees at the start, 25 degrees at 0.6 and 0 at the end,
        // so the tile tilts while it falls and then rights itself. The
        // AnticipateOvershootInterpolator pushes the fraction slightly past both ends, which makes
        // it wobble.
        val kf0 = Keyframe.ofFloat(0f, -6f)
        val kf1 = Keyframe.ofFloat(.6f, 25f)
        val kf2 = Keyframe.ofFloat(1f, 0f)
        val pvhRotation: PropertyValuesHolder = PropertyValuesHolder.ofKeyframe(
            View.ROTATION, kf0, kf1, kf2
        )
        return ObjectAnimator.ofPropertyValuesHolder(
            view,
            translationY,
            pvhRotation
        ).apply {
            interpolator = AnticipateOvershootInterpolator()
            duration = 600
        }
    }
}
