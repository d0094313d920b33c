/*
 * Mirrors a paper brief's isAnswered flag into an observable for layouts; it reads false until
 * bindGoingData runs.
 */
package com.zenreren.znbkxx.outschool.vm

import androidx.databinding.ObservableField
import com.zenreren.znbkxx.outschool.bean.PaperBriefBean

/**
 * 进行中试卷页的显示内容：按试卷概况更新是否已作答
 */
class PaperOngoingVM {
    val mIsAnswered = ObservableField(false)

    fun bindGoingData(data: PaperBriefBean) {
        mIsAnswered.set(data.isAnswered)
    }
}
