/*
 * Holds shared constants for notification messages: two integer message-type ids and five string
 * source tags that message records can be compared against.
 */
package com.zenreren.homepage.module.message

/**
 * Const vals here are inlined into callers at compile time.
 */
object NotificationMsgCentre {

    /**
     * 消息集合ID
     */
    const val MSG_TYPE_TODO_LIST = 1

    /**
     * 系统通知ID
     */
    const val MSG_TYPE_SYS_MSG = 4

//-------------------------------消息来源-------------------------------

    /**
     * 课堂作业消息来源
     */
    const val MSG_SOURCE_HOMEWORK = "AfterPractice"

    /**
     * 任务测试消息来源
     */
    const val MSG_SOURCE_EXAM = "ExamTransact"

    /**
     * 预习任务消息来源
     */
    const val MSG_SOURCE_PREVIEW = "PreStudy"

    /**
     * 学习安排消息来源
     */
    const val MSG_SOURCE_STUDY_PLAN = "StudyPlan"

    /**
     * 学校资讯
     */
    const val MSG_SOURCE_SCHOOL_INFO = "PublicInfo"

}
