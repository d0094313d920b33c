/*
 * ARouter provider contract that builds a paper-complete fragment from set, paper, exam, class and
 * stuId values.
 */
package com.zenreren.znbkk.base.route

import androidx.fragment.app.Fragment

import com.alibaba.android.arouter.facade.template.IProvider

interface TeaPaperCompleteFragmentService: IProvider {
    fun newInstance(setId: String, paperId: String, examType: String, courseClassID: String,
        stuId: String): Fragment
}
