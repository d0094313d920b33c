package com.zenreren.znbkxx.testreview.quesComment.widget

/**
 * 讲评成绩中的 customfont 标签（size、color 属性）
 */
class HtmlTagHandler : com.zenreren.znbkk.base.widget.HtmlTagHandler("customfont")
