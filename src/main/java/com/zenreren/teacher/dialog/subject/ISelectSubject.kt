/*
 * Declares the three callbacks a subject picker reports: dismissal, a confirmed position, and
 * cancel.
 */
package com.zenreren.teacher.dialog.subject

interface ISelectSubject<T> {
    fun onDimisss()
    fun onConfirm(position: Int)
    fun onCancle()
}
