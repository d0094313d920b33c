/*
 * Shows the result of a finished training pass: it copies the result held in PassTrainManager into
 * a MyUiModel, then fills in the pass or fail text, score, stars, stage label and comment.
 * onCreate must call initData before initView because initView and every animation read the
 * lateinit mUiModel, and bind wires the two buttons afterwards. initView starts a timed chain:
 * stars pop from 200 ms, the points badge bobs and then fades from 1000 ms, and a counter runs
 * from 1500 ms whose end can open an upgrade dialog with its own sound. Every animator is kept in
 * a field so onDestroy can cancel it, release the media player and release the dialog manager.
 */
package com.zenreren.proengtrain.ui.trainresult

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.animation.AnticipateOvershootInterpolator
import android.widget.ImageView

import androidx.appcompat.app.AlertDialog

import com.mellevia.stu.dialoglib.DialogManager
import com.vellavex.x.mvvm_lib.bindinglib.delegate.ActivityBindingDelegate
import com.vellavex.x.mvvm_lib.ext.reactivex.clicksThrottleFirst
import com.vellavex.x.mvvm_lib.utils.DisplayUtil
import com.vellavex.x.mvvm_lib.utils.RxSchedulers
import com.zenreren.answer.util.paperUtils.DecimalFormatUtils
import com.zenreren.klgcourseware.manager.KlgLocalMediaManager
import com.zenreren.proengtrain.R
import com.zenreren.proengtrain.databinding.ActivityTrainResultBinding
import com.zenreren.proengtrain.entity.SubSystemData
import com.zenreren.proengtrain.listener.LocalMediaListener
import com.zenreren.proengtrain.manager.ProEngInfoManager
import com.zenreren.proengtrain.old.manager.PassTrainManager
import com.zenreren.proengtrain.old.ui.trainDetails.PassTrainDetailsActivity
import com.zenreren.proengtrain.ui.base.BaseProEngActivity
import com.zenreren.proengtrain.utils.getTrainStageStrByTag
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import io.reactivex.Completable

class TrainResultActivity : BaseProEngActivity(R.layout.activity_train_result) {

    /**
     * The binding is resolved by the delegate on first access, so it is first touched in initView,
     * after the content layout passed to the base class is in place.
     */
    private val viewBinding: ActivityTrainResultBinding by ActivityBindingDelegate(this, ActivityTrainResultBinding::class.java)
    private lateinit var mUiModel: MyUiModel
    private var mStarAnimatorSet: AnimatorSet? = null
    private var mFlowerAnimatorSet: AnimatorSet? = null
    private var mAddIntegrationFlowingAnimatorSet: AnimatorSet? = null
    private var mAddIntegrationFadeAnimatorSet: AnimatorSet? = null
    private var mIntegrationAnimator: Animator? = null
    /**
     * Selector values passed to setImg to choose which row of digit images it writes to.
     */
    private val mImgIntegrationFlag = 1
    private val mImgScoreFlag = 2
    private val mImgAddIntegrationFlag = 3
    private val mGlobalSystemData: SubSystemData
        get() = ProEngInfoManager.subSystemData!!

    companion object {
        /**
         * Starts the screen with no extras; everything it shows is read from PassTrainManager in
         * initData.
         */
        fun launch(activity: Activity) {
            activity.startActivity(Intent(activity, TrainResultActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initData()
        initView()
        bind()
    }

    private fun bind() {
        // Clicks are throttled so a double tap cannot launch the details screen twice, and
        // AutoDispose ends the subscription with this activity's lifecycle.
        viewBinding.mActionToDetail.clicksThrottleFirst()
            .observeOn(RxSchedulers.ui)
            .`as`(AutoDispose.autoDisposable<Unit>(AndroidLifecycleScopeProvider.from(this)))
            .subscribe {
                // The flag is set before launching so it is already in place when the details
                // screen starts; finish then removes this result screen from the back stack.
                ProEngInfoManager.isEnterInResult = true
                PassTrainDetailsActivity.launch(this, "", PassTrainManager.typeName, PassTrainManager.bagName)
                finish()
            }
        viewBinding.mActionExit.clicksThrottleFirst()
            .observeOn(RxSchedulers.ui)
            .`as`(AutoDispose.autoDisposable<Unit>(AndroidLifecycleScopeProvider.from(this)))
            .subscribe {
                finish()
            }

    }

    private fun initView() {
        viewBinding.toolbar.mToolbar.background = ColorDrawable(Color.TRANSPARENT)
        // bagStatus equal to 1 in initData is what counts as a pass here.
        viewBinding.mTvTrainStateMsg.text = getString(if (mUiModel.isPass) R.string.pro_train_result_pass else R.string.pro_train_result_fail)
        // On an upgrade the bar is shown as full (100) instead of the old points, since the
        // counter then climbs only up to 100.
        val dataIntegration = if (mUiModel.isUpgrade) {
            100.0
        } else {
            mUiModel.oldIntegration.toDouble()
        }
        // This shows the raw score; the score is rescaled to a percentage only further down, so
        // the text and the stars can be based on different numbers.
        viewBinding.mTvScoreHundred?.text = DecimalFormatUtils.RoundToTheNearestDecimalPlace1(mUiModel.score.toDouble())
        viewBinding.mTvIntegrationHundred?.text = DecimalFormatUtils.RoundToTheNearestDecimalPlace1(dataIntegration)
        val typeFace = Typeface.createFromAsset(assets, "wr_font3.ttf")
        //设置字体样式
        viewBinding.mTvScoreHundred?.typeface = typeFace
        viewBinding.mTvIntegrationHundred?.typeface = typeFace
        // Splits the gained points into ones and tens digit images, e.g. 37 gives a yellow three
        // and a yellow seven.
        setImg(mImgAddIntegrationFlag, mUiModel.addIntegration)
        // With no points gained the new stage is shown straight away; otherwise the old stage
        // stays while the counter runs, and any promotion is announced by the dialog at its end.
        viewBinding.mTvStage.text = if (mUiModel.addIntegration <= 0)
            mUiModel.newTrainStage
        else
            mUiModel.oldTrainStage
        viewBinding.mTvComment.text = mUiModel.comment
        // A bag total of 0 is replaced by 100 so the division below leaves the score unchanged
        // instead of dividing by zero.
        val realTotalScore = if (mUiModel.bagTotalScore != 0) mUiModel.bagTotalScore else 100
        // Rescales the score to a percentage of the bag total, e.g. 45 out of 50 becomes 90, which
        // lights stars one to four, leaves star five grey (below 95) and shows the flowers (at
        // least 80).
        mUiModel.score = mUiModel.score * 100 / realTotalScore
        // Each star has its own threshold (20, 40, 60, 80, 95); a star is yellow once the
        // percentage reaches it.
        viewBinding.mImgStar1.setImageResource(if (mUiModel.score < 20.0f) R.mipmap.fsbl_icon_star_gray else R.mipmap.fsbl_icon_start_yellow)
        viewBinding.mImgStar2.setImageResource(if (mUiModel.score < 40.0f) R.mipmap.fsbl_icon_star_gray else R.mipmap.fsbl_icon_start_yellow)
        viewBinding.mImgStar3.setImageResource(if (mUiModel.score < 60.0f) R.mipmap.fsbl_icon_star_gray else R.mipmap.fsbl_icon_start_yellow)
        viewBinding.mImgStar4.setImageResource(if (mUiModel.score < 80.0f) R.mipmap.fsbl_icon_star_gray else R.mipmap.fsbl_icon_start_yellow)
        viewBinding.mImgStar5.setImageResource(if (mUiModel.score < 95.0f) R.mipmap.fsbl_icon_star_gray else R.mipmap.fsbl_icon_start_yellow)
        showStarAnimation()
        if (mUiModel.score >= 80) {
            showFlowerAnimator()
        } else {
            viewBinding.mImgFlower1.visibility = View.INVISIBLE
            viewBinding.mImgFlower2.visibility = View.INVISIBLE
        }
        showAddIntegrationAnimation()
        showIntegrationAnimation()

        // The pass or fail sound is chosen from the same isPass value as the headline text.
        val fileName = if (mUiModel.isPass) "pet_train_result_pass.mp3" else "pet_train_result_fail.mp3"
        playLocalMedia(fileName)
    }


    /**
     * Created lazily by playLocalMedia and reused for the upgrade sound, so onDestroy releases a
     * single instance.
     */
    private var mResultMediaManager: KlgLocalMediaManager? = null
    private fun playLocalMedia(fileName: String) {
        // Opening the asset and preparing the player run on the io scheduler; onErrorComplete
        // drops any failure, such as openFd throwing for a missing asset, so the screen carries on
        // with no sound.
        Completable.fromAction {
            if (mResultMediaManager == null) {
                mResultMediaManager = KlgLocalMediaManager()
            }
            assets.openFd(fileName).run {
                mResultMediaManager?.setUpMedia(this, object :
                    LocalMediaListener {
                    override fun onPrepare() {
                        super.onPrepare()
                        // Playback starts only once the manager reports it is prepared, not right
                        // after setUpMedia returns.
                        mResultMediaManager?.start()
                    }
                })
            }

        }.subscribeOn(RxSchedulers.io)
            .onErrorComplete()
            .`as`(AutoDispose.autoDisposable<Any>(scopeProvider))
            .subscribe()
    }


    /**
     * All five animators are played together, so only their start delays set the order: each star
     * pops 200 ms after the one before it, and the last one ends at 1300 ms (1000 ms delay plus
     * 300 ms).
     */
    private fun showStarAnimation() {
        //星星跳动
        val starAnimaX =
            PropertyValuesHolder.ofFloat(View.SCALE_X, 1.4f, 1f)
        val starAnimaY =
            PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.4f, 1f)

        val starAnimation = starAnimator(starAnimaX, starAnimaY, viewBinding.mImgStar1)
        starAnimation.startDelay = 200
        val starAnimation2 = starAnimator(starAnimaX, starAnimaY, viewBinding.mImgStar2)
        starAnimation2.startDelay = 400
        val starAnimation3 = starAnimator(starAnimaX, starAnimaY, viewBinding.mImgStar3)
        starAnimation3.startDelay = 600
        val starAnimation4 = starAnimator(starAnimaX, starAnimaY, viewBinding.mImgStar4)
        starAnimation4.startDelay = 800
        val starAnimation5 = starAnimator(starAnimaX, starAnimaY, viewBinding.mImgStar5)
        starAnimation5.startDelay = 1000

        mStarAnimatorSet = AnimatorSet()
        mStarAnimatorSet?.play(starAnimation)
            ?.with(starAnimation2)
            ?.with(starAnimation3)
            ?.with(starAnimation4)
            ?.with(starAnimation5)
        mStarAnimatorSet?.start()
    }

    private fun starAnimator(
        starAnimaX: PropertyValuesHolder,
        starAnimaY: PropertyValuesHolder,
        target: View
    ): ObjectAnimator {
        val starAnimator =
            ObjectAnimator.ofPropertyValuesHolder(target, starAnimaX, starAnimaY).apply {
                // AnticipateOvershootInterpolator makes each star dip before it settles from 1.4x
                // down to its normal size, which gives the bounce.
                interpolator = AnticipateOvershootInterpolator()
                duration = 300
            }

        return starAnimator
    }

    /**
     * Both flowers grow and fade in from nothing every second and restart forever, so only the
     * cancel in onDestroy stops this set.
     */
    private fun showFlowerAnimator() {
        //花朵的缩放渐显动画
        val scaleXHolder = PropertyValuesHolder.ofFloat(View.SCALE_X, 0f, 1f)
        val scaleYHolder = PropertyValuesHolder.ofFloat(View.SCALE_Y, 0f, 1f)
        val alphaHolder = PropertyValuesHolder.ofFloat(View.ALPHA, 0f, 1f)
        val flower1 =
            ObjectAnimator.ofPropertyValuesHolder(
                viewBinding.mImgFlower1,
                scaleXHolder,
                scaleYHolder,
                alphaHolder
            ).apply {
                repeatCount = ValueAnimator.INFINITE
                repeatMode = ValueAnimator.RESTART
                duration = 1000
            }

        val flower2 =
            ObjectAnimator.ofPropertyValuesHolder(
                viewBinding.mImgFlower2,
                scaleXHolder,
                scaleYHolder,
                alphaHolder
            ).apply {
                repeatCount = ValueAnimator.INFINITE
                repeatMode = ValueAnimator.RESTART
                duration = 1000
            }
        mFlowerAnimatorSet = AnimatorSet()
        mFlowerAnimatorSet?.play(flower1)
            ?.with(flower2)
        mFlowerAnimatorSet?.startDelay = 300
        mFlowerAnimatorSet?.start()
    }

    /**
     * With no points gained the badge images are hidden and no animator is created, so the fields
     * stay null and onDestroy skips them.
     */
    private fun showAddIntegrationAnimation() {
        if (mUiModel.addIntegration <= 0) {
            viewBinding.mImgPlus.visibility = View.INVISIBLE
            viewBinding.mImgAddIntegrationOne.visibility = View.INVISIBLE
            viewBinding.mImgAddIntegrationTen.visibility = View.INVISIBLE
            return
        }

        //加分图标上下浮动和渐隐动画
        val arrowFlowingSet = AnimatorSet()
        arrowFlowingSet.play(getFlowingAnimator(viewBinding.mImgPlus))
            ?.with(getFlowingAnimator(viewBinding.mImgAddIntegrationOne))
            ?.with(getFlowingAnimator(viewBinding.mImgAddIntegrationTen))
        // The set's duration overrides each child's, so the badge moves from 4 dp above to 1 dp
        // below its place in 500 ms and then reverses, with no end.
        arrowFlowingSet.duration = 500
        arrowFlowingSet.start()
        mAddIntegrationFlowingAnimatorSet = arrowFlowingSet

        val arrowFadeSet = AnimatorSet()
        arrowFadeSet.play(getFadeAnimator(viewBinding.mImgPlus))
            ?.with(getFadeAnimator(viewBinding.mImgAddIntegrationOne))
            ?.with(getFadeAnimator(viewBinding.mImgAddIntegrationTen))
        // The fade starts 1000 ms in and takes 800 ms, while the endless bobbing keeps running
        // under the faded images.
        arrowFadeSet.startDelay = 1000
        arrowFadeSet.duration = 800
        arrowFadeSet.start()
        mAddIntegrationFadeAnimatorSet = arrowFadeSet
    }

    private fun getFlowingAnimator(view: ImageView): ObjectAnimator {
        return ObjectAnimator.ofFloat(
            view, View.TRANSLATION_Y,
            -DisplayUtil.dp2px(ProEngInfoManager.context!!, 4.0f).toFloat(),
            DisplayUtil.dp2px(ProEngInfoManager.context!!, 1.0f).toFloat()
        ).apply {
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
        }
    }

    private fun getFadeAnimator(view: ImageView): ObjectAnimator {
        // With only an end value given, the fade starts from the view's current alpha.
        return ObjectAnimator.ofFloat(view, View.ALPHA, 0.0f)
    }

    /**
     * This counter starts at 1500 ms and runs for 750 ms; its end is what can lead to the upgrade
     * dialog, so it also returns early when no points were gained.
     */
    private fun showIntegrationAnimation() {
        if (mUiModel.addIntegration <= 0)
            return

        val animator = ValueAnimator.ofInt(
            0,
            if (mUiModel.isUpgrade) 100 - mUiModel.oldIntegration else mUiModel.addIntegration
        )
        animator.addUpdateListener {
            val animatedValue = it.animatedValue as Int
            setImg(mImgIntegrationFlag, mUiModel.oldIntegration + animatedValue)
        }
        animator.startDelay = 1500
        animator.duration = 750
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                // Cancelling in onDestroy also reaches onAnimationEnd, so checkAndShowUpgradeUI
                // can run while the screen is closing. Its isFinishing and isDestroyed checks keep
                // the dialog from opening then.
                checkAndShowUpgradeUI()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }

        })
        animator.start()
        mIntegrationAnimator = animator
    }

    /**
     * The same no-points check as the caller is repeated here because this method can also run
     * from the cancel in onDestroy.
     */
    private fun checkAndShowUpgradeUI() {
        if (mUiModel.addIntegration <= 0)
            return

        if (isFinishing || isDestroyed)
            return

        // The full-level case is checked first because it is also an upgrade; an upgrade that is
        // not full level names the new stage, and anything else returns without a dialog or sound.
        val message = if (mUiModel.isFullLevel) {
            "恭喜，您已通关！"
        } else if (mUiModel.isUpgrade) {
            "好棒！你已经晋级到${mUiModel.newTrainStage}"
        } else {
            return
        }

        DialogManager.getInstance()
            .showEnsureDialog(this, "提示", message, "我知道了", true,
                object : DialogManager.DialogCallBack {
                    override fun onEnsure(dialog: AlertDialog?) {
                        dialog?.dismiss()
                    }

                    override fun onCancel(dialog: AlertDialog?) {
                        dialog?.dismiss()
                    }

                    override fun onDismiss() {

                    }

                })

        // The upgrade sound goes through the same media manager and starts while the dialog is
        // showing.
        playLocalMedia("pet_train_result_upgrade.mp3")
    }

    /**
     * The flower and bobbing animators repeat forever and would keep running after the screen
     * closes, so every animator is cancelled here before the media player and dialog manager are
     * released.
     */
    override fun onDestroy() {
        mFlowerAnimatorSet?.cancel()
        mStarAnimatorSet?.cancel()
        mAddIntegrationFlowingAnimatorSet?.cancel()
        mAddIntegrationFadeAnimatorSet?.cancel()
        mIntegrationAnimator?.cancel()
        mResultMediaManager?.release()
        DialogManager.getInstance().release()
        super.onDestroy()
    }


    /**
     * Writes the images for a number below 100 one digit at a time: for 10 to 99 it writes the
     * tens digit and then calls itself with the ones digit, e.g. 52 writes five and then two.
     * Negative numbers and numbers of 100 or more write no image.
     */
    private fun setImg(flag: Int, totalNum: Int) {
        when {
            totalNum >= 0 && totalNum < 10 -> {
                val (greenRes, blueRes, yellowRes) = getImgRes(totalNum)
                when (flag) {
                    mImgAddIntegrationFlag -> {
                        viewBinding.mImgAddIntegrationOne.setImageResource(yellowRes)
                    }
                }
            }
            totalNum in 10..99 -> {
                val aggravate = totalNum / 10
                val (greenRes, blueRes, yellowRes) = getImgRes(aggravate)
                when (flag) {
                    mImgIntegrationFlag -> {
                    }
                    mImgAddIntegrationFlag -> {
                        viewBinding.mImgAddIntegrationTen.setImageResource(yellowRes)
                    }
                }
                setImg(flag, totalNum - aggravate * 10)
            }

        }
    }

    /**
     * Returns the green, blue and yellow image for one digit; the else branch covers 9 and also
     * any value outside 0 to 8.
     */
    private fun getImgRes(num: Int): Triple<Int, Int, Int> {
        return when (num) {
            0 -> {
                Triple(
                    R.drawable.pet_ic_train_result_score_green_zero,
                    R.drawable.pet_ic_train_result_score_blue_zero,
                    R.drawable.pet_ic_train_result_score_yellow_zero
                )
            }
            1 -> {
                Triple(
                    R.drawable.pet_ic_train_result_score_green_one,
                    R.drawable.pet_ic_train_result_score_blue_one,
                    R.drawable.pet_ic_train_result_score_yellow_one
                )
            }
            2 -> {
                Triple(
                    R.drawable.pet_ic_train_result_score_green_two,
                    R.drawable.pet_ic_train_result_score_blue_two,
                    R.drawable.pet_ic_train_result_score_yellow_two
                )
            }
            3 -> {
                Triple(
                    R.drawable.pet_ic_train_result_score_green_three,
                    R.drawable.pet_ic_train_result_score_blue_three,
                    R.drawable.pet_ic_train_result_score_yellow_three
                )
            }
            4 -> {
                Triple(
                    R.drawable.pet_ic_train_result_score_green_four,
                    R.drawable.pet_ic_train_result_score_blue_four,
                    R.drawable.pet_ic_train_result_score_yellow_four
                )
            }
            5 -> {
                Triple(
                    R.drawable.pet_ic_train_result_score_green_five,
                    R.drawable.pet_ic_train_result_score_blue_five,
                    R.drawable.pet_ic_train_result_score_yellow_five
                )
            }
            6 -> {
                Triple(
                    R.drawable.pet_ic_train_result_score_green_six,
                    R.drawable.pet_ic_train_result_score_blue_six,
                    R.drawable.pet_ic_train_result_score_yellow_six
                )
            }
            7 -> {
                Triple(
                    R.drawable.pet_ic_train_result_score_green_seven,
                    R.drawable.pet_ic_train_result_score_blue_seven,
                    R.drawable.pet_ic_train_result_score_yellow_seven
                )
            }
            8 -> {
                Triple(
                    R.drawable.pet_ic_train_result_score_green_eight,
                    R.drawable.pet_ic_train_result_score_blue_eight,
                    R.drawable.pet_ic_train_result_score_yellow_eight
                )
            }
            else -> {
                Triple(
                    R.drawable.pet_ic_train_result_score_green_nine,
                    R.drawable.pet_ic_train_result_score_blue_nine,
                    R.drawable.pet_ic_train_result_score_yellow_nine
                )
            }
        }
    }

    //region 抽离出Data  UI逻辑
    data class MyUiModel(
        val isPass: Boolean,
        var score: Float,
        var oldIntegration: Int,
        val addIntegration: Int,
        val oldTrainStage: String,
        val newTrainStage: String,
        val comment: String,
        var bagTotalScore: Int
    ) {

        /**
         * Derived from both point counts each time it is read, e.g. 70 plus 30 reaches 100 and
         * counts as an upgrade.
         */
        val isUpgrade: Boolean
            get() {
                return oldIntegration + addIntegration >= 100
            }

        /**
         * True only for an upgrade where the old and new stage labels both match the same fixed
         * top-stage string.
         */
        val isFullLevel: Boolean
            get() {
                return isUpgrade && newTrainStage == "高级" && oldTrainStage == "高级"
            }

    }

    private fun initData() {
        val score = PassTrainManager.currentScore
        // A bagStatus of 1 is treated as a pass; any other value counts as a fail.
        val isPass = PassTrainManager.passTrainType.bagStatus == 1
        val oldIntegration = PassTrainManager.passTrainBackBean.integration
        val addIntegration = PassTrainManager.passTrainType.addIntegration.toInt()
        val oldTrainStage = (PassTrainManager.oldTrainStage ?: "").getTrainStageStrByTag()
        val newTrainStage = (PassTrainManager.passTrainBackBean.trainStage ?: "").getTrainStageStrByTag()
        // A missing comment is replaced by a fixed default string.
        val comment = PassTrainManager.passTrainBackBean.chComment ?: "加油"
        // When totalScore is missing it falls back to 100; a value with a fraction is cut down to
        // a whole number, e.g. 150.7 becomes 150.
        val bagTotalScore = PassTrainManager.passTrainType.totalScore?.toFloat()?.toInt() ?: 100
        // bagTotalScore is passed by position as the last argument, matching its place as the last
        // constructor parameter.
        mUiModel = MyUiModel(
            isPass = isPass,
            score = score,
            oldIntegration = oldIntegration,
            addIntegration = addIntegration,
            oldTrainStage = oldTrainStage,
            newTrainStage = newTrainStage,
            comment = comment,
            bagTotalScore
        )
    }

}
//endregion
