/*
 * Abstract base whose callbacks all do nothing by default, so subclasses override only what they
 * need.
 */
package com.zenreren.teacher.dialog.subject

abstract class ISelectSubjectListener<T> {
    open fun onDimisss() {

    }

    open fun onConfirm(position: Int) {

    }

    open fun onCancle() {

    }
}
