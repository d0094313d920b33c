package com.zenreren.znbkxx.testreview.teaCognitiveDiagnosisView.parentFragment

import com.zenreren.znbkk.base.cognitiveBase.BaseFragment
import com.zenreren.znbkxx.testreview.R
import com.zenreren.znbkxx.testreview.databinding.TtFragmentClassTeachingManagementBinding
import com.zenreren.znbkxx.testreview.teaCognitiveDiagnosisView.childFragmentA.StudentCognitiveReportFragment
import com.zenreren.znbkxx.testreview.teaCognitiveDiagnosisView.childFragmentA.StudentsFocusOnForBadFragment
import com.zenreren.znbkxx.testreview.teaCognitiveDiagnosisView.childFragmentA.StudentsFocusOnForGoodFragment

class ClassTeachingManagementFragment :
    BaseFragment<TtFragmentClassTeachingManagementBinding>() {

    private lateinit var fragmentA0: StudentsFocusOnForGoodFragment
    private lateinit var fragmentA1: StudentsFocusOnForBadFragment
    private lateinit var fragmentA2: StudentCognitiveReportFragment

    override fun initView() {
        //加载“需重点关注的学生（优秀）”
        fragmentA0 = StudentsFocusOnForGoodFragment()
        // The activity's fragment manager is used, so each LeftLayoutA container must be findable
        // from the activity's views.
        val fmA0 = requireActivity().supportFragmentManager.beginTransaction()
        fmA0.add(R.id.LeftLayoutA0, fragmentA0)
        // The add runs later, because commit() only schedules the transaction.
        fmA0.commit()
        //加载“需重点关注的学生（较差）”
        fragmentA1 = StudentsFocusOnForBadFragment()
        val fmA1 = requireActivity().supportFragmentManager.beginTransaction()
        fmA1.add(R.id.LeftLayoutA1, fragmentA1)
        fmA1.commit()
        //加载“学生认知报告”
        fragmentA2 = StudentCognitiveReportFragment()
        val fmA2 = requireActivity().supportFragmentManager.beginTransaction()
        fmA2.add(R.id.LeftLayoutA2, fragmentA2)
        fmA2.commit()
    }

    /**
     * 刷新各子页面数据
     */
    fun refreshDataView() {
        // Valid only after initView has assigned all three lateinit fields.
        fragmentA0.showDataView()
        fragmentA1.showDataView()
        fragmentA2.showDataView()
    }
}
