/*
 * Drives the note screens from two entry points. One is NoteManager.launcherNoteListActivity with
 * a filled NoteBuildParamsBean for a class lesson plan. The other is the personal centre's 我的笔记
 * tool, reached from the home header. Each test logs in against the local platform server with its
 * data files, builds each started activity from the Intent Robolectric recorded, and polls with
 * JobLogin.idleUntil until data arrives. It then checks what the notes system kept or which screen
 * a tap starts. openNoteList holds the shared lesson-plan setup, and titles reads the titles a
 * list shows.
 */
package com.zenreren.note;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.aiLessonPreparatio.ShadowMMKV;
import com.zenreren.homepage.ui.main.AIMainActivity;
import com.zenreren.homepage.ui.main.personalCenter.PersonActivity;
import com.zenreren.note.entity.create.NoteBuildParamsBean;
import com.zenreren.note.manager.NoteManager;
import com.zenreren.note.ui.create.NoteCreateActivity;
import com.zenreren.note.ui.create.camera.CameraActivity;
import com.zenreren.note.ui.create.canvas.IMGEditActivity;
import com.zenreren.note.ui.edit.NoteEditActivity;
import com.zenreren.note.ui.list.NoteListActivity;
import com.zenreren.note.ui.search.SearchNoteActivity;

import platform.stub.JobLogin;
import platform.stub.JobScreen;
import platform.stub.PlatformServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A class lesson plan's "笔记" opens NoteManager's note list for that plan; it lists the
 * user's notes from the notes sub-system (S22); "新建" writes a note and saves it; a listed note
 * opens for editing (and drawing), and search (from the personal centre's 我的笔记) lists the notes
 * whose titles hold what was typed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class NoteJobTest {

    @After
    public void tearDown() {
        PlatformServer.stop();
        // Koin's static global context is stopped so the next test's application starts without
        // it.
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void listAndCreateNotes() throws Exception {
        // openNoteList returns only after the list has items and has been laid out, so its first
        // row can be read at once.
        NoteListActivity list = openNoteList();
        RecyclerView notes = list.findViewById(R.id.recycler_view);
        assertEquals("一般过去时", ((TextView) notes.getChildAt(0).findViewById(R.id.tv_note_title)).getText().toString());

        // The build action is a menu item, so it is clicked through the activity shadow rather
        // than tapped.
        shadowOf(list).clickMenuItem(R.id.menu_build);
        Intent toCreate = shadowOf(list).getNextStartedActivity();
        assertEquals(NoteCreateActivity.class.getName(), toCreate.getComponent().getClassName());
        NoteCreateActivity create = Robolectric.buildActivity(NoteCreateActivity.class, toCreate).setup().visible().get();
        ((EditText) create.findViewById(R.id.ed_note_title)).setText("现在进行时");
        ((EditText) create.findViewById(R.id.ed_note_content)).setText("be + doing，表示正在进行的动作。");
        // Completing saves the note and finishes the screen; the test waits up to 10000 ms for
        // isFinishing.
        shadowOf(create).clickMenuItem(R.id.menu_complete);
        assertTrue(JobLogin.idleUntil(create::isFinishing, 10000));
        String saved = JobLogin.kept("S22/api/Note/SavedNotes");
        // The saved request must hold the new title and LP001, the resource ID openNoteList gave
        // the plan.
        assertTrue(saved, saved.contains("现在进行时") && saved.contains("LP001"));
    }

    /** A listed note opens for editing; in edit mode the drawing and camera tools open their screens. */
    @Test
    public void listedNoteOpensForEditing() throws Exception {
        NoteListActivity list = openNoteList();
        RecyclerView notes = list.findViewById(R.id.recycler_view);
        // Tapping the first note's content area opens that note for editing.
        JobScreen.tap(notes.getChildAt(0).findViewById(R.id.ll_content));
        Intent toEdit = shadowOf(list).getNextStartedActivity();
        assertEquals(NoteEditActivity.class.getName(), toEdit.getComponent().getClassName());
        NoteEditActivity edit = Robolectric.buildActivity(NoteEditActivity.class, toEdit).setup().visible().get();
        EditText title = edit.findViewById(R.id.ed_note_title);
        // The edit screen fills its title from the platform, so the title is polled until it reads
        // 一般过去时, the first listed note.
        assertTrue("note not loaded", JobLogin.idleUntil(() -> "一般过去时".contentEquals(title.getText()), 10000));

        // menu_edit switches the screen into edit mode before the touch below.
        shadowOf(edit).clickMenuItem(R.id.menu_edit);
        // A touch on the content in edit mode shows the tool bar.
        View content = edit.findViewById(R.id.ed_note_content);
        // A down and up pair at (10, 10), with zero down and event times and no meta state, makes
        // a tap on the content view.
        content.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        content.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        // Storage is reported mounted and storage permissions are granted before the drawing tool
        // is tapped; Robolectric denies any permission that was never granted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Tool bar child 3 is the drawing tool; it starts IMGEditActivity, as asserted next.
        JobScreen.tap(((ViewGroup) edit.findViewById(R.id.areToolbar)).getChildAt(3));
        Intent toDraw = shadowOf(edit).getNextStartedActivity();
        assertEquals(IMGEditActivity.class.getName(), toDraw.getComponent().getClassName());
        IMGEditActivity draw = Robolectric.buildActivity(IMGEditActivity.class, toDraw).setup().visible().get();
        // The drawing screen must stay open after setup rather than finish at once.
        assertFalse(draw.isFinishing());

        // Camera permission is granted before child 2, the camera tool, is tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        JobScreen.tap(((ViewGroup) edit.findViewById(R.id.areToolbar)).getChildAt(2));
        Intent toCamera = shadowOf(edit).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), toCamera.getComponent().getClassName());
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, toCamera).setup().visible().get();
        assertFalse(camera.isFinishing());
    }

    /**
     * From the home's header, the personal centre's 我的笔记 lists the user's notes; its search box
     * opens note search, and searching a title lists only the notes whose titles hold it; a note
     * found opens for editing.
     */
    @Test
    public void searchFindsNotesByTitle() throws Exception {
        JobLogin.start("/platform/learning-jobs.json", "/platform/klg-jobs.json", "/platform/note-jobs.json");
        Activity from = JobLogin.logIn("stu001", "stu123456");
        AIMainActivity.launch(from);
        AIMainActivity home = Robolectric.buildActivity(AIMainActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().visible().get();
        // The condition never holds, so three seconds of idling pass before the header is tapped.
        JobLogin.idleUntil(() -> false, 3000);
        JobScreen.tap(home.findViewById(com.zenreren.homepage.R.id.rl_user));
        PersonActivity person = Robolectric.buildActivity(PersonActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().visible().get();
        JobLogin.idleUntil(() -> false, 600);
        // The tool grid is a RecyclerView inside the person_tool view; it is laid out so 我的笔记 can
        // be found by its text.
        RecyclerView tools = person.findViewById(com.zenreren.homepage.R.id.person_tool)
                .findViewById(com.zenreren.homepage.R.id.recyclerView);
        JobScreen.layout(tools);
        JobScreen.tap(JobScreen.findText(tools, "我的笔记"));
        Intent toList = shadowOf(person).getNextStartedActivity();
        assertEquals(NoteListActivity.class.getName(), toList.getComponent().getClassName());
        NoteListActivity list = Robolectric.buildActivity(NoteListActivity.class, toList).setup().visible().get();
        RecyclerView notes = list.findViewById(R.id.recycler_view);
        // Polls until three titles show; titles returns an empty list while there is no adapter,
        // so the poll simply repeats.
        assertTrue("no notes", JobLogin.idleUntil(() -> titles(notes).size() == 3, 10000));

        // Nothing is typed into the list's search box; tapping it starts SearchNoteActivity.
        JobScreen.tap(list.findViewById(R.id.et_search));
        Intent toSearch = shadowOf(list).getNextStartedActivity();
        assertEquals(SearchNoteActivity.class.getName(), toSearch.getComponent().getClassName());
        SearchNoteActivity search = Robolectric.buildActivity(SearchNoteActivity.class, toSearch).setup().visible().get();
        ((EditText) search.findViewById(R.id.edit_text)).setText("过去");
        // The search runs from the tv_search menu item with 过去 in the box.
        shadowOf(search).clickMenuItem(R.id.tv_search);
        List<String> found = new ArrayList<>();
        // Each poll clears the list and rereads the rows so no title is counted twice. The wait's
        // result is not checked; the equality below reports an empty or wrong list.
        JobLogin.idleUntil(() -> {
            found.clear();
            RecyclerView rows = search.findViewById(R.id.recycler_view);
            found.addAll(rows == null ? new ArrayList<>() : titles(rows));
            return !found.isEmpty();
        }, 10000);
        // Of the three listed notes only these two are expected, in list order.
        assertEquals(Arrays.asList("一般过去时", "过去进行时"), found);

        // The notes found show below the search box (not in the tool bar), and one opens by a tap.
        RecyclerView rows = search.findViewById(R.id.recycler_view);
        // The second row found, 过去进行时, is tapped and must open the edit screen.
        JobScreen.tap(rows.getChildAt(1).findViewById(R.id.ll_content));
        Intent toEdit = shadowOf(search).getNextStartedActivity();
        assertEquals(NoteEditActivity.class.getName(), toEdit.getComponent().getClassName());
    }

    /** 我的笔记 (no system given) on a platform with no note systems set up shows the failure page. */
    @Test
    public void myNotesWithNoNoteSystemShowsFailure() throws Exception {
        JobLogin.start("/platform/learning-jobs.json");
        Activity from = JobLogin.logIn("stu001", "stu123456");
        // An empty NoteBuildParamsBean sets no sysID, unlike openNoteList's 626, and only the
        // learning jobs file is loaded.
        NoteManager.launcherNoteListActivity(from, new NoteBuildParamsBean());
        NoteListActivity list = Robolectric.buildActivity(NoteListActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().visible().get();
        // The failure page counts as shown once a view with id network_not_connected exists.
        assertTrue("no failure page", JobLogin.idleUntil(
                () -> list.findViewById(R.id.network_not_connected) != null, 10000));
    }

    /** The note titles the list shows, laid out at phone size. */
    private static List<String> titles(RecyclerView rows) {
        List<String> titles = new ArrayList<>();
        // With no adapter there are no rows to read yet, so an empty list is returned without
        // laying out.
        if (rows.getAdapter() == null) {
            return titles;
        }
        JobScreen.layout(rows);
        // Only rows that carry tv_note_title count, so rows of any other layout are skipped.
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView title = rows.getChildAt(i).findViewById(R.id.tv_note_title);
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    /** Logs in and opens a class lesson plan's note list ("笔记") through NoteManager. */
    private static NoteListActivity openNoteList() throws Exception {
        JobLogin.start("/platform/learning-jobs.json", "/platform/klg-jobs.json");
        Activity plan = JobLogin.logIn("stu001", "stu123456");

        NoteBuildParamsBean bean = new NoteBuildParamsBean();
        // sysID 626 and the resource and material names and IDs describe the class lesson plan the
        // list opens for; LP001 must come back in a saved note.
        bean.setSysID("626");
        bean.setResourceName("Unit 3 课堂教案");
        bean.setResourceID("LP001");
        bean.setMaterialName("语法课件");
        bean.setMaterialID("CW001");
        NoteManager.launcherNoteListActivity(plan, bean);
        Intent started = shadowOf(plan).getNextStartedActivity();
        NoteListActivity list = Robolectric.buildActivity(NoteListActivity.class, started).setup().visible().get();
        RecyclerView notes = list.findViewById(R.id.recycler_view);
        // Waits up to 10000 ms for the adapter to hold at least one note.
        assertTrue(JobLogin.idleUntil(() -> notes.getAdapter().getItemCount() > 0, 10000));
        // measure(0, 0) passes MeasureSpec.UNSPECIFIED with size 0 on both axes; layout then gives
        // the list a 1080 by 1920 frame so its rows are bound and attached for getChildAt.
        notes.measure(0, 0);
        notes.layout(0, 0, 1080, 1920);
        return list;
    }
}
