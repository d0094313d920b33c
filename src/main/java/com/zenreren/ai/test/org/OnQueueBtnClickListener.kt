/*
 * The callback the adapter runs when a queue row's button is tapped.
 */
package com.zenreren.ai.test.org

interface OnQueueBtnClickListener {
    fun onClick()
}
