/*
 * Exposes one TestBean as observable strings for data binding. Each field is built on first access
 * from itemPaper and is not refreshed afterwards.
 */
package com.zenreren.znbkxx.outschool.vm

import androidx.databinding.ObservableField

import com.zenreren.znbkxx.outschool.bean.TestBean

class ItemOfflinePaper(val itemPaper: TestBean) {

    /**
     * A forecastScore of 100 is shown as "100分".
     */
    val forecastScore: ObservableField<String> by lazy {
        ObservableField("${itemPaper.forecastScore}分")
    }

    val mEffectiveValue: ObservableField<String> by lazy {
        ObservableField(itemPaper.effective)
    }

    val mDifficulty: ObservableField<String> by lazy {
        ObservableField(itemPaper.difficulty)
    }

    val mCoverPoint: ObservableField<String> by lazy {
        ObservableField(itemPaper.coverPoint)
    }

    /**
     * A num of 3 is shown as "卷3".
     */
    val mPaperName: ObservableField<String> by lazy {
        ObservableField("卷${itemPaper.num}")
    }

}
