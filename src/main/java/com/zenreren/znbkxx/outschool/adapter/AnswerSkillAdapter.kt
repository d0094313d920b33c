/*
 * Binds answer-skill rows that show a skill name plus an answer count and an average loss rate,
 * both rendered as colored HTML spans.
 */
package com.zenreren.znbkxx.outschool.adapter

import android.text.Html

import com.chad.library.adapter.base.BaseQuickAdapter
import com.zenreren.znbkk.base.view.BaseDataBindingHolder
import com.zenreren.znbkxx.outschool.R
import com.zenreren.znbkxx.outschool.bean.AnswerSkillBean
import com.zenreren.znbkxx.outschool.databinding.OsItemAnswerSkillsBinding

class AnswerSkillAdapter(skillList:MutableList<AnswerSkillBean>?):BaseQuickAdapter<AnswerSkillBean,
        BaseDataBindingHolder<OsItemAnswerSkillsBinding>>(R.layout.os_item_answer_skills, skillList){

    /**
     * Registers tv_start_answer so that taps on it reach the adapter's child click listener.
     */
    init {
        this.addChildClickViewIds(R.id.tv_start_answer)
    }


    override fun convert(
        helper: BaseDataBindingHolder<OsItemAnswerSkillsBinding>,
        item: AnswerSkillBean
    ) {

        helper.dataBinding?.tvSkillsName?.text= item.skillName
        // The values go straight into the markup, so an answerCount of 5 shows as 5次 in #0099ff
        // after the label.
        helper.dataBinding?.tvAnswerCount?.text= Html.fromHtml("作答总次数: <font color='#0099ff'>${item.answerCount}次</font>")
        helper.dataBinding?.tvLossScore?.text= Html.fromHtml("平均失分率: <font color='#f97676'>${item.lossScore}</font>")

    }


}
