package com.zenreren.znbkk.base.bean

/**
 * 学生认知诊断概览（BkApiService 的返回内容；页面不读取其中字段）
 */
class StuRzzdOverviewInfo
