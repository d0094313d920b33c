/*
 * Wraps one offline test bean into display strings for data binding; each field is built lazily on
 * first read from the bean's value at that moment and is not refreshed afterwards.
 */
package com.zenreren.znbkxx.outschool.vm

import androidx.databinding.ObservableField
import com.zenreren.znbkxx.outschool.bean.OfflineTestBean

/**
 * 线下测评一册试卷的显示内容
 */
class ItemOfflineTest(val itemTest: OfflineTestBean) {
    val mTitle: ObservableField<String> by lazy { ObservableField(itemTest.title) }
    /**
     * With num 30 this reads "共30份".
     */
    val mPaperNum: ObservableField<String> by lazy { ObservableField("共${itemTest.num}份") }
    val mStudyCount: ObservableField<String> by lazy { ObservableField("${itemTest.studyCount}人已练习") }
    val forecastScore: ObservableField<String> by lazy { ObservableField("${itemTest.forecastScore}分") }
    val mEffectiveValue: ObservableField<String> by lazy { ObservableField(itemTest.effective) }
    val mDifficulty: ObservableField<String> by lazy { ObservableField(itemTest.difficulty) }
    val mCoverPoint: ObservableField<String> by lazy { ObservableField(itemTest.coverPoint) }
}
