/*
 * Serves a fixed list of fragments to a ViewPager2. The page count is the list size, and each
 * position returns the fragment already held at that index instead of building a new one.
 */
package com.zenreren.znbkxx.testreview.teaCognitiveDiagnosisView.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

import java.util.ArrayList

class MyAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle, fragmentList: List<Fragment>) :
    FragmentStateAdapter(fragmentManager, lifecycle) {
    private var fragmentList: List<Fragment> = ArrayList()

    init {
        this.fragmentList = fragmentList
    }

    override fun getItemCount(): Int {
        return fragmentList.size
    }

    override fun createFragment(position: Int): Fragment {
        return fragmentList[position]
    }

}
