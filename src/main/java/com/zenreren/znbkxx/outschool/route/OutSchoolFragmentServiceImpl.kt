package com.zenreren.znbkxx.outschool.route

import android.content.Context

import androidx.fragment.app.Fragment

import com.zenreren.znbkk.base.route.OutSchoolFragmentService
import com.zenreren.znbkxx.outschool.fragment.OutSchoolFragment

/**
 * Route service that hands out a new fragment instance on every call.
 */
class OutSchoolFragmentServiceImpl : OutSchoolFragmentService {
    override fun newInstance(): Fragment {
        return OutSchoolFragment()
    }

    override fun init(context: Context?) {

    }
}
