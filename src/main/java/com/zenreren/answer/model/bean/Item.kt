/*
 * Holds one answer item as Gson reads it from JSON and writes it back. Annotated properties map to
 * the PascalCase keys shown, and unannotated ones use their own names as keys. Every constructor
 * parameter has a default, so Kotlin also emits a no-argument constructor, and keys missing from
 * the JSON keep their defaults; for example, a missing WrittingAnswerType leaves
 * writtingAnswerType at 1. Sub-questions are held in itemAskList as ItemAsk objects.
 */
package com.zenreren.answer.model.bean


import com.google.gson.annotations.SerializedName
import com.zenreren.answer.model.entity.ImgRecognitionCollectionBean

/**
 * The JvmName annotations give Java callers getIsAnswer/setIsAnswer instead of the default
 * isAnswer()/setAnswer(). They also give getRECNum and getEGItemIndex in place of getRecNum and
 * getEgItemIndex, and likewise for isRemark.
 */
open class Item(
    @SerializedName("AudioPath") var audioPath: String? = "",
    @SerializedName("EvalScore") var evalScore: Float = 0f,
    @SerializedName("ImagePathList") var imagePathList: List<String>? = emptyList(),
    @SerializedName("IsAnswer") @get:JvmName("getIsAnswer") @set:JvmName("setIsAnswer") var isAnswer: Boolean = false,
    @SerializedName("ItemAnalysis") var itemAnalysis: String? = "",
    @SerializedName("ItemAnswer") var itemAnswer: String? = "",
    @SerializedName("ItemAskList") var itemAskList: List<ItemAsk>? = null,
    @SerializedName("ItemSortIndex") var itemSortIndex: String? = "",
    @SerializedName("ScoreRate") var scoreRate: Float = 0f,
    @SerializedName("SortIndex") var sortIndex: String? = "",
    @SerializedName("State") var state: Int = 0,
    @SerializedName("TotalScore") var totalScore: Float = 0f,
    @SerializedName("WrittingAnswerType") var writtingAnswerType: Int = 1,//手写题图片数量
    @SerializedName("VideoDuration") var videoDuration: Long? = 0,
    @SerializedName("VideoThumbnail") var videoThumbnail: String? = "",
    @SerializedName("VideoPath") var videoPath: String? = "",
    @SerializedName("AudioLocalPath") var audioLocalPath: String? = "",//音频地址
    @SerializedName("ImagePath") var imagePath: String? = "",
    @SerializedName("MutEvaluateScore") var mutEvaluateScore: Float? = 0f,//听力总得分
    @SerializedName("RECNum") @get:JvmName("getRECNum") @set:JvmName("setRECNum") var recNum: Int = 0,//听力识别得分
    @SerializedName("EGItemIndex") @get:JvmName("getEGItemIndex") @set:JvmName("setEGItemIndex") var egItemIndex: Int = 1,
    @SerializedName("AudioDuration") var audioDuration: Long = 0,
    @SerializedName("DefaultKeyBoards") var defaultKeyBoards: List<String>? = null,
    @SerializedName("SelectedKeyBoards") var selectedKeyBoards: List<String>? = null,
    var itemIndex: Int = 0,
    var imageAnswer: List<ItemImageAnswer>? = null,
    var recordAnswer: List<ItemRecordAnswer>? = null,
    @SerializedName("ScanImagePath") var scanImagePath: String? = null,// 	识别图片：大题识别试题做题时会有该标识，需要做额外的操作。单题识别暂时不会有此标识
    var noteFlag: Int = 0,  // 笔记完成的数量，暂时只针对笔记(识别图片正常试题)
    var imgRecognitionTxt: String = "", //该题识别图片的识别结果
    var imgRecognitionDataList: List<ImgRecognitionCollectionBean>? = null,//该题识别图片的相关数据
    @SerializedName("DistinguishResult") var distinguishResult: String = "",//图片拍照识别识别结果
    @SerializedName("Comment") var comment: String? = "",//评语:None则显示无评语
    @SerializedName("DetailComment") var detailComment: DetailComment? = null,//评语详情
    @SerializedName("IsRemark") @get:JvmName("getIsRemark") @set:JvmName("setIsRemark") var isRemark: Boolean = true,
    @SerializedName("Selected") var selected: Boolean = true,
    @SerializedName("ItemName") var itemName: String = "",
    @SerializedName("ItemOptionList") var itemOptionList: ArrayList<ChildOption>? = null,
    var fouceIndex: Int = -1,
    @SerializedName("AnswerPointIndex") var answerPointIndex: Int = 0,
    var itemAsk : String = "",
    var itemMark : Boolean = false
) {
    // A stored null is read back as an empty string, so callers never receive null.
    @SerializedName("StuAnswer")
    @get:JvmName("stuAnswer")
    @set:JvmName("stuAnswer")
    var stuAnswer: String? = ""
        get() = if (field == null) "" else field

    // The property's own accessors are renamed to stuAnswer(), so this explicit Java-style setter
    // and the getter below can exist without a JVM signature clash. Both are open, so subclasses
    // may override them.
    open fun setStuAnswer(stuAnswer: String?) {
        this.stuAnswer = stuAnswer
    }

    // Reads through the property getter, so a null stored in the field comes back as "". This
    // includes a null that Gson wrote straight into the backing field while parsing.
    open fun getStuAnswer(): String? = stuAnswer
}
