package com.example.httprequest.retrofit.bean

/**
 * All four fields decide equality, so identical rows are interchangeable in lookups.
 */
data class ClassListInforItem(
    val CourseClassID: String,
    val CourseClassName: String,
    val GlobalGrade: String,
    val StuCount: Int
)
