/*
 * Holds one page of note-list data: the list of notes plus a total count, each read through a
 * getter.
 */
package com.zenreren.note.entity.list;

import java.util.List;

public class NoteMsgData {

    public List<NoteMsgBean> getNoteList() {
        return NoteList;
    }

    public int getTotalCount() {
        return TotalCount;
    }

    private int TotalCount;
    private List<NoteMsgBean> NoteList;
}
