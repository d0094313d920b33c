package com.zenreren.znbkk.base.bean

/**
 * 语法认知轨迹（BkApiService 的返回内容；页面不读取其中字段）
 */
class GrammarTrailInfo
