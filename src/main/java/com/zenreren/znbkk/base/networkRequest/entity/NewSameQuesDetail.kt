package com.zenreren.znbkk.base.networkRequest.entity

import com.zenreren.answer.model.bean.Type

/**
 * Both properties are var and count in data-class equality; reassigning them changes
 * equals/hashCode.
 */
data class NewSameQuesDetail(
    var IsConsolidated: Int,
    var TypeList: List<Type>
)
