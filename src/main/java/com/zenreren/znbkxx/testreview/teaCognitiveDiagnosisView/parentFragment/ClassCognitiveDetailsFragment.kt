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

    private lateinit var fragmentB1: CognitiveVocabularyFragment
    private lateinit var fragmentB3: TypeQuesCorrectRateFragment
    private lateinit var fragmentB4: LanguageAbilityFragment
    private lateinit var fragmentB5: StudyFeatureFragment

    override fun initView() {
        //加载“认知词汇”
        fragmentB1 = CognitiveVocabularyFragment()
        // Children go through the activity's fragment manager, so each RightLayoutB container id
        // must resolve in the activity's view hierarchy.
        val fmB1 = requireActivity().supportFragmentManager.beginTransaction()
        fmB1.add(R.id.RightLayoutB1, fragmentB1)
        // commit() is asynchronous, so the child's view does not exist yet when initView returns.
        fmB1.commit()
        //加载“题型正确率”
        fragmentB3 = TypeQuesCorrectRateFragment()
        val fmB3 = requireActivity().supportFragmentManager.beginTransaction()
        fmB3.add(R.id.RightLayoutB3, fragmentB3)
        fmB3.commit()
        //加载“语言运用能力”
        fragmentB4 = LanguageAbilityFragment()
        val fmB4 = requireActivity().supportFragmentManager.beginTransaction()
        fmB4.add(R.id.RightLayoutB4, fragmentB4)
        fmB4.commit()
        //加载“学习特征”
        fragmentB5 = StudyFeatureFragment()
        val fmB5 = requireActivity().supportFragmentManager.beginTransaction()
        fmB5.add(R.id.RightLayoutB5, fragmentB5)
        fmB5.commit()
    }

    /**
     * 刷新各子页面数据
     */
    fun refreshDataView() {
        // Call this only after initView has run. Otherwise the lateinit fields throw
        // UninitializedPropertyAccessException.
        fragmentB1.showDataView()
        fragmentB3.showDataView()
        fragmentB4.showDataView()
        fragmentB5.showDataView()
    }
}
