/*
 * Dispatches a server response to one of two suspend callbacks, running the chosen one inside a
 * coroutineScope so any coroutines it launches finish before executeResponse returns. A
 * ZnbkResponse argument resolves to the first, more specific overload.
 */
package com.zenreren.znbkxx.testreview.quesComment.data

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

class Ext {
    companion object {
        suspend fun <T> executeResponse(response: ZnbkResponse<T>, successBlock: suspend CoroutineScope.() -> Unit,
                                        errorBlock: suspend CoroutineScope.() -> Unit) {
            coroutineScope {
                // A code of exactly 1 counts as success; any other code, such as 0 or -1, runs
                // errorBlock.
                if (response.code == 1) {
                    successBlock()
                } else {
                    errorBlock()
                }
            }
        }

        // Non-ZnbkResponse results are always treated as success; errorBlock is never run.
        suspend fun <Any> executeResponse(response: Any, successBlock: suspend CoroutineScope.() -> Unit,
                                        errorBlock: suspend CoroutineScope.() -> Unit) {
            coroutineScope {
                successBlock()
            }
        }
    }
}
