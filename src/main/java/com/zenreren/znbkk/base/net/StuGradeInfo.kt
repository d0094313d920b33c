package com.zenreren.znbkk.base.net

/**
 * 学生当前认知等级及用户信息（BkApiService 的返回内容；页面不读取其中字段）
 */
class StuGradeInfo
