package com.example.httprequest.retrofit.bean

/**
 * Equality includes StuPhotoPath, so a changed photo gives a different value.
 */
data class ClassStuInfo(
    val StuID: String,
    val StuName: String,
    val StuPhotoPath: String    //头像图片地址
)
