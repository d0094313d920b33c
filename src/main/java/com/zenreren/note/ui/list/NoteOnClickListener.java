/*
 * Declares a click callback that takes a source value and an item position.
 */
package com.zenreren.note.ui.list;

public interface NoteOnClickListener {
    void OnItemClick(int source, int position);
}
