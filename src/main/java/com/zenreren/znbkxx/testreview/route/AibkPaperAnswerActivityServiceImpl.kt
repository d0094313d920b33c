/*
 * Routes a launch request for AibkPaperAnswerActivity by passing activity, setId, paperId and the
 * nullable paperName and setName straight to that activity's launch; init does nothing.
 */
package com.zenreren.znbkxx.testreview.route

import android.app.Activity
import android.content.Context

import com.zenreren.znbkk.base.route.AibkPaperAnswerActivityService
import com.zenreren.znbkxx.testreview.paperPractice.AibkPaperAnswerActivity

class AibkPaperAnswerActivityServiceImpl : AibkPaperAnswerActivityService {
    override fun launch(
        activity: Activity,
        setId: String,
        paperId: String,
        paperName: String?,
        setName: String?
    ) {
        AibkPaperAnswerActivity.launch(activity, setId, paperId, paperName, setName)
    }

    override fun init(context: Context?) {

    }
}
