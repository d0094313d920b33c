package com.zenreren.ai.mark.mark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static platform.stub.JobScreen.idle;
import static platform.stub.JobScreen.shows;
import static platform.stub.JobScreen.texts;
import static platform.stub.JobScreen.findText;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.graphics.Rect;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.zenreren.ai.mark.api.MarkApi;
import com.zenreren.ai.mark.common.SelectSearchActivity;
import com.zenreren.ai.mark.common.SelectTeacherActivity;
import com.zenreren.ai.mark.overview.OverviewDataActivity;
import com.zenreren.ai.mark.overview.SearchOverviewDataActivity;
import com.zenreren.ai.mark.setting.MarkMethodActivity;
import com.zenreren.ai.mark.setting.SettingActivity;
import com.zenreren.ai.test.AiApp;
import com.zenreren.ai.mark.track.TrackActivity;
import com.zenreren.ai.mark.track.TrackDataDetailActivity;
import com.zenreren.ai.mark.track.TrackLookClassDetailActivity;
import com.zenreren.aiLessonPreparatio.ShadowMMKV;
import com.zenreren.cpbase.authentication.base.CurrentUser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import platform.stub.JobLogin;
import platform.stub.PlatformServer;

/**
 * The marking system's screens. Job F57: a teacher's 评阅 (MarkApi.startMark, as the review and follow screens call it) opens the
 * marking screen with the pack's answers; a score typed for a point is saved to the marking system.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = ShadowMMKV.class)
public class MarkJobTest {

    @After
    public void tearDown() {
        PlatformServer.stop();
    }

    @Test
    public void scoreTypedIsSaved() throws Exception {
        JobLogin.start("/platform/mark-jobs.json");
        Activity from = JobLogin.logIn("tea001", "tea123456");
        shadowOf((Application) from.getApplicationContext()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MarkApi.initBaseInfo(from.getApplicationContext(), JobLogin.address + "J00/", CurrentUser.Token, CurrentUser.UserID);
        MarkApi.startMark(from, "T1", 11);
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(MarkActivity.class.getName(), started.getComponent().getClassName());

        MarkActivity mark = Robolectric.buildActivity(MarkActivity.class, started).setup().get();
        View screen = mark.getWindow().getDecorView();
        assertTrue(texts(screen), idle(() -> shows(screen, "He like read.")));
        assertNotNull(findText(screen, "张小明"));

        EditText input = mark.findViewById(com.zenreren.ai.mark.R.id.et_input);
        input.setText("4");
        mark.findViewById(com.zenreren.ai.test.base.R.id.iv_right_1).performClick();
        assertTrue(idle(() -> !JobLogin.kept("J00/Page/Tea/MarkPaper/GetSubmit_MP").isEmpty()));
        String kept = JobLogin.kept("J00/Page/Tea/MarkPaper/GetSubmit_MP");
        assertTrue(kept, kept.contains("\"stuId\":\"stu001\"") && kept.contains("\"pointIndex\":101") && kept.contains("\"score\":4"));
    }

    /**
     * F66: the marking tracking (as the exam tile's marking page opens it) opens a class's detail
     * from its summary and a student's answer-sheet detail from its data page.
     */
    @Test
    public void trackOpensDetails() throws Exception {
        JobLogin.start("/platform/exam-jobs.json", "/platform/mark-jobs.json");
        Activity from = JobLogin.logIn("tea001", "tea123456");
        MarkApi.initBaseInfo(from.getApplicationContext(), JobLogin.address + "J00/", CurrentUser.Token, CurrentUser.UserID);
        Intent intent = new Intent(from, TrackActivity.class).putExtra("TaskId", "MT2").putExtra("PackBy", 2)
                .putExtra("CanFinish", true);
        TrackActivity track = Robolectric.buildActivity(TrackActivity.class, intent).setup().get();
        View screen = track.getWindow().getDecorView();
        assertTrue(idle(() -> shows(screen, "八年级1班")));

        tapRow(track, "f0", 0);
        Intent started = shadowOf(track).getNextStartedActivity();
        assertEquals(TrackLookClassDetailActivity.class.getName(), started.getComponent().getClassName());
        Activity classDetail = Robolectric.buildActivity(TrackLookClassDetailActivity.class, started).setup().get();
        assertTrue(shows(classDetail.getWindow().getDecorView(), "八年级1班"));

        // The tab bar scrolls the pager smoothly; the test turns the page at once.
        ((TabLayout) track.findViewById(com.zenreren.ai.mark.R.id.tab_title)).getTabAt(1).select();
        ((ViewPager2) track.findViewById(com.zenreren.ai.mark.R.id.vp_content)).setCurrentItem(1, false);
        assertTrue(texts(screen), idle(() -> shows(screen, "张小明")));
        tapRow(track, "f1", 0);
        started = shadowOf(track).getNextStartedActivity();
        assertEquals(TrackDataDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("stu001", started.getStringExtra("StuId"));
        Activity dataDetail = Robolectric.buildActivity(TrackDataDetailActivity.class, started).setup().get();
        View detail = dataDetail.getWindow().getDecorView();
        assertTrue(texts(detail), idle(() -> shows(detail, "单元测试卷A")));
    }

    /**
     * F65: the marking settings (as the exam tile's marking page opens them) open the marking
     * method of each question kind and the teacher picker, whose search finds a teacher.
     */
    @Test
    public void settingsOpenMethodAndTeacherSearch() throws Exception {
        JobLogin.start("/platform/exam-jobs.json", "/platform/mark-jobs.json");
        Activity from = JobLogin.logIn("tea001", "tea123456");
        // As the app starts: storage is there, and the exam part sets up its files.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AiApp.init(RuntimeEnvironment.getApplication());
        AiApp.initOther(RuntimeEnvironment.getApplication());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MarkApi.initBaseInfo(from.getApplicationContext(), JobLogin.address + "J00/", CurrentUser.Token, CurrentUser.UserID);
        SettingActivity.start(from, "MT1");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        View screen = setting.getWindow().getDecorView();
        assertTrue(idle(() -> shows(screen, "已选1名评阅教师")));

        setting.findViewById(com.zenreren.ai.mark.R.id.layer_mark_method).performClick();
        idle(() -> false);
        Intent started = shadowOf(setting).getNextStartedActivity();
        assertEquals(MarkMethodActivity.class.getName(), started.getComponent().getClassName());
        Activity method = Robolectric.buildActivity(MarkMethodActivity.class, started).setup().get();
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
        Activity paper = Robolectric.buildActivity(com.zenreren.ai.mark.setting.LookPaperActivity.class, started).setup().get();
        idle(() -> false);
        assertFalse(paper.isFinishing());

        setting.findViewById(com.zenreren.ai.mark.R.id.layer_tea).performClick();
        started = shadowOf(setting).getNextStartedActivity();
        assertEquals(SelectTeacherActivity.class.getName(), started.getComponent().getClassName());
        Activity teachers = Robolectric.buildActivity(SelectTeacherActivity.class, started).setup().get();
        View teacherScreen = teachers.getWindow().getDecorView();
        assertTrue(texts(teacherScreen), idle(() -> shows(teacherScreen, "示例学院")));
        // The search icon shows once the teachers are stored.
        View searchIcon = teachers.findViewById(com.zenreren.ai.test.base.R.id.iv_right);
        assertTrue(idle(() -> searchIcon.getVisibility() == View.VISIBLE));
        searchIcon.performClick();
        started = shadowOf(teachers).getNextStartedActivity();
        assertEquals(SelectSearchActivity.class.getName(), started.getComponent().getClassName());
        Activity search = Robolectric.buildActivity(SelectSearchActivity.class, started).setup().get();
        ((EditText) search.findViewById(com.zenreren.ai.mark.R.id.et_input)).setText("王");
        View searchScreen = search.getWindow().getDecorView();
        assertTrue(texts(searchScreen), idle(() -> shows(searchScreen, "王老师")));
    }

    /** The overview's answer-sheet data (as the overview opens it) searches its students. */
    @Test
    public void overviewDataSearch() throws Exception {
        JobLogin.start("/platform/exam-jobs.json", "/platform/mark-jobs.json");
        Activity from = JobLogin.logIn("tea001", "tea123456");
        MarkApi.initBaseInfo(from.getApplicationContext(), JobLogin.address + "J00/", CurrentUser.Token, CurrentUser.UserID);
        OverviewDataActivity.Companion.launcher(from, "MT2");
        Activity data = Robolectric.buildActivity(OverviewDataActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        View screen = data.getWindow().getDecorView();
        assertTrue(texts(screen), idle(() -> shows(screen, "张小明")));

        data.findViewById(com.zenreren.ai.mark.R.id.iv_search).performClick();
        Intent started = shadowOf(data).getNextStartedActivity();
        assertEquals(SearchOverviewDataActivity.class.getName(), started.getComponent().getClassName());
        Activity search = Robolectric.buildActivity(SearchOverviewDataActivity.class, started).setup().get();
        EditText keyword = search.findViewById(com.zenreren.ai.mark.R.id.et_input);
        keyword.setText("张");
        // The keyboard's search key searches.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View searchScreen = search.getWindow().getDecorView();
        assertTrue(texts(searchScreen), idle(() -> shows(searchScreen, "张小明")));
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
