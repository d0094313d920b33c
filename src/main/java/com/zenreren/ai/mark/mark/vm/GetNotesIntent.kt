/*
 * Request to load notes, carrying parameters, answer text and a delete-visibility flag.
 */
package com.zenreren.ai.mark.mark.vm

class GetNotesIntent(
    var params: Array<String>,
    var answerString: String,
    var showDelete: Boolean
): NotesIntent()
