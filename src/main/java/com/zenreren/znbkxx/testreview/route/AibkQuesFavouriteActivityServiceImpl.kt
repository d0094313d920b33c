/*
 * Implements the base module's AibkQuesFavouriteActivityService by opening
 * AibkQuesFavouriteActivity for the given question id; init does nothing.
 */
package com.zenreren.znbkxx.testreview.route

import android.app.Activity
import android.content.Context

import com.zenreren.znbkk.base.route.AibkQuesFavouriteActivityService
import com.zenreren.znbkxx.testreview.quesFavourite.AibkQuesFavouriteActivity

class AibkQuesFavouriteActivityServiceImpl : AibkQuesFavouriteActivityService {
    override fun launch(activity: Activity, quesId: String) {
        AibkQuesFavouriteActivity.launch(activity, quesId)
    }

    override fun init(context: Context?) {

    }
}
