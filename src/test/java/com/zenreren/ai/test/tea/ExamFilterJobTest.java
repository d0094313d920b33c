package com.zenreren.ai.test.tea;

import static com.zenreren.ai.test.tea.TeacherExamJobTest.findText;
import static com.zenreren.ai.test.tea.TeacherExamJobTest.idle;
import static com.zenreren.ai.test.tea.TeacherExamJobTest.layout;
import static com.zenreren.ai.test.tea.TeacherExamJobTest.next;
import static com.zenreren.ai.test.tea.TeacherExamJobTest.shows;
import static com.zenreren.ai.test.tea.TeacherExamJobTest.tap;
import static com.zenreren.ai.test.tea.TeacherExamJobTest.texts;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.zenreren.ai.test.OpenAiTest;
import com.zenreren.ai.test.org.MsgMainActivity;
import com.zenreren.ai.test.teacher.ui.activity.ScoreActivity;
import com.zenreren.ai.test.teacher.widget.ScoreListScreen;
import com.zenreren.ai.test.teacher.widget.TrackScreen;
import com.zenreren.aiLessonPreparatio.ShadowMMKV;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import platform.stub.JobLogin;
import platform.stub.PlatformServer;

/**
 * Jobs F61 and F63, filtered: the exam list's 筛选 and the score list's filter ask the exam system
 * again with what the teacher chose.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = ShadowMMKV.class)
public class ExamFilterJobTest {

    private MsgMainActivity main;

    @After
    public void tearDown() {
        PlatformServer.stop();
    }

    /** F61: 测试状态 已结束 in the exam list's filter asks for finished exams. */
    @Test
    public void examListFilteredByState() throws Exception {
        Fragment track = openExams();
        SmartRefreshLayout refresh = track.getView().findViewById(com.zenreren.ai.test.R.id.srl);
        assertTrue(idle(() -> refresh.getState() == RefreshState.None));
        track.getView().findViewById(com.zenreren.ai.test.R.id.view_screen).performClick();
        View sheet = sheet(track, TrackScreen.class.getName(), "已结束");
        assertTrue(texts(sheet), findText(sheet, "测试状态") != null);
        choose(sheet.findViewById(com.zenreren.ai.test.teacher.R.id.rv), "已结束");
        findText(sheet, "确定").performClick();
        assertTrue(idle(() -> JobLogin.kept("751/aiteach/ExamsAsked").contains("\"ExamStatusCode\":\"2\"")));
    }

    /** F63: the score list's filter for 八年级1班 asks for that class's students. */
    @Test
    public void scoreListFilteredByClass() throws Exception {
        openExams();
        ScoreActivity.Companion.launcher(main, "E000");
        FragmentActivity scores = Robolectric.buildActivity(ScoreActivity.class, next(main)).setup().get();
        View screen = scores.getWindow().getDecorView();
        assertTrue(idle(() -> shows(screen, "张小明")));
        Fragment list = scores.getSupportFragmentManager().findFragmentByTag("f0");
        list.getView().findViewById(com.zenreren.ai.test.teacher.R.id.iv_screen).performClick();
        View sheet = sheet(list, ScoreListScreen.class.getName(), "八年级1班");
        choose(sheet.findViewById(com.zenreren.ai.test.teacher.R.id.rv), "八年级1班");
        findText(sheet, "确定").performClick();
        assertTrue(idle(() -> JobLogin.kept("751/aiteach/StudentsAsked").contains("\"ClassId\":\"C0801\"")));
    }

    /** Logs the teacher in and opens the AI exam tile; returns its exam list page once it lists. */
    private Fragment openExams() throws Exception {
        JobLogin.start("/platform/exam-jobs.json", "/platform/aiteach-jobs.json");
        Activity home = JobLogin.logIn("tea001", "tea123456");
        OpenAiTest.openTeacher(home);
        main = Robolectric.buildActivity(MsgMainActivity.class, next(home)).setup().get();
        Fragment tea = main.getSupportFragmentManager().getFragments().get(0);
        assertTrue(idle(() -> {
            Fragment f = tea.getChildFragmentManager().findFragmentByTag("f0");
            return f != null && f.getView() != null && shows(f.getView(), "八年级英语单元测试");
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
