package com.vellavex.x.mvvm_lib.base.repository

/**
 * 同时有远程与本地数据源的仓库
 */
open class BaseRepositoryBoth<T : IRemoteDataSource, R : ILocalDataSource>(
    val mRemoteDataSource: T,
    val mLocalDataSource: R
) : IRepository
