package com.zenreren.answer.model.bean

/**
 * Every constructor parameter has a default, so Kotlin also generates a no-argument constructor.
 * Nullable lists default to null rather than empty, so readers must null-check them. Duration is a
 * String defaulting to "0", not a number.
 */
open class Ques(
    var CustomModel: CustomModel? = null,

    var Duration: String? = "0",

    var EvalType: String? = "",

    var GenreID: String? = "",

    var GenreName: String? = "",

    var GenreType: String? = "",

    var ImportKlgList: ArrayList<ImportKlg>? = null,


    /*
		 * 是否获取本题信息
		 */
    var IsGetInfor: Boolean = false,


    var LevelType: String = "",

    var MainKlgList: ArrayList<MainKlg>? = null,

    var ModelAnswerAreaList: List<ModelAnswerArea>? = null,

    var ModelAnswerInfoList: List<ModelAnswerInfo>? = null,

    var ModelTextInfoList: List<TextInfo>? = null,

    var NoteID: String = "",

    /**
     * 其他名称
     */
    var OtherName: String? = "",

    var QuesBody: String? = "",


    var QuesBrief: String? = "",


    var QuesID: String? = "",

    var QuesIndexText: String? = "",

    //小题领题部分
    var QuesSubLeader: String? = "",

    var QuesState: String? = "",

    var Scene: String? = "",

    var SortIndexList: List<SortIndex>? = null,

    var TypeName: String? = "",

    var TypeNo: String? = "",

    /**
     * 小题音频信息
     */
    var AudioSubLeader: String? = "",

    var AudioArticle: String? = "",

    var AudioPlayTimes: Int = 0,

    var QuesAnswerTime: Int = 0,
    var AudioList: List<QuesAudio>? = null,

    //大题领题部分
    var QuesSectionMsg: String? = "",

    var QuesLeader: String? = "",

    var AudioResumeIndex: Int = 0,

    /**
     * 特殊作答方式：1:单选题竖向滚动
     */
    var specialAnswerMethod: Int = 0,

    /**
     * 题干内容是否需要缩进
     */
    var IsIndentQuesBody: Boolean = false,
    /**
     * 短文是否需要缩进
     */
    var IsIndentArticle: Boolean = false,

    /**
     * 小题切题测试，只展示一道题的内容
     */
    var IsLimitShow: Boolean = false,

    /**
     * 特殊作答方式9宫格的设置--默认为true,为false时切换到xml
     */
    var IsDigitalPanel: Boolean = true,

    //特征题型code
    var SpecialFeatureCodes: String? = "",

    //为单独小题设计的，设计加载到那道小题~
    var currentLoadChildIndex: Int = 0,

    /**
     * 答题进行中的习题才会有该字段
     */
    var lossRate: Double? = 0.0,
    /*
		 * 答卷主键ID
		 */
    var PaperID: String? = "",
    /*
     * 学生ID
     */
    var UserID: String? = "",
    /*
     * 教师评语
     */
    var Comment: String = "",
    /*
     * 小题中英文标识
     */
    var QuesChild_CnOrEng: String = "",
    /*
     * 单题客观题答对/答错标识，(客观)单选题和判断题特有，1，答对，2答错，主观题默认 0
     */
    var WrongState: Int = 0,
    //是否收藏
    var IsFavourite: Boolean = false,
    /**
     * 全对/总分
     */
    var ScoreRate: Float = 0f,
    /**
     * 子题总数
     */
    var QuesChildNum: Int = 0,

    /**
     * 管道题的短文是否缩进, true is indented, false is normal
     */
    var IsIndentQuesArticle: Boolean = false
) {

    // Declared in the body rather than the constructor, so it cannot be passed at construction and
    // starts as null. It is open so subclasses may override it.
    open var ChildList: List<Child>? = null

}
