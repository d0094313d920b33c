/*
 * Builds the one-to-one intro page's feature and privilege lists from fixed entries in code and
 * publishes them through LiveData; each getter call replaces the list.
 */
package com.zenreren.znbkxx.outschool.vm

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.zenreren.znbkk.base.base.BaseViewModel
import com.zenreren.znbkxx.outschool.R
import com.zenreren.znbkxx.outschool.bean.OneFunctionBean
import com.zenreren.znbkxx.outschool.bean.PrivilegeBean

/**
 * AI 一对一介绍页：功能介绍与专属权益（固定内容）
 */
class One2OneVVM(application: Application) : BaseViewModel(application) {
    val mFunList = MutableLiveData<MutableList<OneFunctionBean>>()
    val mTopPrivileList = MutableLiveData<MutableList<PrivilegeBean>>()

    fun getFunList() {
        // Each entry pairs a mipmap icon id from this module's R class with a title and a
        // description.
        mFunList.value = mutableListOf(
            OneFunctionBean(R.mipmap.os_luxury_digital, "精准诊断", "数字化认知学情，实时评估薄弱点"),
            OneFunctionBean(R.mipmap.os_luxury_personalized, "专属计划", "按学情生成个性化提分计划"),
            OneFunctionBean(R.mipmap.os_luxury_automatic, "智能批阅", "选择、填空、作文自动评阅"),
            OneFunctionBean(R.mipmap.os_luxury_writing, "多样作答", "书面与口语多种作答方式")
        )
    }

    fun getTopPrivileData() {
        // Three privilege rows, each a name and a frequency or scope text.
        mTopPrivileList.value = mutableListOf(
            PrivilegeBean("学情诊断", "每周一次"),
            PrivilegeBean("专项训练", "不限次数"),
            PrivilegeBean("答题技巧", "全部解锁")
        )
    }
}
