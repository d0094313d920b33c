/*
 * Gson record that holds an integer flag and a list of Type, both mutable after parsing.
 */
package com.zenreren.znbkk.base.networkRequest.entity

import com.google.gson.annotations.SerializedName
import com.zenreren.answer.model.bean.Type

data class NewSameQuesDetail(
    @SerializedName("IsConsolidated") @get:JvmName("getIsConsolidated") @set:JvmName("setIsConsolidated") var isConsolidated: Int,
    @SerializedName("TypeList") var typeList: List<Type>
)
