/*
 * Robolectric tests that follow the teacher from the AI exam tile into the exam-monitoring screens
 * along two routes. One route is the tracking screen's session page, its filter sheet, and then
 * the room monitor. The other is the testing situation, a student's record, and then the monitor's
 * player. Both routes begin with openTrack, and the row taps, navigation and intent reading reuse
 * TeacherExamJobTest's static tap, touch and next helpers. tearDown closes TeaHome after every
 * test, so each test logs in again from scratch.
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.ai.test.org.MsgMainActivity;
import com.zenreren.ai.test.teacher.R;
import com.zenreren.ai.test.teacher.ui.activity.RoomMonitorActivity;
import com.zenreren.ai.test.teacher.ui.activity.TestingSituationActivity;
import com.zenreren.ai.test.teacher.ui.activity.TestingSituationDetailActivity;
import com.zenreren.ai.test.teacher.ui.activity.TrackActivity;
import com.zenreren.ai.test.teacher.widget.SessionListScreen;
import com.zenreren.aiLessonPreparatio.ShadowMMKV;
import com.zenreren.teacher.TeaHome;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import platform.stub.JobScreen;

/**
 * The teacher watches exam rooms — the session page's filter narrows the sessions to one
 * room, whose session opens the room monitor; a student of the testing situation opens the
 * student's record, whose video opens the monitor's player.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class ExamMonitorJobTest {

    @After
    public void tearDown() {
        // This runs after every test, even one that failed partway, so no open screen or login
        // carries over to the next test.
        TeaHome.close();
    }

    /** The filter picks 第一考场; its finished session's 监控回放 opens the room's cameras. */
    @Test
    public void filteredRoomOpensMonitor() throws Exception {
        TrackActivity track = openTrack();
        View screen = track.getWindow().getDecorView();
        View bar = track.findViewById(R.id.v_indicator);
        // Touching three quarters of the way across the indicator bar, at half its height, lands
        // on the right-hand tab. For example, a 400×60 bar is touched at (300, 30).
        touch(bar, bar.getWidth() * 3 / 4f, bar.getHeight() / 2f);
        assertTrue(idle(() -> shows(screen, "测试实施概况")));

        Fragment sessions = track.getSupportFragmentManager().findFragmentByTag("f1");
        JobScreen.tap(sessions.getView().findViewById(R.id.iv_screen));
        // The condition never holds, so the result is ignored. The call serves only as a wait
        // before the filter sheet is looked up by its tag.
        idle(() -> false);
        View sheetView = sessions.getChildFragmentManager()
                .findFragmentByTag(SessionListScreen.class.getName()).getView();
        assertTrue(texts(sheetView), idle(() -> shows(sheetView, "第一考场")));
        // The sheet's rv_t list takes the choice at its second row. The room name checked on the
        // monitor below confirms which room that row picked.
        tap(sheetView.findViewById(R.id.rv_t), 1);
        JobScreen.tap(findText(sheetView, "确定"));

        assertTrue(texts(screen), idle(() -> shows(screen, "监控回放")));
        RecyclerView list = sessions.getView().findViewById(R.id.rv);
        // press is used instead of tap because this button sits inside a list row and needs
        // matching raw and local coordinates.
        press(list, findText(screen, "监控回放"));
        Intent started = shadowOf(track).getNextStartedActivity();
        // The tracking screen asks for its push permissions first.
        while (started != null && started.getComponent() == null) {
            started = shadowOf(track).getNextStartedActivity();
        }
        assertNotNull(started);
        assertEquals(RoomMonitorActivity.class.getName(), started.getComponent().getClassName());
        Activity monitor = TeaHome.start(RoomMonitorActivity.class, started);
        View player = monitor.getWindow().getDecorView();
        assertTrue(shows(player, "第一考场-考场监控回放"));
        // The Urls extra carries one entry per camera of the chosen room, and this data gives two.
        assertEquals(2, started.getStringArrayExtra("Urls").length);
    }

    /** A student of the testing situation opens the record; its video plays in the monitor. */
    @Test
    public void studentRecordOpensVideo() throws Exception {
        TrackActivity track = openTrack();
        // As the session page's 测试实施概况 opens it (TeacherExamJobTest takes that tap).
        Intent intent = new Intent(track, TestingSituationActivity.class);
        intent.putExtra("TestId", "E001");
        intent.putExtra("OutSiteTime", "2026-12-15");
        intent.putExtra("TaskName", "八年级英语期末测试");
        intent.putExtra("IsTesting", false);
        intent.putExtra("Duration", "2026-12-15 09:00 - 10:30");
        Activity situation = TeaHome.start(TestingSituationActivity.class, intent);
        View screen = situation.getWindow().getDecorView();
        assertTrue(idle(() -> shows(screen, "张小明")));
        tap(situation.findViewById(R.id.rv), 0);

        // next reads the intent the situation screen just started, so the tapped row must have
        // launched an activity.
        Intent started = next(situation);
        assertEquals(TestingSituationDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("stu001", started.getStringExtra("StuId"));
        Activity detail = TeaHome.start(TestingSituationDetailActivity.class, started);
        View record = detail.getWindow().getDecorView();
        // The test waits for 进入测试 before checking the remaining texts. texts(record) becomes the
        // failure message, so a failure shows what the screen did display.
        assertTrue(texts(record), idle(() -> shows(record, "进入测试")));
        assertTrue(shows(record, "张小明"));
        assertTrue(shows(record, "测试次数：1  测试时间段：09:00-09:40"));

        // The record's second row is the video entry, and it opens the monitor rather than another
        // record.
        tap(detail.findViewById(R.id.rv), 1);
        started = next(detail);
        assertEquals(RoomMonitorActivity.class.getName(), started.getComponent().getClassName());
        Activity monitor = TeaHome.start(RoomMonitorActivity.class, started);
        assertTrue(shows(monitor.getWindow().getDecorView(), "考场小视频"));
        // The monitor stays open with the video's extras instead of finishing straight away.
        assertFalse(monitor.isFinishing());
    }

    /** Logs the teacher in and opens the first exam's tracking screen from the AI exam tile. */
    private TrackActivity openTrack() throws Exception {
        MsgMainActivity main = TeaHome.examTile("/platform/exam-jobs.json", "/platform/aiteach-jobs.json");
        Fragment tea = main.getSupportFragmentManager().getFragments().get(0);
        // A one-element array lets the lambda below store the list, because captured locals must
        // be effectively final.
        RecyclerView[] exams = new RecyclerView[1];
        assertTrue(idle(() -> {
            Fragment f = tea.getChildFragmentManager().findFragmentByTag("f0");
            if (f == null || f.getView() == null) {
                return false;
            }
            exams[0] = f.getView().findViewById(com.zenreren.ai.test.R.id.rv);
            // Layout runs first so the adapter's rows exist as views before findText searches
            // them.
            layout(exams[0]);
            return findText(exams[0], "八年级英语单元测试") != null;
        }));
        // Row 0 is the ongoing exam, whose row opens TrackActivity through the intent that
        // next(main) returns.
        tap(exams[0], 0);
        TrackActivity track = TeaHome.start(TrackActivity.class, next(main));
        View screen = track.getWindow().getDecorView();
        assertTrue(idle(() -> shows(screen, "王小红")));
        return track;
    }

    /** Taps a button inside a list row: the row compares the touch's raw (window) position with the button's. */
    private static void press(RecyclerView list, View button) throws InterruptedException {
        Rect onScreen = new Rect();
        // The global visible rect gives the button's position in the window, which the row
        // compares against the touch's raw coordinates.
        button.getGlobalVisibleRect(onScreen);
        Rect inList = new Rect(0, 0, button.getWidth(), button.getHeight());
        // This converts the button's bounds into the list's own coordinates. For example, a 100×40
        // button at window (500, 900) that sits at (480, 300) in the list yields a raw centre of
        // (550, 920) and a local centre of (530, 320).
        list.offsetDescendantRectToMyCoords(button, inList);
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // obtain puts the window centre into both the raw and the local coordinates.
            // setLocation then moves only the local ones, so the list routes the touch to the row
            // while getRawX and getRawY still match the button.
            MotionEvent e = MotionEvent.obtain(t, t, action, onScreen.centerX(), onScreen.centerY(), 0);
            e.setLocation(inList.centerX(), inList.centerY());
            list.dispatchTouchEvent(e);
        }
        // This gives the click's work a chance to run before the caller reads the started
        // activities.
        idle(() -> false);
    }
}
