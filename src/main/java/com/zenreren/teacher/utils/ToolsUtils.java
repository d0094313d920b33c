package com.zenreren.teacher.utils;

/**
 * 教师端沿用学习基础库的尺寸与屏幕工具（dip2px、getWidthInPx、getHeightInPx、getViewWidth 等），与
 * {@link zenreren.com.learningbaselib.utils.ToolsUtils} 是同一个工具类。
 */
public class ToolsUtils extends zenreren.com.learningbaselib.utils.ToolsUtils {
}
