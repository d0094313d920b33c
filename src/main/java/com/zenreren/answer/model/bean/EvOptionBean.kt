/*
 * Carries an option's selection state and position, and Gson maps three of its fields to
 * capitalized JSON keys.
 */
package com.zenreren.answer.model.bean


import com.google.gson.annotations.SerializedName
class EvOptionBean : ChildOption() {

    @SerializedName("SelectState") var selectState = 0 //选择状态
    @SerializedName("ChildIndex") var childIndex = 0 //小题的索引
    @SerializedName("ItemIndex") var itemIndex = 0 //小题里面选项的索引
    /**
     * Gson keys this field and the next by their property names.
     */
    var quesIndex = 0 //所在试题的索引
    var quesID = "" //所在试题的ID

}
