/*
 * Holds one sub-question of an answer sheet as a Gson-mapped bean. It carries the prompt, options
 * and key, and the student's recorded answer as text, image, audio or video. It also keeps scoring
 * and upload state, plus local indexes for tracking which item is shown. Every constructor
 * parameter has a default, so Kotlin also emits a no-argument constructor. Gson can therefore
 * start from these defaults and overwrite only the keys present in the JSON.
 */
package com.zenreren.answer.model.bean


import com.google.gson.annotations.SerializedName
open class Child(
    @SerializedName("ChildAnalysis") var childAnalysis: String? = "", ///解析
    @SerializedName("ChildAnswer") var childAnswer: String? = "",///答案
    @SerializedName("ChildAnswerType") var childAnswerType: Int = 1,///答案类型: 1-非文本，2-文本
    @SerializedName("TKAnswerType") @get:JvmName("getTKAnswerType") @set:JvmName("setTKAnswerType") var tkAnswerType: Int = 1,///学生作答拍摄类型: 1-拍摄，2-语音，3-视频，4-点评
    @SerializedName("ChildAsk") var childAsk: String? = "",///题目标题
    @SerializedName("ChildOptionList") var childOptionList: ArrayList<ChildOption>? = null,
    @SerializedName("SortIndexType") var sortIndexType: String? = "",///主观题: 1,2,3/选择选项: ABCD
    @SerializedName("EGQuesIndex") @get:JvmName("getEGQuesIndex") @set:JvmName("setEGQuesIndex") var egQuesIndex: Int = 1,///作文题减作文要求: 1-作文题，2-作文要求
    @SerializedName("ChildAudioPath") var childAudioPath: String = "",///子题音频地址
    @SerializedName("IsIndentChildAsk") @get:JvmName("getIsIndentChildAsk") @set:JvmName("setIsIndentChildAsk") var isIndentChildAsk: Boolean = false,///是否显示子题
    @SerializedName("IsIndentChildAnswer") @get:JvmName("getIsIndentChildAnswer") @set:JvmName("setIsIndentChildAnswer") var isIndentChildAnswer: Boolean = false,///是否显示选项
    @SerializedName("StuAnswer") var stuAnswer: String = "",///学生答案： 选项答案为：ABCD，主观题答案，其它：小包题
    @SerializedName("DistinguishResult") var distinguishResult: String = "",///手机识别的答案
    @SerializedName("ImagePath") var imagePath: String = "",///拍摄类型为：1-拍摄，4-点评使用的图片
    @SerializedName("ScanImagePath") var scanImagePath: String = "",///扫描类型的图片
    @SerializedName("AudioPath") var audioPath: String = "",///拍摄类型为：2-语音，语音路径
    @SerializedName("AudioDuration") var audioDuration: Int = 0,///拍摄类型为：2-语音，语音时长
    @SerializedName("VideoPath") var videoPath: String = "",///拍摄类型为：3-视频，视频路径
    @SerializedName("VideoThumbnail") var videoThumbnail: String = "",///拍摄类型为：3-视频，视频图片
    @SerializedName("VideoDuration") var videoDuration: Int = 0,///拍摄类型为：3-视频时长
    @SerializedName("ScoreRate") var scoreRate: Float = 0F,//得分率
    @SerializedName("TotalScore") var totalScore: Float = 0F,///总分

    @SerializedName("EvalScore") var evalScore: Float = 0F,//用户打的分数

    @SerializedName("State") var state: Int = 0,//0:待评估，1：待上传，2：上传成功，3：上传失败

    @SerializedName("WrittingAnswerType") var writtingAnswerType: Int = 1,///作文题的作答类型 1.文本 2.拍摄

    @SerializedName("Comment") var comment: String = "",//语音/视频评论
    @SerializedName("RECNum") @get:JvmName("getRECNum") @set:JvmName("setRECNum") var recNum: Int = 0,//录音/拍摄的数量,0,1,2在左边的adapter中显示
    @SerializedName("SelectedItemIndex") var selectedItemIndex: Int = 0,//被选中的Item的下标
    var currentLoadItemIndex: Int = 0,//当前加载的Item的下标
    var ksTKAnswerType: Int = 0//客思小包题,1代表横屏下，2代表竖屏下
) {
    // Declared in the class body rather than the constructor, so it cannot be passed at
    // construction and always starts as null. Gson fills it by reflection from the ItemList key.
    // Being open, it may be overridden by a subclass.
    @SerializedName("ItemList") open var itemList: List<Item>? = null
}
