/*
 * ARouter provider contract for opening the Kaofu paper answer screen; callers fetch the
 * registered implementation and call launch.
 */
package com.zenreren.znbkk.base.route

import android.app.Activity

import com.alibaba.android.arouter.facade.template.IProvider

interface AibkKaofuPaperAnswerActivityService: IProvider {
    fun launch(activity: Activity, setId: String, paperId: String, paperName: String?,
        setName: String?, examType: String, courseClassID: String, sysId: String)
}
