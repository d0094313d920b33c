package com.vellavex.x.mvvm_lib.base.repository

/**
 * 只有远程数据源的仓库
 */
open class BaseRepositoryRemote<T : IRemoteDataSource>(
    val mRemoteDataSource: T
) : IRepository
