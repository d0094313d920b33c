package com.zenreren.znbkk.base.bean

/**
 * 未学词汇（BkApiService 的返回内容；页面不读取其中字段）
 */
class UnstudyVocabInfo
