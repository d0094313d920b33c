/*
 * Holds a request body that Gson serializes, using each @SerializedName value as the JSON key.
 * Most properties default to values read from CurrentUser and ProEngInfoManager. Those defaults
 * are evaluated each time an instance is built, so the object captures the user, class, grade and
 * school state of that moment. StartTime is likewise stamped with the current time from TimeUtils.
 */
package com.zenreren.proengtrain.data.http.service.bean

import com.google.gson.annotations.SerializedName
import com.vellavex.x.mvvm_lib.utils.TimeUtils
import com.zenreren.cpbase.authentication.base.CurrentUser
import com.zenreren.proengtrain.manager.ProEngInfoManager

/**
 * isEnglish has no default and comes after defaulted parameters, so a caller relying on the
 * defaults must name it, e.g. PostLoginInfoRequestModel(isEnglish = 1). The course fields are vars
 * that start empty and can be filled in after construction.
 */
class PostLoginInfoRequestModel(
    @SerializedName("Token")
    val token: String = CurrentUser.Token,

    @SerializedName("Context")
    val context: String = "CONTEXT03",

    @SerializedName("UserID")
    val userId: String = CurrentUser.UserID,

    @SerializedName("UserName")
    val userName: String = CurrentUser.UserName,

    @SerializedName("PhotoPath")
    val photoPath: String = CurrentUser.PhotoPath,

    @SerializedName("SubjectID")
    val subjectId: String = ProEngInfoManager.subjectId,

    @SerializedName("SubjectName")
    val subjectName: String = "英语",

    @SerializedName("ClassID")
    val classId: String = CurrentUser.GroupID,

    @SerializedName("ClassName")
    val className: String = CurrentUser.GroupName,

    @SerializedName("GradeID")
    val gradeId: String = CurrentUser.GradeID,

    @SerializedName("GradeName")
    val gradeName: String = CurrentUser.GradeName,

    @SerializedName("SchoolID")
    val schoolId: String = CurrentUser.SchoolID,

    @SerializedName("SchoolName")
    val schoolName: String = CurrentUser.SchoolName,

    @SerializedName("StartTime")
    val startTime: String = TimeUtils.getCurrentTimeByFormat(),

    @SerializedName("GlobalGrade")
    val globalGrad: String = CurrentUser.GlobalGrade,

    @SerializedName("IsEnglish")
    var isEnglish: Int,

    @SerializedName("CourseNO")
    var courseNO: String = "",

    @SerializedName("CourseName")
    var courseName: String = "",

    @SerializedName("Term")
    var term: String = "",

    )
