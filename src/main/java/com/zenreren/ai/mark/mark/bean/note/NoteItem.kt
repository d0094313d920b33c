/*
 * Wraps a `JsNote` with comment text and a delete-visibility flag.
 */
package com.zenreren.ai.mark.mark.bean.note

/**
 * With only `jsNote` given, the comment is empty and `showDelete` is true.
 */
data class NoteItem(var jsNote: JsNote, var commentString: String = "", var showDelete: Boolean = true) {

    /**
     * Leaves out `showDelete`, so two printed items can look the same while `equals` reports them
     * as different.
     */
    override fun toString(): String {
        return "NoteItem(jsNote=$jsNote, commentString='$commentString')"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NoteItem) return false

        if (jsNote != other.jsNote) return false
        if (commentString != other.commentString) return false
        if (showDelete != other.showDelete) return false

        return true
    }

    override fun hashCode(): Int {
        var result = jsNote.hashCode()
        result = 31 * result + commentString.hashCode()
        // Maps the flag to 1 or 0 for the final 31-step fold.
        result = 31 * result + if (showDelete) 1 else 0
        return result
    }
}
