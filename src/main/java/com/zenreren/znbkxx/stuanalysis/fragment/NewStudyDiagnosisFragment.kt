/*
 * Supplies a fixed layout resource to BaseFragment and leaves initView empty, so it adds no
 * behaviour.
 */
package com.zenreren.znbkxx.stuanalysis.fragment

import android.view.View
import com.zenreren.znbkk.base.base.BaseFragment
import com.zenreren.znbkxx.stuanalysis.R

class NewStudyDiagnosisFragment : BaseFragment() {
    override fun createLayout(): Int {
        return R.layout.os_fragment_study_diagnosis_new
    }

    override fun initView(view: View) {
    }

}
