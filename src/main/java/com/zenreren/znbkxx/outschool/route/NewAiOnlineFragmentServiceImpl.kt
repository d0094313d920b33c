/*
 * Routing service that hands callers a new NewAiOnlineFragment on each request; init does nothing,
 * so no setup call is needed first.
 */
package com.zenreren.znbkxx.outschool.route

import android.content.Context

import androidx.fragment.app.Fragment

import com.zenreren.znbkk.base.route.NewAiOnlineFragmentService
import com.zenreren.znbkxx.outschool.fragment.NewAiOnlineFragment

class NewAiOnlineFragmentServiceImpl : NewAiOnlineFragmentService {
    override fun getNewAiOnlineFragment(): Fragment {
        return NewAiOnlineFragment()
    }

    override fun init(context: Context?) {

    }
}
