package com.zenreren.znbkk.base.route

import android.app.Activity

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * Contract resolved through ARouter by interface type for opening a favourite question.
 */
interface AibkQuesFavouriteActivityService : IProvider {
    fun launch(activity: Activity, quesId: String)
}
