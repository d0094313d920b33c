package com.zenreren.znbkk.base.bean

/**
 * 笔记编辑结果（BkApiService 的返回内容；页面不读取其中字段）
 */
class NoteEditInfo
