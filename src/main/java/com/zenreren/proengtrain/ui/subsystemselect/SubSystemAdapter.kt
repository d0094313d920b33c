/*
 * Binds subsystem task rows into a list, where each row shows a type image, a status icon, a
 * coloured score text and the task's name, time, points and difficulty stars. submitList diffs the
 * new items against the current data, replaces that data in place and dispatches the changes.
 * onViewAttachedToWindow records the latest attached holder weakly. startAnim then moves that
 * holder's view right by the display width and starts the given animation with a delay that grows
 * while calls come in quick bursts.
 */
package com.zenreren.proengtrain.ui.subsystemselect

import android.animation.Animator
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.mellevia.stu.dialoglib.ToolsUtils
import com.zenreren.proengtrain.R
import com.zenreren.proengtrain.manager.ProEngInfoManager
import com.zenreren.proengtrain.old.utils.SubSystemUiDetailsUtils
import com.zenreren.proengtrain.utils.getSubSystemStrAndImgRes
import com.willy.ratingbar.ScaleRatingBar
import java.lang.ref.WeakReference
import kotlin.math.ceil

class SubSystemAdapter(layoutId: Int = R.layout.pet_item_fragment_system_select, data: MutableList<SubSystemUiDetail>) :
    BaseQuickAdapter<SubSystemUiDetail, BaseViewHolder>(layoutId, data) {
    /**
     * Wall-clock time of the previous startAnim call, in milliseconds; it starts at 0, so the
     * first call always counts as outside a burst.
     */
    private var mLastAnimationTime: Long = 0
    /**
     * Only the most recently attached holder is kept, and weakly, so a detached holder is not held
     * in memory by the adapter.
     */
    private var mWeakHolder: WeakReference<BaseViewHolder>? = null
    private val mInterpolator: Interpolator = LinearInterpolator()
    private val mDuration: Long = 300
    /**
     * Calls closer together than this many milliseconds stack their start delays by this same
     * step.
     */
    private val mInterval = 60
    /**
     * Start delay given to the previous animation; the first call always resets it to 0, so this
     * initial value is never used as a delay.
     */
    private var mLastDuration = mDuration

    /**
     * Resolved once on first use; if the context or its metrics are null at that moment, the width
     * stays 0 for this adapter's lifetime and rows are not shifted.
     */
    private val mDisplayWidth: Float by lazy {
        var width = 0f
        val ctx = ProEngInfoManager.context
        val resource = ctx?.resources
        val displayMetrics = resource?.displayMetrics
        if (ctx != null && resource != null && displayMetrics != null) {
            width = displayMetrics.widthPixels.toFloat()
        }
        width
    }

    /**
     * The diff must be calculated before data is cleared, because the callback keeps a reference
     * to data itself as its old list; dispatching after the swap lets the adapter see the new
     * size.
     */
    fun submitList(list: List<SubSystemUiDetail>) {
        val diffResult = DiffUtil.calculateDiff(SubSystemDiffCallback(data,list))
        data.clear()
        data.addAll(list)
        diffResult.dispatchUpdatesTo(this)
    }

    /**
     * Status choice: trainStatus 1 or isPass shows pass, any negative value shows fail, 2 shows in
     * progress, and everything else shows "--"; isPass wins even when trainStatus is negative.
     */
    override fun convert(helper: BaseViewHolder, item: SubSystemUiDetail) {
        val systemTypeStr = getSubSystemStrAndImgRes(item.subSystemType)
        helper.setImageResource(R.id.img_type, systemTypeStr.second)

        // The icon is shown for any non-zero status, so a row with status 0 but isPass set gets
        // the pass colour with the icon hidden.
        helper.setVisible(R.id.img_train_status, item.trainStatus != 0)
        if (item.trainStatus == 1 || item.isPass) { //通过
            helper.setImageResource(R.id.img_train_status, R.drawable.pet_ic_sub_system_train_status_pass)
            helper.setTextColor(R.id.tv_stu_score, ContextCompat.getColor(context,R.color.colorSuccess))
            // With a known total, the text reads "<score>分(总分<total>分)": the score part is 16dp on
            // a pad and 14dp otherwise, and the total part is grey.
            if (item.bagTotalScore > 0) {
                val builder = SpannableStringBuilder()
                val builderNum = SpannableString("${SubSystemUiDetailsUtils.RoundToTheNearestDecimalPlace1(item.stuScore)}分")
                val chunkedBuilder = SpannableString("(总分${SubSystemUiDetailsUtils.RoundToTheNearestDecimalPlace1(item.bagTotalScore)}分)")
                chunkedBuilder.setSpan(
                    ForegroundColorSpan(0xff989898.toInt()),
                    0,
                    chunkedBuilder.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                if (ToolsUtils.isPad(helper.itemView.context)) {
                    builderNum.setSpan(
                        AbsoluteSizeSpan(16, true),
                        0,
                        builderNum.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                } else {
                    builderNum.setSpan(
                        AbsoluteSizeSpan(14, true),
                        0,
                        builderNum.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                builder.append(builderNum)
                builder.append(chunkedBuilder)

                helper.setText(R.id.tv_stu_score, builder)
            } else {
                // Without a total above zero, only the rounded score is shown, in the current
                // status colour.
                helper.setText(
                    R.id.tv_stu_score,
                    "${SubSystemUiDetailsUtils.RoundToTheNearestDecimalPlace1(
                        item.stuScore
                    )}分"
                )
            }
        } else if (item.trainStatus < 0) { //不通过
            helper.setImageResource(R.id.img_train_status, R.drawable.pet_ic_sub_system_train_status_fail)
            helper.setTextColor(R.id.tv_stu_score, ContextCompat.getColor(context,R.color.colorFail))
            if (item.bagTotalScore > 0f) {
                val builder = SpannableStringBuilder()
                val builderNum = SpannableString("${SubSystemUiDetailsUtils.RoundToTheNearestDecimalPlace1(item.stuScore)}分")
                val chunkedBuilder = SpannableString("(总分${SubSystemUiDetailsUtils.RoundToTheNearestDecimalPlace1(item.bagTotalScore)}分)")
                chunkedBuilder.setSpan(
                    ForegroundColorSpan(0xff989898.toInt()),
                    0,
                    chunkedBuilder.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                if (ToolsUtils.isPad(helper.itemView.context)) {
                    builderNum.setSpan(
                        AbsoluteSizeSpan(16, true),
                        0,
                        builderNum.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                } else {
                    builderNum.setSpan(
                        AbsoluteSizeSpan(14, true),
                        0,
                        builderNum.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                builder.append(builderNum)
                builder.append(chunkedBuilder)

                helper.setText(R.id.tv_stu_score, builder)
            } else {
                helper.setText(
                    R.id.tv_stu_score,
                    "${SubSystemUiDetailsUtils.RoundToTheNearestDecimalPlace1(
                        item.stuScore
                    )}分"
                )
            }
        } else if(item.trainStatus == 2){ //进行中
            // An in-progress row has no score yet, so it shows "--" in the disabled colour.
            helper.setImageResource(R.id.img_train_status, R.drawable.pet_ic_system_train_status_training)
            helper.setTextColor(R.id.tv_stu_score, ContextCompat.getColor(context,R.color.colorDisable))
            helper.setText(
                R.id.tv_stu_score,
                "--"
            )
        } else { //未作答
            // No status image is set here, so any status value outside the cases above keeps
            // whatever drawable the recycled view already had.
            helper.setTextColor(R.id.tv_stu_score, ContextCompat.getColor(context,R.color.colorDisable))
            helper.setText(
                R.id.tv_stu_score,
                "--"
            )
        }

        helper.setText(R.id.tv_sub_system_type, item.taskName)
        helper.setText(R.id.tv_time, "${item.timeInMin}min")
        helper.setText(R.id.tv_score, "${item.highestIntegration}")
        val ratingBar = helper.getView<ScaleRatingBar>(R.id.rating_bar)
        // Difficulty is rounded up to whole stars, e.g. 2.3 gives 3.
        ratingBar?.setRating(ceil(item.difficulty).toFloat())

        // The divider is hidden on the row whose adapter position equals the last index of data.
        helper.setVisible(R.id.divider_line,helper.adapterPosition!= data.size-1)

    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        // Each attach overwrites the reference, so startAnim only ever offsets the latest attached
        // view.
        mWeakHolder = WeakReference(holder)
        super.onViewAttachedToWindow(holder)
    }


    /**
     * Example with calls at 0, 30, 50 and 200 ms: the delays are 0, 60 (gap 30 < 60), 120 (gap 20)
     * and 0 (gap 150 resets the chain).
     */
    override fun startAnim(anim: Animator, index: Int) {
        mWeakHolder?.get()?.apply {
            itemView?.translationX = mDisplayWidth
        }
        val currentTime = System.currentTimeMillis()
        val deltaTime = currentTime - mLastAnimationTime
        mLastDuration = if (deltaTime >= mInterval) {
            0
        } else {
            mLastDuration + mInterval
        }
        // The time is taken from this call, so each gap is measured between consecutive calls
        // rather than from the start of the burst.
        mLastAnimationTime = System.currentTimeMillis()
        anim.interpolator = mInterpolator
        anim.startDelay = mLastDuration
        anim.setDuration(mDuration).start()
    }
}
