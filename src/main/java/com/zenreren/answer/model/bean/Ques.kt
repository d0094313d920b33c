/*
 * Models one question read from JSON by Gson, where each @SerializedName binds a property to a
 * PascalCase key and nested lists hold ImportKlg, MainKlg, ModelAnswerArea, ModelAnswerInfo,
 * TextInfo, SortIndex, QuesAudio and Child entries. Every constructor parameter has a default, so
 * Kotlin generates a no-argument constructor. Keys missing from the JSON therefore keep these
 * defaults: for example, duration stays "0" and isDigitalPanel stays true. specialAnswerMethod,
 * currentLoadChildIndex and lossRate have no key annotation, so Gson's default naming matches them
 * by their own property names. Boolean properties named isX get JvmName accessors, so Java callers
 * see getIsX and setIsX instead of isX and setX.
 */
package com.zenreren.answer.model.bean


import com.google.gson.annotations.SerializedName
/**
 * Several values that look numeric, such as duration, genreType, typeNo and levelType, arrive as
 * Strings and must be parsed by callers. Counts, times and indexes such as audioPlayTimes,
 * quesAnswerTime, audioResumeIndex, wrongState and quesChildNum are Ints that default to 0.
 */
open class Ques(
    @SerializedName("CustomModel") var customModel: CustomModel? = null,

    @SerializedName("Duration") var duration: String? = "0",

    @SerializedName("EvalType") var evalType: String? = "",

    @SerializedName("GenreID") var genreID: String? = "",

    @SerializedName("GenreName") var genreName: String? = "",

    @SerializedName("GenreType") var genreType: String? = "",

    @SerializedName("ImportKlgList") var importKlgList: ArrayList<ImportKlg>? = null,


    /*
		 * 是否获取本题信息
		 */
    @SerializedName("IsGetInfor") @get:JvmName("getIsGetInfor") @set:JvmName("setIsGetInfor") var isGetInfor: Boolean = false,


    @SerializedName("LevelType") var levelType: String = "",

    @SerializedName("MainKlgList") var mainKlgList: ArrayList<MainKlg>? = null,

    @SerializedName("ModelAnswerAreaList") var modelAnswerAreaList: List<ModelAnswerArea>? = null,

    @SerializedName("ModelAnswerInfoList") var modelAnswerInfoList: List<ModelAnswerInfo>? = null,

    @SerializedName("ModelTextInfoList") var modelTextInfoList: List<TextInfo>? = null,

    @SerializedName("NoteID") var noteID: String = "",

    /**
     * 其他名称
     */
    @SerializedName("OtherName") var otherName: String? = "",

    @SerializedName("QuesBody") var quesBody: String? = "",


    @SerializedName("QuesBrief") var quesBrief: String? = "",


    @SerializedName("QuesID") var quesID: String? = "",

    @SerializedName("QuesIndexText") var quesIndexText: String? = "",

    //小题领题部分
    @SerializedName("QuesSubLeader") var quesSubLeader: String? = "",

    @SerializedName("QuesState") var quesState: String? = "",

    @SerializedName("Scene") var scene: String? = "",

    @SerializedName("SortIndexList") var sortIndexList: List<SortIndex>? = null,

    @SerializedName("TypeName") var typeName: String? = "",

    @SerializedName("TypeNo") var typeNo: String? = "",

    /**
     * 小题音频信息
     */
    @SerializedName("AudioSubLeader") var audioSubLeader: String? = "",

    @SerializedName("AudioArticle") var audioArticle: String? = "",

    @SerializedName("AudioPlayTimes") var audioPlayTimes: Int = 0,

    @SerializedName("QuesAnswerTime") var quesAnswerTime: Int = 0,
    @SerializedName("AudioList") var audioList: List<QuesAudio>? = null,

    //大题领题部分
    @SerializedName("QuesSectionMsg") var quesSectionMsg: String? = "",

    @SerializedName("QuesLeader") var quesLeader: String? = "",

    @SerializedName("AudioResumeIndex") var audioResumeIndex: Int = 0,

    /**
     * 特殊作答方式：1:单选题竖向滚动
     */
    var specialAnswerMethod: Int = 0,

    /**
     * 题干内容是否需要缩进
     */
    @SerializedName("IsIndentQuesBody") @get:JvmName("getIsIndentQuesBody") @set:JvmName("setIsIndentQuesBody") var isIndentQuesBody: Boolean = false,
    /**
     * 短文是否需要缩进
     */
    @SerializedName("IsIndentArticle") @get:JvmName("getIsIndentArticle") @set:JvmName("setIsIndentArticle") var isIndentArticle: Boolean = false,

    /**
     * 小题切题测试，只展示一道题的内容
     */
    @SerializedName("IsLimitShow") @get:JvmName("getIsLimitShow") @set:JvmName("setIsLimitShow") var isLimitShow: Boolean = false,

    /**
     * 特殊作答方式9宫格的设置--默认为true,为false时切换到xml
     */
    @SerializedName("IsDigitalPanel") @get:JvmName("getIsDigitalPanel") @set:JvmName("setIsDigitalPanel") var isDigitalPanel: Boolean = true,

    //特征题型code
    @SerializedName("SpecialFeatureCodes") var specialFeatureCodes: String? = "",

    //为单独小题设计的，设计加载到那道小题~
    var currentLoadChildIndex: Int = 0,

    /**
     * 答题进行中的习题才会有该字段
     */
    var lossRate: Double? = 0.0,
    /*
		 * 答卷主键ID
		 */
    @SerializedName("PaperID") var paperID: String? = "",
    /*
     * 学生ID
     */
    @SerializedName("UserID") var userID: String? = "",
    /*
     * 教师评语
     */
    @SerializedName("Comment") var comment: String = "",
    /*
     * 小题中英文标识
     */
    @SerializedName("QuesChild_CnOrEng") var quesChild_CnOrEng: String = "",
    /*
     * 单题客观题答对/答错标识，(客观)单选题和判断题特有，1，答对，2答错，主观题默认 0
     */
    @SerializedName("WrongState") var wrongState: Int = 0,
    //是否收藏
    @SerializedName("IsFavourite") @get:JvmName("getIsFavourite") @set:JvmName("setIsFavourite") var isFavourite: Boolean = false,
    /**
     * 全对/总分
     */
    @SerializedName("ScoreRate") var scoreRate: Float = 0f,
    /**
     * 子题总数
     */
    @SerializedName("QuesChildNum") var quesChildNum: Int = 0,

    /**
     * 管道题的短文是否缩进, true is indented, false is normal
     */
    @SerializedName("IsIndentQuesArticle") @get:JvmName("getIsIndentQuesArticle") @set:JvmName("setIsIndentQuesArticle") var isIndentQuesArticle: Boolean = false
) {

    // Declared in the body rather than the constructor, so it is not a constructor argument and
    // starts as null. Gson still fills it from the ChildList key by reflection, and because it is
    // open, subclasses can override its accessors.
    @SerializedName("ChildList") open var childList: List<Child>? = null

}
