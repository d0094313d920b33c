package com.zenreren.znbkxx.testreview.examsHomeworkView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static platform.stub.JobScreen.findText;
import static platform.stub.JobScreen.shows;
import static platform.stub.JobScreen.texts;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.aiLessonPreparatio.ShadowMMKV;
import com.zenreren.homepage.ui.main.AIMainActivity;
import com.zenreren.znbkxx.testreview.PaperPages;
import com.zenreren.znbkxx.testreview.R;
import com.zenreren.znbkxx.testreview.paperPractice.AibkKaofuPaperExpiredActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.zenreren.teacher.TeaHome;

import platform.stub.JobLogin;
import platform.stub.JobScreen;
import platform.stub.PlatformServer;

/**
 * The student home's 考辅作业 tile lists the class's papers (one to answer, one submitted, one marked);
 * the search page refuses an empty search and finds a paper by its name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class ExamsHomeworkJobTest {

    private ActivityController<ExamsHomeworkSearchActivity> searchPage;

    @After
    public void tearDown() {
        // Its keyboard observer stays on the window's layout passes; a window left open would lay out in the next test's start-up.
        if (searchPage != null) searchPage.destroy();
        PlatformServer.stop();
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void tileListsPapersAndSearchFindsOne() throws Exception {
        ExamsHomeworkListActivity list = openList(PaperPages.student("/platform/paperTests-jobs.json"));
        RecyclerView papers = list.findViewById(R.id.RvList);
        assertEquals("考辅作业", ((TextView) list.findViewById(R.id.TvModelName)).getText().toString());
        assertEquals("共 3 份作业", ((TextView) list.findViewById(R.id.TvHomeworkCount)).getText().toString());
        View open = row(papers, 0);
        assertEquals("Unit 1 单元测试（八年级英语）", ((TextView) open.findViewById(R.id.TvPaperNameA)).getText().toString());
        assertEquals("已提交12/30", ((TextView) open.findViewById(R.id.TvSubmittedA)).getText().toString());
        assertEquals("开始作答", ((TextView) open.findViewById(R.id.TvStudyItemA)).getText().toString());
        View done = row(papers, 1);
        assertEquals("Unit 2 单元测试（八年级英语）", ((TextView) done.findViewById(R.id.TvPaperNameB)).getText().toString());
        assertEquals("已提交", ((TextView) done.findViewById(R.id.TvMyScore)).getText().toString());
        assertEquals("我的作答", ((TextView) done.findViewById(R.id.TvStudyItemB)).getText().toString());
        // Answered on paper and marked: its score and details.
        View marked = row(papers, 2);
        assertEquals("Unit 3 单元测试（八年级英语）", ((TextView) marked.findViewById(R.id.TvPaperNameB)).getText().toString());
        assertEquals("13", ((TextView) marked.findViewById(R.id.TvMyScore)).getText().toString());
        assertEquals("查看详情", ((TextView) marked.findViewById(R.id.TvStudyItemB)).getText().toString());

        JobLogin.idleUntil(() -> false, 600);
        JobScreen.tap(findText(list.getWindow().getDecorView(), "搜索"));
        Intent searching = shadowOf(list).getNextStartedActivity();
        assertEquals(ExamsHomeworkSearchActivity.class.getName(), searching.getComponent().getClassName());
        searchPage = Robolectric.buildActivity(ExamsHomeworkSearchActivity.class, searching).setup();
        ExamsHomeworkSearchActivity search = searchPage.get();
        EditText keyword = search.findViewById(R.id.EdtSearchKeyWord);
        keyword.requestFocus();
        // Robolectric reports the focused view to the activity only when told.
        shadowOf(search).setCurrentFocus(keyword);

        // Nothing typed: refused.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue("no refusal", ShadowToast.getLatestToast() != null
                && findText(ShadowToast.getLatestToast().getView(), "输入不能为空") != null);

        keyword.setText("Unit 2");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = search.findViewById(R.id.RvNewPaperList);
        assertTrue("nothing found", JobLogin.idleUntil(() -> JobScreen.later()
                && found.getAdapter() != null && found.getAdapter().getItemCount() == 1 && found.getChildCount() == 1, 15000));
        assertEquals("Unit 2 单元测试（八年级英语）",
                ((TextView) found.getChildAt(0).findViewById(R.id.TvPaperNameB)).getText().toString());
    }

    /** A marked paper whose reply leaves out IsStuScanAnswer counts as scanned: its score and details. */
    @Test
    public void markedPaperWithoutScanFlagShowsItsScore() throws Exception {
        ExamsHomeworkListActivity list = openList(PaperPages.student("/platform/paperTests-jobs.json",
                "/platform/paperTests-scanDefault.json"), "共 1 份作业", "Unit 3 单元测试");
        View marked = row(list.findViewById(R.id.RvList), 0);
        assertEquals("13", ((TextView) marked.findViewById(R.id.TvMyScore)).getText().toString());
        assertEquals("查看详情", ((TextView) marked.findViewById(R.id.TvStudyItemB)).getText().toString());
    }

    /**
     * A student with two courses: 全部 asks for both classes (CourseClassID=CC0903EN|CC0911EN, with a raw |)
     * and lists both courses' papers; 筛选 to one class lists its paper, and back to 全部 lists all again.
     */
    @Test
    public void twoCoursesFilterToClassAndBackToAll() throws Exception {
        ExamsHomeworkListActivity list = openList(PaperPages.student("/platform/paperTests-jobs.json",
                "/platform/paperTests-courses.json"), "共 2 份作业", "Reading 2 阅读训练");
        View screen = list.getWindow().getDecorView();
        assertTrue(texts(screen), shows(screen, "Unit 5 单元测试（九年级英语）"));

        sift(list, "九年级11班英语阅读");
        assertTrue("not filtered: " + texts(screen), JobLogin.idleUntil(() -> JobScreen.later()
                && shows(screen, "共 1 份作业") && !shows(screen, "Unit 5 单元测试"), 15000));
        sift(list, "全部");
        assertTrue("not all again: " + texts(screen), JobLogin.idleUntil(() -> JobScreen.later()
                && shows(screen, "共 2 份作业") && shows(screen, "Unit 5 单元测试"), 15000));
    }

    /**
     * A paper begun but past its end time, and one the platform flags as ended: both rows show the
     * ended panel, whose 试题回顾 opens the review, not the answering screen.
     */
    @Test
    public void endedPapersShowEndedRowsThatOpenTheirReview() throws Exception {
        ExamsHomeworkListActivity list = openList(PaperPages.student("/platform/paperTests-jobs.json",
                "/platform/paperTests-ended.json"), "共 2 份作业", "Unit 6 单元测试");
        RecyclerView papers = list.findViewById(R.id.RvList);
        for (int i = 0; i < 2; i++) {
            View ended = row(papers, i);
            assertEquals(View.VISIBLE, ended.findViewById(R.id.RlPaperAnswerOvertime).getVisibility());
            assertEquals(View.GONE, ended.findViewById(R.id.RlPaperAnswering).getVisibility());
        }
        View screen = list.getWindow().getDecorView();
        assertTrue(texts(screen), shows(screen, "结束时间:2026-06-30 18:00:00"));
        JobLogin.idleUntil(() -> false, 600);
        JobScreen.tap(row(papers, 0).findViewById(R.id.TvStudyItemC));
        assertEquals(AibkKaofuPaperExpiredActivity.class.getName(), TeaHome.next(list).getComponent().getClassName());
    }

    /** 筛选: picks this class in the dialog and confirms. */
    private static void sift(ExamsHomeworkListActivity list, String className) throws Exception {
        JobLogin.idleUntil(() -> false, 600);
        JobScreen.tap(findText(list.getWindow().getDecorView(), "筛选"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("no class " + className, shows(dialog.getWindow().getDecorView(), className));
        JobScreen.tap((View) findText(dialog.findViewById(R.id.Rv0), className).getParent());
        JobScreen.tap(dialog.findViewById(R.id.TvSure));
    }

    /**
     * Taps a button of the row at this position and opens the screen it starts. The rows' countdown
     * rebinds them every second (in any order), so the row is taken after the double-press guard.
     */
    public static <T extends Activity> T press(ExamsHomeworkListActivity list, int position, int button, Class<T> expected)
            throws Exception {
        JobLogin.idleUntil(() -> false, 600);
        JobScreen.tap(row(list.findViewById(R.id.RvList), position).findViewById(button));
        JobLogin.idleUntil(() -> shadowOf(list).peekNextStartedActivity() != null, 5000);
        return TeaHome.start(expected, TeaHome.next(list));
    }

    /** The list's row at this position, scrolled to and laid out. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        JobScreen.layout(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The 考辅作业 list, from the home's tile, once the papers are listed. */
    public static ExamsHomeworkListActivity openList(AIMainActivity home) throws Exception {
        return openList(home, "共 3 份作业", "Unit 1 单元测试");
    }

    static ExamsHomeworkListActivity openList(AIMainActivity home, String count, String paper) throws Exception {
        ExamsHomeworkListActivity list = TeaHome.press(home,
                home.findViewById(com.zenreren.homepage.R.id.tv_testwork), ExamsHomeworkListActivity.class);
        View screen = list.getWindow().getDecorView();
        boolean listed = JobLogin.idleUntil(() -> JobScreen.later()
                && shows(screen, count) && shows(screen, paper), 15000);
        assertTrue("no paper listed: " + texts(screen), listed);
        return list;
    }
}
