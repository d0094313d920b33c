/*
 * Hosts four class-level analysis panels as child fragments. Each panel is placed in its own
 * RightLayoutB container when the view is set up. initView looks up any panel already restored by
 * the child fragment manager and creates only the missing ones, then keeps a reference to each.
 * refreshDataView later pushes new data to all four panels through those references. initView must
 * therefore run before refreshDataView. The numbering skips B2: only B1, B3, B4 and B5 are created
 * and refreshed.
 */
package com.zenreren.znbkxx.testreview.teaCognitiveDiagnosisView.parentFragment

import com.zenreren.znbkk.base.cognitiveBase.BaseFragment
import com.zenreren.znbkxx.testreview.R
import com.zenreren.znbkxx.testreview.databinding.TtFragmentClassCognitiveDetailsBinding
import com.zenreren.znbkxx.testreview.teaCognitiveDiagnosisView.childFragmentB.CognitiveVocabularyFragment
import com.zenreren.znbkxx.testreview.teaCognitiveDiagnosisView.childFragmentB.LanguageAbilityFragment
import com.zenreren.znbkxx.testreview.teaCognitiveDiagnosisView.childFragmentB.StudyFeatureFragment
import com.zenreren.znbkxx.testreview.teaCognitiveDiagnosisView.childFragmentB.TypeQuesCorrectRateFragment

class ClassCognitiveDetailsFragment :
    BaseFragment<TtFragmentClassCognitiveDetailsBinding>() {

    /**
     * These are assigned only in initView. Calling refreshDataView earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var fragmentB1: CognitiveVocabularyFragment
    private lateinit var fragmentB3: TypeQuesCorrectRateFragment
    private lateinit var fragmentB4: LanguageAbilityFragment
    private lateinit var fragmentB5: StudyFeatureFragment

    override fun initView() {
        //加载“认知词汇”
        // Children go through this fragment's child fragment manager, so each RightLayoutB
        // container id must resolve in this fragment's view hierarchy. A child restored with this
        // fragment is kept, not added again.
        fragmentB1 = childFragmentManager.findFragmentById(R.id.RightLayoutB1) as? CognitiveVocabularyFragment
            ?: CognitiveVocabularyFragment()
        // commit() schedules the transaction instead of running it at once, so a newly created
        // child is not yet attached when initView returns.
        val fmB1 = childFragmentManager.beginTransaction()
        if (!fragmentB1.isAdded) fmB1.add(R.id.RightLayoutB1, fragmentB1)
        fmB1.commit()
        //加载“题型正确率”
        fragmentB3 = childFragmentManager.findFragmentById(R.id.RightLayoutB3) as? TypeQuesCorrectRateFragment
            ?: TypeQuesCorrectRateFragment()
        val fmB3 = childFragmentManager.beginTransaction()
        if (!fragmentB3.isAdded) fmB3.add(R.id.RightLayoutB3, fragmentB3)
        fmB3.commit()
        //加载“语言运用能力”
        fragmentB4 = childFragmentManager.findFragmentById(R.id.RightLayoutB4) as? LanguageAbilityFragment
            ?: LanguageAbilityFragment()
        val fmB4 = childFragmentManager.beginTransaction()
        if (!fragmentB4.isAdded) fmB4.add(R.id.RightLayoutB4, fragmentB4)
        fmB4.commit()
        //加载“学习特征”
        fragmentB5 = childFragmentManager.findFragmentById(R.id.RightLayoutB5) as? StudyFeatureFragment
            ?: StudyFeatureFragment()
        val fmB5 = childFragmentManager.beginTransaction()
        if (!fragmentB5.isAdded) fmB5.add(R.id.RightLayoutB5, fragmentB5)
        fmB5.commit()
    }

    /**
     * 刷新各子页面数据
     */
    fun refreshDataView() {
        // Every panel is refreshed in order B1, B3, B4, B5. If one panel throws, the panels after
        // it are not refreshed.
        fragmentB1.showDataView()
        fragmentB3.showDataView()
        fragmentB4.showDataView()
        fragmentB5.showDataView()
    }
}
