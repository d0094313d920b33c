/*
 * request runs the call on Dispatchers.IO and returns its result to the caller's context.
 * executeResponse runs successBlock only when code is 1 and errorBlock for any other code,
 * including 0 and negative values. Because the blocks run inside coroutineScope, it returns only
 * after the block and any coroutines it started have finished.
 */
package com.zenreren.znbkk.base.base

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

/**
 * 数据仓库基类：请求在 IO 线程执行，结果按 Code 分成功与失败处理。
 */
open class BaseRepository {

    suspend fun <T> request(call: suspend () -> T): T {
        return withContext(Dispatchers.IO) { call() }
    }

    /**
     * Code 为 1 执行 successBlock，否则执行 errorBlock
     */
    suspend fun <T> executeResponse(
        response: ZnbkBaseResponse<T>,
        successBlock: suspend CoroutineScope.() -> Unit,
        errorBlock: suspend CoroutineScope.() -> Unit
    ) {
        coroutineScope {
            if (response.code == 1) {
                successBlock()
            } else {
                errorBlock()
            }
        }
    }
}
