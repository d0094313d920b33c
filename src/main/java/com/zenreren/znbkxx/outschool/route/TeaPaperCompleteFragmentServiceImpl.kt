/*
 * Routing service that builds a TeaPaperCompleteFragment for one student's paper. It forwards the
 * set, paper, exam type, class and student ids to the fragment's factory in that order; init does
 * nothing.
 */
package com.zenreren.znbkxx.outschool.route

import android.content.Context

import androidx.fragment.app.Fragment

import com.zenreren.znbkk.base.route.TeaPaperCompleteFragmentService
import com.zenreren.znbkxx.outschool.fragment.TeaPaperCompleteFragment

class TeaPaperCompleteFragmentServiceImpl : TeaPaperCompleteFragmentService {

    override fun init(context: Context?) {

    }

    override fun newInstance(
        setID: String,
        paperId: String,
        examType: String,
        courseClassId: String,
        stuID: String
    ):Fragment {
        return TeaPaperCompleteFragment.newInstance(setID,paperId,examType,courseClassId,stuID)
    }
}
