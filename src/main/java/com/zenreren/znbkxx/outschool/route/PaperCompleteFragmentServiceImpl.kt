/*
 * Routing service that builds a PaperCompleteFragment for one paper. It passes the set and paper
 * ids, the three display flags, the exam type and the class id unchanged to the fragment's
 * factory; init does nothing.
 */
package com.zenreren.znbkxx.outschool.route

import android.content.Context

import androidx.fragment.app.Fragment

import com.zenreren.znbkk.base.route.PaperCompleteFragmentService
import com.zenreren.znbkxx.outschool.fragment.PaperCompleteFragment

class PaperCompleteFragmentServiceImpl : PaperCompleteFragmentService {
    override fun newInstance(
        setID: String,
        paperId: String,
        isShowCognition: Boolean,
        isZuji: Boolean,
        is1v1: Boolean,
        examType: String,
        courseClassId: String
    ): Fragment {
        return PaperCompleteFragment.newInstance(setID,paperId,isShowCognition,isZuji,is1v1,examType,courseClassId)
    }

    override fun init(context: Context?) {

    }

}
