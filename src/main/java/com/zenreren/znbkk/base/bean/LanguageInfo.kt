package com.zenreren.znbkk.base.bean

/**
 * 语言能力概况（BkApiService 的返回内容；页面不读取其中字段）
 */
class LanguageInfo
