/*
 * Maps the IsConsolidated integer and the TypeList entries. Both are required constructor
 * parameters with no defaults.
 */
package com.zenreren.answer.model.bean


import com.google.gson.annotations.SerializedName
data class NewSameQuesDetail(
    @SerializedName("IsConsolidated") @get:JvmName("getIsConsolidated") @set:JvmName("setIsConsolidated") var isConsolidated: Int,
    @SerializedName("TypeList") var typeList: MutableList<Type>
)
