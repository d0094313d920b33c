package com.zenreren.znbkk.base.bean

/**
 * 词汇包信息（BkApiService 的返回内容；页面不读取其中字段）
 */
class WordsBagInfoBean
