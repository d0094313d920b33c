package com.zenreren.answer.model.bean

/**
 * Neither field has a default, so both must be given when constructing.
 */
data class NewSameQuesDetail(
    var IsConsolidated: Int,
    var TypeList: MutableList<Type>
)
