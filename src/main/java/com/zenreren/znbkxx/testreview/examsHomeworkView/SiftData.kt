/*
 * Holds option lists for five filters (type, state, layer, class name, class ID) plus, for each
 * filter, a mutable initial value and a mutable value to search with.
 */
package com.zenreren.znbkxx.testreview.examsHomeworkView

data class SiftData(
    val type: List<String>,
    val state: List<String>,
    val layer: List<String>,
    val className: List<String>,
    val classID: List<String>,

    //筛选列表初始的值
    var type_init: String,
    var state_init: String,
    var layer_init: String,
    var className_init: String,
    var classId_init: String,

    //筛选列表搜索需要筛选的值
    var type_search: String,
    var state_search: String,
    var layer_search: String,
    var className_search: String,
    var classId_search: String
)
