package com.zenreren.znbkk.base.bean

/**
 * 我的笔记中的一条（BkApiService 的返回内容）
 */
class MyNoteItemBean
