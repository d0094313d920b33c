package com.zenreren.answer.model.bean

import com.zenreren.answer.model.entity.ImgRecognitionCollectionBean

/**
 * Nullable fields start non-null by default but can still be set to null. Only the student answer
 * is turned into an empty string when read.
 */
open class Item(
    var AudioPath: String? = "",
    var EvalScore: Float = 0f,
    var ImagePathList: List<String>? = emptyList(),
    var IsAnswer: Boolean = false,
    var ItemAnalysis: String? = "",
    var ItemAnswer: String? = "",
    var ItemAskList: List<ItemAsk>? = null,
    var ItemSortIndex: String? = "",
    var ScoreRate: Float = 0f,
    var SortIndex: String? = "",
    var State: Int = 0,
    var TotalScore: Float = 0f,
    var WrittingAnswerType: Int = 1,//手写题图片数量
    var VideoDuration: Long? = 0,
    var VideoThumbnail: String? = "",
    var VideoPath: String? = "",
    var AudioLocalPath: String? = "",//音频地址
    var ImagePath: String? = "",
    var MutEvaluateScore: Float? = 0f,//听力总得分
    var RECNum: Int = 0,//听力识别得分
    var EGItemIndex: Int = 1,
    var AudioDuration: Long = 0,
    var DefaultKeyBoards: List<String>? = null,
    var SelectedKeyBoards: List<String>? = null,
    var itemIndex: Int = 0,
    var imageAnswer: List<ItemImageAnswer>? = null,
    var recordAnswer: List<ItemRecordAnswer>? = null,
    var ScanImagePath: String? = null,// 	识别图片：大题识别试题做题时会有该标识，需要做额外的操作。单题识别暂时不会有此标识
    var noteFlag: Int = 0,  // 笔记完成的数量，暂时只针对笔记(识别图片正常试题)
    var imgRecognitionTxt: String = "", //该题识别图片的识别结果
    var imgRecognitionDataList: List<ImgRecognitionCollectionBean>? = null,//该题识别图片的相关数据
    var DistinguishResult: String = "",//图片拍照识别识别结果
    var Comment: String? = "",//评语:None则显示无评语
    var DetailComment: DetailComment? = null,//评语详情
    var IsRemark: Boolean = true,
    var Selected: Boolean = true,
    var ItemName: String = "",
    var ItemOptionList: ArrayList<ChildOption>? = null,
    var fouceIndex: Int = -1,
    var AnswerPointIndex: Int = 0,
    var itemAsk : String = "",
    var itemMark : Boolean = false
) {
    // Kept private so every read goes through getStuAnswer and its null handling.
    private var StuAnswer: String? = ""

    // A null argument is stored as is; it is not converted here.
    open fun setStuAnswer(stuAnswer: String?) {
        StuAnswer = stuAnswer
    }

    open fun getStuAnswer(): String? {
        // A stored null comes back as an empty string, so callers never receive null.
        return if (StuAnswer == null) "" else StuAnswer
    }
}
