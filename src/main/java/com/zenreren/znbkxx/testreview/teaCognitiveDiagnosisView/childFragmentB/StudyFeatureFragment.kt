/*
 * Fetches a class's study-feature statistics and shows them as two sets of layered progress bars
 * and two animated pie charts, or as an empty state. initView sets up the load service on the
 * habit layout and then requests the data. onSuccess stores the response in the lateinit field,
 * and every later rendering method reads that field, so rendering can only run after a successful
 * response. The pie charts get their data when their fade-in animation starts.
 */
package com.zenreren.znbkxx.testreview.teaCognitiveDiagnosisView.childFragmentB

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.AccelerateInterpolator

import com.example.httprequest.retrofit.bean.LearningFeatureBean
import com.kingja.loadsir.callback.SuccessCallback
import com.zenreren.znbkk.base.cognitiveBase.BaseFragment
import com.zenreren.znbkk.base.cognitiveCallBack.EmptyCallback
import com.zenreren.znbkk.base.cognitiveNet.retrofit.RequestUtils
import com.zenreren.znbkk.base.cognitiveNet.retrofit.Utils.MyObserver
import com.zenreren.znbkk.base.utils.ArithUtils
import com.zenreren.znbkk.base.utils.MathUtils
import com.zenreren.znbkk.base.utils.setDinBoldTtf
import com.zenreren.znbkxx.testreview.R
import com.zenreren.znbkxx.testreview.databinding.TtFragmentStudyFeatureBinding

/**
 * 教师端学习诊断:学习特点
 */
class StudyFeatureFragment : BaseFragment<TtFragmentStudyFeatureBinding>() {

    /**
     * Assigned only in onSuccess; any read before a successful response throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var learningFeatureBean: LearningFeatureBean

    override fun initView() {
        // Must run before showDataView, because both network callbacks call
        // loadService.showCallback.
        initLoadService(binding.LayoutLearningHabit, R.mipmap.tt_icon_study_feature_empty, "暂无学习特点数据哦~")
        //显示数据视图
        showDataView()
    }

    /**
     * 显示数据视图
     */
    fun showDataView() {
        RequestUtils.getCourseStudyFeature(requireActivity(), object : MyObserver<LearningFeatureBean>(requireActivity(), "") {
            override fun onSuccess(result: LearningFeatureBean) {
                learningFeatureBean = result
                //根据数据情况，控制视图的显示与隐藏
                if (learningFeatureBean.classStudyTimes.classAvgStudyTimes == 0.0f) {
                    // An average study time of exactly 0.0f counts as no data: the bar area is
                    // hidden and the empty callback is shown, the same result as a failed request.
                    binding.LayoutSpeedBarView.visibility = View.GONE
                    loadService.showCallback(EmptyCallback::class.java)
                } else {
                    binding.LayoutSpeedBarView.visibility = View.VISIBLE
                    loadService.showCallback(SuccessCallback::class.java)
                    // showLearningFeature also requires a non-zero average speed; if it is zero,
                    // the screen switches back to the empty state after success was already shown.
                    showLearningFeature()
                }
            }

            // errorMsg is not shown here; the user sees only the empty placeholder.
            override fun onFailure(errorMsg: String) {
                binding.LayoutSpeedBarView.visibility = View.GONE
                loadService.showCallback(EmptyCallback::class.java)
            }
        })
    }

    /**
     * 显示学习特点
     */
    private fun showLearningFeature() {
        //学习时长
        val classAvgStudyTimes = learningFeatureBean.classStudyTimes.classAvgStudyTimes
        //掌握速度
        val classAvgStudySpeeds = learningFeatureBean.classStudySpeeds.classAvgStudySpeeds

        //未学习人数
        val notLearningStuCount = learningFeatureBean.classStudyTimes.notLearningStuCount
        //时长较短人数
        val normalStuCount = learningFeatureBean.classStudyTimes.normalStuCount
        //时长较长人数
        val exceStuCount = learningFeatureBean.classStudyTimes.exceStuCount
        //时长一般人数
        val betterStuCount = learningFeatureBean.classStudyTimes.betterStuCount

        //速度一般人数
        val normalSpeedStuCount = learningFeatureBean.classStudySpeeds.normalStuCount
        //速度较快人数
        val goodStuCount = learningFeatureBean.classStudySpeeds.goodStuCount
        //速度较慢人数
        val badStuCount = learningFeatureBean.classStudySpeeds.badStuCount
        //有数据才显示出来
        if ((classAvgStudyTimes != 0.toFloat()) && (classAvgStudySpeeds != 0.toFloat())) {
            binding.LayoutSpeedBarView.visibility = View.VISIBLE
            //显示时长颜色柱状图的显示
            val widthX = ArithUtils.div(100.0, (notLearningStuCount + exceStuCount + betterStuCount + normalStuCount).toDouble(), 2)
            // widthX is the percent per student. For example, notLearning=2, exce=3, better=4,
            // normal=1 gives 100/10=10, and xLength1=10*(4+3+1)=80.
            val xLength1 = (widthX * (betterStuCount + exceStuCount + normalStuCount)).toString()
            //每个区间的百分比为前一个区间的百分比加上自身的百分比
            var weight1 = MathUtils.roundHalfUp(xLength1, 0)
            // Weights are cumulative. In the example, weight2=10*(4+3)=70 and weight3=10*3=30. The
            // differences between consecutive weights give each bucket's share: 100−80=20 not
            // learning, 80−70=10 short, 70−30=40 normal, and 30 long.
            val xLength2 = (widthX * (betterStuCount + exceStuCount)).toString()
            var weight2 = MathUtils.roundHalfUp(xLength2, 0)
            val xLength3 = (widthX * exceStuCount).toString()
            val weight3 = MathUtils.roundHalfUp(xLength3, 0)

            /**
             * 显示速度颜色柱状图的显示
             */
            val widthY = ArithUtils.div(100.0, (badStuCount + normalSpeedStuCount + goodStuCount).toDouble(), 2)
            // The speed bars follow the same scheme. For example, bad=1, normal=2, good=1 gives
            // widthY=25, weight4=25*3=75 and weight5=25. The base bar at 100 leaves 25 for slow
            // students.
            val yLength1 = (widthY * (normalSpeedStuCount + goodStuCount)).toString()
            var weight4 = MathUtils.roundHalfUp(yLength1, 0)
            val yLength2 = (widthY * goodStuCount).toString()
            val weight5 = MathUtils.roundHalfUp(yLength2, 0)

            //显示平均学习时长和平均掌握速度的数值
            binding.TvAvgLengthOfStudy.text = classAvgStudyTimes.toString()
            // The average study time is shown unrounded, while the speed below is rounded to two
            // decimals and trailing zeros are removed.
            binding.TvAvgLengthOfStudy.setDinBoldTtf()
            val roundedSpeed = MathUtils.roundHalfUp(classAvgStudySpeeds.toString(), 2)
            // If rounding yields null, the text is set to null rather than to a number.
            binding.TvAvgMasterSpeed.text = roundedSpeed?.let { MathUtils.subZeroAndDot(it) }
            binding.TvAvgMasterSpeed.setDinBoldTtf()
            // The gray bar is always full at 100 and acts as the background for the not-learning
            // share.
            binding.CpGrayA.setProgressWithAnimation("100".toInt(), 1000)
            // The !! calls throw if roundHalfUp returns null, so each computed length string must
            // be parseable.
            binding.CpOrangeA.setProgressWithAnimation(weight1!!.toInt(), 1000)
            binding.CpGreenA.setProgressWithAnimation(weight2!!.toInt(), 1000)
            binding.CpBlueA.setProgressWithAnimation(weight3!!.toInt(), 1000)

            // The orange bar is the full-width base of the speed group, leaving the slow share
            // visible below green.
            binding.CpOrangeB.setProgressWithAnimation("100".toInt(), 1000)
            binding.CpGreenB.setProgressWithAnimation(weight4!!.toInt(), 1000)
            binding.CpBlueB.setProgressWithAnimation(weight5!!.toInt(), 1000)

            //初始化时长饼图
            initPieViewDataX()
            //初始化速度饼图
            initPieViewDataY()
        } else {
            binding.LayoutSpeedBarView.visibility = View.GONE
            loadService.showCallback(EmptyCallback::class.java)
        }
    }

    /**
     * 初始化时长上的饼图
     */
    private fun initPieViewDataX() {
        //饼图的动画
        val animatorX: ObjectAnimator = ObjectAnimator.ofFloat(binding.PieChartX, "scaleX", 0.0f, 1.0f)
        // The scale and fade animators both run for 1000 ms and start together, so the pie grows
        // horizontally while it fades in.
        animatorX.duration = 1000
        animatorX.interpolator = AccelerateInterpolator()
        animatorX.start()
        val animatorY: ObjectAnimator = ObjectAnimator.ofFloat(binding.PieChartX, "alpha", 0.0f, 1.0f)
        animatorY.duration = 1000
        animatorY.interpolator = AccelerateInterpolator()
        // Data is pushed in onAnimationStart, so the slices and labels appear as soon as the fade
        // begins, not after it ends.
        animatorY.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                showPieLineX()
            }
        })
        animatorY.start()
    }

    /**
     * 饼图时长上数据跟着动画一起显示
     */
    private fun showPieLineX() {
        //时间上的四组数据的人数展示
        //时长较长人数
        val exceStuCount = learningFeatureBean.classStudyTimes.exceStuCount
        //时长一般人数
        val betterStuCount = learningFeatureBean.classStudyTimes.betterStuCount
        //时长较短人数
        val normalStuCount = learningFeatureBean.classStudyTimes.normalStuCount
        //未学习人数
        val notLearningStuCount = learningFeatureBean.classStudyTimes.notLearningStuCount

        // The order of the counts must match itemList index by index. Reorder both lists together,
        // or labels will sit on the wrong slices.
        val dataList = arrayListOf<Int>()
        dataList.add(exceStuCount)
        dataList.add(betterStuCount)
        dataList.add(normalStuCount)
        dataList.add(notLearningStuCount)

        //设置item文本内容
        val itemList = arrayListOf<String>()
        itemList.add("时长较长")
        itemList.add("时长一般")
        itemList.add("时长较短")
        itemList.add("未学习")

        // The labels are set before setData, so they are in place when the chart receives its
        // counts.
        binding.PieChartX.setItemList(itemList)
        binding.PieChartX.setData(dataList, "%")
    }

    /**
     * 初始化速度上的饼图
     */
    private fun initPieViewDataY() {
        //饼图的动画
        val animatorX: ObjectAnimator = ObjectAnimator.ofFloat(binding.PieChartY, "scaleX", 0.0f, 1.0f)
        animatorX.duration = 1000
        animatorX.interpolator = AccelerateInterpolator()
        animatorX.start()

        // The same two-animator setup as the duration pie, applied to the speed chart.
        val animatorY: ObjectAnimator = ObjectAnimator.ofFloat(binding.PieChartY, "alpha", 0.0f, 1.0f)
        animatorY.duration = 1000
        animatorY.interpolator = AccelerateInterpolator()
        animatorY.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                showPieLineY()
            }
        })
        animatorY.start()
    }

    /**
     * 饼图速度上数据跟着动画一起显示
     */
    private fun showPieLineY() {
        //速度上的三组数据的展示
        //速度较慢人数
        val badStuCount = learningFeatureBean.classStudySpeeds.badStuCount
        //速度较快人数
        val goodStuCount = learningFeatureBean.classStudySpeeds.goodStuCount
        //速度一般人数
        val normalStuCount = learningFeatureBean.classStudySpeeds.normalStuCount

        val dataList = arrayListOf<Int>()
        // The speed slices run from fast to slow, which is not the order used to build the speed
        // bars. The labels below follow this order.
        dataList.add(goodStuCount)
        dataList.add(normalStuCount)
        dataList.add(badStuCount)
        //设置item文本内容
        val itemList = arrayListOf<String>()
        itemList.add("速度较快")
        itemList.add("速度一般")
        itemList.add("速度较慢")
        binding.PieChartY.setItemList(itemList)
        // The raw student counts are passed in; the same "%" argument as the duration pie is given
        // with them.
        binding.PieChartY.setData(dataList, "%")
    }
}
