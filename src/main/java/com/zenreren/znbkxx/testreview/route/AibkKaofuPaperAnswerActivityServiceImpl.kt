/*
 * Routes a launch request for AibkKaofuPaperAnswerActivity: launch hands its eight arguments, in
 * the same order and unchanged, to that activity's own launch, and init does nothing.
 */
package com.zenreren.znbkxx.testreview.route

import android.app.Activity
import android.content.Context

import com.zenreren.znbkk.base.route.AibkKaofuPaperAnswerActivityService
import com.zenreren.znbkxx.testreview.paperPractice.AibkKaofuPaperAnswerActivity

class AibkKaofuPaperAnswerActivityServiceImpl : AibkKaofuPaperAnswerActivityService {
    override fun launch(
        activity: Activity,
        setId: String,
        paperId: String,
        paperName: String?,
        setName: String?,
        examType: String,
        courseClassID: String,
        sysId: String
    ) {
        // paperName and setName may be null; the other six arguments are non-null Strings.
        AibkKaofuPaperAnswerActivity.launch(
            activity,
            setId,
            paperId,
            paperName,
            setName,
            examType,
            courseClassID,
            sysId
        )
    }

    override fun init(context: Context?) {

    }
}
