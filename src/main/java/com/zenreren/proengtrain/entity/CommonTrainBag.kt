/*
 * Models one question bag as Gson builds it from JSON: each constructor property is bound to a
 * JSON key by @SerializedName, nested sub-question lists reuse SubTopicTrainBag, and the
 * wrong-question info reuses QuesInfoBean. Body properties add client-side answering state and two
 * values computed on each read from the mapped fields.
 */
package com.zenreren.proengtrain.entity

import com.google.gson.annotations.SerializedName
import com.zenreren.proengtrain.old.bean.QuesInfoBean

/**
 * Only constructor properties take part in the generated equals, hashCode, copy and toString, so
 * isValid, hasAnswer and currentAnswerIndex are ignored there. quesPointsCount uses quesChildCount
 * and falls back to quesCount when it is zero or negative: with child 0 and count 5 it gives 5,
 * with child 3 it gives 3. isDelete is true when resGuid is empty or only whitespace.
 */
data class CommonTrainBag(
    //基本属性
    @SerializedName("TopicID")
    val topicId: String, //试题id

    @SerializedName("AnswerTime")
    var answerTime: Int, //答题时间

    @SerializedName("ResGuid")
    val resGuid: String, //试题包资源id

    @SerializedName("QueTraceTime")
    val recommendTrainTime: Int, //推荐的训练时间

    @SerializedName("TopicArticle")
    var topicArticle: String, //文章（全文模式）

    @SerializedName("TopicArticleAudio")
    var topicAudio: String = "", //音频（全文模式）

    @SerializedName("TopicScore")
    val topicScore: Float, //总分

    //其他属性
    @SerializedName("TopicTypeID")
    val topicTypeID: String, //题型
    @SerializedName("TopicTypeName")
    val topicTypeName: String?, //题型名
    @SerializedName("TopicGenreCode")
    val topicGenreCode: String, //体裁分类

    @SerializedName("TopicContent")
    var topicContent: String?, //题目内容

    @SerializedName("IsQuesInContent")
    val isQuesInContent: Boolean, //是否题文一体
    @SerializedName("ContentOrQues")
    var subTopicQuesList: List<String>?, //子题id列表
    @SerializedName("QuesOri")
    val newSubTopicTrainBags: List<SubTopicTrainBag>?, //子题的子题
    @SerializedName("Queses")
    var subTopicTrainBags: List<SubTopicTrainBag>, // 子题列表

    @SerializedName("GCQues")
    val correctQuesInfo: QuesInfoBean, //错题信息

    //知识
    @SerializedName("QuesCount")
    val quesCount: Int, //题目数
    @SerializedName("QuesChildNum")
    val quesChildCount: Int, //训练点数
    @SerializedName("MainKlg")
    val mainKlg: String, //主kid
    @SerializedName("MainKnText")
    val mainKlgText: String, //主kname

    @SerializedName("ImportantKlg")
    var importantKlg: String, //重点知识点id
    @SerializedName("ImporKnText")
    var importantKlgText: String, //重点知识点名
) {

    //是否有效题目包
    var isValid = false
    //是否答过题
    var hasAnswer = false
    //当前作答的index
    var currentAnswerIndex = 0

    /**
     * 训练点数
     */
    val quesPointsCount: Int //优先级：训练点，题目
        get() = if ((quesChildCount) <= 0) quesCount else quesChildCount

    /**
     * 是否已被删除
     */
    val isDelete: Boolean
        get() = resGuid.isBlank()
}
