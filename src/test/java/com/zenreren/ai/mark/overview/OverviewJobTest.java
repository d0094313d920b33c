/*
 * Robolectric tests that walk a teacher through the marking overview, from the exam tile to the
 * overview, its task search, a task's answer-sheet data and that data's student search. Each test
 * builds the tile from the same three platform data files, then touches the tab bar to reach the
 * marking page and taps its overview button. An activity never launches by itself here: each step
 * reads the Intent the previous screen recorded and starts that activity with TeaHome.start. Texts
 * that arrive asynchronously are awaited through assertShows before the following plain checks.
 */
package com.zenreren.ai.mark.overview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static platform.stub.JobScreen.idle;
import static platform.stub.JobScreen.layout;
import static platform.stub.JobScreen.shows;
import static platform.stub.JobScreen.texts;
import static platform.stub.JobScreen.findText;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.ai.test.org.MsgMainActivity;
import com.zenreren.aiLessonPreparatio.ShadowMMKV;
import com.zenreren.teacher.TeaHome;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import platform.stub.JobScreen;

/**
 * The marking overview: the overview button of the AI exam tile's marking page opens 评阅统计
 * (the summary cards and the task list), whose search lists the tasks matching a keyword; a found
 * task opens its answer-sheet data, whose search finds its students.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class OverviewJobTest {

    /**
     * JUnit runs this after every test, even one that failed, so TeaHome is closed before the next
     * test builds its own exam tile.
     */
    @After
    public void tearDown() {
        TeaHome.close();
    }

    @Test
    public void overviewSearchesTasks() throws Exception {
        // The keyword or task a test picks decides which answer it gets from these files: 单元 finds
        // a task, 期末 gets no data, and 月考 finds a task without classes.
        MsgMainActivity main = TeaHome.examTile("/platform/exam-jobs.json", "/platform/mark-jobs.json",
                "/platform/s4-overview-jobs.json");
        Fragment tea = main.getSupportFragmentManager().getFragments().get(0);
        View tile = main.getWindow().getDecorView();
        // The tab fragment's first child page has to exist before the tab bar can be laid out and
        // touched.
        assertTrue(idle(() -> tea.getChildFragmentManager().findFragmentByTag("f0") != null));
        // The overview button shows on the marking page (the right tab).
        layout(tile);
        View bar = tea.getView().findViewById(com.zenreren.ai.test.R.id.v_tab);
        // The touch goes to three quarters of the width, in the right half; on a bar 400 wide and
        // 80 high that is the point (300, 40).
        touch(bar, bar.getWidth() * 3 / 4f, bar.getHeight() / 2f);
        View overviewButton = tea.getView().findViewById(com.zenreren.ai.test.R.id.iv_gaikuang);
        // The button is visible only once the marking page is selected, so the test polls for it
        // before tapping.
        assertTrue(idle(() -> overviewButton.getVisibility() == View.VISIBLE));
        JobScreen.tap(overviewButton);
        // Robolectric only records startActivity calls, so this takes the recorded Intent, which
        // later tests would otherwise see first.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(OverviewActivity.class.getName(), started.getComponent().getClassName());

        OverviewActivity overview = TeaHome.start(OverviewActivity.class, started);
        View screen = overview.getWindow().getDecorView();
        // This first check waits for the overview's data; the checks after it can read the screen
        // directly because it is already filled.
        assertShows(screen, "期中测试阅卷");
        assertTrue(shows(screen, "2026-2027学年第一学期"));
        // 共2个任务 counts both tasks, 期中测试阅卷 and 单元测试阅卷.
        assertTrue(shows(screen, "共2个任务"));
        assertTrue(shows(screen, "进行中1个"));
        assertTrue(shows(screen, "未出分1次"));
        assertTrue(shows(screen, "单元测试阅卷"));

        JobScreen.tap(overview.findViewById(com.zenreren.ai.mark.R.id.iv_search));
        started = shadowOf(overview).getNextStartedActivity();
        assertEquals(SearchOverviewActivity.class.getName(), started.getComponent().getClassName());
        Activity search = TeaHome.start(SearchOverviewActivity.class, started);
        EditText keyword = search.findViewById(com.zenreren.ai.mark.R.id.et_input);
        keyword.setText("单元");
        // There is no keyboard under Robolectric, so the search key is sent to the field as an
        // editor action.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View searchScreen = search.getWindow().getDecorView();
        assertShows(searchScreen, "单元测试阅卷");
        // The keyword 单元 must leave the other task out of the result, not just add the matching
        // one.
        assertNull(findText(searchScreen, "期中测试阅卷"));

        // A found task with submissions opens its answer-sheet data.
        RecyclerView found = search.findViewById(com.zenreren.ai.mark.R.id.rv);
        // The row is only found because assertShows above waited until the list had shown its
        // text.
        View row = found.getLayoutManager().findViewByPosition(0);
        // The coordinates are in the list's own frame: a row at left 0 and top 0 gets the touch at
        // (20, 20), inside it.
        touch(found, row.getLeft() + 20, row.getTop() + 20);
        started = shadowOf(search).getNextStartedActivity();
        // The answer-sheet data page is told which task to load only through this extra.
        assertEquals("MT2", started.getStringExtra("TaskId"));
        Activity data = TeaHome.start(OverviewDataActivity.class, started);
        View dataScreen = data.getWindow().getDecorView();
        assertShows(dataScreen, "张小明");

        // Its search finds the task's students by name; the keyboard's search key searches.
        JobScreen.tap(data.findViewById(com.zenreren.ai.mark.R.id.iv_search));
        started = shadowOf(data).getNextStartedActivity();
        assertEquals(SearchOverviewDataActivity.class.getName(), started.getComponent().getClassName());
        Activity dataSearch = TeaHome.start(SearchOverviewDataActivity.class, started);
        EditText name = dataSearch.findViewById(com.zenreren.ai.mark.R.id.et_input);
        name.setText("张");
        name.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertShows(dataSearch.getWindow().getDecorView(), "张小明");
    }

    @Test
    public void searchAnsweredWithoutDataShowsFailure() throws Exception {
        MsgMainActivity main = TeaHome.examTile("/platform/exam-jobs.json", "/platform/mark-jobs.json",
                "/platform/s4-overview-jobs.json");
        Fragment tea = main.getSupportFragmentManager().getFragments().get(0);
        assertTrue(idle(() -> tea.getChildFragmentManager().findFragmentByTag("f0") != null));
        layout(main.getWindow().getDecorView());
        View bar = tea.getView().findViewById(com.zenreren.ai.test.R.id.v_tab);
        touch(bar, bar.getWidth() * 3 / 4f, bar.getHeight() / 2f);
        View overviewButton = tea.getView().findViewById(com.zenreren.ai.test.R.id.iv_gaikuang);
        assertTrue(idle(() -> overviewButton.getVisibility() == View.VISIBLE));
        JobScreen.tap(overviewButton);
        OverviewActivity overview = TeaHome.start(OverviewActivity.class, shadowOf(main).getNextStartedActivity());
        assertShows(overview.getWindow().getDecorView(), "单元测试阅卷");

        // The platform answers this keyword with no data: the search shows its failure state.
        JobScreen.tap(overview.findViewById(com.zenreren.ai.mark.R.id.iv_search));
        Activity search = TeaHome.start(SearchOverviewActivity.class, shadowOf(overview).getNextStartedActivity());
        EditText keyword = search.findViewById(com.zenreren.ai.mark.R.id.et_input);
        // With 期末 the platform answers without data, so the search shows its failure text instead
        // of a list.
        keyword.setText("期末");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertShows(search.getWindow().getDecorView(), "好像出了点问题~");
    }

    @Test
    public void dataSearchWaitsForTheFilterLists() throws Exception {
        MsgMainActivity main = TeaHome.examTile("/platform/exam-jobs.json", "/platform/mark-jobs.json",
                "/platform/s4-overview-jobs.json");
        Fragment tea = main.getSupportFragmentManager().getFragments().get(0);
        assertTrue(idle(() -> tea.getChildFragmentManager().findFragmentByTag("f0") != null));
        layout(main.getWindow().getDecorView());
        View bar = tea.getView().findViewById(com.zenreren.ai.test.R.id.v_tab);
        touch(bar, bar.getWidth() * 3 / 4f, bar.getHeight() / 2f);
        View overviewButton = tea.getView().findViewById(com.zenreren.ai.test.R.id.iv_gaikuang);
        assertTrue(idle(() -> overviewButton.getVisibility() == View.VISIBLE));
        JobScreen.tap(overviewButton);
        OverviewActivity overview = TeaHome.start(OverviewActivity.class, shadowOf(main).getNextStartedActivity());
        assertShows(overview.getWindow().getDecorView(), "单元测试阅卷");
        JobScreen.tap(overview.findViewById(com.zenreren.ai.mark.R.id.iv_search));
        Activity search = TeaHome.start(SearchOverviewActivity.class, shadowOf(overview).getNextStartedActivity());
        EditText keyword = search.findViewById(com.zenreren.ai.mark.R.id.et_input);
        // With 月考 the platform finds a task that has no classes yet.
        keyword.setText("月考");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertShows(search.getWindow().getDecorView(), "月考阅卷");
        RecyclerView found = search.findViewById(com.zenreren.ai.mark.R.id.rv);
        View row = found.getLayoutManager().findViewByPosition(0);
        touch(found, row.getLeft() + 20, row.getTop() + 20);
        Activity data = TeaHome.start(OverviewDataActivity.class, shadowOf(search).getNextStartedActivity());

        // This task has no classes yet, so its filter lists never load: the search asks to wait.
        assertShows(data.getWindow().getDecorView(), "好像出了点问题~");
        JobScreen.tap(data.findViewById(com.zenreren.ai.mark.R.id.iv_search));
        // The search button answers with a toast rather than a new screen; the test polls until
        // that toast is the latest.
        assertTrue(idle(() -> "正在加载，请稍后...".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        // No Intent was recorded, so the student search did not open while the lists were missing.
        assertNull(shadowOf(data).getNextStartedActivity());
    }

    /**
     * The check polls until the text is on screen; if it never appears, the failure message lists
     * every text that was shown.
     */
    private static void assertShows(View screen, String text) throws InterruptedException {
        boolean shown = idle(() -> shows(screen, text));
        assertTrue(texts(screen), shown);
    }

    /**
     * Sends a down and an up at the same point, 50 ms apart, so the view reads it as a tap and not
     * a drag.
     */
    private static void touch(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Draining the main looper runs the click work the view posted, so the caller can read the
        // started Intent right away.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
