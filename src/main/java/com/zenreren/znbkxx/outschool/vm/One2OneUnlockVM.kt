/*
 * A page observing mIndexScore here gets no callback until other code assigns it, since LiveData
 * without a value dispatches nothing.
 */
package com.zenreren.znbkxx.outschool.vm

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.zenreren.znbkk.base.base.BaseViewModel
import com.zenreren.znbkxx.outschool.bean.IndexScoreBean

/**
 * 一对一已开通页：顶部的认知指数与预估分。
 * 考辅接口（OutSchoolService）里没有这一项的请求，所以 getTopData 不发请求，mIndexScore 保持为空，页面顶部不画刻度。
 */
class One2OneUnlockVM(application: Application) : BaseViewModel(application) {

    val mIndexScore = MutableLiveData<IndexScoreBean>()

    fun getTopData() {
    }
}
