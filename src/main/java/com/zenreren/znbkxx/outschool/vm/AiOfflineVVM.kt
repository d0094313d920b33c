/*
 * Supplies fixed, locally built lists for the offline assessment intro page through LiveData;
 * nothing is fetched, and each getter call replaces the previous list with a new one.
 */
package com.zenreren.znbkxx.outschool.vm

import android.app.Application
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import com.zenreren.znbkk.base.base.BaseViewModel
import com.zenreren.znbkxx.outschool.bean.OfflineRecomBean
import com.zenreren.znbkxx.outschool.bean.OfflineTraitBean

/**
 * AI 离线测评介绍页：套餐推荐（type 0 基础版 1 豪华版）与测评特点（固定内容）
 */
class AiOfflineVVM(application: Application) : BaseViewModel(application) {
    val mRecomList = MutableLiveData<MutableList<OfflineRecomBean>>()
    val mTraitList = MutableLiveData<MutableList<OfflineTraitBean>>()

    /** 推荐指数（页面上的星级，固定满星） */
    val starCount = ObservableField(5f)

    fun getComboData(type: Int) {
        // Only 0 picks the two-entry basic list; any other value, such as 1 or 2, gets the
        // three-entry deluxe list.
        mRecomList.value = if (type == 0) {
            mutableListOf(
                OfflineRecomBean("基础版", "中考模拟试卷 30 份"),
                OfflineRecomBean("智能批阅", "选择、填空自动评阅")
            )
        } else {
            mutableListOf(
                OfflineRecomBean("豪华版", "中考模拟试卷 60 份"),
                OfflineRecomBean("智能批阅", "选择、填空、作文自动评阅"),
                OfflineRecomBean("学情诊断", "每份试卷生成诊断报告")
            )
        }
    }

    fun getTraitList() {
        // Setting a LiveData value needs the main thread, so call these getters from UI code.
        mTraitList.value = mutableListOf(
            OfflineTraitBean("纸笔作答", "与考试一致的作答体验"),
            OfflineTraitBean("拍照上传", "作答后拍照即可批阅"),
            OfflineTraitBean("精准分析", "按知识点给出提分建议")
        )
    }
}
