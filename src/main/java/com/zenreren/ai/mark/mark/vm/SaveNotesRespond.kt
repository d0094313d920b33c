/*
 * Respond that copies its constructor argument into the inherited errorMsg field.
 */
package com.zenreren.ai.mark.mark.vm

class SaveNotesRespond(errorMsg: String?) : NotesRespond() {
    init {
        this.errorMsg = errorMsg
    }
}
