/*
 * Three hooks, each with an empty default; only onConfirm carries data, a position.
 */
package com.zenreren.answer.widget.subject

/**
 * 选择弹框的回调，按需重写
 */
abstract class ISelectSubjectListener<T> {
    open fun onDimisss() {

    }

    open fun onConfirm(position: Int) {

    }

    open fun onCancle() {

    }
}
