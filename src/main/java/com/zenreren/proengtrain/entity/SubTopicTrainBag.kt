/*
 * Gson-mapped model of one practice sub-question, holding its score, standard answer, the
 * student's answer and score, options and analysis HTML. quesBags can nest child bags of the same
 * type. Two helpers derive values from the stored fields: plain analysis text and a pass flag.
 */
package com.zenreren.proengtrain.entity

import androidx.core.text.HtmlCompat
import com.google.gson.annotations.SerializedName

/**
 * 刷题小题属性包
 */
data class SubTopicTrainBag(
    @SerializedName("Index")
    val index: Int,//键值
    @SerializedName("IndexOri")
    val indexOri: String,//序号
    @SerializedName("QuesScore")
    val quesScore: Float,//小题分数
    @SerializedName("StuScore")
    var stuScore: Float,//小题作答分数
    @SerializedName("AnswerType")
    val answerType: Int,//小题类型
    @SerializedName("QuesAnswer")
    val quesStandardAnswer: String,//标准答案
    @SerializedName("QuesAnalysis")
    var quesAnalyseHtml: String,//题目解析
    @SerializedName("AnswerStr")
    var answerStr: String,//作答内容
    @SerializedName("TypeTextCode")
    var typeTextCode: String,//题型标记
    @SerializedName("QuesAskList")
    var quesAskList: List<String>,//小题标题内容列表
    @SerializedName("OptionKeyList")
    var optionKeyList: List<String>,//选项列表
    @SerializedName("OptionContentList")
    var optionContentList: List<String>,//选项内容列表
    @SerializedName("QuesAudio")
    val quesAudio: String = "",//音频
    @SerializedName("QuesAsk")
    var quesAsk: String = "",//Html小题标题内容
    @SerializedName("AnswerImgUrlList")
    var imgUrlList: List<String>?,//图片
) {

    //子项集合
    var quesBags: MutableList<SubTopicTrainBag>? = null

    //获取题目解析Text
    fun getQuesAnalyseText(): String {
        // Legacy mode parses the analysis HTML into styled text, and toString keeps only the
        // characters, so tags and styling are dropped for plain display.
        return HtmlCompat.fromHtml(quesAnalyseHtml, HtmlCompat.FROM_HTML_MODE_LEGACY).toString()
    }

    //作答是否及格
    val isPass: Boolean get() {
        // The pass threshold is 60% of the question's score, and it is recomputed on every read
        // because stuScore is mutable. For example, with quesScore 5 the student needs at least
        // 3.0, so 2.9 fails.
        return stuScore >= quesScore * 0.6 //及格标准
    }

}
