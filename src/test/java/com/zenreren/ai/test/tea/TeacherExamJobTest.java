/*
 * Robolectric tests that start on the teacher home's AI exam tile and follow both of its pages.
 * The exam list leads to tracking, sessions, scores and a student's score. The marking list leads
 * to marking settings, a failed settings load, and recovery from a lost network. openTrack or
 * examTile sets the shared main field, and next(main) and markPage depend on it, so each test
 * calls one of them first. The static tap, touch and next helpers are also imported by the other
 * exam test classes, so changing them affects those tests as well.
 */
package com.zenreren.ai.test.tea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static platform.stub.JobScreen.idle;
import static platform.stub.JobScreen.layout;
import static platform.stub.JobScreen.shows;
import static platform.stub.JobScreen.texts;
import static platform.stub.JobScreen.findText;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.ai.mark.setting.SettingActivity;
import com.zenreren.ai.test.base.widget.Tip;
import com.zenreren.ai.test.org.MsgMainActivity;
import com.zenreren.ai.test.subject.ui.XTeaScoreCountActivity;
import com.zenreren.ai.test.teacher.ui.activity.ScoreActivity;
import com.zenreren.ai.test.teacher.ui.activity.TestingSituationActivity;
import com.zenreren.ai.test.teacher.ui.activity.TrackActivity;
import com.zenreren.aiLessonPreparatio.ShadowMMKV;
import com.zenreren.teacher.TeaHome;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import platform.stub.JobLogin;
import platform.stub.JobScreen;

/**
 * The teacher home's AI exam tile opens MsgMainActivity, whose track page
 * (TrackFragment) lists the teacher's exams and whose marking page lists the marking tasks (the
 * marking screens themselves are MarkJobTest's).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class TeacherExamJobTest {

    /**
     * This stays null until openTrack or examTile assigns it. next(main) reads the intents this
     * activity started.
     */
    private MsgMainActivity main;

    @After
    public void tearDown() {
        // Closing TeaHome after each test undoes the login and the screens that examTile opened.
        TeaHome.close();
    }

    /** An ongoing exam opens its tracking screen, which lists the students taking it. */
    @Test
    public void examOpensTracking() throws Exception {
        RecyclerView exams = openTrack();
        // Row 0 of the exam list is the ongoing exam E001, and the TaskId extra carries its id to
        // the tracking screen.
        tap(exams, 0);
        Intent started = next(main);
        assertEquals(TrackActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("E001", started.getStringExtra("TaskId"));
        Activity track = TeaHome.start(TrackActivity.class, started);
        View screen = track.getWindow().getDecorView();
        assertTrue(idle(() -> {
            return shows(screen, "王小红");
        }));
        assertTrue(shows(screen, "考试实施（八年级英语期末测试）"));
    }

    /** The tracking screen's session page lists the exam's sessions; 测试实施概况 opens the testing situation. */
    @Test
    public void sessionOpensTestingSituation() throws Exception {
        tap(openTrack(), 0);
        TrackActivity track = TeaHome.start(TrackActivity.class, next(main));
        View screen = track.getWindow().getDecorView();
        assertTrue(idle(() -> shows(screen, "王小红")));
        View bar = track.findViewById(com.zenreren.ai.test.teacher.R.id.v_indicator);
        // The tap lands three quarters across the indicator bar, which selects the session tab on
        // the right.
        touch(bar, bar.getWidth() * 3 / 4f, bar.getHeight() / 2f);
        assertTrue(idle(() -> shows(screen, "测试实施概况")));

        // The row compares the touch's raw (window) position with its button's.
        View look = findText(screen, "测试实施概况");
        // f1 is the session page that the tab has just shown, and its rv holds the session rows.
        RecyclerView sessions = track.getSupportFragmentManager().findFragmentByTag("f1").getView()
                .findViewById(com.zenreren.ai.test.teacher.R.id.rv);
        Rect button = new Rect();
        look.getGlobalVisibleRect(button);
        Rect inList = new Rect(0, 0, look.getWidth(), look.getHeight());
        // The button's bounds become list coordinates for setLocation, while its window rect
        // supplies the raw position that the row checks.
        sessions.offsetDescendantRectToMyCoords(look, inList);
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(t, t, action, button.centerX(), button.centerY(), 0);
            e.setLocation(inList.centerX(), inList.centerY());
            sessions.dispatchTouchEvent(e);
        }
        // The result is ignored. This is only a wait so the click can start its activity.
        idle(() -> false);
        Intent started = shadowOf(track).getNextStartedActivity();
        // The tracking screen asks for its push permissions first.
        while (started != null && started.getComponent() == null) {
            started = shadowOf(track).getNextStartedActivity();
        }
        assertNotNull(started);
        assertEquals(TestingSituationActivity.class.getName(), started.getComponent().getClassName());
        Activity situation = TeaHome.start(TestingSituationActivity.class, started);
        View detail = situation.getWindow().getDecorView();
        assertTrue(texts(detail), idle(() -> shows(detail, "张小明")));
    }

    /**
     * A finished exam opens its scores, which list the exam's students with their best
     * scores; a student's paper opens that student's score.
     */
    @Test
    public void finishedExamOpensScores() throws Exception {
        // Row 1 is the finished exam, so the intent goes to the scores and carries TaskId E000.
        tap(openTrack(), 1);
        Intent started = next(main);
        assertEquals("E000", started.getStringExtra("TaskId"));
        Activity scores = TeaHome.start(ScoreActivity.class, started);
        View screen = scores.getWindow().getDecorView();
        assertTrue(texts(screen), idle(() -> shows(screen, "王小红")));
        // Scores already published: the screen only shows them.
        assertEquals("成绩查看", text(screen, com.zenreren.ai.test.base.R.id.tv_title));
        assertEquals("八年级英语单元测试", text(screen, com.zenreren.ai.test.teacher.R.id.tv_task_name));
        RecyclerView list = scores.findViewById(com.zenreren.ai.test.teacher.R.id.rv);
        // Layout first, so that findViewByPosition returns the row views rather than null.
        layout(list);
        View first = list.getLayoutManager().findViewByPosition(0);
        assertEquals("张小明", text(first, com.zenreren.ai.test.teacher.R.id.tv_name));
        assertEquals("86", text(first, com.zenreren.ai.test.teacher.R.id.tv_score));
        assertEquals("通过", text(first, com.zenreren.ai.test.teacher.R.id.tv_state));
        // Each student's papers follow the student, folded.
        assertEquals("未通过", text(list.getLayoutManager().findViewByPosition(2), com.zenreren.ai.test.teacher.R.id.tv_state));

        // The student's row opens the papers taken; a paper opens the student's score.
        tap(list, 0);
        // Expanding the student adds that student's paper rows, so the list is laid out again
        // before the next tap.
        layout(list);
        assertTrue(texts(list), shows(list.getRootView(), "单元测试卷A"));
        // After the expansion, position 1 is the first student's first paper instead of the second
        // student.
        tap(list, 1);
        started = next(scores);
        // The key here is StuID, spelled differently from the StuId that the testing situation
        // passes.
        assertEquals("stu001", started.getStringExtra("StuID"));
        Activity score = TeaHome.start(XTeaScoreCountActivity.class, started);
        View sheet = score.getWindow().getDecorView();
        assertTrue(texts(sheet), idle(() -> {
            // The score sheet fills its fields after loading, so layout and the check run again on
            // each poll until TvMyScore holds 86.
            layout(sheet);
            TextView mine = sheet.findViewById(com.zenreren.answer.R.id.TvMyScore);
            return mine != null && "86".contentEquals(mine.getText());
        }));
        assertEquals("100", text(sheet, com.zenreren.answer.R.id.TvFullScore));
        assertEquals("学生成绩", text(sheet, com.zenreren.ai.test.base.R.id.tv_title));
    }

    /** The scores' head shows the exam's absent and passed counts, each in its own field. */
    @Test
    public void scoresCountAbsentAndPassed() throws Exception {
        tap(openTrack(), 1);
        Activity scores = TeaHome.start(ScoreActivity.class, next(main));
        View screen = scores.getWindow().getDecorView();
        assertTrue(texts(screen), idle(() -> shows(screen, "王小红")));
        // E000: 2 students, both examined, none absent, 1 passed.
        assertEquals("2", text(screen, com.zenreren.ai.test.teacher.R.id.tv_exam_completed_num));
        // Absent and passed counts sit in separate fields, so a 0 absent count and a 1 passed
        // count cannot be confused.
        assertEquals("0", text(screen, com.zenreren.ai.test.teacher.R.id.tv_exam_absent_num));
        assertEquals("1", text(screen, com.zenreren.ai.test.teacher.R.id.tv_exam_pass_num));
    }

    /** A marking task not yet started opens its marking settings; 完成 submits them to the marking system. */
    @Test
    public void markTaskSettingsSubmitted() throws Exception {
        // openMark runs openTrack first, so main is set before the marking page opens.
        RecyclerView tasks = openMark();
        // The count colours only its number.
        Spanned count = (Spanned) ((TextView) ((View) tasks.getParent().getParent())
                .findViewById(com.zenreren.ai.test.R.id.tv_task_number)).getText();
        // The test takes the first ForegroundColorSpan, which throws if the count has no coloured
        // span. Its start and end must enclose exactly the digit 3 and none of the surrounding
        // words.
        ForegroundColorSpan number = count.getSpans(0, count.length(), ForegroundColorSpan.class)[0];
        assertEquals("3", count.subSequence(count.getSpanStart(number), count.getSpanEnd(number)).toString());
        // Row 0 is the task that has not started yet, which opens SettingActivity instead of a
        // marking screen.
        tap(tasks, 0);
        Intent started = next(main);
        assertEquals(SettingActivity.class.getName(), started.getComponent().getClassName());
        SettingActivity setting = TeaHome.start(SettingActivity.class, started);
        View screen = setting.getWindow().getDecorView();
        assertTrue(idle(() -> shows(screen, "完成")));
        assertTrue(shows(screen, "已选1名评阅教师"));

        JobScreen.tap(findText(screen, "完成"));
        idle(() -> false);
        // The confirmation's second button (确定) submits.
        Fragment tip = setting.getSupportFragmentManager().findFragmentByTag(Tip.class.getName());
        RecyclerView buttons = tip.getView().findViewById(com.zenreren.ai.test.R.id.rv);
        // Button 1 of the tip's list is the confirmation. Tapping it should submit the settings
        // and finish the settings screen.
        tap(buttons, 1);
        // The failure message lists the tip's texts and button count, which shows whether the
        // tip's buttons were as expected.
        assertTrue("tip: " + texts(tip.getView()) + " " + buttons.getAdapter().getItemCount(), idle(setting::isFinishing));
        // kept returns what was sent to that path. The request must name task MT1 and carry flag
        // 2.
        String kept = JobLogin.kept("J00/Page/Admin/SetTask/GetTaskSetting");
        assertTrue(kept, kept.contains("\"taskId\":\"MT1\"") && kept.contains("\"flag\":2"));
    }

    /** Marking settings the marking system answers without data say that loading failed. */
    @Test
    public void markTaskSettingsWithoutDataFail() throws Exception {
        // The only difference from openTrack's setup is the extra exam-nosetting job file, which
        // makes the settings answer come without data.
        main = TeaHome.examTile("/platform/exam-jobs.json", "/platform/tea-jobs.json", "/platform/exam-nosetting.json");
        // The exam list must finish loading before the marking page is opened.
        list("f0", "八年级英语单元测试");
        tap(TeaHome.markPage(main, "单元测试阅卷"), 0);
        SettingActivity setting = TeaHome.start(SettingActivity.class, next(main));
        View screen = setting.getWindow().getDecorView();
        assertTrue(texts(screen), idle(() -> shows(screen, "好像出了点问题~")));
    }

    /**
     * The marking page opened with no network says so; with the network back, pulling the
     * list down lists the marking tasks.
     */
    @Test
    public void markPageRecoversFromNoNetwork() throws Exception {
        openTrack();
        ConnectivityManager cm = main.getSystemService(ConnectivityManager.class);
        // The current network info is saved so it can be restored after the offline check.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        Fragment tea = main.getSupportFragmentManager().getFragments().get(0);
        // The window is laid out first so the tab bar has a real width for the touch position.
        layout(main.getWindow().getDecorView());
        View bar = tea.getView().findViewById(com.zenreren.ai.test.R.id.v_tab);
        // Three quarters across v_tab is the right-hand tab, the marking page tagged f1.
        touch(bar, bar.getWidth() * 3 / 4f, bar.getHeight() / 2f);
        View[] page = new View[1];
        assertTrue(idle(() -> {
            Fragment f = tea.getChildFragmentManager().findFragmentByTag("f1");
            page[0] = f == null ? null : f.getView();
            return page[0] != null && shows(page[0], "网路丢失了哦~");
        }));

        // Restoring the saved info brings the network back before the pull that should reload the
        // list.
        shadowOf(cm).setActiveNetworkInfo(online);
        View list = page[0].findViewById(com.zenreren.ai.test.R.id.srl);
        layout(main.getWindow().getDecorView());
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        // The pull goes down at y 20, makes ten moves of 60 pixels each and releases at y 620,
        // which is a 600-pixel drag over 220 ms. That is far enough to trigger the refresh.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 20, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x, 20 + 60 * i, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x, 620, 0));
        RecyclerView tasks = page[0].findViewById(com.zenreren.ai.test.R.id.rv);
        // The tasks load asynchronously after the refresh, so each poll lays out the list again
        // before searching it.
        assertTrue(texts(page[0]), idle(() -> {
            layout(tasks);
            return findText(tasks, "单元测试阅卷") != null;
        }));
    }

    /** Opens the exam tile's marking page (the right tab) and waits for the marking tasks. */
    private RecyclerView openMark() throws Exception {
        openTrack();
        // markPage waits on main's marking page until the named task is shown.
        return TeaHome.markPage(main, "单元测试阅卷");
    }

    /** Logs the teacher in, taps the home's AI exam tile and waits for the exam list. */
    private RecyclerView openTrack() throws Exception {
        main = TeaHome.examTile("/platform/exam-jobs.json", "/platform/tea-jobs.json");
        // Page f0 is ready once the unit-test exam appears. The second job file differs from what
        // ExamMonitorJobTest and ExamFilterJobTest load.
        return list("f0", "八年级英语单元测试");
    }

    /** The list of the exam tile's page (f0 track, f1 marking), once it shows the given text. */
    private RecyclerView list(String page, String shown) throws InterruptedException {
        // The first fragment of main hosts the tile's pages as child fragments tagged f0 and f1.
        Fragment tea = main.getSupportFragmentManager().getFragments().get(0);
        RecyclerView[] rv = new RecyclerView[1];
        assertTrue("nothing listed on " + page, idle(() -> {
            Fragment f = tea.getChildFragmentManager().findFragmentByTag(page);
            if (f == null || f.getView() == null) {
                return false;
            }
            rv[0] = f.getView().findViewById(com.zenreren.ai.test.R.id.rv);
            layout(rv[0]);
            // The lambda stores the list into rv as it polls, so rv holds the list the check last
            // passed on.
            return findText(rv[0], shown) != null;
        }));
        return rv[0];
    }

    static void tap(RecyclerView rv, int position) throws InterruptedException {
        // Layout first, or a row that has not been laid out has no view and the assertion fails.
        layout(rv);
        View row = rv.getLayoutManager().findViewByPosition(position);
        assertNotNull("no row " + position, row);
        long t = SystemClock.uptimeMillis();
        // The touch lands 20 pixels inside the row's top-left corner, in the list's coordinates.
        // For example, a row at top 300 is touched at y 320.
        float x = row.getLeft() + 20;
        float y = row.getTop() + 20;
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Down and up are 50 ms apart, far shorter than the platform's long-press timeout, so the
        // row sees a plain click.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle(() -> false);
    }

    static void touch(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // x and y are in v's own coordinates, not the window's.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Only the main looper's queued work is run, so this returns at once and does not wait on
        // a condition.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent next(Activity from) {
        // Delegates to TeaHome.next, so the other test classes share one way of reading the next
        // started activity.
        return TeaHome.next(from);
    }

    private static String text(View screen, int id) {
        // The cast throws if the id is not a TextView, and the call throws if the id is missing
        // from the view tree.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
