/*
 * Holds one student's ID, name and photo path, read by Gson from the StuID, StuName and
 * StuPhotoPath keys.
 */
package com.example.httprequest.retrofit.bean

import com.google.gson.annotations.SerializedName

data class ClassStuInfo(
    @SerializedName("StuID") val stuID: String,
    @SerializedName("StuName") val stuName: String,
    @SerializedName("StuPhotoPath") val stuPhotoPath: String    //头像图片地址
)
