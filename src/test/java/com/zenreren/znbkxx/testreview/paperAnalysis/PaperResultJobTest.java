/*
 * Checks the student's 考辅 results page, reached through the real home screen. The test logs in
 * against the stub platform fixture, launches AIMainActivity, taps the 考辅作业 tile, scrolls the
 * paper list to the marked paper and presses 查看详情. Each step builds the next activity from the
 * intent its predecessor started, so the tests follow the app's own navigation. The second test
 * loads an extra fixture to check that a three-decimal score reaches the screen unrounded. rowWith
 * finds a list row by its text, because after scrolling a row's child index can differ from its
 * position.
 */
package com.zenreren.znbkxx.testreview.paperAnalysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.aiLessonPreparatio.ShadowMMKV;
import com.zenreren.homepage.ui.main.AIMainActivity;
import com.zenreren.znbkxx.testreview.R;
import com.zenreren.znbkxx.testreview.examsHomeworkView.ExamsHomeworkListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import platform.stub.JobLogin;
import platform.stub.JobScreen;
import platform.stub.PlatformServer;

/**
 * On the student home the 考辅作业 tile lists the class's papers; 查看详情 of a marked paper
 * opens its results page, where the paper's result (score, class scores, answer sheet by question
 * type) is shown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class PaperResultJobTest {

    /**
     * Runs after every test, pass or fail, so each test gets its own stub server and Koin context.
     */
    @After
    public void tearDown() {
        PlatformServer.stop();
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void markedPaperShowsItsResult() throws Exception {
        // The stub server must be running with this fixture before logIn, which talks to it.
        JobLogin.start("/platform/layout-jobs.json");
        // Logs in as the fixture's student; the next intent started from the returned activity
        // leads to the home.
        Activity from = JobLogin.logIn("stu001", "stu123456");
        // launch only starts the intent. The home is then built from that intent, through setup
        // and visible, so its views are attached and laid out.
        AIMainActivity.launch(from);
        AIMainActivity home = Robolectric.buildActivity(AIMainActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().visible().get();
        // The home asks the platform for its sub-systems first.
        JobLogin.idleUntil(() -> false, 3000);
        // tv_testwork is the home's 考辅作业 tile.
        JobScreen.tap(home.findViewById(com.zenreren.homepage.R.id.tv_testwork));
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(ExamsHomeworkListActivity.class.getName(), started.getComponent().getClassName());
        ExamsHomeworkListActivity list = Robolectric.buildActivity(ExamsHomeworkListActivity.class, started)
                .setup().visible().get();

        // The list is the screen's fragment, made once the class's last release is known.
        RecyclerView[] papers = new RecyclerView[1];
        // The list fragment appears later, so each pass looks up RvList again. The adapter must
        // exist and hold both fixture papers.
        assertTrue("no paper listed", JobScreen.idle(() -> (papers[0] = list.findViewById(R.id.RvList)) != null
                && papers[0].getAdapter() != null && papers[0].getAdapter().getItemCount() == 2));
        // The user scrolls down to the second paper.
        papers[0].scrollToPosition(1);
        // After the scroll, a layout pass makes the second paper's row a child view; its child
        // index need not be 1, which is why rowWith searches by text.
        JobScreen.layout(papers[0]);
        View marked = rowWith(papers[0], "Unit 8 单元测试");
        TextView details = marked.findViewById(R.id.TvStudyItemB);
        // For this marked paper, the row's second button reads 查看详情.
        assertEquals("查看详情", details.getText().toString());
        JobScreen.tap(details);

        started = shadowOf(list).getNextStartedActivity();
        assertEquals(AibkAnalysisResultActivity.class.getName(), started.getComponent().getClassName());
        AibkAnalysisResultActivity page = Robolectric.buildActivity(AibkAnalysisResultActivity.class, started)
                .setup().visible().get();
        View screen = page.getWindow().getDecorView();
        // The class average loads after the page opens, so idle waits until it is shown.
        assertTrue(JobScreen.texts(screen), JobScreen.idle(() -> JobScreen.shows(screen, "班级平均分 78.5")));
        // After its data has loaded, the page must still be open rather than closing itself.
        assertFalse(page.isFinishing());
        assertTrue(JobScreen.texts(screen), JobScreen.shows(screen, "班级最高分 95"));
        assertTrue(JobScreen.texts(screen), JobScreen.shows(screen, "(得分率86%)"));
        // The answer sheet: one row a question type, with its score, and a cell a sub-question.
        RecyclerView sheet = page.findViewById(com.zenreren.answer.R.id.RvAnswerSheetParent);
        JobScreen.layout(sheet);
        // This paper has two question types. Each row's title gives the scored and full marks, for
        // example 4 of 6 for 单项选择.
        assertEquals(2, sheet.getChildCount());
        assertEquals("一、单项选择（得分4/6）",
                ((TextView) sheet.getChildAt(0).findViewById(com.zenreren.answer.R.id.TvTypeInfor)).getText().toString());
        assertEquals("二、完形填空（得分4/4）",
                ((TextView) sheet.getChildAt(1).findViewById(com.zenreren.answer.R.id.TvTypeInfor)).getText().toString());
        // Sub-questions are numbered through the paper: the second type holds 4 and 5.
        RecyclerView cells = sheet.getChildAt(1).findViewById(com.zenreren.answer.R.id.RvAnswerSheetChild);
        // The second type's cells read 4 and 5, which implies the first type holds sub-questions 1
        // to 3.
        assertEquals(2, cells.getChildCount());
        assertEquals("4", ((TextView) cells.getChildAt(0).findViewById(com.zenreren.answer.R.id.TvSortIndex)).getText().toString());
        assertEquals("5", ((TextView) cells.getChildAt(1).findViewById(com.zenreren.answer.R.id.TvSortIndex)).getText().toString());
    }

    /** A score with three decimals (86.125) is shown as it came on the first display. */
    @Test
    public void scoreWithThreeDecimalsShown() throws Exception {
        // The second fixture adds the paper's score with three decimals (86.125) on top of
        // layout-jobs.json.
        JobLogin.start("/platform/layout-jobs.json", "/platform/layout-score.json");
        Activity from = JobLogin.logIn("stu001", "stu123456");
        AIMainActivity.launch(from);
        AIMainActivity home = Robolectric.buildActivity(AIMainActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().visible().get();
        // The condition never holds, so this waits the full 3 s while the home makes its first
        // platform request.
        JobLogin.idleUntil(() -> false, 3000);
        JobScreen.tap(home.findViewById(com.zenreren.homepage.R.id.tv_testwork));
        ExamsHomeworkListActivity list = Robolectric.buildActivity(ExamsHomeworkListActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().visible().get();
        RecyclerView[] papers = new RecyclerView[1];
        assertTrue("no paper listed", JobScreen.idle(() -> (papers[0] = list.findViewById(R.id.RvList)) != null
                && papers[0].getAdapter() != null && papers[0].getAdapter().getItemCount() == 2));
        papers[0].scrollToPosition(1);
        JobScreen.layout(papers[0]);
        // Taps 查看详情 in the Unit 8 row; its child index after the scroll is not assumed.
        JobScreen.tap(rowWith(papers[0], "Unit 8 单元测试").findViewById(R.id.TvStudyItemB));

        AibkAnalysisResultActivity page = Robolectric.buildActivity(AibkAnalysisResultActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().visible().get();
        View screen = page.getWindow().getDecorView();
        assertTrue(JobScreen.texts(screen), JobScreen.idle(() -> JobScreen.shows(screen, "班级平均分 78.5")));
        // 86.125 must appear with all three decimals, neither rounded nor cut.
        assertTrue(JobScreen.texts(screen), JobScreen.idle(() -> JobScreen.shows(screen, "86.125")));
    }

    /**
     * Checks only the laid-out children, in order, and returns the first one that contains the
     * text.
     */
    private static View rowWith(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (JobScreen.findText(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        // The error lists every text in the list, so a missing row shows what was laid out
        // instead.
        throw new AssertionError("no row " + text + ": " + JobScreen.texts(list));
    }
}
