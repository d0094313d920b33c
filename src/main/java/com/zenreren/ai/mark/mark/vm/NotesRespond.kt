/*
 * Base for results posted back to the UI; the error message stays null unless set.
 */
package com.zenreren.ai.mark.mark.vm

open class NotesRespond {
    var errorMsg: String? = null
}
