/*
 * Routes a launch request for AibkWrongQuesActivity by passing the activity, the Int position, the
 * ReasonDistribut object and the Int from value unchanged to that activity's launch; init does
 * nothing.
 */
package com.zenreren.znbkxx.testreview.route

import android.app.Activity
import android.content.Context

import com.zenreren.znbkk.base.bean.ReasonDistribut
import com.zenreren.znbkk.base.route.AibkWrongQuesActivityService
import com.zenreren.znbkxx.testreview.quesWrong.AibkWrongQuesActivity

class AibkWrongQuesActivityServiceImpl : AibkWrongQuesActivityService {
    override fun launch(
        activity: Activity,
        position: Int,
        reasonDistribut: ReasonDistribut,
        from: Int
    ) {
        AibkWrongQuesActivity.launch(activity,position,reasonDistribut,from)
    }

    override fun init(context: Context?) {

    }
}
