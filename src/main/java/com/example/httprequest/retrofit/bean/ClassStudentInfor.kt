package com.example.httprequest.retrofit.bean

/**
 * Every value here is a String, IDs and StageNo included; ClassStuInfo names both a property and
 * its element type.
 */
data class ClassStudentInfor(
    val ClassStuInfo: List<ClassStuInfo>,
    val CourseClassID: String,
    val CourseClassName: String,
    val GlobalGrade: String,
    val SchoolID: String,
    val SchoolName: String,
    val StageNo: String,
    val TeacherName: String,
    val TeacherURL: String
)
