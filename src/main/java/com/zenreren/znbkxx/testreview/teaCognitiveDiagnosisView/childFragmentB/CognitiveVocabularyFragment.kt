/*
 * Fetches vocabulary cognition statistics and shows them as three progress rings, two number
 * labels and an animated pie chart. showDataView stores the reply in cognitiveVocabularyBean. Only
 * when stuList has at least three entries does it switch to the success state and call
 * showVocabularyView. That method fills the labels and rings, wires the export button, then starts
 * the pie animation, and the pie is drawn from the same three entries when that animation starts.
 * Because the stored bean is shared state, both drawing methods must run after a successful reply.
 */
package com.zenreren.znbkxx.testreview.teaCognitiveDiagnosisView.childFragmentB

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.view.animation.AccelerateInterpolator

import com.example.httprequest.retrofit.bean.CognitiveVocabularyBean
import com.kingja.loadsir.callback.SuccessCallback
import com.zenreren.znbkk.base.cognitiveBase.BaseFragment
import com.zenreren.znbkk.base.cognitiveCallBack.EmptyCallback
import com.zenreren.znbkk.base.cognitiveNet.retrofit.RequestUtils
import com.zenreren.znbkk.base.cognitiveNet.retrofit.Utils.MyObserver
import com.zenreren.znbkk.base.utils.MathUtils
import com.zenreren.znbkk.base.utils.setDinBoldTtf
import com.zenreren.znbkxx.testreview.R
import com.zenreren.znbkxx.testreview.databinding.TtFragmentCognitiveVocabularyBinding
import com.zenreren.znbkxx.testreview.teaCognitiveDiagnosisView.reportActivityView.ButtonViewVocabularyReportActivity

/**
 * 描述： B端 -- 检测复习 -- 认知诊断 -- 词汇认知情况统计
 */
class CognitiveVocabularyFragment : BaseFragment<TtFragmentCognitiveVocabularyBinding>() {

    /**
     * Assigned only in onSuccess. Reading it earlier throws, because it is lateinit.
     */
    lateinit var cognitiveVocabularyBean: CognitiveVocabularyBean

    override fun initView() {
        initLoadService(
            binding.LayoutVocabulary, R.mipmap.tt_icon_vocabulary_empty,
            "暂无词汇认知数据哦~"
        )
        showDataView()
    }

    fun showDataView() {
        RequestUtils.getCourseVocabulary(requireActivity(),object : MyObserver<CognitiveVocabularyBean>(requireActivity(), "") {
            override fun onSuccess(result: CognitiveVocabularyBean) {
                cognitiveVocabularyBean = result
                // showVocabularyView reads entries 0 to 2, so the list must hold at least three.
                if (cognitiveVocabularyBean.stuList.size >= 3){
                    // 有数据
                    loadService.showCallback(SuccessCallback::class.java)
                    showVocabularyView()
                }else{
                    loadService.showCallback(EmptyCallback::class.java)
                }
            }

            override fun onFailure(errorMsg: String) {
                // A failed request shows the same empty state as a stuList that is too short.
                loadService.showCallback(EmptyCallback::class.java)
            }
        })
    }

    /**
     *  - 词汇模块，体现饼子分布，基础知识     前三，类别和人数
     */
    internal fun showVocabularyView() {
        val masteredCount = cognitiveVocabularyBean.masteredCount
        val vocabularyScoreRate = cognitiveVocabularyBean.vocabularyScoreRate
        val cate1 = cognitiveVocabularyBean.stuList[0].conclusion
        val stuCount1 = cognitiveVocabularyBean.stuList[0].stuCount
        val stuRatio1 = cognitiveVocabularyBean.stuList[0].stuRatio
        val cate2 = cognitiveVocabularyBean.stuList[1].conclusion
        val stuCount2 = cognitiveVocabularyBean.stuList[1].stuCount
        val stuRatio2 = cognitiveVocabularyBean.stuList[1].stuRatio
        val cate3 = cognitiveVocabularyBean.stuList[2].conclusion
        val stuCount3 = cognitiveVocabularyBean.stuList[2].stuCount
        val stuRatio3 = cognitiveVocabularyBean.stuList[2].stuRatio

        // The rings use cumulative shares. With stuRatio1 0.4 and stuRatio2 0.35, the green ring
        // targets their sum, 75, and the blue ring targets 40. The orange ring always fills to
        // 100. If the three ratios add up to one, the differences between the rings are the three
        // groups' shares: 40, 35 and 25.
        var percentage3 = MathUtils.roundHalfUp(((stuRatio2+stuRatio1)*100).toString(), 0)
        var percentage1 = MathUtils.roundHalfUp((stuRatio1*100).toString(), 0)

        binding.TvMasteredCount.text = masteredCount
        binding.TvMasteredCount.setDinBoldTtf()
        // The rate is a fraction shown as a percentage with two decimals, so 0.8567 becomes
        // "85.67".
        binding.TvAvgScoreRate.text = String.format("%.2f", vocabularyScoreRate * 100)
        binding.TvAvgScoreRate.setDinBoldTtf()
        // All three rings animate to their targets over 1000 ms.
        binding.CpOrange.setProgressWithAnimation(Integer.parseInt("100"),1000)
        binding.CpGreen.setProgressWithAnimation(Integer.parseInt(percentage3!!),1000)
        binding.CpBlue.setProgressWithAnimation(Integer.parseInt(percentage1!!),1000)
        binding.TvExportCognitiveVocabulary.setOnClickListener {
            ButtonViewVocabularyReportActivity.launch(requireActivity())
        }
        initPieViewData()
    }

    private fun initPieViewData(){
        // The scaleX and alpha animators both run from 0 to 1 over 1000 ms with an accelerating
        // curve, so the chart grows and fades in together.
        val animator:ObjectAnimator  = ObjectAnimator.ofFloat(binding.PieChart, "scaleX", 0f, 1f)
        animator.duration = 1000
        animator.interpolator = AccelerateInterpolator()
        animator.start()

        val animatorAlpha: ObjectAnimator = ObjectAnimator.ofFloat(binding.PieChart, "alpha", 0f, 1f)
        animatorAlpha.duration = 1000
        animatorAlpha.interpolator = AccelerateInterpolator()
        animatorAlpha.addListener(object : AnimatorListenerAdapter() {
            // The data is set when the fade-in starts, so the chart is filled while it is still
            // transparent and appears with its slices already in place.
            override fun onAnimationStart(animation: Animator) {
                showPieLine()
            }
        })
        animatorAlpha.start()
    }

    private fun showPieLine(){
        val cate1 = cognitiveVocabularyBean.stuList[0].conclusion
        val stuCount1 = cognitiveVocabularyBean.stuList[0].stuCount
        val stuRatio1 = cognitiveVocabularyBean.stuList[0].stuRatio
        val cate2 = cognitiveVocabularyBean.stuList[1].conclusion
        val stuCount2 = cognitiveVocabularyBean.stuList[1].stuCount
        val stuRatio2 = cognitiveVocabularyBean.stuList[1].stuRatio
        val cate3 = cognitiveVocabularyBean.stuList[2].conclusion
        val stuCount3 = cognitiveVocabularyBean.stuList[2].stuCount
        val stuRatio3 = cognitiveVocabularyBean.stuList[2].stuRatio
        //----------> 饼状图 <----------
        val datas = ArrayList<Int>()
        datas.add(stuCount1)
        datas.add(stuCount2)
        datas.add(stuCount3)
        val tips = ArrayList<String>()
        tips.add("掌握较好")
        tips.add("掌握一般")
        tips.add("掌握较差")
        // The labels are fixed and paired by position with stuList entries 0 to 2. The order of
        // stuList from the server therefore decides which count gets which label.
        binding.PieChart.setItemList(tips)
        binding.PieChart.setData(datas,"%")
    }
}
