/*
 * Result of a notes request: note items and HTML, plus an error message stored in the inherited
 * field.
 */
package com.zenreren.ai.mark.mark.vm

import com.zenreren.ai.mark.mark.bean.note.NoteItem

class GetNotesRespond(
    var noteItems: ArrayList<NoteItem>?,
    var html: String?,
    errorMsg: String?
) : NotesRespond() {
    init {
        this.errorMsg = errorMsg
    }
}
