/*
 * Picks one of two ARouter-provided fragments: when isLock is true the NewAiOnlineFragmentService
 * fragment, otherwise the one from OutSchoolFragmentService.
 */
package com.zenreren.znbkk.base.route

import androidx.fragment.app.Fragment

import com.alibaba.android.arouter.launcher.ARouter

object OutSchoolFragmentUtil {
    fun newInstance(isLock: Boolean): Fragment {
        return if (isLock) {
            ARouter.getInstance().navigation(NewAiOnlineFragmentService::class.java).getNewAiOnlineFragment()
        } else {
            ARouter.getInstance().navigation(OutSchoolFragmentService::class.java).newInstance()
        }
    }
}
