/*
 * Records one comment attached to the index span from `startIndex` to `endIndex`.
 */
package com.zenreren.ai.mark.mark.bean.note

data class CommentItem(val startIndex: Int, val endIndex: Int, val comment: String) {
    /**
     * Equal only when both indices and the comment text all match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CommentItem) return false

        if (startIndex != other.startIndex) return false
        if (endIndex != other.endIndex) return false
        if (comment != other.comment) return false

        return true
    }

    /**
     * Folds the fields with multiplier 31, so equal items always hash alike.
     */
    override fun hashCode(): Int {
        var result = startIndex
        result = 31 * result + endIndex
        result = 31 * result + comment.hashCode()
        return result
    }

}
