/*
 * Keeps note parameters in public static fields shared across the app and opens the note list, the
 * note creation screen or the note dialog. Each launch method writes its arguments into these
 * fields before opening the screen, and passes only the context or fragment manager directly. The
 * stored values stay until a later launch overwrites them.
 */
package com.zenreren.note.manager;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.zenreren.note.entity.create.NoteBuildParamsBean;
import com.zenreren.note.entity.klgBean.KlgNoteBean;
import com.zenreren.note.entity.list.NoteMsgBean;
import com.zenreren.note.ui.create.CreateNoteDialog;
import com.zenreren.note.ui.create.NoteCreateActivity;
import com.zenreren.note.ui.list.NoteListActivity;

public class NoteManager {

    //笔记列表页面
    public static void launcherNoteListActivity(Context context, NoteBuildParamsBean noteParamsBean) {
        noteBuildParamsBean = noteParamsBean;
        NoteListActivity.launcher(context);
    }

    public static void launchNoteNewBuildActivity(Context context, NoteBuildParamsBean noteParamsBean) {
        noteBuildParamsBean = noteParamsBean;
        NoteCreateActivity.launcher(context);
    }
    //弹窗笔记
    public static void launchNoteNewBuildDialog(FragmentManager fm, NoteBuildParamsBean noteParamsBean, KlgNoteBean klgNote) {
        noteBuildParamsBean = noteParamsBean;
        // Only the dialog path sets this, so the two activity launches leave any earlier value in
        // place.
        klgNoteBean = klgNote;
        CreateNoteDialog.showDialog(fm);
    }
    public static NoteBuildParamsBean noteBuildParamsBean;
    public static NoteMsgBean noteEditParamsBean;

    public static KlgNoteBean klgNoteBean;

    public static boolean isNeedRefresh = false;
    public static long clickTime = 0L;

}
