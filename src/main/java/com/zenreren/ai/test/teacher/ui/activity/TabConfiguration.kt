/*
 * Styles each tab for a TabLayoutMediator: it inflates a custom tab layout, sets the title by
 * position from a fixed four-entry list, and copies the TabLayout's text colors onto the custom
 * view's text1 TextView.
 */
package com.zenreren.ai.test.teacher.ui.activity

import android.graphics.Typeface
import android.widget.TextView

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.zenreren.ai.test.teacher.R

internal class TabConfiguration : TabLayoutMediator.TabConfigurationStrategy {

    private val text = arrayOf(
        "成绩单",
        "成绩分析",
        "试卷分析",
        "对比分析"
    )

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        tab.setCustomView(R.layout.ai_tea_activity_score_tab_item)
        tab.text = text[position]
        val tabTextColors = tab.parent!!.tabTextColors
        val textView = tab.customView?.findViewById<TextView>(android.R.id.text1)
        textView?.setTextColor(tabTextColors)
        // Only the first tab gets a bold typeface, and nothing here changes it when the selection
        // changes.
        if (position == 0) {
            textView?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        }
    }

}
