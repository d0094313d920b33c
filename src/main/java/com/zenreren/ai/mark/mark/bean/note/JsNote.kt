/*
 * Mutable note value holding its own index, text and a start/end span.
 */
package com.zenreren.ai.mark.mark.bean.note

data class JsNote(var index: Int, var noteString: String, var startIndex: Int, var endIndex: Int) {
    /**
     * Quotes `noteString` so that leading or trailing spaces show in logs.
     */
    override fun toString(): String {
        return "JsNote(index=$index, noteString='$noteString', startIndex=$startIndex, endIndex=$endIndex)"
    }

    /**
     * All four fields must match, so notes with the same text but different spans are distinct.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is JsNote) return false

        if (index != other.index) return false
        if (noteString != other.noteString) return false
        if (startIndex != other.startIndex) return false
        if (endIndex != other.endIndex) return false

        return true
    }

    /**
     * Hash comes from `index`, then the text hash, then `startIndex`, then `endIndex`, each step
     * multiplying by 31. Changing a field after the note is placed in a hash set or used as a map
     * key loses it there.
     */
    override fun hashCode(): Int {
        var result = index
        result = 31 * result + noteString.hashCode()
        result = 31 * result + startIndex
        result = 31 * result + endIndex
        return result
    }

}
