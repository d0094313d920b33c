/*
 * Carries one course class's school, teacher and grade details plus its student entries, filled by
 * Gson from JSON.
 */
package com.example.httprequest.retrofit.bean

import com.google.gson.annotations.SerializedName

data class ClassStudentInfor(
    @SerializedName("ClassStuInfo") val classStuInfo: List<ClassStuInfo>,
    @SerializedName("CourseClassID") val courseClassID: String,
    @SerializedName("CourseClassName") val courseClassName: String,
    @SerializedName("GlobalGrade") val globalGrade: String,
    @SerializedName("SchoolID") val schoolID: String,
    @SerializedName("SchoolName") val schoolName: String,
    @SerializedName("StageNo") val stageNo: String,
    @SerializedName("TeacherName") val teacherName: String,
    @SerializedName("TeacherURL") val teacherURL: String
)
