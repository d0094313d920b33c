/*
 * Mutable paper-level settings plus kind, audio and answer lists that stay null until assigned, so
 * every reader of those lists must handle null.
 */
package com.zenreren.ai.test.question.model.entity

import com.zenreren.answer.model.bean.Type

class PaperInfoX {
    var useTime = ""
    var isGaoZhi = false
    var gaoZhiType = 0
    var isStepAnswer = false
    var isLevelTestCustomization = false

    /**
     * 是否是导入的答案
     */
    var isImportPaper = false
    var kindList: List<Type>? = null
    var audioItems: ArrayList<AudioItem>? = null
    var itemAnswers: ArrayList<ItemAnswer>? = null
    var startTime = 0
}
