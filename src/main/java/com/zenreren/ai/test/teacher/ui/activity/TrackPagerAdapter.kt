/*
 * Builds the pages of a ViewPager2 for one task: a score list always, and a session list only when
 * isShowSessions is true. Each page gets a new Bundle with the task id plus its own arguments, set
 * before the fragment is returned.
 */
package com.zenreren.ai.test.teacher.ui.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.zenreren.ai.test.base.base.BaseFragment2
import com.zenreren.ai.test.teacher.ui.fragment.ScoreListFragment
import com.zenreren.ai.test.teacher.ui.fragment.SessionListFragment

internal class TrackPagerAdapter(
    fragmentActivity: FragmentActivity,
    val sysFlag: Int,
    val taskId: String,
    val taskName: String,
    val isShowSessions: Boolean
) :
    FragmentStateAdapter(fragmentActivity) {
    /**
     * With isShowSessions false the count is 1, so createFragment is asked only for position 0.
     */
    override fun getItemCount(): Int {
        return if (isShowSessions)
            2
        else
            1
    }

    override fun createFragment(position: Int): Fragment {
        val data = Bundle()
        data.putString("TaskId", taskId)
        val fragment: BaseFragment2
        when (position) {
            0 -> {
                data.putBoolean("NeedAutomaticRefresh", true)
                fragment = ScoreListFragment()
            }
            else -> {
                // Any position other than 0 yields the session list, which also needs the flag and
                // the task name.
                data.putInt("SysFlag", sysFlag)
                data.putString("TaskName", taskName)
                fragment = SessionListFragment()
            }
        }
        fragment.arguments = data
        return fragment
    }
}
