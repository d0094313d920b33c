package com.vellavex.x.mvvm_lib.base.repository

/**
 * 远程数据源（网络）
 */
interface IRemoteDataSource
