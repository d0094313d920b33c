/*
 * Finds the windows that belong with this activity by locating its decor view in the process-wide
 * view list and reading the layout params at the same index. Both methods assume the views and
 * params lists line up by index. A window counts as a match when its token equals the decor view's
 * token, is null, or equals the activity's own params token.
 */
package com.zenreren.ai.test.base.lib

import android.app.Activity
import android.os.IBinder
import android.view.View

object FloatingWindowManager {
    @JvmStatic
    fun hasFloatWindowByToken(activity: Activity): Boolean {
        val decorView = activity.window.decorView
        //当前窗体的Token
        val currentToken = decorView.windowToken
        val views: List<View> = WindowUtil.getViews()
        val params = WindowUtil.getParams()
        val viewIndex =
            views.toList().indexOfFirst { it == decorView }
        // If the decor view is not registered, there is no params slot to compare against, so the
        // answer is false.
        if (viewIndex < 0) return false
        //当前窗体的WindowManager.LayoutParams集合中此窗体对应的那一个
        val layoutParamToken: IBinder? = params[viewIndex].token
        val matchedTokenCount: Int =
            params.map { it.token }.filter { it == currentToken || it == null || it == layoutParamToken }.size
        // The activity's own entry always matches itself, so a count above 1 means at least one
        // other window. For example, tokens [T, T] for the activity and a dialog give a count of
        // 2, so the result is true.
        return matchedTokenCount > 1
    }

    @JvmStatic
    fun getFloatWindowViewByToken(activity: Activity): List<View> {
        val decorView = activity.window.decorView
        //当前窗体的Token
        val currentToken = decorView.windowToken
        // This copies the list, so later changes to the live registry cannot shift the indexes
        // used below.
        val views: List<View> = WindowUtil.getViews().toList()
        val params = WindowUtil.getParams()
        val viewIndex =
            views.indexOfFirst { it == decorView }
        if (viewIndex < 0) return emptyList()
        //当前窗体的WindowManager.LayoutParams集合中此窗体对应的那一个
        val layoutParamToken: IBinder? = params[viewIndex].token
        // Pairs each token with its index so the matching entries can be mapped back to views at
        // the same position.
        return params.mapIndexed { index, layoutParams ->
            layoutParams.token to index
        }.filter {
            val token: IBinder? = it.first
            it.second != viewIndex && // 排除自己
                    (token == currentToken || // Token相同
                            token == null || // 或者Token为空
                            token == layoutParamToken) // 或者与本窗体参数中的Token相同
        }.map { views[it.second] }
    }
}
