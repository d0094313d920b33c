/*
 * Looks up the AibkWrongQuesActivityService implementation through ARouter on each call and
 * forwards all four arguments to its launch unchanged.
 */
package com.zenreren.znbkk.base.route

import android.app.Activity

import com.alibaba.android.arouter.launcher.ARouter
import com.zenreren.znbkk.base.bean.ReasonDistribut

object AibkWrongQuesActivityUtil {
    fun launch(activity: Activity, position: Int, reasonDistribut: ReasonDistribut, from: Int) {
        ARouter.getInstance().navigation(AibkWrongQuesActivityService::class.java)
            .launch(activity, position, reasonDistribut, from)
    }
}
