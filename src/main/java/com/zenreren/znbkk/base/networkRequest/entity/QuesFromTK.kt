package com.zenreren.znbkk.base.networkRequest.entity

import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable

import com.zenreren.znbkk.base.networkRequest.entity.aboutGct.TextInfo

data class QuesFromTK(
    //听力素材文本
    val AudioArticle: String,
    //听力
    val AudioList: List<Audio>,
    //错题状态 0未知状态 1是正确 2是错误
    var WrongState: Int = 0,//0：不展示
    //题间指导语
    val QuesGuidance: String,
    //听力语速
    val AudioSpeed: Double,
    //文体ID
    var GenreID: Int,
    //文体名称
    var GenreName: String,
    //题型编号
    var TypeNo: String,
    //题型名称
    var TypeName: String,
    //句子列表
    val ChildList: List<ChildW>,
    //D值
    val DVal: String,
    //EX值
    val EXVal: String,
    //EvalType
    val EvalType: Int,
    //文体类型
    val GenreType: String,
    //H值
    val HVal: String,
    //知识点
    val ImportKlgList: List<ImportKlgW>,
    //是否为文学名著选段题，需要缩进
    val IsIndentArticle: Boolean,
    //是否为听说题
    val IsOral: Boolean,
    //关键知识点
    val MainKlgList: List<MainKlgW>,
    //模板答案区域（同一题型的
    val ModelAnswerAreaList: List<ModelAnswerArea>,
    //模板答案（答案信息(原文的知识点和解析，可修改 IsIndentArticle:是否为文学名著选段题，需要缩进,QuesAudio.AudioContent:原文)
    val ModelAnswerInfoList: List<ModelAnswerInfo>,
    //模板原文和译文
    val ModelTextInfoList: List<TextInfo>,
    //题目音频
    val QuesAudio: QuesAudioW,
    //完型填空答案
    val QuesBody: String,
    val QuesBrief: String,
    //题子包含数量
    val QuesChildNum: Int,
    //题目ID
    val QuesID: String,
    //题目指导语
    val QuesLeaderContent: String,
    //序号
    val SortNum: Int,
    val SpecialFeatureCodes: String,
    //主题 文体为空时是原文
    val Theme: String,
    //总的空数或小题数
    val TotalItemCount: Int,
    //此题自带的标杆原文及试题解析等资源
    val Resource: String,
    //伪字段，听说题是否正在播放
    var IsPlay: Boolean,
    //题目序号文本
    var QuesIndexText: String? = ""
) : Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them. Moving, adding or removing a
     * field on only one side shifts every later read, which corrupts the object or throws.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        arrayListOf<Audio>().apply {
            // Each list is stored as its item count followed by the items. An empty list writes 0
            // and comes back as an empty ArrayList.
            val size = parcel.readInt()
            repeat(size) {
                // Items are written inline with no null marker, so each element type must read
                // back exactly what its own writeToParcel wrote.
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

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Non-null String fields are read back with !!, so a null at any of these positions makes
        // unparcelling throw NullPointerException.
        parcel.writeString(AudioArticle)
        parcel.writeInt(AudioList.size)
        for (item in AudioList) {
            item.writeToParcel(parcel, flags)
        }
        parcel.writeInt(WrongState)
        parcel.writeString(QuesGuidance)
        parcel.writeDouble(AudioSpeed)
        parcel.writeInt(GenreID)
        parcel.writeString(GenreName)
        parcel.writeString(TypeNo)
        parcel.writeString(TypeName)
        parcel.writeInt(ChildList.size)
        for (item in ChildList) {
            item.writeToParcel(parcel, flags)
        }
        parcel.writeString(DVal)
        parcel.writeString(EXVal)
        parcel.writeInt(EvalType)
        parcel.writeString(GenreType)
        parcel.writeString(HVal)
        parcel.writeInt(ImportKlgList.size)
        for (item in ImportKlgList) {
            item.writeToParcel(parcel, flags)
        }
        parcel.writeInt(if (IsIndentArticle) 1 else 0)
        parcel.writeInt(if (IsOral) 1 else 0)
        parcel.writeInt(MainKlgList.size)
        for (item in MainKlgList) {
            item.writeToParcel(parcel, flags)
        }
        parcel.writeInt(ModelAnswerAreaList.size)
        for (item in ModelAnswerAreaList) {
            item.writeToParcel(parcel, flags)
        }
        parcel.writeInt(ModelAnswerInfoList.size)
        for (item in ModelAnswerInfoList) {
            item.writeToParcel(parcel, flags)
        }
        parcel.writeInt(ModelTextInfoList.size)
        for (item in ModelTextInfoList) {
            item.writeToParcel(parcel, flags)
        }
        QuesAudio.writeToParcel(parcel, flags)
        parcel.writeString(QuesBody)
        parcel.writeString(QuesBrief)
        parcel.writeInt(QuesChildNum)
        parcel.writeString(QuesID)
        parcel.writeString(QuesLeaderContent)
        parcel.writeInt(SortNum)
        parcel.writeString(SpecialFeatureCodes)
        parcel.writeString(Theme)
        parcel.writeInt(TotalItemCount)
        parcel.writeString(Resource)
        parcel.writeInt(if (IsPlay) 1 else 0)
        // QuesIndexText is the only string read back without !!, so a null here round-trips as
        // null.
        parcel.writeString(QuesIndexText)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes the static CREATOR field that Parcelable unparcelling
     * looks up on the class.
     */
    companion object CREATOR : Parcelable.Creator<QuesFromTK> {
        override fun createFromParcel(parcel: Parcel): QuesFromTK {
            return QuesFromTK(parcel)
        }

        /**
         * Every slot starts as null and is filled in by the caller.
         */
        override fun newArray(size: Int): Array<QuesFromTK?> {
            return arrayOfNulls(size)
        }
    }
}
