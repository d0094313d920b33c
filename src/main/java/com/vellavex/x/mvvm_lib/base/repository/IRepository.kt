package com.vellavex.x.mvvm_lib.base.repository

/**
 * 仓库：ViewModel 只通过它取数据
 */
interface IRepository
