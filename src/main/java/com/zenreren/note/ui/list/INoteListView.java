/*
 * Contract for the note list screen: receives a list of NoteMsgBean and can be asked to reload it.
 */
package com.zenreren.note.ui.list;

import com.zenreren.note.entity.list.NoteMsgBean;

import java.util.List;

import zenreren.com.learningbaselib.base.BaseIView;

public interface INoteListView extends BaseIView<List<NoteMsgBean>> {

    void updateListData();
}
