package com.zenreren.homepage.ui.main.personalCenter.sub.note;

import android.content.Context;

import com.zenreren.note.entity.create.NoteBuildParamsBean;
import com.zenreren.note.manager.NoteManager;

/**
 * The personal centre's way into the notes: "我的笔记" opens the note list with the given
 * parameters.
 */
public class AINoteManager {

    //笔记列表页面
    public static void launcherNoteListActivity(Context context, NoteBuildParamsBean noteParamsBean) {
        NoteManager.launcherNoteListActivity(context, noteParamsBean);
    }
}
