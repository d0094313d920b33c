package com.zenreren.znbkk.base.route

import android.content.Context
import android.content.pm.PackageManager

/**
 * Names the route tables of the znbk services (com.alibaba.android.arouter.routes.ARouter$$…$$znbk)
 * to ARouter. ARouter.init finds route tables by scanning the installed dex files, or, when the
 * app version is unchanged, reads their names from its "SP_AROUTER_CACHE" preferences; writing
 * them there with the current version before ARouter.init makes every start load them, so that
 * navigation(Service::class.java) finds the implementations.
 */
object ZnbkRouteRegister {
    private const val SP_NAME = "SP_AROUTER_CACHE"
    private const val ROUTES = "com.alibaba.android.arouter.routes.ARouter$$"

    private val ROUTE_TABLES = setOf(
        ROUTES + "Root$\$znbk",
        ROUTES + "Providers$\$znbk"
    )

    fun register(context: Context) {
        val info = try {
            context.packageManager.getPackageInfo(context.packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            return
        }
        val sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
        val routerMap = HashSet(sp.getStringSet("ROUTER_MAP", emptySet()) ?: emptySet())
        // ARouter.init stops with an exception on a table name it cannot load, so only the
        // tables that are in this build are named.
        routerMap.addAll(ROUTE_TABLES.filter { isPresent(it) })
        sp.edit()
            .putStringSet("ROUTER_MAP", routerMap)
            .putString("LAST_VERSION_NAME", info.versionName)
            .putInt("LAST_VERSION_CODE", info.versionCode)
            .apply()
    }

    private fun isPresent(className: String): Boolean = try {
        Class.forName(className)
        true
    } catch (e: ClassNotFoundException) {
        false
    }
}
