/*
 * Routes a launch request for AibkKaofuPaperExpiredActivity by passing its seven arguments
 * unchanged and in order to that activity's launch; init does nothing.
 */
package com.zenreren.znbkxx.testreview.route

import android.app.Activity
import android.content.Context

import com.zenreren.znbkk.base.route.AibkKaofuPaperExpiredActivityService
import com.zenreren.znbkxx.testreview.paperPractice.AibkKaofuPaperExpiredActivity

class AibkKaofuPaperExpiredActivityServiceImpl : AibkKaofuPaperExpiredActivityService {
    override fun launch(
        activity: Activity,
        setId: String,
        paperId: String,
        paperName: String?,
        setName: String?,
        examType: String?,
        courseClassId: String?
    ) {
        // Unlike the answer route, examType and courseClassId may be null here.
        AibkKaofuPaperExpiredActivity.launch(activity,setId,paperId,paperName,setName, examType,courseClassId)
    }

    override fun init(context: Context?) {

    }
}
