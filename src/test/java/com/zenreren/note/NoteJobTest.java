package com.zenreren.note;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.note.entity.create.NoteBuildParamsBean;
import com.zenreren.note.manager.NoteManager;
import com.zenreren.note.ui.create.NoteCreateActivity;
import com.zenreren.note.ui.list.NoteListActivity;

import platform.stub.JobLogin;
import platform.stub.PlatformServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job C41: a class lesson plan's "笔记" opens NoteManager's note list for that plan; it lists the
 * user's notes from the notes sub-system (S22); "新建" writes a note and saves it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NoteJobTest {

    @After
    public void tearDown() {
        PlatformServer.stop();
    }

    @Test
    public void listAndCreateNotes() throws Exception {
        JobLogin.start("/platform/learning-jobs.json");
        Activity plan = JobLogin.logIn("stu001", "stu123456");

        NoteBuildParamsBean bean = new NoteBuildParamsBean();
        bean.setSysID("626");
        bean.setResourceName("Unit 3 课堂教案");
        bean.setResourceID("LP001");
        bean.setMaterialName("语法课件");
        bean.setMaterialID("CW001");
        NoteManager.launcherNoteListActivity(plan, bean);
        Intent started = shadowOf(plan).getNextStartedActivity();
        NoteListActivity list = Robolectric.buildActivity(NoteListActivity.class, started).setup().visible().get();
        RecyclerView notes = list.findViewById(R.id.recycler_view);
        assertTrue(JobLogin.idleUntil(() -> notes.getAdapter().getItemCount() > 0, 10000));
        notes.measure(0, 0);
        notes.layout(0, 0, 1080, 1920);
        assertEquals("一般过去时", ((TextView) notes.getChildAt(0).findViewById(R.id.tv_note_title)).getText().toString());

        shadowOf(list).clickMenuItem(R.id.menu_build);
        Intent toCreate = shadowOf(list).getNextStartedActivity();
        assertEquals(NoteCreateActivity.class.getName(), toCreate.getComponent().getClassName());
        NoteCreateActivity create = Robolectric.buildActivity(NoteCreateActivity.class, toCreate).setup().visible().get();
        ((EditText) create.findViewById(R.id.ed_note_title)).setText("现在进行时");
        ((EditText) create.findViewById(R.id.ed_note_content)).setText("be + doing，表示正在进行的动作。");
        shadowOf(create).clickMenuItem(R.id.menu_complete);
        assertTrue(JobLogin.idleUntil(create::isFinishing, 10000));
        String saved = JobLogin.kept("S22/api/Note/SavedNotes");
        assertTrue(saved, saved.contains("现在进行时") && saved.contains("LP001"));
    }
}
