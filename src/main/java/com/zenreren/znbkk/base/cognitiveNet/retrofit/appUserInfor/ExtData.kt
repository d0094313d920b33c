/*
 * Shared mutable course values that hold placeholder text until assigned; JvmField exposes them to
 * Java as plain static fields.
 */
package com.zenreren.znbkk.base.cognitiveNet.retrofit.appUserInfor

/**
 * 描述：扩展数据，未获取时为默认提示值
 */
object ExtData {
    @JvmField
    var CourseLevelId = "未获取专业ID"
    @JvmField
    var CourseLevelName = "未获取专业名称"
    @JvmField
    var CourseClassId = "未获取CourseClassId"
    @JvmField
    var CourseClassName = "未获取CourseClassName"

    /**
     * 描述：默认时间
     */
    const val DEFAULT_TIME = 10
}
