/*
 * Keeps answer-module state in companion-object properties, so the whole process shares one copy
 * of each value. Java and Kotlin callers reach the same backing fields, either through the renamed
 * property accessors or through the explicit static get/set functions. taskControlBean starts as a
 * new TaskControlBean and taskState starts as TRAINING, so they have usable values before anyone
 * sets them. The other fields start as null, 0 or an empty map. Nothing here resets values or
 * synchronizes access. Each value stays until some caller overwrites it.
 */
package com.zenreren.answer.model

import com.zenreren.answer.model.bean.CognitiveBean
import com.zenreren.answer.model.bean.ExamViewBean
import com.zenreren.answer.model.entity.AnswerSheetBean
import com.zenreren.answer.model.entity.IndexBean
import com.zenreren.answer.model.entity.TaskControlBean
import com.zenreren.answer.model.entity.wordSpell.WordListenWriteChild

/**
 * 作答模块的全局数据：当前试卷、作答控制、作答状态等，由进入作答界面的一方在打开前设置。
 * 调用方既按属性读写(constantExamBean、taskState…)，也按 get/set 方法读写，两种写法是同一份数据。
 */
class ConstantBean {

    companion object {
        /**
         * 当前展示的试卷
         */
        @get:JvmName("constantExamBean")
        @set:JvmName("constantExamBean")
        var constantExamBean: ExamViewBean? = null

        /**
         * 认知诊断结果
         */
        @get:JvmName("cognitiveBean")
        @set:JvmName("cognitiveBean")
        var cognitiveBean: CognitiveBean? = null

        /**
         * 作答控制
         */
        @get:JvmName("taskControlBean")
        @set:JvmName("taskControlBean")
        var taskControlBean: TaskControlBean? = TaskControlBean()

        /**
         * 作答状态：作答、查看、原题、互评
         */
        @get:JvmName("taskState")
        @set:JvmName("taskState")
        var taskState: TaskState = TaskState.TRAINING

        /**
         * 上次点击提交/切题的时间，用于防重复点击
         */
        @JvmStatic
        var onClickSubTime: Long = 0L

        /**
         * 需要跳转到的目标位置，用完置空
         */
        @JvmStatic
        var skipToAimIndexBean: IndexBean? = null

        /**
         * 单词听写的子题列表
         */
        @JvmStatic
        var wordListenSpellList: List<WordListenWriteChild>? = null

        /**
         * 已下载图片：网络地址 -> 本地路径
         */
        @JvmStatic
        val imgsLocalPathMap: HashMap<String, String> = HashMap()

        /**
         * 缓存的答题卡数据，为空时由答题卡重新生成
         */
        @JvmStatic
        var answerSheetList: List<AnswerSheetBean>? = null

        /**
         * Reads the same backing field as the property, so a value stored through either form is
         * visible through the other.
         */
        @JvmStatic
        fun getConstantExamBean(): ExamViewBean? = constantExamBean

        @JvmStatic
        fun setConstantExamBean(bean: ExamViewBean?) {
            constantExamBean = bean
        }

        @JvmStatic
        fun getCognitiveBean(): CognitiveBean? = cognitiveBean

        @JvmStatic
        fun setCognitiveBean(bean: CognitiveBean?) {
            cognitiveBean = bean
        }

        @JvmStatic
        fun getTaskControlBean(): TaskControlBean? = taskControlBean

        @JvmStatic
        fun setTaskControlBean(bean: TaskControlBean?) {
            taskControlBean = bean
        }

        /**
         * taskState is non-nullable and starts as TRAINING, so this getter never returns null.
         */
        @JvmStatic
        fun getTaskState(): TaskState = taskState

        @JvmStatic
        fun setTaskState(state: TaskState) {
            taskState = state
        }
    }
}
