package com.zenreren.ai.mark.track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static platform.stub.JobScreen.idle;
import static platform.stub.JobScreen.shows;
import static platform.stub.JobScreen.texts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.zenreren.ai.mark.R;
import com.zenreren.ai.test.base.lib.Constant;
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
 * The marking tracking's search on its data page and its pack list on its pack page (as the exam
 * tile's marking page opens the tracking).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class TrackSearchJobTest {

    @After
    public void tearDown() {
        TeaHome.close();
    }

    /** The data page's search hands on the task, the first state and class, and lists the students found. */
    @Test
    public void dataSearchFindsStudent() throws Exception {
        TrackActivity track = openTrack(1, "张小明");
        JobScreen.tap(track.getSupportFragmentManager().findFragmentByTag("f1").getView().findViewById(R.id.iv_search));
        Intent started = shadowOf(track).getNextStartedActivity();
        assertEquals(TrackDataSearchActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("MT2", started.getStringExtra("TaskId"));
        assertEquals(0, started.getIntExtra("AllStateId", -1));
        assertEquals("C0801", started.getStringExtra("AllClassId"));

        Activity search = TeaHome.start(TrackDataSearchActivity.class, started);
        EditText keyword = search.findViewById(R.id.et_input);
        keyword.setText("小明");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View screen = search.getWindow().getDecorView();
        // The search's answer: an electronic sheet, fully marked.
        assertShows(screen, "电子");
        assertTrue(shows(screen, "张小明"));
        assertTrue(shows(screen, "100%"));
    }

    /** The data page's search history shows a new search first, then the searches kept from before, newest first. */
    @Test
    public void dataSearchHistoryKeepsNewestFirst() throws Exception {
        TrackActivity track = openTrack(1, "张小明");
        JobScreen.tap(track.getSupportFragmentManager().findFragmentByTag("f1").getView().findViewById(R.id.iv_search));
        Intent started = shadowOf(track).getNextStartedActivity();
        // Two earlier searches, as the search screen keeps them when it closes (newest first): 小红 after 小刚.
        track.getSharedPreferences(TrackDataSearchActivity.class.getName() + "_" + Constant.sUserID, Context.MODE_PRIVATE)
                .edit().putString("0", "小红").putString("1", "小刚").commit();
        Activity search = TeaHome.start(TrackDataSearchActivity.class, started);
        // The screen shows the kept searches once they are read.
        assertTrue(idle(() -> search.findViewById(R.id.rv_record) != null));
        RecyclerView records = search.findViewById(R.id.rv_record);
        assertTrue(texts(records), idle(() -> {
            JobScreen.layout(records);
            return records.getChildCount() == 2;
        }));
        assertEquals("小红|小刚|", texts(records));

        EditText keyword = search.findViewById(R.id.et_input);
        keyword.setText("小明");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View screen = search.getWindow().getDecorView();
        assertShows(screen, "电子");
        // A tap in the box shows the history again.
        JobScreen.layout(screen);
        Rect box = new Rect();
        keyword.getGlobalVisibleRect(box);
        long t = SystemClock.uptimeMillis();
        search.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, box.centerX(), box.centerY(), 0));
        search.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, box.centerX(), box.centerY(), 0));
        assertTrue(texts(records), idle(() -> {
            JobScreen.layout(records);
            return records.isShown() && records.getChildCount() == 3;
        }));
        assertEquals("小明|小红|小刚|", texts(records));
    }

    /** A search that the platform answers with no data shows the failure state. */
    @Test
    public void dataSearchAnsweredWithoutDataShowsFailure() throws Exception {
        TrackActivity track = openTrack(1, "张小明");
        JobScreen.tap(track.getSupportFragmentManager().findFragmentByTag("f1").getView().findViewById(R.id.iv_search));
        Activity search = TeaHome.start(TrackDataSearchActivity.class, shadowOf(track).getNextStartedActivity());
        EditText keyword = search.findViewById(R.id.et_input);
        keyword.setText("小红");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertShows(search.getWindow().getDecorView(), "好像出了点问题~");
    }

    /** The pack page lists the task's teachers; a teacher's row opens that teacher's packs. */
    @Test
    public void packageOpensTeacherPacks() throws Exception {
        TrackActivity track = openTrack(2, "李老师");
        View screen = track.getWindow().getDecorView();
        assertTrue(shows(screen, "共 1 个阅卷包"));
        assertTrue(shows(screen, "未开始评阅"));
        RecyclerView groups = track.getSupportFragmentManager().findFragmentByTag("f2").getView().findViewById(R.id.rv);
        View row = groups.getLayoutManager().findViewByPosition(0);
        touch(groups, row.getLeft() + 20, row.getTop() + 20);
        Intent started = shadowOf(track).getNextStartedActivity();
        assertEquals(TrackPackageActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("MT2", started.getStringExtra("TaskId"));
        assertEquals(0, started.getIntExtra("GroupType", -1));
        assertEquals("tea001", started.getStringExtra("SearchKey"));

        Activity packs = TeaHome.start(TrackPackageActivity.class, started);
        View packScreen = packs.getWindow().getDecorView();
        assertShows(packScreen, "第1包");
        assertTrue(shows(packScreen, "阅读表达"));
        assertTrue(shows(packScreen, "评阅中 50%"));
        assertTrue(shows(packScreen, "（任务量：1人*1小题）"));
        // The signed-in teacher marks this pack: its row has the 评阅 button.
        RecyclerView packList = packs.findViewById(R.id.rv);
        TextView mark = packList.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_btn);
        assertEquals(View.VISIBLE, mark.getVisibility());
        assertEquals("评阅", mark.getText().toString());
    }

    /** Opens the tracking of 单元测试阅卷 from the exam tile's marking page on the given page; waits until it shows the text. */
    private static TrackActivity openTrack(int page, String shown) throws Exception {
        MsgMainActivity main = TeaHome.examTile("/platform/exam-jobs.json", "/platform/mark-jobs.json",
                "/platform/s4-overview-jobs.json");
        TeaHome.tapRow(TeaHome.markPage(main, "单元测试阅卷"), "单元测试阅卷");
        TrackActivity track = TeaHome.start(TrackActivity.class, TeaHome.next(main));
        // The tab bar scrolls the pager smoothly; the test turns the page at once.
        ((TabLayout) track.findViewById(R.id.tab_title)).getTabAt(page).select();
        ((ViewPager2) track.findViewById(R.id.vp_content)).setCurrentItem(page, false);
        View screen = track.getWindow().getDecorView();
        assertShows(screen, shown);
        return track;
    }

    private static void assertShows(View screen, String text) throws InterruptedException {
        boolean shown = idle(() -> shows(screen, text));
        assertTrue(texts(screen), shown);
    }

    private static void touch(View v, float x, float y) throws InterruptedException {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle(() -> false);
    }
}
