package com.zenreren.znbkk.base.bean

/**
 * 试卷套卷列表（BkApiService 的返回内容；页面不读取其中字段）
 */
class PaperSetBean
