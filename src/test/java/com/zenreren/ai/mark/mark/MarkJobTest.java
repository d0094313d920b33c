package com.zenreren.ai.mark.mark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static platform.stub.JobScreen.idle;
import static platform.stub.JobScreen.shows;
import static platform.stub.JobScreen.texts;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.zenreren.ai.mark.common.SelectSearchActivity;
import com.zenreren.ai.mark.common.SelectTeacherActivity;
import com.zenreren.ai.mark.setting.MarkMethodActivity;
import com.zenreren.ai.mark.setting.SettingActivity;
import com.zenreren.ai.mark.track.TrackActivity;
import com.zenreren.ai.mark.track.TrackDataDetailActivity;
import com.zenreren.ai.mark.track.TrackLookClassDetailActivity;
import com.zenreren.ai.test.org.MsgMainActivity;
import com.zenreren.aiLessonPreparatio.ShadowMMKV;
import com.zenreren.teacher.TeaHome;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import platform.stub.JobScreen;

/**
 * The marking system's screens as the AI exam tile's marking page opens them (from the teacher
 * home): the marking tracking and the marking settings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class MarkJobTest {

    @After
    public void tearDown() {
        TeaHome.close();
    }

    /** The marking page of the exam tile, from the teacher home; taps the task and returns the screen it opened. */
    private static <T extends Activity> T openTask(String task, Class<T> opens) throws Exception {
        MsgMainActivity main = TeaHome.examTile("/platform/exam-jobs.json", "/platform/mark-jobs.json");
        TeaHome.tapRow(TeaHome.markPage(main, task), task);
        return TeaHome.start(opens, TeaHome.next(main));
    }

    /**
     * A marking task under way opens its tracking with the task's summary; a class opens its
     * detail from the summary and a student's answer-sheet detail opens from the data page.
     */
    @Test
    public void trackOpensDetails() throws Exception {
        TrackActivity track = openTask("单元测试阅卷", TrackActivity.class);
        View screen = track.getWindow().getDecorView();
        assertTrue(texts(screen), idle(() -> shows(screen, "八年级1班")));
        assertTrue(shows(screen, "单元测试卷A"));
        assertTrue(shows(screen, "阅卷跟踪"));

        tapRow(track, "f0", 0);
        Intent started = shadowOf(track).getNextStartedActivity();
        assertEquals(TrackLookClassDetailActivity.class.getName(), started.getComponent().getClassName());
        Activity classDetail = TeaHome.start(TrackLookClassDetailActivity.class, started);
        assertTrue(shows(classDetail.getWindow().getDecorView(), "八年级1班"));

        // The tab bar scrolls the pager smoothly; the test turns the page at once.
        ((TabLayout) track.findViewById(com.zenreren.ai.mark.R.id.tab_title)).getTabAt(1).select();
        ((ViewPager2) track.findViewById(com.zenreren.ai.mark.R.id.vp_content)).setCurrentItem(1, false);
        assertTrue(texts(screen), idle(() -> shows(screen, "张小明")));
        tapRow(track, "f1", 0);
        started = shadowOf(track).getNextStartedActivity();
        assertEquals(TrackDataDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("stu001", started.getStringExtra("StuId"));
        Activity dataDetail = TeaHome.start(TrackDataDetailActivity.class, started);
        View detail = dataDetail.getWindow().getDecorView();
        assertTrue(texts(detail), idle(() -> shows(detail, "单元测试卷A")));
    }

    /**
     * A marking task not yet started opens its settings, which open the marking method of
     * each question kind and the teacher picker, whose search finds a teacher.
     */
    @Test
    public void settingsOpenMethodAndTeacherSearch() throws Exception {
        SettingActivity setting = openTask("期末测试阅卷", SettingActivity.class);
        // The user allows storage when the teacher picker asks for it.
        shadowOf(setting.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        View screen = setting.getWindow().getDecorView();
        assertTrue(idle(() -> shows(screen, "已选1名评阅教师")));

        JobScreen.tap(setting.findViewById(com.zenreren.ai.mark.R.id.layer_mark_method));
        idle(() -> false);
        Intent started = shadowOf(setting).getNextStartedActivity();
        assertEquals(MarkMethodActivity.class.getName(), started.getComponent().getClassName());
        Activity method = TeaHome.start(MarkMethodActivity.class, started);
        View methodScreen = method.getWindow().getDecorView();
        assertTrue(texts(methodScreen), idle(() -> shows(methodScreen, "书面表达")));
        // A kind's detail button opens its part of the paper (the row compares raw positions).
        RecyclerView kinds = method.findViewById(com.zenreren.ai.mark.R.id.rv);
        View detailButton = kinds.getLayoutManager().findViewByPosition(0).findViewById(com.zenreren.ai.mark.R.id.btn_detail);
        Rect onScreen = new Rect();
        detailButton.getGlobalVisibleRect(onScreen);
        Rect inList = new Rect(0, 0, detailButton.getWidth(), detailButton.getHeight());
        kinds.offsetDescendantRectToMyCoords(detailButton, inList);
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(t, t, action, onScreen.centerX(), onScreen.centerY(), 0);
            e.setLocation(inList.centerX(), inList.centerY());
            kinds.dispatchTouchEvent(e);
        }
        started = shadowOf(method).getNextStartedActivity();
        assertEquals(com.zenreren.ai.mark.setting.LookPaperActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("KindIndex", 0));
        Activity paper = TeaHome.start(com.zenreren.ai.mark.setting.LookPaperActivity.class, started);
        idle(() -> false);
        assertFalse(paper.isFinishing());

        JobScreen.tap(setting.findViewById(com.zenreren.ai.mark.R.id.layer_tea));
        started = shadowOf(setting).getNextStartedActivity();
        assertEquals(SelectTeacherActivity.class.getName(), started.getComponent().getClassName());
        Activity teachers = TeaHome.start(SelectTeacherActivity.class, started);
        View teacherScreen = teachers.getWindow().getDecorView();
        assertTrue(texts(teacherScreen), idle(() -> shows(teacherScreen, "示例学院")));
        // The search icon shows once the teachers are stored.
        View searchIcon = teachers.findViewById(com.zenreren.ai.test.base.R.id.iv_right);
        assertTrue(idle(() -> searchIcon.getVisibility() == View.VISIBLE));
        JobScreen.tap(searchIcon);
        started = shadowOf(teachers).getNextStartedActivity();
        assertEquals(SelectSearchActivity.class.getName(), started.getComponent().getClassName());
        Activity search = TeaHome.start(SelectSearchActivity.class, started);
        ((EditText) search.findViewById(com.zenreren.ai.mark.R.id.et_input)).setText("王");
        View searchScreen = search.getWindow().getDecorView();
        assertTrue(texts(searchScreen), idle(() -> shows(searchScreen, "王老师")));
    }

    /**
     * In the teacher picker's search, a keyword that finds no teacher after one that did
     * leaves no result of the earlier keyword on screen.
     */
    @Test
    public void teacherSearchWithNoMatchShowsNoEarlierResult() throws Exception {
        SettingActivity setting = openTask("期末测试阅卷", SettingActivity.class);
        shadowOf(setting.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        View screen = setting.getWindow().getDecorView();
        assertTrue(idle(() -> shows(screen, "已选1名评阅教师")));
        JobScreen.tap(setting.findViewById(com.zenreren.ai.mark.R.id.layer_tea));
        Activity teachers = TeaHome.start(SelectTeacherActivity.class, shadowOf(setting).getNextStartedActivity());
        View searchIcon = teachers.findViewById(com.zenreren.ai.test.base.R.id.iv_right);
        assertTrue(idle(() -> searchIcon.getVisibility() == View.VISIBLE));
        JobScreen.tap(searchIcon);
        Activity search = TeaHome.start(SelectSearchActivity.class, shadowOf(teachers).getNextStartedActivity());
        EditText input = search.findViewById(com.zenreren.ai.mark.R.id.et_input);
        input.setText("王");
        View searchScreen = search.getWindow().getDecorView();
        assertTrue(texts(searchScreen), idle(() -> shows(searchScreen, "王老师")));

        // No teacher is called 赵: the list keeps nothing of the search for 王.
        input.setText("赵");
        assertTrue(texts(searchScreen), idle(() -> !shows(searchScreen, "王老师")));
    }

    private static void tapRow(TrackActivity track, String page, int position) throws InterruptedException {
        RecyclerView rv = track.getSupportFragmentManager().findFragmentByTag(page).getView()
                .findViewById(com.zenreren.ai.mark.R.id.rv);
        shows(rv, "");
        View row = rv.getLayoutManager().findViewByPosition(position);
        assertNotNull(row);
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, row.getLeft() + 20, row.getTop() + 20, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, row.getLeft() + 20, row.getTop() + 20, 0));
        idle(() -> false);
    }
}
