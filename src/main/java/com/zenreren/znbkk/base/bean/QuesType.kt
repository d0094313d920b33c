/*
 * Defaults describe the "全部" item; Gson overwrites only the fields that the JSON contains.
 */
package com.zenreren.znbkk.base.bean

import com.google.gson.annotations.SerializedName

/**
 * 收藏题目的题型筛选项；第一项（全部）由页面补上
 */
class QuesType {
    @SerializedName("TypeNo")
    var typeNo: String = ""

    @SerializedName("GenreID")
    var genreID: String = "0"
    @SerializedName("TypeName")
    var typeName: String = "全部"

    var isChecked: Boolean = false
}
