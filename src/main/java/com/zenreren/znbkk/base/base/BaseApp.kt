/*
 * Keeps the Application in a companion field so that getContext works after onCreate. Before
 * onCreate has run, the lateinit field makes getContext throw
 * UninitializedPropertyAccessException. onCreate also registers the route table.
 */
package com.zenreren.znbkk.base.base

import android.app.Application
import android.content.Context
import com.zenreren.znbkk.base.route.ZnbkRouteRegister

/**
 * 应用基类：保存全局上下文，供工具类读取资源。
 */
open class BaseApp : Application() {

    override fun onCreate() {
        super.onCreate()
        context = this
        // 路由服务表写入 ARouter 缓存，子类随后调用 ARouter.init 时读入
        ZnbkRouteRegister.register(this)
    }

    companion object {
        private lateinit var context: Context

        @JvmStatic
        fun getContext(): Context = context
    }
}
