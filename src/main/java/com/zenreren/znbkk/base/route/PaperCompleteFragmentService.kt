/*
 * ARouter provider contract that builds a paper-complete fragment; only isZuji has a default,
 * false, so every other argument must be passed.
 */
package com.zenreren.znbkk.base.route

import androidx.fragment.app.Fragment

import com.alibaba.android.arouter.facade.template.IProvider

interface PaperCompleteFragmentService: IProvider {
    fun newInstance(setId: String, paperId: String, isShowCognition: Boolean,
        isZuji: Boolean = false, is1v1: Boolean, examType: String, courseClassID: String): Fragment
}
