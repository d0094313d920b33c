/*
 * Builds a study-diagnosis screen from an overview fetched through DiagnosisViewModel, and lets
 * members change grade or target and open detail screens. The fragment requests data in onResume
 * while isFirst is true and again whenever an EventBus ChangeGradeBean event actually changes the
 * grade or target. The diagnosisInfo observer fills the score, index, rank and summary views, the
 * five-item detail list and the radar chart, and runs the entrance animation on the first delivery
 * only. isFirst, isMember and the shared currentGradeBean drive most branches. showChangeDialog
 * sets currentGradeBean.isChangeGrade before the dialog opens, and onSwitchExamLevel reads that
 * flag to decide whether the incoming event replaces the grade or the target.
 */
package com.zenreren.znbkxx.stuanalysis.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Color
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.animation.BaseAnimation
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.zenreren.answer.util.MethodUtils
import com.zenreren.cpbase.authentication.base.CurrentUser
import com.zenreren.znbkk.base.model.UserInfoBean
import com.zenreren.znbkk.base.utils.ToastUtils
import com.zenreren.znbkk.base.utils.scaleBig
import com.zenreren.znbkk.base.utils.setCoolBlackTtf
import com.zenreren.znbkk.base.utils.setDinBoldTtf
import com.zenreren.znbkxx.stuanalysis.R
import com.zenreren.znbkxx.stuanalysis.activity.ExerciseTraitActivity
import com.zenreren.znbkxx.stuanalysis.activity.HistoryScoreTrailActivity
import com.zenreren.znbkxx.stuanalysis.activity.LanguageAbilityActivity
import com.zenreren.znbkxx.stuanalysis.activity.StudySpeedActivity
import com.zenreren.znbkxx.stuanalysis.activity.StudyTimeActivity
import com.zenreren.znbkxx.stuanalysis.activity.VocabCognitiveActivity
import com.zenreren.znbkxx.stuanalysis.adapter.DiagnosisDetailAdapter
import com.zenreren.znbkxx.stuanalysis.base.BaseVBFragment
import com.zenreren.znbkxx.stuanalysis.bean.ChangeGradeBean
import com.zenreren.znbkxx.stuanalysis.bean.DetailInfo
import com.zenreren.znbkxx.stuanalysis.bean.RzzdOverviewInfo
import com.zenreren.znbkxx.stuanalysis.databinding.FmtStuAnalysisBinding
import com.zenreren.znbkxx.stuanalysis.dialog.ChangeGradelDialog
import com.zenreren.znbkxx.stuanalysis.dialog.LoadingDialog
import com.zenreren.znbkxx.stuanalysis.viewmodel.DiagnosisViewModel

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import kotlin.math.abs

/**
 * 学情诊断Fragment
 */
class StudyDiagnosisFragment(
    private val currentGradeBean: ChangeGradeBean, private val changeGradeBeans: MutableList<ChangeGradeBean>
) : BaseVBFragment<DiagnosisViewModel, FmtStuAnalysisBinding>(FmtStuAnalysisBinding::inflate), View.OnClickListener,
    OnItemClickListener {
    //列表的Adapter
    private lateinit var adapter: DiagnosisDetailAdapter

    //用户第一次进入时,展示动画,其他时候不展示
    private var isFirst = true

    //诊断详情条目
    private val list = mutableListOf(0, 1, 2, 3, 4)

    //知识点领域
    private var zsdArea = "C"

    //是否是会员
    var isMember = true

    //加载框
    private val loading by lazy {
        // Built lazily on first use because requireContext() needs the fragment attached.
        // Cancelable by back press and by touching outside, so a reload can finish after the user
        // has dismissed it; dismiss() in both observers covers either case.
        LoadingDialog.Builder(requireContext()).setMessage("正在获取学情诊断...").setCancelable(true).setCancelOutside(true)
            .create()
    }

    /**
     * Called by the base fragment to wire up views. All five header click targets share the
     * onClick handler below.
     */
    override fun initView() {
        // Registration must pair with the unregister in onDestroyView; while registered,
        // onSwitchExamLevel receives every posted ChangeGradeBean.
        EventBus.getDefault().register(this)
        binding.tvTitle.text = "学情诊断"
        binding.tvTitle.setCoolBlackTtf()
        binding.ivRank.setOnClickListener(this)
        binding.ivTarget.setOnClickListener(this)
        binding.ivGrade.setOnClickListener(this)
        binding.tvTarget.setOnClickListener(this)
        binding.tvGrade.setOnClickListener(this)

        // Shows the starting grade and target labels before any data arrives.
        initChange()
    }

    /**
     * Each branch does nothing for non-members, so taps are ignored while the trial overlay is
     * shown.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            // The history screen gets the same zsdArea extra that onItemClick passes to every
            // detail screen.
            R.id.iv_rank -> {
                //跳转历史成绩
                if (isMember) {
                    startActivity(
                        Intent(
                            requireContext(), HistoryScoreTrailActivity::class.java
                        ).putExtra("zsdArea", zsdArea)
                    )
                }
            }
            // The icon and the label open the same target picker.
            R.id.iv_target, R.id.tv_target -> {
                //选择目标
                if (isMember) {
                    showChangeDialog(false)
                }
            }
            R.id.iv_grade, R.id.tv_grade -> {
                //选择年级
                if (isMember) {
                    showChangeDialog(true)
                }
            }
        }
    }

    /**
     * 展示修改学习目标弹窗
     * @param isGrade 是否是修改年级
     */
    private fun showChangeDialog(isGrade: Boolean) {
        // The grade branch reuses the caller's changeGradeBeans list as the options. It sets
        // isChangeGrade to true on every option and on currentGradeBean, so the later event is
        // read as a grade change.
        if (isGrade) {
            // These beans are shared with the constructor's caller, so the flag change is visible
            // outside this fragment.
            changeGradeBeans.forEach {
                it.isChangeGrade = true
            }
            // Must be set before the dialog returns a choice: onSwitchExamLevel branches on this
            // flag, not on the event bean.
            currentGradeBean.isChangeGrade = true
            ChangeGradelDialog.launch(this, childFragmentManager, currentGradeBean, changeGradeBeans)
        } else {
            // Cleared here so the event from the target picker updates targetID and target instead
            // of the grade.
            currentGradeBean.isChangeGrade = false
            //目标
            val data = arrayListOf<ChangeGradeBean>()
            // The target options depend on the global UserInfoBean.HTestID. "E" or "D" gives four
            // options; any other value, including empty, gives the six-item list below. F and G
            // appear in both lists.
            if (UserInfoBean.HTestID == "E" || UserInfoBean.HTestID == "D") {
                data.add(ChangeGradeBean().apply {
                    target = "高职A类"
                    targetID = "E"
                    isChangeGrade = false
                })
                data.add(ChangeGradeBean().apply {
                    target = "高职B类"
                    targetID = "D"
                    isChangeGrade = false
                })
                data.add(ChangeGradeBean().apply {
                    target = "大学四级"
                    targetID = "F"
                    isChangeGrade = false
                })
                data.add(ChangeGradeBean().apply {
                    target = "大学六级"
                    targetID = "G"
                    isChangeGrade = false
                })

            } else {
                // Each option carries a display name and a targetID. initChange maps the same IDs
                // back to names, so both places must change together.
                data.add(ChangeGradeBean().apply {
                    target = "专业四级"
                    targetID = "H"
                    isChangeGrade = false
                })
                data.add(ChangeGradeBean().apply {
                    target = "专业八级"
                    targetID = "I"
                    isChangeGrade = false
                })
                data.add(ChangeGradeBean().apply {
                    target = "大学四级"
                    targetID = "F"
                    isChangeGrade = false
                })
                data.add(ChangeGradeBean().apply {
                    target = "大学六级"
                    targetID = "G"
                    isChangeGrade = false
                })
                data.add(ChangeGradeBean().apply {
                    target = "考研英语一"
                    targetID = "J"
                    isChangeGrade = false
                })
                data.add(ChangeGradeBean().apply {
                    target = "考研英语二"
                    targetID = "M"
                    isChangeGrade = false
                })
            }
            // The target list is built fresh on every tap and is not kept by the fragment.
            ChangeGradelDialog.launch(this, childFragmentManager, currentGradeBean, data)
        }

    }

    /**
     * 初始化目标年级
     */
    private fun initChange() {
        // Shows the grade label straight from the shared bean, so it must be updated before this
        // runs after a change.
        binding.tvGrade.text = currentGradeBean.grade
        // Maps targetID to its label. Any ID not listed here, including null, leaves the target
        // label empty.
        binding.tvTarget.text = when (currentGradeBean.targetID) {
            "F" -> {
                "大学四级"
            }
            "G" -> {
                "大学六级"
            }
            "D" -> {
                "高职B类"
            }
            "E" -> {
                "高职A类"
            }
            "H" -> {
                "专业四级"
            }
            "I" -> {
                "专业八级"
            }
            "J" -> {
                "考研英语一"
            }
            "M" -> {
                "考研英语二"
            }
            else -> {
                ""
            }
        }
    }


    /**
     * Delivered on the main thread, so it can touch views directly. A single handler serves both
     * pickers because both send ChangeGradeBean events.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSwitchExamLevel(eventBean: ChangeGradeBean) {
        // The isChangeGrade flag set in showChangeDialog decides which field of the event is used.
        if (currentGradeBean.isChangeGrade) {
            // Reselecting the current grade is ignored, so no request is sent and no loading
            // dialog appears. TextUtils.equals treats two nulls as equal.
            if (!TextUtils.equals(currentGradeBean.gradeID, eventBean.gradeID)) {

                currentGradeBean.gradeID = eventBean.gradeID
                currentGradeBean.grade = eventBean.grade
                // Both global IDs are rewritten in either branch, keeping UserInfoBean in step
                // with the fields passed to initOverView just below.
                UserInfoBean.RzTargetID = currentGradeBean.targetID
                UserInfoBean.RzGradeID = currentGradeBean.gradeID
                initChange()
                initOverView(currentGradeBean.gradeID, currentGradeBean.targetID)
            }
        } else {
            // Same rule for targets: only a different targetID triggers relabelling and a reload.
            if (!TextUtils.equals(currentGradeBean.targetID, eventBean.targetID)) {
                currentGradeBean.target = eventBean.target
                currentGradeBean.targetID = eventBean.targetID
                UserInfoBean.RzTargetID = currentGradeBean.targetID
                UserInfoBean.RzGradeID = currentGradeBean.gradeID
                initChange()
                initOverView(currentGradeBean.gradeID, currentGradeBean.targetID)
            }
        }
    }

    /**
     * 订阅viewModel中的事件
     */
    override fun startObserve() {
        // Runs on each successful load: from onResume the first time, and from onSwitchExamLevel
        // after a change.
        viewModel.diagnosisInfo.observe(this) {
            // Dismissed whether or not it was shown, since later reloads skip loading.show().
            loading.dismiss()
            //初始化诊断数据
            initDiagnosis(it)
            // initDiagnosis has already run with isFirst still true, so the list adapter got its
            // item animation. The flag flips only after both steps, and every later load just
            // redraws the data without animation.
            if (isFirst) {
                //第一次进入,显示动画
                initAnimation(it)
                isFirst = false
            }
            //诊断详情中的雷达图
            initRadarChart(it.detailInfo)
        }
        // Errors only dismiss the loader and show a toast. The views keep whatever they showed
        // before.
        viewModel.errorMsg.observe(this) {
            loading.dismiss()
            ToastUtils.showShort(it)
        }
    }

    /**
     * 调用获取总览数据接口
     */
    private fun initOverView(courseClassID: String, studyLevel: String) {
        //展示加载框
        if (isFirst) {
            // Only the first load shows the dialog; later reloads refresh silently.
            loading.show()
        }
        // The first argument is always the constant "C"; the grade ID goes in as courseClassID and
        // the target ID as studyLevel.
        viewModel.getStuRzzdOverview("C", courseClassID, studyLevel)
    }

    /**
     * 展示详情的动画
     *
     */
    private fun initAnimation(data: RzzdOverviewInfo) {
        //使用valueAnimator和ObjectAnimator结合来完成页面的动画
        binding.cl.run {
            // Walks the direct children of binding.cl and animates each one by its ID. Children
            // whose IDs are in neither group are left untouched.
            val child = childCount
            if (child > 0) {
                for (i in 0 until child) {
                    val view = getChildAt(i)
                    when (view.id) {
                        // Score block: every view turns from rotationX 90 to 0 and fades from
                        // alpha 0 to 1, both over 750 ms, starting together.
                        R.id.cb, R.id.iv_round_bg, R.id.tv_score, R.id.iv_up_score, R.id.tv_score_change, R.id.textView9, R.id.tv_full_score -> {
                            val animator = ObjectAnimator.ofFloat(view, "rotationX", 90f, 0f)
                            animator.setDuration(750)
                            animator.interpolator = AccelerateInterpolator()
                            animator.start()
                            val animatorAlpha =
                                ObjectAnimator.ofFloat(view, "alpha", 0f, 1f).apply {
                                    duration = 750
                                    interpolator = AccelerateInterpolator()
                                    addListener(object : AnimatorListenerAdapter() {
                                        override fun onAnimationEnd(animation: Animator) {
                                            // The circular progress starts only when the round
                                            // background finishes fading in, so the ring fills
                                            // after its frame is visible.
                                            if (view.id == R.id.iv_round_bg) {
                                                if (isMember) {
                                                    // Percent is personScore times 100 divided by
                                                    // fullScore, computed as a float. For example, 90
                                                    // out of 150 gives 60. Non-members get 0.
                                                    binding.cb.setPercentData(
                                                        (data.indexAndScoreInfo.personScore * 100
                                                            .toFloat()) / data.indexAndScoreInfo.fullScore,
                                                        "%", DecelerateInterpolator()
                                                    )
                                                } else {
                                                    binding.cb.setPercentData(0f, "%", DecelerateInterpolator())
                                                }
                                            }

                                        }

                                    })
                                }
                            animatorAlpha.start()
                            // The score and the score change count up as numbers, while the other
                            // score-block views only turn and fade.
                            if (view.id == R.id.tv_score || view.id == R.id.tv_score_change) {
                                // Counts from 0 to personScore, or to the absolute scoreChange. A
                                // change of -12 counts 0 to 12, and the arrow icon set in
                                // initDiagnosis shows the sign.
                                ValueAnimator.ofInt(
                                    0, if (view.id == R.id.tv_score)
                                        data.indexAndScoreInfo.personScore
                                    else
                                        abs(data.indexAndScoreInfo.scoreChange)
                                )
                                    .apply {
                                        // Starts at 750 ms, after the turn-in has finished. Each
                                        // frame overwrites the text set in initDiagnosis; for
                                        // non-members every frame writes "**".
                                        startDelay = 750
                                        duration = 750
                                        addUpdateListener {
                                            (view as TextView).text =
                                                if (isMember) it.animatedValue
                                                    .toString() else "**"

                                        }
                                    }.start()
                            }
                        }
                        // Lower section: the index and rank row, the five summary rows, the hint
                        // and the radar chart rc. Each row of four views shares one delay, so rows
                        // enter one after another.
                        R.id.imageView48, R.id.tv_cognitive_score, R.id.iv_index_change, R.id.tv_index_change, R.id.textView18, R.id.imageView56, R.id.tv_rank, R.id.textView19, R.id.imageView59, R.id.tv_day, R.id.textView89, R.id.textView83, R.id.imageView60, R.id.tv_answered, R.id.textView114, R.id.textView84, R.id.imageView61, R.id.tv_klg_num, R.id.textView5, R.id.textView115, R.id.imageView62, R.id.tv_wrong_num, R.id.textView120, R.id.textView119, R.id.imageView63, R.id.tv_words_num, R.id.textView6, R.id.textView7, R.id.view_hint, R.id.textView117, R.id.rc -> {
                            // rc does not slide; it only fades and scales in below.
                            if (view.id != R.id.rc) {
                                val slideAnimator =
                                    ObjectAnimator.ofFloat(view, "translationY", 400f, 0f).apply {
                                        duration = 750
                                        // Slide delays step by 100 ms per row: 750, 850, 950,
                                        // 1050, 1150, then 1250 for the last row. Each slide
                                        // starts 400 px lower and lasts 750 ms.
                                        startDelay = when (view.id) {
                                            R.id.imageView48, R.id.tv_cognitive_score, R.id.iv_index_change,
                                            R.id.tv_index_change, R.id.textView18, R.id.imageView56, R.id.tv_rank,
                                            R.id.textView19 -> {
                                                750
                                            }
                                            R.id.imageView59, R.id.tv_day, R.id.textView89, R.id.textView83 -> 850
                                            R.id.imageView60, R.id.tv_answered, R.id.textView114, R.id.textView84 -> 950
                                            R.id.imageView61, R.id.tv_klg_num, R.id.textView5, R.id.textView115 -> 1050
                                            R.id.imageView62, R.id.tv_wrong_num, R.id.textView120, R.id.textView119 -> 1150
                                            R.id.imageView63, R.id.tv_words_num, R.id.textView6, R.id.textView7, R.id.view_hint, R.id.textView117 -> 1250
                                            else -> 1250
                                        }
                                        interpolator = AccelerateInterpolator()
                                    }
                                slideAnimator.start()
                            }
                            // The fade uses the same row delays as the slide. The else value of
                            // 2500 applies only to rc, which is the one ID in this group not
                            // listed there.
                            val fadeAnimator =
                                ObjectAnimator.ofFloat(view, "alpha", 0f, 1f).apply {
                                    duration = 750
                                    startDelay = when (view.id) {
                                        R.id.imageView48, R.id.tv_cognitive_score, R.id.iv_index_change,
                                        R.id.tv_index_change, R.id.textView18, R.id.imageView56, R.id.tv_rank,
                                        R.id.textView19 -> {
                                            750
                                        }
                                        R.id.imageView59, R.id.tv_day, R.id.textView89, R.id.textView83 -> 850
                                        R.id.imageView60, R.id.tv_answered, R.id.textView114, R.id.textView84 -> 950
                                        R.id.imageView61, R.id.tv_klg_num, R.id.textView5, R.id.textView115 -> 1050
                                        R.id.imageView62, R.id.tv_wrong_num, R.id.textView120, R.id.textView119 -> 1150
                                        R.id.imageView63, R.id.tv_words_num, R.id.textView6, R.id.textView7, R.id.view_hint, R.id.textView117 -> 1250
                                        else -> 2500
                                    }
                                    interpolator = AccelerateInterpolator()
                                }
                            fadeAnimator.start()
                            // The radar chart grows from scale 0 to 1 on both axes at 2500 ms,
                            // after the last row (1250 plus 750) has settled.
                            if (view.id == R.id.rc) {
                                val animatorX =
                                    ObjectAnimator.ofFloat(view, "scaleX", 0f, 1f).apply {
                                        duration = 750
                                        startDelay = 2500
                                        interpolator = AccelerateInterpolator()
                                    }
                                animatorX.start()
                                val animatorY =
                                    ObjectAnimator.ofFloat(view, "scaleY", 0f, 1f).apply {
                                        duration = 750
                                        startDelay = 2500
                                        interpolator = AccelerateInterpolator()
                                    }
                                animatorY.start()
                            }
                            // A delayed scroll is posted once for each child in this group. Each
                            // one runs 2000 ms later and animates the NestedScrollView's scrollY
                            // from 0 up to its own height.
                            Handler().postDelayed({
                                // The end value is read when the post runs, not when it is queued.
                                val objectAnimator = ObjectAnimator.ofInt(
                                    binding.nsv, "scrollY", 0, binding.nsv.height
                                ).apply {
                                    duration = 750
                                    interpolator = AccelerateInterpolator()
                                }
                                objectAnimator.start()
                            }, 2000)
                        }
                    }
                }
            }
        }
    }

    /**
     * 雷达图初始化数据
     */
    private fun initRadarChart(detailInfo: DetailInfo) {
        // Five values in a fixed order: vocabulary, grammar, language, exercise trait and study
        // speed stars, converted to Double for rc.setData.
        val data = if (isMember) {
            listOf(
                detailInfo.vocaStar,
                detailInfo.grammerStar,
                detailInfo.languageStar,
                detailInfo.exerciseTraitStar,
                detailInfo.studySpeedStar
            ).map { it.toDouble() }
        } else {
            // Non-members get an all-zero chart, but one with the same five entries.
            listOf(0.0, 0.0, 0.0, 0.0, 0.0)
        }
        binding.rc.setData(data)
    }

    /**
     * 诊断初始化数据
     */
    private fun initDiagnosis(overViewInfo: RzzdOverviewInfo) {
        //预估成绩设置
        binding.textView9.text = if (CurrentUser.StudyLevel == "B") "预估成绩" else "预估成绩"
        // The predicted score and its change are written here without member masking. On first
        // entry the count-up animation then replaces them, writing "**" for non-members.
        binding.tvScore.text = overViewInfo.indexAndScoreInfo.personScore.toString()
        binding.tvScore.setDinBoldTtf()
        //预估成绩的变化值与上升下降箭头图标
        if (overViewInfo.indexAndScoreInfo.scoreChange >= 0) {
            // A change of exactly 0 counts as a rise and gets the up arrow and green text.
            binding.ivUpScore.setImageResource(R.mipmap.aibk_icon_up_score)
            binding.tvScoreChange.setTextColor(Color.parseColor("#00c03f"))
        } else {
            binding.ivUpScore.setImageResource(R.mipmap.aibk_icon_down_score)
            binding.tvScoreChange.setTextColor(Color.parseColor("#ee4a4a"))
        }
        // Only the magnitude is shown; the arrow and color carry the sign.
        binding.tvScoreChange.text = abs(overViewInfo.indexAndScoreInfo.scoreChange).toString()
        binding.tvScoreChange.setDinBoldTtf()
        binding.tvFullScore.text = "满分 ${overViewInfo.indexAndScoreInfo.fullScore}分"
        //认知指数设置
        binding.tvCognitiveScore.text =
            if (isMember) overViewInfo.indexAndScoreInfo.personIndex.toString() else "**"
        binding.tvCognitiveScore.setDinBoldTtf()
        // The index arrow follows the sign even for non-members, while its number is masked.
        if (overViewInfo.indexAndScoreInfo.indexChange >= 0) {
            binding.ivIndexChange.setImageResource(R.mipmap.aibk_icon_up_white)
        } else {
            binding.ivIndexChange.setImageResource(R.mipmap.aibk_icon_down_white)
        }
        binding.tvIndexChange.text =
            if (isMember) abs(overViewInfo.indexAndScoreInfo.indexChange).toString() else "**"
        binding.tvIndexChange.setDinBoldTtf()
        // Rank is shown as class rank over grade rank, for example "3/120".
        binding.tvRank.text =
            if (isMember) "${overViewInfo.indexAndScoreInfo.classRank}/${overViewInfo.indexAndScoreInfo.gradeRank}" else "**/**"
        binding.tvRank.setDinBoldTtf()
        //学习情况设置
        binding.tvDay.text =
            if (isMember) overViewInfo.stuSummaryAnalysisInfo.usingDays.toString() else "**"
        binding.tvDay.setDinBoldTtf()
        binding.tvAnswered.text =
            if (isMember) overViewInfo.stuSummaryAnalysisInfo.paperCount.toString() else "**"
        binding.tvAnswered.setDinBoldTtf()
        binding.tvKlgNum.text =
            if (isMember) overViewInfo.stuSummaryAnalysisInfo.zsdCount.toString() else "**"
        binding.tvKlgNum.setDinBoldTtf()
        binding.tvWrongNum.text =
            if (isMember) overViewInfo.stuSummaryAnalysisInfo.consolidateQuesCount.toString() else "**"
        binding.tvWrongNum.setDinBoldTtf()
        binding.tvWordsNum.text =
            if (isMember) overViewInfo.stuSummaryAnalysisInfo.trainNewWords.toString() else "**"
        binding.tvWordsNum.setDinBoldTtf()
        // A new adapter is built on every load, always over the fixed positions 0 to 4, with the
        // current detailInfo. onItemClick relies on these positions.
        adapter = DiagnosisDetailAdapter(list, overViewInfo.detailInfo)
        // isFirst is still true on the first delivery, because startObserve flips it only after
        // this method returns.
        if (isFirst) {
            adapter.isFirst = true
            adapter.adapterAnimation = object : BaseAnimation {
                override fun animators(view: View): Array<Animator> {
                    val animatorAlpha =
                        ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)
                    val animatorScaleY =
                        ObjectAnimator.ofFloat(view, "scaleY", 0f, 1f)
                    val animatorScaleX =
                        ObjectAnimator.ofFloat(view, "scaleX", 0f, 1f)
                    return arrayOf(animatorAlpha, animatorScaleY, animatorScaleX)
                }
            }
        } else {
            // Later loads turn off item animation so the list redraws without replaying it.
            adapter.isFirst = false
            adapter.adapterAnimation = null
        }
        // Item taps go to this fragment's onItemClick.
        adapter.setOnItemClickListener(this)
        binding.rv.layoutManager = LinearLayoutManager(requireContext())
        binding.rv.adapter = adapter
    }

    /**
     * 生命周期方法
     */
    override fun onResume() {
        // The first load happens here, not in initView. isFirst stays true until data arrives, so
        // if the first request fails, each resume retries it.
        super.onResume()
        // The globals are seeded from the constructor bean before the first request, matching what
        // onSwitchExamLevel writes on later changes.
        if (isFirst) {
            UserInfoBean.RzTargetID = currentGradeBean.targetID
            UserInfoBean.RzGradeID = currentGradeBean.gradeID
            initOverView(currentGradeBean.gradeID, currentGradeBean.targetID)
        }
        // The trial overlay is shown or hidden on every resume based on isMember.
        if (isMember) {
            binding.includeDialog.layoutDialogView.visibility = View.GONE
        } else {
            // Shows the trial-ended message and sizes the dialog with MethodUtils.setLayoutWidth.
            binding.includeDialog.layoutDialogView.visibility = View.VISIBLE
            binding.includeDialog.TvMessage.text = "试用${6}次认知评估已结束，请前往“系统设置”进行充值，即可解锁学情诊断。"
            MethodUtils.setLayoutWidth(requireContext(), binding.includeDialog.layoutDialog)
            if (binding.includeDialog.layoutDialogView.visibility == View.GONE) {
                //放大动画
                binding.includeDialog.layoutDialog.scaleBig()
            }
            // The button hides the overlay and shows a toast; it does not change isMember.
            binding.includeDialog.BtnEnsure.setOnClickListener {
                binding.includeDialog.layoutDialogView.visibility = View.GONE
                //去充值
                ToastUtils.showShort("去充值")
            }
        }
    }

    /**
     * 列表Item的点击事件
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Each case sets the target screen. The zsdArea extra is added after the switch for all of
        // them.
        val intent = Intent()
        when (position) {
            0 -> {
                //词汇认知
                intent.setClass(requireContext(), VocabCognitiveActivity::class.java)
            }
            1 -> {
                //语言能力分析
                intent.setClass(requireContext(), LanguageAbilityActivity::class.java)
            }
            2 -> {
                //习题特征
                intent.setClass(requireContext(), ExerciseTraitActivity::class.java)
            }
            3 -> {
                //学习时间
                intent.setClass(requireContext(), StudyTimeActivity::class.java)
            }
            // Speed item: its tv_info label is read from the tapped row view.
            4 -> {
                //答题速度
                val s = view.findViewById<TextView>(R.id.tv_info).text
                // When the row shows the no-conclusion text, the tap returns before any screen
                // opens.
                if (s == "暂无结论") {
                    return
                }
                intent.setClass(requireContext(), StudySpeedActivity::class.java)
            }
        }
        // Every detail screen gets the same zsdArea as the history screen.
        intent.putExtra("zsdArea", zsdArea)
        startActivity(intent)
    }

    /**
     * Adds nothing beyond the superclass call.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
    }

    /**
     * Runs on both hide and show. The member check repeats here, so the overlay and its scale-up
     * animation are applied each time the visibility changes.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (isMember) {
            binding.includeDialog.layoutDialogView.visibility = View.GONE
        } else {
            binding.includeDialog.layoutDialogView.visibility = View.VISIBLE
            //放大动画
            binding.includeDialog.layoutDialog.scaleBig()
        }
    }

    /**
     * Unregisters in onDestroyView, matching the register in initView, so no ChangeGradeBean event
     * reaches this fragment after its views are gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Returns DiagnosisViewModel, the same type as the class's first type argument and the
     * viewModel used in startObserve and initOverView.
     */
    override fun providerVMClass(): Class<DiagnosisViewModel>? {
        return DiagnosisViewModel::class.java
    }

    /**
     * Returns the fragment itself as the context object.
     */
    override fun providerContext(): Any {
        return this
    }

}
