/*
 * Callbacks the select dialog fires on cancel, confirm and dismissal.
 */
package com.zenreren.teacher.dialog.status

interface ISelectEventListener {
    fun onCancle()
    fun onConfirm()
    fun onDimisss()
}
