package com.zenreren.znbkxx.stuanalysis.chart

/**
 * 流式排列的列表布局（与备考基础模块的同名布局相同）
 */
class MyLayoutManager : com.zenreren.znbkk.base.widget.MyLayoutManager()
