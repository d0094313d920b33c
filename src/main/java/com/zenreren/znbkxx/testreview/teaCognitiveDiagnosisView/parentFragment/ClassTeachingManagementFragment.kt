/*
 * Hosts three student-focused panels as child fragments, one per LeftLayoutA container. initView
 * reuses any panel the child fragment manager restored and creates the rest. It stores each panel
 * so refreshDataView can later tell all three to show their data. refreshDataView depends on
 * initView having run first, because the panel fields are lateinit.
 */
package com.zenreren.znbkxx.testreview.teaCognitiveDiagnosisView.parentFragment

import com.zenreren.znbkk.base.cognitiveBase.BaseFragment
import com.zenreren.znbkxx.testreview.R
import com.zenreren.znbkxx.testreview.databinding.TtFragmentClassTeachingManagementBinding
import com.zenreren.znbkxx.testreview.teaCognitiveDiagnosisView.childFragmentA.StudentCognitiveReportFragment
import com.zenreren.znbkxx.testreview.teaCognitiveDiagnosisView.childFragmentA.StudentsFocusOnForBadFragment
import com.zenreren.znbkxx.testreview.teaCognitiveDiagnosisView.childFragmentA.StudentsFocusOnForGoodFragment

class ClassTeachingManagementFragment :
    BaseFragment<TtFragmentClassTeachingManagementBinding>() {

    /**
     * Set only in initView. Until then, refreshDataView fails on the first field it touches.
     */
    private lateinit var fragmentA0: StudentsFocusOnForGoodFragment
    private lateinit var fragmentA1: StudentsFocusOnForBadFragment
    private lateinit var fragmentA2: StudentCognitiveReportFragment

    override fun initView() {
        //加载“需重点关注的学生（优秀）”
        // This fragment's child fragment manager is used, so each LeftLayoutA container must be
        // in this fragment's view. A child restored with this fragment is kept, not added again.
        fragmentA0 = childFragmentManager.findFragmentById(R.id.LeftLayoutA0) as? StudentsFocusOnForGoodFragment
            ?: StudentsFocusOnForGoodFragment()
        // Each panel gets its own transaction. The add step is skipped for a restored panel, and
        // the commit runs later rather than immediately.
        val fmA0 = childFragmentManager.beginTransaction()
        if (!fragmentA0.isAdded) fmA0.add(R.id.LeftLayoutA0, fragmentA0)
        fmA0.commit()
        //加载“需重点关注的学生（较差）”
        fragmentA1 = childFragmentManager.findFragmentById(R.id.LeftLayoutA1) as? StudentsFocusOnForBadFragment
            ?: StudentsFocusOnForBadFragment()
        val fmA1 = childFragmentManager.beginTransaction()
        if (!fragmentA1.isAdded) fmA1.add(R.id.LeftLayoutA1, fragmentA1)
        fmA1.commit()
        //加载“学生认知报告”
        fragmentA2 = childFragmentManager.findFragmentById(R.id.LeftLayoutA2) as? StudentCognitiveReportFragment
            ?: StudentCognitiveReportFragment()
        val fmA2 = childFragmentManager.beginTransaction()
        if (!fragmentA2.isAdded) fmA2.add(R.id.LeftLayoutA2, fragmentA2)
        fmA2.commit()
    }

    /**
     * 刷新各子页面数据
     */
    fun refreshDataView() {
        // The panels are refreshed in order A0, A1, A2, and a failure in one stops the ones after
        // it.
        fragmentA0.showDataView()
        fragmentA1.showDataView()
        fragmentA2.showDataView()
    }
}
