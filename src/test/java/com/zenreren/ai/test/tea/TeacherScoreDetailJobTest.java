/*
 * Robolectric tests that drive the teacher's exam screens past their score lists. Each test logs
 * in through openExams, which loads the stub platform data and stores the home activity in main,
 * then moves from screen to screen. At each step it reads the next started Intent, checks its
 * target class and extras, and builds that activity with open. The helpers supply what plain taps
 * cannot: started skips intents that name no component, press sends a row separate raw and local
 * touch positions, touchBox touches a view at its visible centre, and sheetShown waits for the
 * answer sheet. TeaHome.close in tearDown runs after every test.
 */
package com.zenreren.ai.test.tea;

import static platform.stub.JobScreen.findText;
import static platform.stub.JobScreen.idle;
import static platform.stub.JobScreen.layout;
import static com.zenreren.ai.test.tea.TeacherExamJobTest.next;
import static platform.stub.JobScreen.shows;
import static com.zenreren.ai.test.tea.TeacherExamJobTest.tap;
import static platform.stub.JobScreen.texts;
import static com.zenreren.ai.test.tea.TeacherExamJobTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zenreren.ai.mark.mark.NotesActivity;
import com.zenreren.ai.test.gallery.ImagePreviewActivity;
import com.zenreren.ai.test.org.MsgMainActivity;
import com.zenreren.ai.test.subject.ui.XTeaResultDetailActivity;
import com.zenreren.ai.test.subject.ui.XTeaScoreCountActivity;
import com.zenreren.ai.test.teacher.R;
import com.zenreren.ai.test.teacher.ui.activity.ExamStuListActivity;
import com.zenreren.ai.test.teacher.ui.activity.ScoreActivity;
import com.zenreren.ai.test.teacher.ui.activity.SearchScoreListActivity;
import com.zenreren.ai.test.teacher.ui.activity.TestingSituationDetailActivity;
import com.zenreren.ai.test.teacher.ui.activity.TrackActivity;
import com.zenreren.aiLessonPreparatio.ShadowMMKV;
import com.zenreren.teacher.TeaHome;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import platform.stub.JobLogin;
import platform.stub.JobScreen;

/**
 * Past the score lists: a session's 测试情况 lists its students, whose paper opens the
 * student's score, the marked paper and its notes; the score list's search opens the same score;
 * a photo of the testing situation opens the preview (data s4-teascore-jobs.json).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class TeacherScoreDetailJobTest {

    /**
     * Set only by openExams; tests call next(main) on it, so openExams (directly or through
     * openTrack) must run first.
     */
    private MsgMainActivity main;

    /**
     * Runs after each test, passed or failed, so a screen left open cannot carry over into the
     * next test.
     */
    @After
    public void tearDown() {
        // The score and detail screens stay on the EventBus until destroyed.
        TeaHome.close();
    }

    /** A session's 测试情况 lists its student; the paper opens the score, the marked paper and its notes. */
    @Test
    public void sessionStudentPaperOpensNotes() throws Exception {
        // openTrack taps exam row 0, while the search and rebuild tests tap row 1, the finished
        // exam.
        TrackActivity track = openTrack();
        View screen = track.getWindow().getDecorView();
        View bar = track.findViewById(R.id.v_indicator);
        // Touches three quarters across the indicator bar, for example x = 300 on a 400 px bar, at
        // half its height; the wait below expects this to bring up the 测试情况 page.
        touch(bar, bar.getWidth() * 3 / 4f, bar.getHeight() / 2f);
        assertTrue(idle(() -> shows(screen, "测试情况")));
        // The session page is found by its fragment tag f1; its RecyclerView holds the session
        // rows.
        Fragment sessions = track.getSupportFragmentManager().findFragmentByTag("f1");
        RecyclerView rows = sessions.getView().findViewById(R.id.rv);
        View right = null;
        // Stops at the first row whose tv_btn_right exists and is visible; a missing or hidden
        // button leaves right null and the search goes on, so assertNotNull fails only if no row
        // has one.
        for (int i = 0; i < rows.getChildCount() && right == null; i++) {
            View b = rows.getChildAt(i).findViewById(R.id.tv_btn_right);
            right = b != null && b.getVisibility() == View.VISIBLE ? b : null;
        }
        assertNotNull(right);
        // press is used instead of a plain tap because the row checks the touch's raw window
        // position against the button.
        press(rows, right);
        // started is used instead of next so that the permission intents the exam screens send
        // first are skipped.
        Intent started = started(track);
        assertEquals(ExamStuListActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("E001", started.getStringExtra("TaskId"));
        assertEquals("RP01", started.getStringExtra("RoomPlanId"));
        assertEquals(1, started.getIntExtra("SysFlag", 0));

        Activity students = open(ExamStuListActivity.class, started);
        View list = students.getWindow().getDecorView();
        // texts(list) is the failure message, so a wait that runs out reports what the screen did
        // show.
        assertTrue(texts(list), idle(() -> shows(list, "张小明")));
        assertTrue(shows(list, "考试情况"));
        assertTrue(shows(list, "已通过"));
        assertTrue(shows(list, "86"));
        // Row 0 is the student whose record id, room and seat the extras below carry.
        tap(students.findViewById(R.id.rv), 0);
        started = next(students);
        assertEquals(XTeaScoreCountActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("1", started.getStringExtra("RecordId"));
        assertEquals("第一考场", started.getStringExtra("Place"));
        assertEquals("A01(10.0.0.11)", started.getStringExtra("Ip"));

        Activity score = open(XTeaScoreCountActivity.class, started);
        // The score screen's full score must read 5 once its answer sheet has rows.
        assertEquals("5", sheetShown(score));
        RecyclerView sheet = score.findViewById(com.zenreren.answer.R.id.RvAnswerSheetParent);
        // Taps the first cell in the flow layout of the first answer-sheet group; that tap opens
        // the result detail.
        JobScreen.tap(((ViewGroup) sheet.getChildAt(0).findViewById(com.zenreren.answer.R.id.child_flow_layout)).getChildAt(0));
        // The condition never holds, so idle just lets queued work run for its full wait, and its
        // result is ignored; the started intent is read only after that.
        idle(() -> false);
        started = next(score);
        assertEquals(XTeaResultDetailActivity.class.getName(), started.getComponent().getClassName());

        Activity detail = open(XTeaResultDetailActivity.class, started);
        View paper = detail.getWindow().getDecorView();
        assertEquals("张小明", text(paper, com.zenreren.ai.test.subject.R.id.tv_name));
        assertEquals("(stu001)  八年级1班", text(paper, com.zenreren.ai.test.subject.R.id.tv_id_class));
        assertEquals("2026-12-15 09:00-10:30 / A01(10.0.0.11)", text(paper, com.zenreren.ai.test.subject.R.id.tv_info));
        assertEquals("4", text(paper, com.zenreren.ai.test.subject.R.id.tv_score));
        assertEquals("单元测试卷A", text(paper, com.zenreren.ai.test.subject.R.id.tv_paper));
        assertEquals("本试卷共1大题，1小题，满分5分，总时长45分钟", text(paper, com.zenreren.ai.test.subject.R.id.tv_msg));
        // The answer text arrives after the header fields are filled, so it is waited for rather
        // than asserted at once.
        assertTrue(texts(paper), idle(() -> shows(paper, "I like reading books.")));

        // The comments link must be visible before it is tapped; the notes screen then receives
        // the answer text as AnswerString.
        View look = detail.findViewById(com.zenreren.answer.R.id.tv_comments_look);
        assertEquals(View.VISIBLE, look.getVisibility());
        JobScreen.tap(look);
        idle(() -> false);
        started = next(detail);
        assertEquals(NotesActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("I like reading books.", started.getStringExtra("AnswerString"));
        Activity notes = open(NotesActivity.class, started);
        View noteScreen = notes.getWindow().getDecorView();
        // The notes load after the screen opens, hence the wait for the note text.
        assertTrue(texts(noteScreen), idle(() -> shows(noteScreen, "用词准确")));
        assertTrue(shows(noteScreen, "批注"));
    }

    /** A student the session lists without a name opens the score and the marked paper, the name left empty. */
    @Test
    public void namelessStudentPaperOpens() throws Exception {
        TrackActivity track = openTrack();
        View screen = track.getWindow().getDecorView();
        View bar = track.findViewById(R.id.v_indicator);
        touch(bar, bar.getWidth() * 3 / 4f, bar.getHeight() / 2f);
        assertTrue(idle(() -> shows(screen, "测试情况")));
        Fragment sessions = track.getSupportFragmentManager().findFragmentByTag("f1");
        RecyclerView rows = sessions.getView().findViewById(R.id.rv);
        View right = null;
        for (int i = 0; i < rows.getChildCount() && right == null; i++) {
            View b = rows.getChildAt(i).findViewById(R.id.tv_btn_right);
            right = b != null && b.getVisibility() == View.VISIBLE ? b : null;
        }
        assertNotNull(right);
        press(rows, right);
        Activity students = open(ExamStuListActivity.class, started(track));
        View list = students.getWindow().getDecorView();
        // The wait is for 72, the score in the second student's row, so that row is present before
        // it is tapped.
        assertTrue(texts(list), idle(() -> shows(list, "72")));
        // Row 1 is the student listed without a name; its record id is 2.
        tap(students.findViewById(R.id.rv), 1);
        Intent started = next(students);
        assertEquals("2", started.getStringExtra("RecordId"));

        Activity score = open(XTeaScoreCountActivity.class, started);
        assertEquals("5", sheetShown(score));
        RecyclerView sheet = score.findViewById(com.zenreren.answer.R.id.RvAnswerSheetParent);
        JobScreen.tap(((ViewGroup) sheet.getChildAt(0).findViewById(com.zenreren.answer.R.id.child_flow_layout)).getChildAt(0));
        idle(() -> false);
        started = next(score);
        assertEquals(XTeaResultDetailActivity.class.getName(), started.getComponent().getClassName());

        Activity detail = open(XTeaResultDetailActivity.class, started);
        View paper = detail.getWindow().getDecorView();
        // With no name in the record, tv_name stays empty while the id, class and seat still fill
        // in.
        assertEquals("", text(paper, com.zenreren.ai.test.subject.R.id.tv_name));
        assertEquals("(stu002)  八年级1班", text(paper, com.zenreren.ai.test.subject.R.id.tv_id_class));
        assertEquals("2026-12-15 09:00-10:30 / A02(10.0.0.12)", text(paper, com.zenreren.ai.test.subject.R.id.tv_info));
        assertEquals("4", text(paper, com.zenreren.ai.test.subject.R.id.tv_score));
    }

    /** The student's marked paper rebuilt (a rotation, say) still shows the student and the score. */
    @Test
    public void markedPaperRebuiltWithItsStudent() throws Exception {
        // The finished exam's row opens its scores; the student's paper opens the student's score.
        tap(openExams(), 1);
        // Row 1 of the exam list opens this exam's score list.
        Activity scores = open(ScoreActivity.class, next(main));
        View screen = scores.getWindow().getDecorView();
        assertTrue(idle(() -> shows(screen, "张小明")));
        RecyclerView list = scores.findViewById(R.id.rv);
        // Each tap is preceded by layout: the first tap opens the student's row, and the second
        // layout makes the paper row exist as child 1 before it is tapped.
        layout(list);
        tap(list, 0);
        layout(list);
        tap(list, 1);
        Activity score = open(XTeaScoreCountActivity.class, next(scores));
        assertEquals("5", sheetShown(score));
        RecyclerView sheet = score.findViewById(com.zenreren.answer.R.id.RvAnswerSheetParent);
        JobScreen.tap(((ViewGroup) sheet.getChildAt(0).findViewById(com.zenreren.answer.R.id.child_flow_layout)).getChildAt(0));
        idle(() -> false);
        // The detail is built directly rather than through open, so the controller is kept for
        // recreate and for the destroy at the end.
        ActivityController<XTeaResultDetailActivity> detail =
                Robolectric.buildActivity(XTeaResultDetailActivity.class, next(score)).setup();
        idle(() -> false);
        // recreate destroys the activity and builds a new one from its saved state, as a
        // configuration change does; the new instance must bring back the student and the score.
        detail.recreate();
        // After recreate, detail.get() returns the new instance, so the views are read from it.
        View paper = detail.get().getWindow().getDecorView();
        assertTrue(texts(paper), idle(() -> "4".equals(text(paper, com.zenreren.ai.test.subject.R.id.tv_score))));
        assertEquals("张小明", text(paper, com.zenreren.ai.test.subject.R.id.tv_name));
        // The activity was not opened through TeaHome, so it is paused, stopped and destroyed
        // here.
        detail.pause().stop().destroy();
    }

    /** The score list's search for 张小明 lists the student; the paper opens the student's score. */
    @Test
    public void searchedStudentOpensScore() throws Exception {
        // The finished exam's row opens its scores.
        tap(openExams(), 1);
        // The cast is needed because open returns a plain Activity, and getSupportFragmentManager
        // exists only on the fragment activity.
        ScoreActivity scores = (ScoreActivity) open(ScoreActivity.class, next(main));
        View screen = scores.getWindow().getDecorView();
        assertTrue(idle(() -> shows(screen, "张小明")));
        // The first page, tagged f0, holds the search bar v_search.
        Fragment list = scores.getSupportFragmentManager().findFragmentByTag("f0");
        JobScreen.tap(list.getView().findViewById(R.id.v_search));
        Intent started = started(scores);
        assertEquals(SearchScoreListActivity.class.getName(), started.getComponent().getClassName());
        // E000 is the finished exam's id, the one that row 1 of the exam list opened.
        assertEquals("E000", started.getStringExtra("TaskId"));

        Activity search = open(SearchScoreListActivity.class, started);
        EditText input = search.findViewById(com.zenreren.ai.test.base.R.id.et);
        input.setText("张小明");
        // The search key's editor action starts the query, just as the keyboard's search button
        // does.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The wait ends once what JobLogin.kept returns for the StudentsAsked path contains a
        // FindCondition field with the typed name, so the request has gone out.
        assertTrue(idle(() -> JobLogin.kept("751/aiteach/StudentsAsked").contains("\"FindCondition\":\"张小明\"")));
        RecyclerView rv = search.findViewById(com.zenreren.ai.test.base.R.id.rv);
        assertTrue(idle(() -> {
            // Layout runs on each pass because result rows exist as children only after the list
            // is laid out.
            layout(rv);
            return findText(rv, "张小明") != null;
        }));
        // Same pattern as the score list: tapping row 0 opens the student and shows the paper as
        // row 1.
        tap(rv, 0);
        layout(rv);
        assertTrue("paper not listed", shows(rv.getRootView(), "期末测试卷"));
        assertTrue(shows(rv.getRootView(), "86"));
        tap(rv, 1);
        started = next(search);
        assertEquals(XTeaScoreCountActivity.class.getName(), started.getComponent().getClassName());
        // The score screen receives the exam id as TestId, together with the student id and the
        // record id.
        assertEquals("E000", started.getStringExtra("TestId"));
        assertEquals("stu001", started.getStringExtra("StuID"));
        assertEquals("1", started.getStringExtra("RecordId"));
        assertEquals("5", sheetShown(open(XTeaScoreCountActivity.class, started)));
    }

    /** The search history shows a new search first, then the earlier searches the screen kept, newest first. */
    @Test
    public void searchHistoryKeepsNewestFirst() throws Exception {
        // The finished exam's row opens its scores.
        tap(openExams(), 1);
        ScoreActivity scores = (ScoreActivity) open(ScoreActivity.class, next(main));
        View screen = scores.getWindow().getDecorView();
        assertTrue(idle(() -> shows(screen, "张小明")));
        // Two earlier searches, as the search screen keeps them when it closes (newest first): 王五 after 李四.
        scores.getSharedPreferences(SearchScoreListActivity.class.getName(), Context.MODE_PRIVATE).edit()
                .putString("0", "王五").putString("1", "李四").commit();
        Fragment list = scores.getSupportFragmentManager().findFragmentByTag("f0");
        JobScreen.tap(list.getView().findViewById(R.id.v_search));
        // started skips the permission intents before the search screen's intent.
        Activity search = open(SearchScoreListActivity.class, started(scores));
        EditText input = search.findViewById(com.zenreren.ai.test.base.R.id.et);
        // The box shows the kept searches once they are read.
        assertTrue(idle(() -> {
            // Focus is cleared on each pass so the touch that follows gains focus again; the
            // record list is looked up anew each time because it is null until shown.
            input.clearFocus();
            touchBox(search, input);
            return search.findViewById(com.zenreren.ai.test.base.R.id.rv_record) != null;
        }));
        RecyclerView records = search.findViewById(com.zenreren.ai.test.base.R.id.rv_record);
        assertTrue(texts(records), idle(() -> {
            layout(records);
            // Exactly two rows are expected, the two entries written under keys 0 and 1.
            return records.getChildCount() == 2;
        }));
        // texts joins each row's text and ends it with a bar, and the rows follow key order: key 0
        // first, then key 1.
        assertEquals("王五|李四|", texts(records));

        input.setText("张小明");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(idle(() -> JobLogin.kept("751/aiteach/StudentsAsked").contains("\"FindCondition\":\"张小明\"")));
        // The box is touched again so the history list shows after the search.
        touchBox(search, input);
        assertTrue(idle(() -> {
            layout(records);
            // isShown is also required, because the list stays attached while hidden; three rows
            // means the new search was added.
            return records.isShown() && records.getChildCount() == 3;
        }));
        // The new search comes first, ahead of the two kept searches in their kept order.
        assertEquals("张小明|王五|李四|", texts(records));
    }

    /** A photo in the student's testing record opens the preview on that one photo. */
    @Test
    public void situationPhotoOpensPreview() throws Exception {
        // Called only to log in and set main; the exam list it returns is not used.
        openExams();
        // As the testing situation's student row opens it (ExamMonitorJobTest takes that tap).
        Intent intent = new Intent(main, TestingSituationDetailActivity.class);
        intent.putExtra("TestId", "E001");
        intent.putExtra("StuId", "stu001");
        intent.putExtra("TestTimes", 1);
        // The detail screen is started directly with the same three extras that the student row
        // would put in its intent.
        Activity detail = open(TestingSituationDetailActivity.class, intent);
        View record = detail.getWindow().getDecorView();
        // The wait is for a time shown in the record, which means the photo row has loaded.
        assertTrue(texts(record), idle(() -> shows(record, "09:10:30")));
        tap(detail.findViewById(R.id.rv), 0);
        Intent started = next(detail);
        assertEquals(ImagePreviewActivity.class.getName(), started.getComponent().getClassName());
        // Paths lists only the tapped photo, one entry.
        assertEquals("[http://127.0.0.1:1/photo1.jpg]", started.getStringArrayListExtra("Paths").toString());

        Activity preview = open(ImagePreviewActivity.class, started);
        ViewPager pager = preview.findViewById(com.zenreren.ai.test.gallery.R.id.vp);
        assertEquals(1, pager.getAdapter().getCount());
        // With a single photo the pager has one page and the page counter is hidden.
        assertEquals(View.GONE, preview.findViewById(com.zenreren.ai.test.gallery.R.id.tv_count).getVisibility());
    }

    /** Waits for the score screen's answer sheet; returns the full score it shows. */
    private static String sheetShown(Activity score) throws InterruptedException {
        View screen = score.getWindow().getDecorView();
        assertTrue("sheet not shown", idle(() -> {
            // The decor view is laid out on each pass, since the sheet's rows appear as children
            // only after layout.
            layout(screen);
            RecyclerView rv = score.findViewById(com.zenreren.answer.R.id.RvAnswerSheetParent);
            return rv != null && rv.getChildCount() > 0;
        }));
        SystemClock.sleep(250);
        return text(screen, com.zenreren.answer.R.id.TvFullScore);
    }

    /**
     * Every screen is opened through TeaHome.start, which both this class's tearDown and
     * TeaHome.close rely on.
     */
    private static Activity open(Class<? extends Activity> type, Intent intent) {
        return TeaHome.start(type, intent);
    }

    /** The next screen started, past the permission requests the exam screens make first. */
    private static Intent started(Activity from) {
        // Intents without a component, which are the permission requests, are dropped; the loop
        // stops at the first intent naming a screen, or at null, which the assertion rejects.
        Intent started = shadowOf(from).getNextStartedActivity();
        while (started != null && started.getComponent() == null) {
            started = shadowOf(from).getNextStartedActivity();
        }
        assertNotNull("nothing started", started);
        return started;
    }

    private static String text(View screen, int id) {
        // Throws if the id is absent or the view is not a TextView, so a wrong id fails the test
        // instead of comparing null.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Logs the teacher in and opens the AI exam tile, waiting for its exam list. */
    private RecyclerView openExams() throws Exception {
        // The three data files are loaded into the platform stub, and the returned home becomes
        // main for next(main).
        main = TeaHome.examTile("/platform/exam-jobs.json", "/platform/aiteach-jobs.json",
                "/platform/s4-teascore-jobs.json");
        // The storage permission is granted on the application's shadow before any exam screen
        // asks for it.
        shadowOf(main.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        // The home's first fragment is the teacher's page; its child fragment f0 holds the exam
        // list.
        Fragment tea = main.getSupportFragmentManager().getFragments().get(0);
        // A one-slot array lets the lambda pass the list out, since a lambda can only capture
        // effectively final locals.
        RecyclerView[] exams = new RecyclerView[1];
        assertTrue(idle(() -> {
            Fragment f = tea.getChildFragmentManager().findFragmentByTag("f0");
            // The fragment or its view may not exist yet, so that pass returns false and the wait
            // continues.
            if (f == null || f.getView() == null) {
                return false;
            }
            exams[0] = f.getView().findViewById(com.zenreren.ai.test.R.id.rv);
            layout(exams[0]);
            return findText(exams[0], "八年级英语单元测试") != null;
        }));
        return exams[0];
    }

    /** Opens the first exam's tracking screen from the exam list. */
    private TrackActivity openTrack() throws Exception {
        tap(openExams(), 0);
        TrackActivity track = (TrackActivity) open(TrackActivity.class, next(main));
        View screen = track.getWindow().getDecorView();
        // The wait is for a student name on the tracking screen, so its first page has loaded
        // before the caller touches it.
        assertTrue(idle(() -> shows(screen, "王小红")));
        return track;
    }

    /** Touches the search box where it shows, as a finger does. */
    private static void touchBox(Activity search, View box) {
        // Layout runs first so that getGlobalVisibleRect returns real bounds rather than an empty
        // rect.
        layout(search.getWindow().getDecorView());
        Rect r = new Rect();
        box.getGlobalVisibleRect(r);
        long t = SystemClock.uptimeMillis();
        // Down and up share the down time t, with the up 50 ms later, and both land on the centre
        // of the box's visible rect in window coordinates.
        search.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, r.centerX(), r.centerY(), 0));
        search.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, r.centerX(), r.centerY(), 0));
        JobScreen.later();
    }

    /** Taps a button inside a list row: the row compares the touch's raw (window) position with the button's. */
    private static void press(RecyclerView list, View button) throws InterruptedException {
        // The raw position comes from the button's rect in window coordinates, and the local
        // position from the same rect mapped into the list's coordinates.
        Rect onScreen = new Rect();
        button.getGlobalVisibleRect(onScreen);
        Rect inList = new Rect(0, 0, button.getWidth(), button.getHeight());
        // For example, with the list at window x 100 and the button at list x 20..120, the raw
        // centre x is 170 and the local centre x is 70.
        list.offsetDescendantRectToMyCoords(button, inList);
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(t, t, action, onScreen.centerX(), onScreen.centerY(), 0);
            // setLocation moves only the local x and y; the raw position given to obtain stays,
            // and the row compares that raw position with the button.
            e.setLocation(inList.centerX(), inList.centerY());
            list.dispatchTouchEvent(e);
        }
        // The touch's posted work runs before the caller reads the started intent.
        idle(() -> false);
    }
}
