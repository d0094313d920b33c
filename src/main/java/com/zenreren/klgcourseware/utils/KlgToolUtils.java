/*
 * Both methods pass their arguments straight to ToolsUtils and return its result unchanged.
 */
package com.zenreren.klgcourseware.utils;

import android.content.Context;
import android.view.View;

import zenreren.com.learningbaselib.utils.ToolsUtils;

/**
 * 尺寸工具(与学习基础库的 ToolsUtils 相同)
 */
public class KlgToolUtils {

    public static int dip2px(Context context, float dpValue) {
        return ToolsUtils.dip2px(context, dpValue);
    }

    public static int getViewWidth(View view) {
        return ToolsUtils.getViewWidth(view);
    }
}
