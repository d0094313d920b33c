/*
 * Holds one question's solution data: text, image, audio and video parts, the teacher, and the
 * ClassicalList and ZSDList lists, read from JSON through Gson's SerializedName keys and passed
 * between Android components as a Parcelable. The Parcel format is hand-written, so writeToParcel
 * and CREATOR.createFromParcel must change together.
 */
package com.zenreren.znbkk.base.networkRequest.entity

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

/**
 * 解析类
 * @param AudioPath 语音解析
 * @param ClassicalList 经典话术
 * @param ImagePath  图片解析
 * @param QuesID
 * @param SolutionContent 文字解析内容
 * @param State 是否有解析内容 1：有数据  0：没数据
 * @param TID 老师Id
 * @param TeacherName 老师名
 * @param VideoPath 视频解析
 * @param ZSDList 相关知识点内容
 */
data class HardSolution(
    @SerializedName("AudioPath") val audioPath: String,
    @SerializedName("ClassicalList") var classicalList: List<Classical>,
    @SerializedName("ImagePath") val imagePath: String,
    @SerializedName("QuesID") val quesID: String,
    @SerializedName("SolutionContent") val solutionContent: String,
    @SerializedName("State") var state: Int = 0,
    val TID: String,
    @SerializedName("TeacherName") val teacherName: String,
    @SerializedName("VideoPath") val videoPath: String,
    @SerializedName("ZSDList") var zsdList: List<ZSD>
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields go out in constructor order, and createFromParcel reads them back by position, so
     * moving, adding or removing a write here without the matching read misaligns every later
     * value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(audioPath)
        // The count goes ahead of the items so the reader knows how many Classical records follow;
        // an empty list writes 0 and nothing else.
        parcel.writeInt(classicalList.size)
        for (classical in classicalList) {
            // Each item writes straight into the same parcel with no separator, so Classical's
            // CREATOR must read back exactly what this writes.
            classical.writeToParcel(parcel, flags)
        }
        parcel.writeString(imagePath)
        parcel.writeString(quesID)
        parcel.writeString(solutionContent)
        parcel.writeInt(state)
        parcel.writeString(TID)
        parcel.writeString(teacherName)
        parcel.writeString(videoPath)
        parcel.writeInt(zsdList.size)
        for (zsd in zsdList) {
            zsd.writeToParcel(parcel, flags)
        }
    }


    companion object CREATOR : Parcelable.Creator<HardSolution> {

        override fun createFromParcel(source: Parcel): HardSolution {
            // Every readString() is forced non-null with !!; parcels built by writeToParcel hold
            // only non-null strings, because all string fields are non-nullable.
            return HardSolution(
                source.readString()!!,
                source.readInt().let { size ->
                    ArrayList<Classical>(size).apply {
                        // With a stored count of 2, this reads two Classical records back to back
                        // before moving on to imagePath.
                        for (i in 0 until size) {
                            add(Classical.CREATOR.createFromParcel(source))
                        }
                    }
                },
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readInt(),
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readInt().let { size ->
                    ArrayList<ZSD>(size).apply {
                        for (i in 0 until size) {
                            add(ZSD.CREATOR.createFromParcel(source))
                        }
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<HardSolution?> {
            return arrayOfNulls(size)
        }
    }
}
