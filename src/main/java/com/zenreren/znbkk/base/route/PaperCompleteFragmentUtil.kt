/*
 * Looks up PaperCompleteFragmentService through ARouter and returns its fragment, forwarding all
 * seven arguments in the same order, setID as setId.
 */
package com.zenreren.znbkk.base.route

import androidx.fragment.app.Fragment

import com.alibaba.android.arouter.launcher.ARouter

object PaperCompleteFragmentUtil {
    fun newInstance(setID: String, paperId: String, isShowCognition: Boolean, isZuji: Boolean,
        is1v1: Boolean, examType: String, courseClassId: String): Fragment {
        return ARouter.getInstance().navigation(PaperCompleteFragmentService::class.java)
            .newInstance(setID, paperId, isShowCognition, isZuji, is1v1, examType, courseClassId)
    }
}
