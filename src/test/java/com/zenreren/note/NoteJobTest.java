package com.zenreren.note;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.dictionary.DictionaryHelper;
import com.zenreren.note.entity.create.NoteBuildParamsBean;
import com.zenreren.note.manager.NoteManager;
import com.zenreren.note.ui.create.NoteCreateActivity;
import com.zenreren.note.ui.create.camera.CameraActivity;
import com.zenreren.note.ui.create.canvas.IMGEditActivity;
import com.zenreren.note.ui.edit.NoteEditActivity;
import com.zenreren.note.ui.list.NoteListActivity;
import com.zenreren.note.ui.search.SearchNoteActivity;

import platform.stub.JobLogin;
import platform.stub.PlatformServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Job C41: a class lesson plan's "笔记" opens NoteManager's note list for that plan; it lists the
 * user's notes from the notes sub-system (S22); "新建" writes a note and saves it; a listed note
 * opens for editing (and drawing), and search finds notes by title.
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
        NoteListActivity list = openNoteList();
        RecyclerView notes = list.findViewById(R.id.recycler_view);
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

    /** A listed note opens for editing; in edit mode the drawing and camera tools open their screens. */
    @Test
    public void listedNoteOpensForEditing() throws Exception {
        NoteListActivity list = openNoteList();
        RecyclerView notes = list.findViewById(R.id.recycler_view);
        notes.getChildAt(0).findViewById(R.id.ll_content).performClick();
        Intent toEdit = shadowOf(list).getNextStartedActivity();
        assertEquals(NoteEditActivity.class.getName(), toEdit.getComponent().getClassName());
        NoteEditActivity edit = Robolectric.buildActivity(NoteEditActivity.class, toEdit).setup().visible().get();
        EditText title = edit.findViewById(R.id.ed_note_title);
        assertTrue("note not loaded", JobLogin.idleUntil(() -> "一般过去时".contentEquals(title.getText()), 10000));

        shadowOf(edit).clickMenuItem(R.id.menu_edit);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ((ViewGroup) edit.findViewById(R.id.areToolbar)).getChildAt(3).performClick();
        Intent toDraw = shadowOf(edit).getNextStartedActivity();
        assertEquals(IMGEditActivity.class.getName(), toDraw.getComponent().getClassName());
        IMGEditActivity draw = Robolectric.buildActivity(IMGEditActivity.class, toDraw).setup().visible().get();
        assertFalse(draw.isFinishing());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ((ViewGroup) edit.findViewById(R.id.areToolbar)).getChildAt(2).performClick();
        Intent toCamera = shadowOf(edit).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), toCamera.getComponent().getClassName());
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, toCamera).setup().visible().get();
        assertFalse(camera.isFinishing());
    }

    /** The list's search box opens note search; searching a title lists the matching note. */
    @Test
    public void searchFindsNote() throws Exception {
        DictionaryHelper.install(RuntimeEnvironment.getApplication()); // as App.attachBaseContext does
        NoteListActivity list = openNoteList();
        list.findViewById(R.id.et_search).performClick();
        Intent toSearch = shadowOf(list).getNextStartedActivity();
        assertEquals(SearchNoteActivity.class.getName(), toSearch.getComponent().getClassName());
        SearchNoteActivity search = Robolectric.buildActivity(SearchNoteActivity.class, toSearch).setup().visible().get();
        ((EditText) search.findViewById(R.id.edit_text)).setText("过去");
        shadowOf(search).clickMenuItem(R.id.tv_search);
        assertTrue("no note found", JobLogin.idleUntil(() -> {
            RecyclerView found = search.findViewById(R.id.recycler_view);
            if (found == null || found.getAdapter() == null || found.getAdapter().getItemCount() == 0) {
                return false;
            }
            found.measure(0, 0);
            found.layout(0, 0, 1080, 1920);
            return found.getChildCount() > 0 && ((TextView) found.getChildAt(0).findViewById(R.id.tv_note_title))
                    .getText().toString().equals("一般过去时");
        }, 10000));
    }

    /** Logs in and opens a class lesson plan's note list ("笔记") through NoteManager. */
    private static NoteListActivity openNoteList() throws Exception {
        JobLogin.start("/platform/learning-jobs.json", "/platform/klg-jobs.json");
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
        return list;
    }
}
