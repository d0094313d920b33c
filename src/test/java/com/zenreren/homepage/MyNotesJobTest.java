/*
 * Opens "我的笔记" from the personal centre, checks that it started the note list, and waits for the
 * list's adapter to hold a note. A layout pass then makes the row views so the first note's title
 * can be read. Two data files are loaded before the centre opens, and the tear-down stops the
 * platform stub and Koin.
 */
package com.zenreren.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.homepage.ui.main.personalCenter.PersonActivity;

import com.zenreren.aiLessonPreparatio.ShadowMMKV;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import platform.stub.JobLogin;
import platform.stub.PlatformServer;
import com.zenreren.note.ui.list.NoteListActivity;

/**
 * The personal centre's "我的笔记" opens the note list through AINoteManager (all of the
 * user's notes, not one resource's); it lists the notes kept in the notes sub-system.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class MyNotesJobTest {

    @After
    public void tearDown() {
        PlatformServer.stop();
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void myNotesListed() throws Exception {
        JobLogin.start("/platform/learning-jobs.json", "/platform/person-jobs.json");
        PersonActivity person = PersonPage.open();

        Intent started = PersonPage.press(person, "我的笔记");
        assertEquals(NoteListActivity.class.getName(), started.getComponent().getClassName());
        NoteListActivity list = Robolectric.buildActivity(NoteListActivity.class, started).setup().visible().get();
        RecyclerView notes = list.findViewById(R.id.recycler_view);
        // The adapter count is watched because the notes are not yet row views at this point; the
        // measure and layout below create them.
        assertTrue("no note listed", JobLogin.idleUntil(() -> notes.getAdapter().getItemCount() > 0, 10000));
        notes.measure(0, 0);
        // A fixed 1080 by 1920 box is enough for the first row to be bound, which is all the
        // assert needs.
        notes.layout(0, 0, 1080, 1920);
        assertEquals("一般过去时", ((TextView) notes.getChildAt(0).findViewById(R.id.tv_note_title)).getText().toString());
    }
}
