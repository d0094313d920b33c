/*
 * Builds and shows the score-info dialog through runOnUiThread, so it can be called from
 * background threads.
 */
package com.zenreren.znbkxx.testreview.aboutDialog

import androidx.appcompat.app.AppCompatActivity

object ShowDialogTools {


    /**
     * 显示试题得分说明弹窗
     */
    fun showQuesScoreInofrDialog(activity: AppCompatActivity, quesSocreInfor: String) {
        activity.runOnUiThread {
            DialogQuesScoreInfor(activity, quesSocreInfor).show()
        }
    }

}
