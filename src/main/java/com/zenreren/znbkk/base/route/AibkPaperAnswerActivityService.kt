/*
 * ARouter provider contract for opening a paper answer screen from set and paper IDs, with
 * optional names.
 */
package com.zenreren.znbkk.base.route

import android.app.Activity

import com.alibaba.android.arouter.facade.template.IProvider

interface AibkPaperAnswerActivityService : IProvider {
    fun launch(activity: Activity, setId: String, paperId: String, paperName: String?,
        setName: String?)
}
