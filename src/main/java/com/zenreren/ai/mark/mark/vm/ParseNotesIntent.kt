package com.zenreren.ai.mark.mark.vm

import com.zenreren.ai.mark.mark.bean.note.CommentItem

/**
 * Carries the answer text, whether delete is shown, and the comments to parse; list entries may be
 * null.
 */
class ParseNotesIntent(
    var answerString: String,
    var showDelete: Boolean,
    var commentItems: java.util.ArrayList<CommentItem?>
) :
    NotesIntent() {
}
