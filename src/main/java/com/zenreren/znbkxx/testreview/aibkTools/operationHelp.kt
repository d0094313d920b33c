/*
 * Passes an operation id to MarkViewModel's log save and subscribes to the returned stream at
 * once, with empty handlers.
 */
package com.zenreren.znbkxx.testreview.aibkTools

import androidx.fragment.app.FragmentActivity

import com.zenreren.znbkk.base.networkRequest.viewModel.MarkViewModel

object operationHelp {

    // 记录操作日志，结果与错误均忽略
    fun saveOperation(activity: FragmentActivity,mViewModel:MarkViewModel,operationId:Int) {

        // The empty error lambda keeps a failed save from becoming an unhandled Rx error.
        mViewModel.saveOperationLog(operationId)
            .doOnSubscribe {

            }.subscribe({

            }, {

            })

    }
}
