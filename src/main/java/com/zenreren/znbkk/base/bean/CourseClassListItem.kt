/*
 * Record of one course class; equality and hashCode compare all four strings.
 */
package com.zenreren.znbkk.base.bean

data class CourseClassListItem(
    val courseClassID: String,
    val courseClassName: String,
    val courseName: String,
    val courseNo: String
)
