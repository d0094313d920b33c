/*
 * Holds one question record that Gson fills from JSON by the @SerializedName keys, and carries it
 * across Android Parcels with hand-written code. writeToParcel and the private Parcel constructor
 * must read and write the fields in exactly the same order and with the same encodings. Each list
 * goes out as its size as an int, then each element's own parcel form. Booleans go out as 1 or 0
 * ints. The companion CREATOR is what Android calls to rebuild an instance, and it hands the
 * Parcel to the private constructor.
 */
package com.zenreren.znbkk.base.networkRequest.entity

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable

import com.zenreren.znbkk.base.networkRequest.entity.aboutGct.TextInfo

data class QuesFromTK(
    //听力素材文本
    @SerializedName("AudioArticle") val audioArticle: String,
    //听力
    @SerializedName("AudioList") val audioList: List<Audio>,
    //错题状态 0未知状态 1是正确 2是错误
    @SerializedName("WrongState") var wrongState: Int = 0,//0：不展示
    //题间指导语
    @SerializedName("QuesGuidance") val quesGuidance: String,
    //听力语速
    @SerializedName("AudioSpeed") val audioSpeed: Double,
    //文体ID
    @SerializedName("GenreID") var genreID: Int,
    //文体名称
    @SerializedName("GenreName") var genreName: String,
    //题型编号
    @SerializedName("TypeNo") var typeNo: String,
    //题型名称
    @SerializedName("TypeName") var typeName: String,
    //句子列表
    @SerializedName("ChildList") val childList: List<ChildW>,
    //D值
    @SerializedName("DVal") val dVal: String,
    //EX值
    @SerializedName("EXVal") val exVal: String,
    //EvalType
    @SerializedName("EvalType") val evalType: Int,
    //文体类型
    @SerializedName("GenreType") val genreType: String,
    //H值
    @SerializedName("HVal") val hVal: String,
    //知识点
    @SerializedName("ImportKlgList") val importKlgList: List<ImportKlgW>,
    //是否为文学名著选段题，需要缩进
    @SerializedName("IsIndentArticle") @get:JvmName("getIsIndentArticle") val isIndentArticle: Boolean,
    //是否为听说题
    @SerializedName("IsOral") @get:JvmName("getIsOral") val isOral: Boolean,
    //关键知识点
    @SerializedName("MainKlgList") val mainKlgList: List<MainKlgW>,
    //模板答案区域（同一题型的
    @SerializedName("ModelAnswerAreaList") val modelAnswerAreaList: List<ModelAnswerArea>,
    //模板答案（答案信息(原文的知识点和解析，可修改 IsIndentArticle:是否为文学名著选段题，需要缩进,QuesAudio.AudioContent:原文)
    @SerializedName("ModelAnswerInfoList") val modelAnswerInfoList: List<ModelAnswerInfo>,
    //模板原文和译文
    @SerializedName("ModelTextInfoList") val modelTextInfoList: List<TextInfo>,
    //题目音频
    @SerializedName("QuesAudio") val quesAudio: QuesAudioW,
    //完型填空答案
    @SerializedName("QuesBody") val quesBody: String,
    @SerializedName("QuesBrief") val quesBrief: String,
    //题子包含数量
    @SerializedName("QuesChildNum") val quesChildNum: Int,
    //题目ID
    @SerializedName("QuesID") val quesID: String,
    //题目指导语
    @SerializedName("QuesLeaderContent") val quesLeaderContent: String,
    //序号
    @SerializedName("SortNum") val sortNum: Int,
    @SerializedName("SpecialFeatureCodes") val specialFeatureCodes: String,
    //主题 文体为空时是原文
    @SerializedName("Theme") val theme: String,
    //总的空数或小题数
    @SerializedName("TotalItemCount") val totalItemCount: Int,
    //此题自带的标杆原文及试题解析等资源
    @SerializedName("Resource") val resource: String,
    //伪字段，听说题是否正在播放
    @SerializedName("IsPlay") @get:JvmName("getIsPlay") @set:JvmName("setIsPlay") var isPlay: Boolean,
    //题目序号文本
    @SerializedName("QuesIndexText") var quesIndexText: String? = ""
) : Parcelable {
    // Arguments are consumed positionally from the Parcel, so their order is the contract with
    // writeToParcel. Moving or adding a field on one side alone shifts every later read. If a
    // non-null String property somehow held null when written, readString returns null here and
    // the !! throws.
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        arrayListOf<Audio>().apply {
            // Reads the count that writeToParcel puts before the elements. For example, two audios
            // are written as 2 followed by two Audio records, and this loop then runs twice.
            val size = parcel.readInt()
            repeat(size) {
                // Each element reads its own fields from the shared Parcel position, so it must
                // consume exactly what Audio.writeToParcel wrote.
                add(Audio.CREATOR.createFromParcel(parcel))
            }
        },
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readDouble(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        arrayListOf<ChildW>().apply {
            val size = parcel.readInt()
            repeat(size) {
                add(ChildW.CREATOR.createFromParcel(parcel))
            }
        },
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        arrayListOf<ImportKlgW>().apply {
            val size = parcel.readInt()
            repeat(size) {
                // parcelableCreator looks up the CREATOR of the reified type. It behaves like the
                // direct Audio.CREATOR call above, only reached generically.
                add(parcelableCreator<ImportKlgW>().createFromParcel(parcel))
            }
        },
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        arrayListOf<MainKlgW>().apply {
            val size = parcel.readInt()
            repeat(size) {
                add(parcelableCreator<MainKlgW>().createFromParcel(parcel))
            }
        },
        arrayListOf<ModelAnswerArea>().apply {
            val size = parcel.readInt()
            repeat(size) {
                add(parcelableCreator<ModelAnswerArea>().createFromParcel(parcel))
            }
        },
        arrayListOf<ModelAnswerInfo>().apply {
            val size = parcel.readInt()
            repeat(size) {
                add(parcelableCreator<ModelAnswerInfo>().createFromParcel(parcel))
            }
        },
        arrayListOf<TextInfo>().apply {
            val size = parcel.readInt()
            repeat(size) {
                add(TextInfo.CREATOR.createFromParcel(parcel))
            }
        },
        QuesAudioW.CREATOR.createFromParcel(parcel),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readString()
    )

    // Mirrors the private constructor field for field. Keep both in step when changing the class.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(audioArticle)
        parcel.writeInt(audioList.size)
        for (item in audioList) {
            item.writeToParcel(parcel, flags)
        }
        parcel.writeInt(wrongState)
        parcel.writeString(quesGuidance)
        parcel.writeDouble(audioSpeed)
        parcel.writeInt(genreID)
        parcel.writeString(genreName)
        parcel.writeString(typeNo)
        parcel.writeString(typeName)
        parcel.writeInt(childList.size)
        for (item in childList) {
            item.writeToParcel(parcel, flags)
        }
        parcel.writeString(dVal)
        parcel.writeString(exVal)
        parcel.writeInt(evalType)
        parcel.writeString(genreType)
        parcel.writeString(hVal)
        parcel.writeInt(importKlgList.size)
        for (item in importKlgList) {
            item.writeToParcel(parcel, flags)
        }
        // The two flags go out as ints, in the same order the constructor reads them back.
        parcel.writeInt(if (isIndentArticle) 1 else 0)
        parcel.writeInt(if (isOral) 1 else 0)
        parcel.writeInt(mainKlgList.size)
        for (item in mainKlgList) {
            item.writeToParcel(parcel, flags)
        }
        parcel.writeInt(modelAnswerAreaList.size)
        for (item in modelAnswerAreaList) {
            item.writeToParcel(parcel, flags)
        }
        parcel.writeInt(modelAnswerInfoList.size)
        for (item in modelAnswerInfoList) {
            item.writeToParcel(parcel, flags)
        }
        parcel.writeInt(modelTextInfoList.size)
        for (item in modelTextInfoList) {
            item.writeToParcel(parcel, flags)
        }
        // Written inline with no prefix. The reader assumes exactly one QuesAudioW follows the
        // modelTextInfoList elements.
        quesAudio.writeToParcel(parcel, flags)
        parcel.writeString(quesBody)
        parcel.writeString(quesBrief)
        parcel.writeInt(quesChildNum)
        parcel.writeString(quesID)
        parcel.writeString(quesLeaderContent)
        parcel.writeInt(sortNum)
        parcel.writeString(specialFeatureCodes)
        parcel.writeString(theme)
        parcel.writeInt(totalItemCount)
        parcel.writeString(resource)
        // isPlay is parcelled like any other field, so its current playing state travels with the
        // object.
        parcel.writeInt(if (isPlay) 1 else 0)
        // writeString accepts null, so a null quesIndexText is preserved rather than turned into
        // an empty string.
        parcel.writeString(quesIndexText)
    }

    // Zero signals that the parcel holds no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // Naming the companion CREATOR gives the class the static CREATOR field that Android's
    // Parcelable lookup requires.
    companion object CREATOR : Parcelable.Creator<QuesFromTK> {
        override fun createFromParcel(parcel: Parcel): QuesFromTK {
            return QuesFromTK(parcel)
        }

        /**
         * Returns an array of nulls that the caller fills, as Parcelable.Creator.newArray expects.
         */
        override fun newArray(size: Int): Array<QuesFromTK?> {
            return arrayOfNulls(size)
        }
    }
}
