package com.zenreren.znbkk.base.bean

/**
 * 考辅剩余天数（BkApiService 的返回内容；页面不读取其中字段）
 */
class DayLeftBean
