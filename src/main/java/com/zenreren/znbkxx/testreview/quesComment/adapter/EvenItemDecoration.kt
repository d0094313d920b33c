package com.zenreren.znbkxx.testreview.quesComment.adapter

/**
 * 网格列表等间距（与备考基础模块的同一个）
 */
typealias EvenItemDecoration = com.zenreren.znbkk.base.utils.EvenItemDecoration
