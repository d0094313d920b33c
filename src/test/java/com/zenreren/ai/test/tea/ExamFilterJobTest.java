package com.zenreren.ai.test.tea;

import static platform.stub.JobScreen.findText;
import static platform.stub.JobScreen.idle;
import static platform.stub.JobScreen.layout;
import static com.zenreren.ai.test.tea.TeacherExamJobTest.next;
import static platform.stub.JobScreen.shows;
import static com.zenreren.ai.test.tea.TeacherExamJobTest.tap;
import static platform.stub.JobScreen.texts;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.zenreren.ai.test.base.view.wheel3d.view.WheelView;
import com.zenreren.ai.test.org.MsgMainActivity;
import com.zenreren.ai.test.teacher.ui.activity.ScoreActivity;
import com.zenreren.ai.test.teacher.ui.activity.ScoreHistoryActivity;
import com.zenreren.ai.test.teacher.widget.ClassScreen;
import com.zenreren.ai.test.teacher.widget.ScoreListScreen;
import com.zenreren.ai.test.teacher.widget.TrackScreen;
import com.zenreren.aiLessonPreparatio.ShadowMMKV;
import com.zenreren.teacher.TeaHome;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import platform.stub.JobLogin;
import platform.stub.JobScreen;

/**
 * Filters: the exam list's 筛选 and the score list's filter ask the exam system
 * again with what the teacher chose.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class ExamFilterJobTest {

    private MsgMainActivity main;

    @After
    public void tearDown() {
        TeaHome.close();
    }

    /** 测试状态 已结束 in the exam list's filter asks for finished exams. */
    @Test
    public void examListFilteredByState() throws Exception {
        Fragment track = openExams();
        SmartRefreshLayout refresh = track.getView().findViewById(com.zenreren.ai.test.R.id.srl);
        assertTrue(idle(() -> refresh.getState() == RefreshState.None));
        JobScreen.tap(track.getView().findViewById(com.zenreren.ai.test.R.id.view_screen));
        View sheet = sheet(track, TrackScreen.class.getName(), "已结束");
        assertTrue(texts(sheet), shows(sheet, "测试状态"));
        choose(sheet.findViewById(com.zenreren.ai.test.teacher.R.id.rv), "已结束");
        JobScreen.tap(findText(sheet, "确定"));
        assertTrue(idle(() -> JobLogin.kept("751/aiteach/ExamsAsked").contains("\"ExamStatusCode\":\"2\"")));
    }

    /** In the filter, another 时间范围 takes the highlight from the one first shown. */
    @Test
    public void examListFilterMovesTimeHighlight() throws Exception {
        Fragment track = openExams();
        SmartRefreshLayout refresh = track.getView().findViewById(com.zenreren.ai.test.R.id.srl);
        assertTrue(idle(() -> refresh.getState() == RefreshState.None));
        JobScreen.tap(track.getView().findViewById(com.zenreren.ai.test.R.id.view_screen));
        View sheet = sheet(track, TrackScreen.class.getName(), "时间范围");
        RecyclerView options = sheet.findViewById(com.zenreren.ai.test.teacher.R.id.rv);
        choose(options, "1");
        assertTrue(findText(options, "1").isSelected());
        assertFalse(findText(options, "0").isSelected());
    }

    /** The score list's filter for 八年级1班 asks for that class's students. */
    @Test
    public void scoreListFilteredByClass() throws Exception {
        // The finished exam's row opens its scores.
        tap(openExams().getView().findViewById(com.zenreren.ai.test.R.id.rv), 1);
        FragmentActivity scores = TeaHome.start(ScoreActivity.class, next(main));
        View screen = scores.getWindow().getDecorView();
        assertTrue(idle(() -> shows(screen, "张小明")));
        Fragment list = scores.getSupportFragmentManager().findFragmentByTag("f0");
        JobScreen.tap(list.getView().findViewById(com.zenreren.ai.test.teacher.R.id.iv_screen));
        View sheet = sheet(list, ScoreListScreen.class.getName(), "八年级1班");
        choose(sheet.findViewById(com.zenreren.ai.test.teacher.R.id.rv), "八年级1班");
        JobScreen.tap(findText(sheet, "确定"));
        assertTrue(idle(() -> JobLogin.kept("751/aiteach/StudentsAsked").contains("\"ClassId\":\"C0801\"")));
    }

    /** 成绩分析 shows the statistics; 八年级1班 asks again for that class, whose 历次成绩 opens. */
    @Test
    public void scoreAnalysisFilteredByClass() throws Exception {
        // The finished exam's row opens its scores.
        tap(openExams().getView().findViewById(com.zenreren.ai.test.R.id.rv), 1);
        FragmentActivity scores = TeaHome.start(ScoreActivity.class, next(main));
        View screen = scores.getWindow().getDecorView();
        assertTrue(idle(() -> shows(screen, "成绩分析")));
        // The 成绩分析 tab scrolls the pages smoothly, which needs animation frames: turn the page at once.
        ViewPager2 pages = scores.findViewById(com.zenreren.ai.test.teacher.R.id.vp_content);
        pages.setCurrentItem(1, false);
        assertTrue(texts(screen), idle(() -> shows(screen, "人数:1.0 占比:50")));
        assertTrue(shows(screen, "优秀"));

        Fragment analysis = scores.getSupportFragmentManager().findFragmentByTag("f1");
        JobScreen.tap(findText(analysis.getView(), "全部班级"));
        View sheet = sheet(analysis, ClassScreen.class.getName(), "八年级1班");
        choose(sheet.findViewById(com.zenreren.ai.test.teacher.R.id.rv), "八年级1班");
        JobScreen.tap(findText(sheet, "确定"));
        assertTrue(idle(() -> JobLogin.kept("751/aiteach/AnalysisAsked").contains("\"ClassID\":\"C0801\"")));

        // The score screen asks for its push permission first; 历次成绩 waits for the class's analysis.
        Intent[] started = new Intent[1];
        assertTrue(idle(() -> {
            JobScreen.tap(findText(analysis.getView(), "历次成绩"));
            started[0] = shadowOf(scores).getNextStartedActivity();
            return started[0] != null && started[0].getComponent() != null;
        }));
        Activity history = TeaHome.start(ScoreHistoryActivity.class, started[0]);
        assertTrue(texts(history.getWindow().getDecorView()), shows(history.getWindow().getDecorView(), "八年级1班-历次成绩统计分析"));
    }

    /** 对比分析 lists the exam's classes and draws the first class's scores the system gives, not made-up ones. */
    @Test
    public void classComparisonDrawsClassScores() throws Exception {
        // The finished exam's row opens its scores.
        tap(openExams().getView().findViewById(com.zenreren.ai.test.R.id.rv), 1);
        FragmentActivity scores = TeaHome.start(ScoreActivity.class, next(main));
        View screen = scores.getWindow().getDecorView();
        assertTrue(idle(() -> shows(screen, "对比分析")));
        // The tab scrolls the pages smoothly, which needs animation frames: turn the page at once.
        ViewPager2 pages = scores.findViewById(com.zenreren.ai.test.teacher.R.id.vp_content);
        pages.setCurrentItem(3, false);
        View[] page = new View[1];
        assertTrue("classes not listed", idle(() -> {
            Fragment f = scores.getSupportFragmentManager().findFragmentByTag("f3");
            page[0] = f == null ? null : f.getView();
            return page[0] != null
                    && ((WheelView) page[0].findViewById(com.zenreren.ai.test.teacher.R.id.wv_left)).getAdapter() != null;
        }));
        List<String> drawn = new ArrayList<>();
        page[0].findViewById(com.zenreren.ai.test.teacher.R.id.v_class_vs)
                .draw(new Canvas(Bitmap.createBitmap(1080, 1200, Bitmap.Config.ARGB_8888)) {
                    @Override
                    public void drawText(String text, float x, float y, Paint paint) {
                        drawn.add(text);
                    }
                });
        // 八年级1班 against itself: 最高分 98, 平均分 85.5.
        assertTrue(drawn.toString(), drawn.containsAll(Arrays.asList("98分", "85.5分")));
    }

    /** Logs the teacher in and opens the AI exam tile; returns its exam list page once it lists. */
    private Fragment openExams() throws Exception {
        main = TeaHome.examTile("/platform/exam-jobs.json", "/platform/aiteach-jobs.json");
        Fragment tea = main.getSupportFragmentManager().getFragments().get(0);
        assertTrue(idle(() -> {
            Fragment f = tea.getChildFragmentManager().findFragmentByTag("f0");
            if (f == null || f.getView() == null) {
                return false;
            }
            RecyclerView exams = f.getView().findViewById(com.zenreren.ai.test.R.id.rv);
            layout(exams);
            return findText(exams, "八年级英语单元测试") != null;
        }));
        return tea.getChildFragmentManager().findFragmentByTag("f0");
    }

    /** The bottom sheet the page popped, once it shows the given option. */
    private static View sheet(Fragment page, String tag, String option) throws InterruptedException {
        View[] sheet = new View[1];
        assertTrue("no sheet", idle(() -> {
            Fragment f = page.getChildFragmentManager().findFragmentByTag(tag);
            sheet[0] = f == null ? null : f.getView();
            return sheet[0] != null && shows(sheet[0], option);
        }));
        return sheet[0];
    }

    private static void choose(RecyclerView options, String option) throws InterruptedException {
        layout(options);
        tap(options, options.getChildAdapterPosition(options.findContainingItemView(findText(options, option))));
    }
}
