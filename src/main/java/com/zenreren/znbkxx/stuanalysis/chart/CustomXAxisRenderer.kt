package com.zenreren.znbkxx.stuanalysis.chart

/**
 * 横轴标签可换行的渲染器（与备考基础模块的同一个）
 */
typealias CustomXAxisRenderer = com.zenreren.znbkk.base.widget.aboutChartView.CustomXAxisRenderer
