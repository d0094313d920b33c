/*
 * Shows a student's score trend as a looping pager of three charts built from the day, week and
 * month lists of HistoryScoreTrailInfo. initView shows a loading dialog and asks the view model
 * for the data. startObserve then either builds the pager from historyScoreTrailInfo or toasts
 * errorMsg, closing the dialog in both cases. The pager has five pages whose outer two repeat the
 * inner ends, and a page callback swaps between them so swiping wraps around.
 */
package com.zenreren.znbkxx.stuanalysis.activity

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.zenreren.znbkk.base.networkRequest.entity.HistoryScoreTrailInfo
import com.zenreren.znbkk.base.utils.DensityUtils
import com.zenreren.znbkxx.stuanalysis.base.BaseVBActivity
import com.zenreren.znbkxx.stuanalysis.databinding.ActivityScoreTrailHistoryBinding
import com.zenreren.znbkxx.stuanalysis.fragment.HistoryScoreTrailFragment
import com.zenreren.znbkxx.stuanalysis.viewmodel.DiagnosisViewModel

class HistoryScoreTrailActivity :
    BaseVBActivity<DiagnosisViewModel, ActivityScoreTrailHistoryBinding>(ActivityScoreTrailHistoryBinding::inflate) {

    override fun initView() {
        binding.ivBack.setOnClickListener {
            finish()
        }
        setLoadingText("正在获取历史认知成绩走势...")
        loadingDialog.show()
        viewModel.getStuCognitiveTrajectoryChart(5, "C")
    }

    /**
     * 初始化ViewPager布局
     */
    private fun initViewPager(data: HistoryScoreTrailInfo) {
        // One page is kept alive on each side, so the neighbours of the visible page stay created.
        binding.vpChart.offscreenPageLimit = 1
        binding.vpChart.adapter =
            object : FragmentStateAdapter(supportFragmentManager, lifecycle) {
                override fun getItemCount(): Int = 5

                override fun createFragment(position: Int): Fragment {
                    val fragment = HistoryScoreTrailFragment()
                    fragment.arguments = bundleOf(
                        "trail" to when (position) {
                            1, 4 -> data.dayList
                            2 -> data.weekList
                            else -> data.monthList
                        }, "position" to position
                    )
                    return fragment
                }
            }

        binding.vpChart.setPageTransformer(MarginPageTransformer(DensityUtils.dp2px(this, 4f)))
        binding.vpChart.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            var currentPosition = 0

            override fun onPageSelected(position: Int) {
                currentPosition = position
            }

            // Jumps without animation from a copy page to its twin: landing on 0 moves to 3
            // (month), landing on 4 moves to 1 (day), so the user can keep swiping either way.
            override fun onPageScrollStateChanged(state: Int) {
                //无限轮播
                if (currentPosition == 0) {
                    binding.vpChart.setCurrentItem(3, false)
                } else if (currentPosition == 4) {
                    binding.vpChart.setCurrentItem(1, false)
                }
            }

        })
        // Starts on page 1, the first day chart, so there is a page on each side to swipe to.
        binding.vpChart.setCurrentItem(1, false)
    }


    override fun startObserve() {
        viewModel.historyScoreTrailInfo.observe(this) {
            loadingDialog.dismiss()
            initViewPager(it)
        }

        viewModel.errorMsg.observe(this) {
            loadingDialog.dismiss()
            toast(it)
        }
    }

    override fun providerVMClass(): Class<DiagnosisViewModel> = DiagnosisViewModel::class.java
}
