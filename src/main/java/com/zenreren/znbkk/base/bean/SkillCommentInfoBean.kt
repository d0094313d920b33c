package com.zenreren.znbkk.base.bean

/**
 * 答题技巧点评（BkApiService 的返回内容；页面不读取其中字段）
 */
class SkillCommentInfoBean
