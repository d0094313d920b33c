/*
 * Maps a child question record from JSON through Gson and passes it between Android components as
 * a Parcelable. writeToParcel flattens the fields in a fixed order and writes the nested audio,
 * option and item records through their own writeToParcel. The Parcel constructor, reached through
 * CREATOR, reads the fields back in that same order. Both sides must change together.
 */
package com.zenreren.znbkk.base.networkRequest.entity

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable

data class ChildW(
    @SerializedName("IsIndentChildAnswer") @get:JvmName("getIsIndentChildAnswer") val isIndentChildAnswer: Boolean,
    @SerializedName("IsIndentChildAsk") @get:JvmName("getIsIndentChildAsk") val isIndentChildAsk: Boolean,
    @SerializedName("ChildAnalysis") val childAnalysis: String,
    @SerializedName("ChildAnswer") val childAnswer: String,
    @SerializedName("ChildAnswerType") val childAnswerType: Int,
    @SerializedName("ChildAsk") val childAsk: String,   //设置题文本内容
    @SerializedName("ChildDisplay") val childDisplay: String,
    @SerializedName("ChildSectionName") val childSectionName: String,
    @SerializedName("ChildAudio") val childAudio: ChildAudioW,
    @SerializedName("ChildOptionList") val childOptionList: List<ChildOptionW>,
    @SerializedName("ItemList") val itemList: List<ItemXW>,
    @SerializedName("SortIndexType") val sortIndexType: Int
):Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them, so moving one read shifts every
     * later field. Each readString()!! throws if a null string had been written.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt() != 0, //是否缩进小题答案
        parcel.readInt() != 0,//是否缩进小题问题
        parcel.readString()!!,  //小题解析
        parcel.readString()!!,  //小题答案
        parcel.readInt(), //小题答案类型
        parcel.readString()!!,  //小题问题
        parcel.readString()!!,  //组合展示
        parcel.readString()!!,  //小题名称
            ChildAudioW.CREATOR.createFromParcel(parcel), //小题音频
        List(parcel.readInt()) { parcelableCreator<ChildOptionW>().createFromParcel(parcel) }, //选项列表
            List(parcel.readInt()) { ItemXW.CREATOR.createFromParcel(parcel) }, //小题列表
            parcel.readInt() // 分小题的排序方式
    ) {
    }

    override fun describeContents(): Int {
            return 0
        }

        /**
         * Booleans go out as 1 or 0 and each list as its size then its records, so two options
         * write 2 followed by two option records.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.apply {
                writeInt(if (isIndentChildAnswer) 1 else 0)
                writeInt(if (isIndentChildAsk) 1 else 0)
                writeString(childAnalysis)
                writeString(childAnswer)
                writeInt(childAnswerType)
                writeString(childAsk)
                writeString(childDisplay)
                writeString(childSectionName)
                childAudio.writeToParcel(out,flags)
                writeInt(childOptionList.size)
                childOptionList.forEach{
                    it.writeToParcel(this,flags)
                }
                writeInt(itemList.size)
                itemList.forEach{
                    it.writeToParcel(this,flags)
                }
                writeInt(sortIndexType)
            }
    }

        /**
         * Named CREATOR so Android can find it; createFromParcel hands the parcel to the secondary
         * constructor.
         */
        companion object CREATOR : Parcelable.Creator<ChildW> {
            override fun createFromParcel(parcel: Parcel): ChildW {
                return ChildW(parcel)
            }

            override fun newArray(size: Int): Array<ChildW?> {
                return arrayOfNulls(size)
            }
        }

    }
