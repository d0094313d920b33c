/*
 * Fills two LiveData lists for the one-to-one content page from fixed entries in code; no request
 * is made, and every call posts a fresh three-item list.
 */
package com.zenreren.znbkxx.outschool.vm

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.zenreren.znbkk.base.base.BaseViewModel
import com.zenreren.znbkxx.outschool.bean.AnswerSkillBean
import com.zenreren.znbkxx.outschool.bean.SpecialGrammarBean

/**
 * AI 一对一内容页：答题技巧与语法专项（示例内容）
 */
class One2OneContentVM(application: Application) : BaseViewModel(application) {
    val mAnswerSkillList = MutableLiveData<MutableList<AnswerSkillBean>>()
    val mSpecialGrammarBeanList = MutableLiveData<MutableList<SpecialGrammarBean>>()

    fun getSkillList() {
        // Each call replaces the list, so observers receive a new value even when the contents are
        // unchanged.
        mAnswerSkillList.value = mutableListOf(
            AnswerSkillBean("听力细节题", 12, "18%"),
            AnswerSkillBean("阅读推理题", 9, "25%"),
            AnswerSkillBean("完形填空", 7, "30%")
        )
    }

    fun getSpecialList() {
        mSpecialGrammarBeanList.value = mutableListOf(
            SpecialGrammarBean("被动语态", "考察点：被动语态的构成与时态"),
            SpecialGrammarBean("定语从句", "考察点：关系代词与关系副词"),
            SpecialGrammarBean("非谓语动词", "考察点：不定式、动名词与分词")
        )
    }
}
