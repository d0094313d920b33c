/*
 * ARouter provider contract for opening the expired-paper screen; here, unlike the answer variant,
 * examType and courseClassID may be null.
 */
package com.zenreren.znbkk.base.route

import android.app.Activity

import com.alibaba.android.arouter.facade.template.IProvider

interface AibkKaofuPaperExpiredActivityService : IProvider {
    fun launch(activity: Activity, setId: String, paperId: String, paperName: String?,
            setName: String?, examType: String?, courseClassID: String?)
}
