/*
 * Renders a one-to-one unlock summary: a cognitive-index bar and an estimated-score bar, each
 * comparing a current value with a previous one, above three tabbed pages. initView binds the view
 * model, applies fonts, asks the view model for top data and builds the tabs, while startObserve
 * listens to mIndexScore. Each emission turns values into pixel offsets, scaling the measured bar
 * width by the last scale entry. It then resizes the fill segments, places a green or red delta
 * bubble and centres scale labels through setTextFromLeft. Only tab selection moves the
 * ViewPager2, because swiping is disabled.
 */
package com.zenreren.znbkxx.outschool.fragment

import android.graphics.Typeface
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayout
import com.zenreren.znbkk.base.base.BaseVMFragment2
import com.zenreren.znbkk.base.utils.DoubleUtil
import com.zenreren.znbkk.base.utils.ZenrerenMethod
import com.zenreren.znbkk.base.utils.ZenrerenUtils
import com.zenreren.znbkk.base.utils.setDinBoldTtf
import com.zenreren.znbkxx.outschool.R
import com.zenreren.znbkxx.outschool.databinding.OsFragmentOne2OneUnlockBinding
import com.zenreren.znbkxx.outschool.vm.One2OneUnlockVM

class One2OneUnlockFragment : BaseVMFragment2<One2OneUnlockVM, OsFragmentOne2OneUnlockBinding>() {

    /**
     * The adapter gets a new instance of the page type at each position. Their order must match
     * the tab titles os_058, os_059 and os_060.
     */
    private val fragmentList: ArrayList<Fragment> by lazy {
        // Position in this list fixes the page order: DiagnosisUnlockedFragment is page 0,
        // CognizeFragment page 1 and WrongTopicFragment page 2. The list size of 3 is also the
        // adapter's item count.
        arrayListOf(DiagnosisUnlockedFragment(), CognizeFragment(), WrongTopicFragment())
    }

    override fun setLayoutID(): Int {
        return R.layout.os_fragment_one_2_one_unlock
    }

    /**
     * Returns the host activity, which is null while the fragment is not attached.
     */
    override fun providerContext(): Any? {
        return this.activity
    }

    override fun providerVMClass(): Class<One2OneUnlockVM> {
        return One2OneUnlockVM::class.java
    }

    /**
     * binding.vm is assigned before the other steps, so layout bindings already see the view
     * model. initTopData only starts the request, and the bars are drawn later by the mIndexScore
     * observer set up in startObserve.
     */
    override fun initView() {
        binding.vm = viewModel
        initttf()
        initTopData()
        initTab()
    }

    /**
     * 请求顶部数据
     */
    private fun initTopData() {
        viewModel.getTopData()
    }

    override fun startObserve() {
        super.startObserve()
        // Runs on every emission and recomputes both bars from the current values. It depends on
        // the bars having been laid out: View.width is 0 before the first layout pass, and then
        // every offset computed below is 0.
        viewModel.mIndexScore.observe(this,{

            val lastPaperIndex = it.lastPaperIndex
            val currentIndex = it.currentIndex
            // rangeList and scoreRangeList hold strings, since their entries are passed to
            // setTextFromLeft, and their last entries are the scale maxima. toInt() throws
            // NumberFormatException on a non-integer string, and rangeList needs at least five
            // entries because indexes 0 to 4 are read below.
            val rangeTop = it.rangeList[it.rangeList.lastIndex]
            val rangeMax = it.scoreRangeList[it.scoreRangeList.lastIndex]
            val currEstimateScore = it.currEstimateScore
            val lastEstimateScore = it.lastEstimateScore
            val scoreRangeSize = it.scoreRangeList.size
            //认知指数
            binding.TvCognitiveIndex.text =ZenrerenMethod.killlingDouble( ZenrerenUtils.round(it.currentIndex,0,4))
            binding.TvCognitiveIndex.setDinBoldTtf()
            val ViewCognitionProgressWidth = binding.ViewCognitionProgress1.width
            // Offsets scale linearly as barWidth * value / scaleTop. Example: width 600 px,
            // rangeTop "100", lastPaperIndex 40 and currentIndex 55 give lastPaperIndexMargin 240
            // and currentIndexMargin 330. The arithmetic is in Double, so a scale top of 0 yields
            // Infinity, which toInt() clamps to Int.MAX_VALUE.
            val lastPaperIndexMargin = ((ViewCognitionProgressWidth.toDouble() * lastPaperIndex) / rangeTop.toInt()).toInt()
            val currentIndexMargin = ((ViewCognitionProgressWidth.toDouble() * currentIndex) / rangeTop.toInt()).toInt()
            val Index2Params = binding.ViewCognitionProgress2.layoutParams as RelativeLayout.LayoutParams
            // The base fill reaches whichever marker lies further right; with the numbers above it
            // becomes 330 px wide.
            if (currentIndexMargin > lastPaperIndexMargin) {
                Index2Params.width = currentIndexMargin
            } else{
                Index2Params.width = lastPaperIndexMargin
            }
            binding.ViewCognitionProgress2.layoutParams = Index2Params
            // Exact equality hides the bubble and its arrow. Neither the green nor the red segment
            // is resized in that case.
            if (currentIndex == lastPaperIndex) {
                //原纸清不显示
                binding.IvArrowPop1.visibility = View.GONE
                binding.TvArrowPopContent1.visibility = View.GONE
            } else if (currentIndex > lastPaperIndex) {
                //比原纸清的分数高
                binding.IvArrowPop1.setImageResource(R.drawable.os_markview_arrow_down_green)
                binding.TvArrowPopContent1.setBackgroundResource(R.drawable.os_markview_content_green)
                val Index3Params = binding.ViewCognitionProgress3.layoutParams as RelativeLayout.LayoutParams
                // The green segment covers the gap from the previous marker to the current one,
                // with a 20 px floor so a tiny rise stays visible. In the example it is 330 - 240
                // = 90 px wide.
                if (currentIndexMargin - lastPaperIndexMargin < 20) {
                    Index3Params.width = 20
                } else {
                    Index3Params.width = currentIndexMargin - lastPaperIndexMargin
                }
                // The segment starts 10 px left of the previous marker, half of the 20 px minimum.
                Index3Params.setMargins(lastPaperIndexMargin - 10, 0, 0, 0)
                binding.ViewCognitionProgress3.layoutParams = Index3Params

                // The label shows the rise, current minus previous, rounded by
                // ZenrerenUtils.round, formatted by killlingDouble and prefixed with a plus sign.
                // For 55 against 40 that is "+" followed by the formatted 15.
                binding.TvArrowPopContent1.text = "+" + ZenrerenMethod.killlingDouble(ZenrerenUtils.round(DoubleUtil.sub(currentIndex, lastPaperIndex), 2, 4))
                val TextViewParams = binding.TvArrowPopContent1.layoutParams as RelativeLayout.LayoutParams
                TextViewParams.setMargins(currentIndexMargin, 12, 0, 0)
                binding.TvArrowPopContent1.layoutParams = TextViewParams
                val width = TextViewParams.width
                val indexParams = binding.IvArrowPop1.layoutParams as RelativeLayout.LayoutParams
                // The arrow shifts left by half of the label's layout-parameter width, which is
                // not its measured width, then 5 px right. It sits 50 px down, while the label
                // sits 12 px down.
                indexParams.setMargins(currentIndexMargin - width / 2 + 5, 50, 0, 0)
                binding.IvArrowPop1.layoutParams = indexParams
            }else if (currentIndex < lastPaperIndex) {
                //比原纸清的分数低
                binding.IvArrowPop1.setImageResource(R.drawable.os_markview_arrow_down_red)
                binding.TvArrowPopContent1.setBackgroundResource(R.drawable.os_markview_content_red)
                val Index3Params = binding.ViewCognitionProgress4.layoutParams as RelativeLayout.LayoutParams
                if (lastPaperIndexMargin - currentIndexMargin < 20) {
                    Index3Params.width = 20
                } else {
                    Index3Params.width = lastPaperIndexMargin - currentIndexMargin
                }
                // In the lower case the segment starts 10 px left of the current marker. It
                // is as wide as the gap back to the previous marker.
                Index3Params.setMargins(currentIndexMargin - 10, 0, 0, 0)
                binding.ViewCognitionProgress4.layoutParams = Index3Params
                // The drop is shown as a positive difference, previous minus current, with a minus
                // sign prefixed. For 28 against 40 that is "-" followed by the formatted 12.
                binding.TvArrowPopContent1.text = "-" + ZenrerenMethod.killlingDouble(ZenrerenUtils.round(DoubleUtil.sub(lastPaperIndex, currentIndex), 2, 4))
                val TextViewParams = binding.TvArrowPopContent1.layoutParams as RelativeLayout.LayoutParams
                // In the lower case the label and arrow anchor at the previous marker, the right
                // end of the red segment, not at the current marker.
                TextViewParams.setMargins(lastPaperIndexMargin - 5, 12, 0, 0)
                binding.TvArrowPopContent1.layoutParams = TextViewParams
                val width = TextViewParams.width
                val indexParams = binding.IvArrowPop1.layoutParams as RelativeLayout.LayoutParams
                indexParams.setMargins(lastPaperIndexMargin - width / 2, 50, 0, 0)
                binding.IvArrowPop1.layoutParams = indexParams
            }
            //认知指数
            val range0 = it.rangeList[0]
            // Five scale labels go under the cognitive bar: the first and last at fixed positions,
            // the middle three in proportion to their values.
            val range1 = it.rangeList[1]
            //刻度加线
            val range2 = it.rangeList[2]
            val range3 = it.rangeList[3]
            val range4 = it.rangeList[4]
            setTextFromLeft(binding.TvCognitionIndex1, 30, range0)
            // The Int arithmetic multiplies before dividing, which keeps precision. Example:
            // range1 "25", width 600 and rangeTop "100" give 25 * 600 / 100 + 40 = 190 px as the
            // label centre. Unlike the Double offsets above, a rangeTop of 0 here throws
            // ArithmeticException.
            setTextFromLeft(binding.TvCognitionIndex2, range1.toInt()*ViewCognitionProgressWidth/rangeTop.toInt() + 40, range1)
            setTextFromLeft(binding.TvCognitionIndex3, range2.toInt()*ViewCognitionProgressWidth/rangeTop.toInt() + 40, range2)
            setTextFromLeft(binding.TvCognitionIndex4, range3.toInt()*ViewCognitionProgressWidth/rangeTop.toInt() + 40, range3)
            // The last label is centred 10 px past the bar's right end, whatever value range4
            // holds.
            setTextFromLeft(binding.TvCognitionIndex5, ViewCognitionProgressWidth+10, range4)

            binding.TvEstimateGrade.text = ZenrerenMethod.killlingDouble(ZenrerenMethod.formatDouble(currEstimateScore, 1))
            // The typeface is loaded from assets again on every emission. createFromAsset throws
            // if the font file is not in the assets.
            binding.TvEstimateGrade.typeface = Typeface.createFromAsset(requireContext().assets, "fonts/DIN Condensed Bold.ttf")

            /**
             * 模拟成绩
             */
            val ViewEstimateProgressWidth = binding.ViewEstimateProgress1.width
            // This is the same linear mapping as the cognitive bar, but against the last
            // scoreRangeList entry. Example: width 500 px, rangeMax "150", last score 90 and
            // current score 60 give lastScoreMargin 300 and currScoreMargin 200.
            val lastScoreMargin = ((ViewEstimateProgressWidth.toDouble() * lastEstimateScore) / rangeMax.toInt()).toInt()
            val currScoreMargin = ((ViewEstimateProgressWidth.toDouble() * currEstimateScore) / rangeMax.toInt()).toInt()
            val estimateParams = binding.ViewEstimateProgress2.layoutParams as RelativeLayout.LayoutParams
            if (currScoreMargin > lastScoreMargin) {
                estimateParams.width = currScoreMargin
            } else{
                estimateParams.width = lastScoreMargin
            }
            binding.ViewEstimateProgress2.layoutParams = estimateParams
            // This is the same three-way comparison as the cognitive bar, and equality again hides
            // the bubble and arrow.
            if (currEstimateScore == lastEstimateScore) {
                //原纸清不显示
                binding.IvArrowPop2.visibility = View.GONE
                binding.TvArrowPopContent2.visibility = View.GONE
            } else if (currEstimateScore > lastEstimateScore) {
                binding.IvArrowPop2.setImageResource(R.drawable.os_markview_arrow_down_green)
                binding.TvArrowPopContent2.setBackgroundResource(R.drawable.os_markview_content_green)
                val estimate3Params = binding.ViewEstimateProgress3.layoutParams as RelativeLayout.LayoutParams
                // The green estimate segment uses the same 20 px floor and the same 10 px left
                // shift as the green cognitive segment.
                if (currScoreMargin - lastScoreMargin < 20) {
                    estimate3Params.width = 20
                } else {
                    estimate3Params.width = currScoreMargin - lastScoreMargin
                }
                estimate3Params.setMargins(lastScoreMargin - 10, 0, 0, 0)
                binding.ViewEstimateProgress3.layoutParams = estimate3Params
                binding.TvArrowPopContent2.text = "+" + ZenrerenMethod.killlingDouble(ZenrerenUtils.round(DoubleUtil.sub(currEstimateScore, lastEstimateScore), 2, 4))
                val TextViewParams = binding.TvArrowPopContent2.layoutParams as RelativeLayout.LayoutParams
                TextViewParams.setMargins(currScoreMargin, 12, 0, 0)
                binding.TvArrowPopContent2.layoutParams = TextViewParams
                val TextViewwidth = TextViewParams.width
                val arrow2Params = binding.IvArrowPop2.layoutParams as RelativeLayout.LayoutParams
                arrow2Params.setMargins(currScoreMargin - TextViewwidth / 2 + 5, 50, 0, 0)
                binding.IvArrowPop2.layoutParams = arrow2Params
            } else if (currEstimateScore < lastEstimateScore) {
                //比原纸清的分数低
                binding.IvArrowPop2.setImageResource(R.drawable.os_markview_arrow_down_red)
                binding.TvArrowPopContent2.setBackgroundResource(R.drawable.os_markview_content_red)
                val estimate3Params = binding.ViewEstimateProgress4.layoutParams as RelativeLayout.LayoutParams
                // This lower case differs from the cognitive one: the floor is 30 px and the
                // segment starts exactly at the current marker, with no 10 px shift. In the
                // example the gap is 300 - 200 = 100, so the segment is 100 px wide and starts at
                // 200. Both branches write the width to the error log.
                if (lastScoreMargin - currScoreMargin <30) {
                    estimate3Params.width = 30
                    Log.e("==width1111111=","=====2020202020======")
                } else {
                    estimate3Params.width = lastScoreMargin - currScoreMargin
                    Log.e("=width22222222==","==========="+(lastScoreMargin - currScoreMargin))
                }
                estimate3Params.setMargins(currScoreMargin, 0, 0, 0)
                binding.ViewEstimateProgress4.layoutParams = estimate3Params
                binding.TvArrowPopContent2.text = "-" + ZenrerenMethod.killlingDouble(ZenrerenUtils.round(DoubleUtil.sub(lastEstimateScore, currEstimateScore), 2, 4))
                val TextViewParams = binding.TvArrowPopContent2.layoutParams as RelativeLayout.LayoutParams
                // Here the label anchors 10 px right of the current marker, at the left end of the
                // red segment, not at the previous marker as the cognitive bar does.
                TextViewParams.setMargins(currScoreMargin+10, 12, 0, 0)
                binding.TvArrowPopContent2.layoutParams = TextViewParams
                val TextViewwidth = TextViewParams.width
                val arrow2Params = binding.IvArrowPop2.layoutParams as RelativeLayout.LayoutParams
                // The arrow moves left by the label's full layout-parameter width, then 15 px
                // right.
                arrow2Params.setMargins(currScoreMargin - TextViewwidth + 15, 50, 0, 0)
                binding.IvArrowPop2.layoutParams = arrow2Params
            }

            /**
             *刻度加线
             */
            when(scoreRangeSize){
                // With five scale entries, labels 1 to 4 are centred in proportion to their values
                // with a 30 px offset. Label 5 is positioned at the bar end and then hidden, and
                // TvEstimateIndex6 is not touched.
                5->{
                    val score0 = it.scoreRangeList[0]
                    val score1 = it.scoreRangeList[1]
                    val score2 = it.scoreRangeList[2]
                    val score3 = it.scoreRangeList[3]
                    val score4 = it.scoreRangeList[4]

                    setTextFromLeft(binding.TvEstimateIndex1, 30, score0)
                    setTextFromLeft(binding.TvEstimateIndex2, score1.toInt()*ViewEstimateProgressWidth/rangeMax.toInt() + 30, score1)
                    setTextFromLeft(binding.TvEstimateIndex3, score2.toInt()*ViewEstimateProgressWidth/rangeMax.toInt() + 30, score2)
                    setTextFromLeft(binding.TvEstimateIndex4, score3.toInt()*ViewEstimateProgressWidth/rangeMax.toInt() + 30, score3)
                    setTextFromLeft(binding.TvEstimateIndex5, ViewEstimateProgressWidth+30, score4)
                    binding.TvEstimateIndex5.visibility = View.GONE
                }
                // With six entries all six labels are placed, and the sixth is centred 30 px past
                // the bar end. Any other list size leaves every estimate scale label as it was.
                6->{
                    val score0 = it.scoreRangeList[0]
                    val score1 = it.scoreRangeList[1]
                    val score2 = it.scoreRangeList[2]
                    val score3 = it.scoreRangeList[3]
                    val score4 = it.scoreRangeList[4]
                    val score5 = it.scoreRangeList[5]

                    setTextFromLeft(binding.TvEstimateIndex1, 30, score0)
                    setTextFromLeft(binding.TvEstimateIndex2, score1.toInt()*ViewEstimateProgressWidth/rangeMax.toInt() + 30, score1)
                    setTextFromLeft(binding.TvEstimateIndex3, score2.toInt()*ViewEstimateProgressWidth/rangeMax.toInt() + 30, score2)
                    setTextFromLeft(binding.TvEstimateIndex4, score3.toInt()*ViewEstimateProgressWidth/rangeMax.toInt() + 30, score3)
                    setTextFromLeft(binding.TvEstimateIndex5, score4.toInt()*ViewEstimateProgressWidth/rangeMax.toInt() + 30, score4)
                    setTextFromLeft(binding.TvEstimateIndex6, ViewEstimateProgressWidth+30, score5)
                }
            }
            // Every emission reaches these two lines, so after the first data arrives the grade
            // view replaces the empty placeholder.
            binding.LlEstimateGradeView.visibility =View.VISIBLE
            binding.LlEstimateGradeEmptyView.visibility =View.GONE
        })
    }

    /**
     * 设置刻度文字，并使其水平居中于 left 位置
     */
    private fun setTextFromLeft(view: TextView, left: Int, pointIndex: String) {
        view.text = pointIndex
        val params = view.layoutParams as RelativeLayout.LayoutParams
        // The layout width is pinned to the width measured in the last layout pass, which reflects
        // the previous text, not the text just set. Before the first layout it is 0.
        params.width = view.width
        // Subtracting half the width centres the label on left. For example, left 190 and width 40
        // give a left margin of 170.
        params.setMargins(left - params.width / 2, 0, 0, 0)
        view.layoutParams = params
    }

    private fun initTab() {
        // Titles are indexed 0 to 2, matching the three tabs added below and the three pages in
        // fragmentList.
        val title = arrayOf(getString(R.string.os_058),getString(R.string.os_059),getString(R.string.os_060))
        //给Tabs添加数据
        binding.tbl.addTab(binding.tbl.newTab().also {
            it.setCustomView(R.layout.os_item_tab_one2on2)
            // setCustomView with a layout resource inflates that layout, so customView is non-null
            // here. The inflated layout must contain a TextView with id tv_tab_name.
            val customView = it.customView!!
            customView.findViewById<TextView>(R.id.tv_tab_name).text =title[0]
        })
        binding.tbl.addTab(binding.tbl.newTab().also {
            it.setCustomView(R.layout.os_item_tab_one2on2)
            val customView = it.customView!!
            customView.findViewById<TextView>(R.id.tv_tab_name).text =title[1]
        })
        binding.tbl.addTab(binding.tbl.newTab().also {
            it.setCustomView(R.layout.os_item_tab_one2on2)
            val customView = it.customView!!
            customView.findViewById<TextView>(R.id.tv_tab_name).text =title[2]
        })

        //添加页面
        val adapter1 = object : FragmentStateAdapter(childFragmentManager, lifecycle) {
            override fun getItemCount(): Int {
                return fragmentList.size
            }

            override fun createFragment(position: Int): Fragment {
                // javaClass.newInstance() uses reflection, so each page class needs a public
                // no-argument constructor.
                return fragmentList[position].javaClass.newInstance()
            }
        }
        //给viewPager2添加数据
        binding.viewPager.offscreenPageLimit = 3
        // A limit of 3 with three pages keeps every page created and retained once the pager lays
        // them out.
        binding.viewPager.adapter = adapter1
        // Swiping is disabled, so pages change only through the tab listener below. No
        // pager-to-tab sync is needed because the pager cannot move on its own.
        binding.viewPager.isUserInputEnabled = false
        binding.viewPager.clearAnimation()
        //绑定起来
        binding.tbl.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab falls back to page 0. Reselecting a tab does nothing.
                binding.viewPager.currentItem = tab?.position ?: 0
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
    }

    /**
     * Applies the setDinBoldTtf extension to the three count labels. initView calls this before
     * the top data is requested.
     */
    private fun initttf() {
        binding.tvTutorVolumeNum.setDinBoldTtf()
        binding.tvWrongTopicNum.setDinBoldTtf()
        binding.tvSolvingSkillsNum.setDinBoldTtf()
    }

}
