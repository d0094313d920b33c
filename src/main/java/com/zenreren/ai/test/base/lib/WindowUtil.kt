/*
 * Reads the framework's private window registry by reflection: the
 * android.view.WindowManagerGlobal singleton and its mViews and mParams lists, which hold the
 * windows this process has added. The class, instance and fields are looked up lazily and kept
 * after the first success. Any failure, such as a missing class or field or a value of another
 * type, makes the getters return an empty list.
 */
package com.zenreren.ai.test.base.lib

import android.view.View
import android.view.WindowManager

/**
 * Android 窗口工具类
 */
object WindowUtil {

    private val windowManagerClass by lazy(LazyThreadSafetyMode.NONE) {
        kotlin.runCatching { Class.forName("android.view.WindowManagerGlobal") }.getOrNull()
    }

    private val windowManagerInstance by lazy(LazyThreadSafetyMode.NONE) {
        windowManagerClass?.getMethod("getInstance")
            ?.invoke(null)
    }

    private val mViewsField by lazy(LazyThreadSafetyMode.NONE) {
        windowManagerClass?.getDeclaredField("mViews")?.apply {
            isAccessible = true
        }
    }

    private val mParams by lazy(LazyThreadSafetyMode.NONE) {
        windowManagerClass?.getDeclaredField("mParams")?.apply {
            isAccessible = true
        }
    }

    /**
     * 获取所有窗体视图
     * 包括本窗体、Dialog、悬浮窗等
     */
    fun getViews(): List<View> {
        try {
            val instance = windowManagerInstance ?: return emptyList()
            // The returned list is the registry's own object, not a copy, so it changes as windows
            // are added or removed.
            val views = mViewsField?.get(instance) as? ArrayList<View> ?: return emptyList()
            return views
        } catch (th: Throwable) {
            return emptyList()
        }
    }

    /**
     * 获取所有窗口的参数
     * 包括本窗体、Dialog、悬浮窗等
     */
    fun getParams(): List<WindowManager.LayoutParams> {
        // The lazy field lookup runs inside this try, so an exception it throws is caught here as
        // well.
        try {
            val instance = windowManagerInstance ?: return emptyList()
            val params = mParams?.get(instance) as? ArrayList<WindowManager.LayoutParams>
                ?: return emptyList()
            return params
        } catch (th: Throwable) {
            return emptyList()
        }
    }
}
