package com.zenreren.answer.model.bean

/**
 * Every constructor parameter has a default, so Child() builds an empty child. Codes such as
 * ChildAnswerType and State are plain Ints, and nothing here limits them to the listed values.
 */
open class Child(
    var ChildAnalysis: String? = "", ///解析
    var ChildAnswer: String? = "",///答案
    var ChildAnswerType: Int = 1,///答案类型: 1-非文本，2-文本
    var TKAnswerType: Int = 1,///学生作答拍摄类型: 1-拍摄，2-语音，3-视频，4-点评
    var ChildAsk: String? = "",///题目标题
    var ChildOptionList: ArrayList<ChildOption>? = null,
    var SortIndexType: String? = "",///主观题: 1,2,3/选择选项: ABCD
    var EGQuesIndex: Int = 1,///作文题减作文要求: 1-作文题，2-作文要求
    var ChildAudioPath: String = "",///子题音频地址
    var IsIndentChildAsk: Boolean = false,///是否显示子题
    var IsIndentChildAnswer: Boolean = false,///是否显示选项
    var StuAnswer: String = "",///学生答案： 选项答案为：ABCD，主观题答案，其它：小包题
    var DistinguishResult: String = "",///手机识别的答案
    var ImagePath: String = "",///拍摄类型为：1-拍摄，4-点评使用的图片
    var ScanImagePath: String = "",///扫描类型的图片
    var AudioPath: String = "",///拍摄类型为：2-语音，语音路径
    var AudioDuration: Int = 0,///拍摄类型为：2-语音，语音时长
    var VideoPath: String = "",///拍摄类型为：3-视频，视频路径
    var VideoThumbnail: String = "",///拍摄类型为：3-视频，视频图片
    var VideoDuration: Int = 0,///拍摄类型为：3-视频时长
    var ScoreRate: Float = 0F,//得分率
    var TotalScore: Float = 0F,///总分

    var EvalScore: Float = 0F,//用户打的分数

    var State: Int = 0,//0:待评估，1：待上传，2：上传成功，3：上传失败

    var WrittingAnswerType: Int = 1,///作文题的作答类型 1.文本 2.拍摄

    var Comment: String = "",//语音/视频评论
    var RECNum: Int = 0,//录音/拍摄的数量,0,1,2在左边的adapter中显示
    var SelectedItemIndex: Int = 0,//被选中的Item的下标
    var currentLoadItemIndex: Int = 0,//当前加载的Item的下标
    var ksTKAnswerType: Int = 0//客思小包题,1代表横屏下，2代表竖屏下
) {
    // ItemList is outside the constructor, so it starts null and is set only after creation or by
    // a subclass override.
    open var ItemList: List<Item>? = null
}
