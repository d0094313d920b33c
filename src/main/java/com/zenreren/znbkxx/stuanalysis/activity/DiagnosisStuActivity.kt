/*
 * Hosts a StudyDiagnosisFragment in the fcv container and hands it the current grade and a mutable
 * copy of the grade list. DiagnosisViewModel is reported to the base class as the view model type.
 */
package com.zenreren.znbkxx.stuanalysis.activity

import com.zenreren.znbkxx.stuanalysis.R
import com.zenreren.znbkxx.stuanalysis.base.BaseVBActivity
import com.zenreren.znbkxx.stuanalysis.bean.ChangeGradeBean
import com.zenreren.znbkxx.stuanalysis.databinding.ActivityDiagnosisStuBinding
import com.zenreren.znbkxx.stuanalysis.fragment.StudyDiagnosisFragment
import com.zenreren.znbkxx.stuanalysis.viewmodel.DiagnosisViewModel

class DiagnosisStuActivity :
    BaseVBActivity<DiagnosisViewModel, ActivityDiagnosisStuBinding>(ActivityDiagnosisStuBinding::inflate) {
    private lateinit var currentGradeBean: ChangeGradeBean
    private lateinit var changeGradeBeans: List<ChangeGradeBean>
    /**
     * Both lateinit grade fields must be assigned before this runs, since reading an unset one
     * throws.
     */
    override fun initView() {
        supportFragmentManager.beginTransaction()
            .add(R.id.fcv, StudyDiagnosisFragment(currentGradeBean, changeGradeBeans.toMutableList()))
            .commit()
    }

    override fun providerVMClass(): Class<DiagnosisViewModel> {
        return DiagnosisViewModel::class.java
    }
}
