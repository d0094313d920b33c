/*
 * Holds one composition comment together with its list of comment items and a string form of the
 * notes, as plain fields set and read through getters and setters.
 */
package com.zenreren.ai.test.subject.bean;

import com.zenreren.ai.mark.mark.bean.note.CommentItem;
import com.zenreren.answer.model.bean.CompositionComment;

import java.util.ArrayList;

public class CommentWrapper {

    private CompositionComment compositionComment;
    /**
     * The list is stored and returned as given, so callers share the same instance.
     */
    private ArrayList<CommentItem> notes;
    private String noteString;

    public CompositionComment getCompositionComment() {
        return compositionComment;
    }

    public void setCompositionComment(CompositionComment compositionComment) {
        this.compositionComment = compositionComment;
    }

    public ArrayList<CommentItem> getNotes() {
        return notes;
    }

    public void setNotes(ArrayList<CommentItem> notes) {
        this.notes = notes;
    }

    public String getNoteString() {
        return noteString;
    }

    public void setNoteString(String noteString) {
        this.noteString = noteString;
    }
}
