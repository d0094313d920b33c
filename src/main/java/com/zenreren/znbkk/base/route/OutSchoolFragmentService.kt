package com.zenreren.znbkk.base.route

import androidx.fragment.app.Fragment

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * Contract resolved through ARouter by interface type; the implementation supplies the 考辅 fragment.
 */
interface OutSchoolFragmentService : IProvider {
    fun newInstance(): Fragment
}
