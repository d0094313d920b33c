package com.zenreren.znbkk.base.networkRequest.entity

/**
 * Both lists are non-null types; having no cases means an empty list.
 */
data class NewClassicalCaseX(
    val StuClassicCase: List<Classical>,
    val TeaClassicCase: List<TeaClassicCase>
)
