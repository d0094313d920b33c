package com.zenreren.znbkk.base.networkRequest.entity

/**
 * Pairs the student and teacher case lists, and neither can be null.
 */
data class ClassicCaseBean(
    val StuClassicCase: List<StuClassicCaseS>,
    val TeaClassicCase: List<TeaClassicCaseT>
)
