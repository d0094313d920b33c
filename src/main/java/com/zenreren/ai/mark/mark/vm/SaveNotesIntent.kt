/*
 * Intent that carries the SaveComment parameters for a save-notes request.
 */
package com.zenreren.ai.mark.mark.vm

import com.zenreren.ai.mark.mark.bean.note.SaveComment

class SaveNotesIntent(
    var params: SaveComment
) : NotesIntent()
