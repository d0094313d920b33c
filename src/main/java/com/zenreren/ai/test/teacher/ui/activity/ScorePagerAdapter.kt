/*
 * Supplies the pages of a ViewPager2 score screen: three pages, or four when hasVs is true, each a
 * new fragment built on demand and given taskId under the argument key "TaskId". createFragment
 * maps each position to a fragment type, and every position above 2 falls to the comparison page,
 * which only exists when getItemCount reports 4.
 */
package com.zenreren.ai.test.teacher.ui.activity

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.zenreren.ai.test.base.base.BaseFragment2
import com.zenreren.ai.test.teacher.ui.fragment.PaperAnalysisFragment
import com.zenreren.ai.test.teacher.ui.fragment.ScoreCountFragment
import com.zenreren.ai.test.teacher.ui.fragment.ScoreListFragment
import com.zenreren.ai.test.teacher.ui.fragment.ScoreVsFragment

internal class ScorePagerAdapter(
    fragmentActivity: FragmentActivity,
    val taskId: String,
    val hasVs: Boolean
) : FragmentStateAdapter(fragmentActivity) {

    override fun getItemCount(): Int {
        return if (hasVs) 4 else 3
    }

    override fun createFragment(position: Int): Fragment {
        // A new Bundle is made on each call, so no two fragments share one arguments object.
        val bundle = Bundle().apply {
            putString("TaskId", taskId)
        }
        val fragment: BaseFragment2 = when (position) {
            // 成绩单
            0 -> ScoreListFragment()
            // 成绩分析
            1 -> ScoreCountFragment()
            // 试卷分析
            2 -> PaperAnalysisFragment()
            // 对比分析
            else -> ScoreVsFragment()
        }
        return fragment.apply {
            arguments = bundle
        }
    }

}
