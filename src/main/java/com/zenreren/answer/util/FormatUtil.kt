package com.zenreren.answer.util

/**
 * 改错题答案的拼接与解析，与 CorrectMistakeUtils 是同一个工具
 */
typealias FormatUtil = CorrectMistakeUtils
