package com.vellavex.x.mvvm_lib.base.repository

/**
 * 本地数据源（数据库、SharedPreferences）
 */
interface ILocalDataSource
