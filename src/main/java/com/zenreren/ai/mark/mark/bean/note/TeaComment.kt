/*
 * Gathers the `CommentItem` list for one point index.
 */
package com.zenreren.ai.mark.mark.bean.note

import java.util.ArrayList

data class TeaComment(val pointIndex: Int, val notes: ArrayList<CommentItem>) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TeaComment) return false

        if (pointIndex != other.pointIndex) return false
        // List equality compares elements pairwise in order, so the same comments in a different
        // order are not equal.
        if (notes != other.notes) return false

        return true
    }

    /**
     * Uses the list's content hash, so adding to `notes` changes this value.
     */
    override fun hashCode(): Int {
        var result = pointIndex
        result = 31 * result + notes.hashCode()
        return result
    }

}
