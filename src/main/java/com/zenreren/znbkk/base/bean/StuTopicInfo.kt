package com.zenreren.znbkk.base.bean

/**
 * 学生语法专题（BkApiService 的返回内容；页面不读取其中字段）
 */
class StuTopicInfo
