/*
 * The two kinds of list entry; a -1 default marks a field as unset.
 */
package com.zenreren.ai.test.org

interface MsgInfo {
    data class QueueInfo(val state: Int = -1, val timeValueInSeconds: Int = -1) : MsgInfo
    data class RepairInfo(val msg: CharSequence = "") : MsgInfo
}
