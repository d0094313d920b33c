/*
 * Looks up TeaPaperCompleteFragmentService through ARouter and returns the fragment it builds,
 * passing all five arguments in order.
 */
package com.zenreren.znbkk.base.route

import androidx.fragment.app.Fragment

import com.alibaba.android.arouter.launcher.ARouter

object TeaPaperCompleteFragmentUtil {
    fun newInstance(setID: String, paperId: String, examType: String, courseClassId: String,
        stuId: String): Fragment {
        return ARouter.getInstance().navigation(TeaPaperCompleteFragmentService::class.java)
            .newInstance(setID, paperId, examType, courseClassId, stuId)
    }
}
