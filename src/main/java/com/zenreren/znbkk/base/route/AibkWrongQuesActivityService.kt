/*
 * ARouter provider contract for opening the wrong-question screen from a position, a
 * ReasonDistribut and a from code.
 */
package com.zenreren.znbkk.base.route

import android.app.Activity

import com.alibaba.android.arouter.facade.template.IProvider
import com.zenreren.znbkk.base.bean.ReasonDistribut

interface AibkWrongQuesActivityService: IProvider {
    fun launch(activity: Activity, position: Int, reasonDistribut: ReasonDistribut, from: Int)
}
