/*
 * Drives the 考辅 composition flow under Robolectric against the stub platform server. Each test
 * opens the student's 考辅作业 list from the fixture and presses 查看详情 on row 2 to reach the results
 * page. It then taps the composition's answer-sheet cell to open the paper analysis and waits for
 * its comment to show. The first test checks the request behind the comment screen, then the
 * sentences and knowledge points shown. The other two tests build the comment screen from the
 * intent that commentScreen() returns. tearDown stops the stub server and the Koin global context
 * after every test, so each test starts with a fresh platform and a fresh injection context.
 */
package com.zenreren.znbkxx.testreview.paperAnalysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenreren.aiLessonPreparatio.ShadowMMKV;
import com.zenreren.answer.view.activity.CompositionCommentActivity;
import com.zenreren.znbkxx.testreview.PaperPages;
import com.zenreren.znbkxx.testreview.examsHomeworkView.ExamsHomeworkJobTest;
import com.zenreren.znbkxx.testreview.examsHomeworkView.ExamsHomeworkListActivity;
import com.zenreren.znbkxx.testreview.quesWrongTutor.AibkKnowledgeListActivity;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import com.zenreren.teacher.TeaHome;

import platform.stub.JobLogin;
import platform.stub.JobScreen;
import platform.stub.PlatformServer;

/**
 * 考辅: on the student home's 考辅作业 list, 查看详情 of the marked paper opens its results;
 * the composition's cell on the answer sheet opens it in the paper analysis, whose comment opens the
 * comment screen with the marking server's sentence comments; its knowledge button lists the
 * question's points.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class CompositionCommentKaofuJobTest {

    /**
     * Runs after every test, pass or fail, so the next test starts its own stub server and Koin
     * context instead of meeting this one's.
     */
    @After
    public void tearDown() {
        PlatformServer.stop();
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void compositionCommentOpensFromAnalysis() throws Exception {
        // Presses TvStudyItemB (查看详情) in row 2 of the list and returns the started page as an
        // AibkAnalysisResultActivity.
        ExamsHomeworkListActivity list = ExamsHomeworkJobTest.openList(PaperPages.student("/platform/paperTests-jobs.json"));
        AibkAnalysisResultActivity result = ExamsHomeworkJobTest.press(list, 2,
                com.zenreren.znbkxx.testreview.R.id.TvStudyItemB, AibkAnalysisResultActivity.class);
        View screen = result.getWindow().getDecorView();
        // The class average is what the test waits for; on failure the message lists every text on
        // screen. Because of the short-circuit, shows() is checked only on passes where later()
        // returns true; the wait gives up after 15000 ms.
        assertTrue(JobScreen.texts(screen), JobLogin.idleUntil(() -> JobScreen.later()
                && JobScreen.shows(screen, "班级平均分 12.5"), 15000));
        // The answer sheet: 单项选择 (sub-questions 1, 2), then 书面表达 (3).
        RecyclerView sheet = result.findViewById(com.zenreren.answer.R.id.RvAnswerSheetParent);
        // Child views exist only after a layout pass, so the sheet is laid out before its children
        // are counted.
        JobScreen.layout(sheet);
        // One row per question type, 单项选择 then 书面表达, so the composition's type is child 1.
        assertEquals(2, sheet.getChildCount());
        View writing = sheet.getChildAt(1);
        assertEquals("二、书面表达（得分12/15）",
                ((TextView) writing.findViewById(com.zenreren.answer.R.id.TvTypeInfor)).getText().toString());
        RecyclerView cells = writing.findViewById(com.zenreren.answer.R.id.RvAnswerSheetChild);
        // Numbering runs through the paper: after sub-questions 1 and 2 of 单项选择, the composition's
        // cell reads 3.
        TextView cell = cells.getChildAt(0).findViewById(com.zenreren.answer.R.id.TvSortIndex);
        assertEquals("3", cell.getText().toString());
        // TeaHome.press taps the cell and returns the AibkPaperAnalysisActivity that the results
        // page started.
        AibkPaperAnalysisActivity analysis = TeaHome.press(result, cell, AibkPaperAnalysisActivity.class);
        assertEquals("Unit 3 单元测试(八年级英语)的详情",
                ((TextView) analysis.findViewById(com.zenreren.znbkxx.testreview.R.id.TvPaperName)).getText().toString());

        // One-element holder: the lambda below cannot assign a local variable, so it stores the
        // found comment view here for use after the wait.
        View[] comment = new View[1];
        // The comment view may be missing or hidden until the analysis data arrives, so each pass
        // checks both null and visibility, for up to 10 s.
        assertTrue("no comment shown", JobLogin.idleUntil(() -> JobScreen.later() && (comment[0] = analysis.findViewById(
                com.zenreren.answer.R.id.tv_comment)) != null && comment[0].getVisibility() == View.VISIBLE, 10000));
        // The failure message is the comment's whole text, so a mismatch shows what was rendered
        // instead.
        assertTrue(((TextView) comment[0]).getText().toString(), ((TextView) comment[0]).getText().toString().contains("结构清楚，用词准确。"));
        JobScreen.tap(comment[0]);
        // The comment screen is not started at once by the tap, so the test waits up to 15 s for
        // the analysis to have a next started activity.
        boolean asked = JobLogin.idleUntil(() -> JobScreen.later()
                && shadowOf(analysis).peekNextStartedActivity() != null, 15000);
        assertTrue("no comment screen", asked);
        // Asked for the composition of this paper, in the class.
        JsonObject sent = JsonParser.parseString(JobLogin.kept("P41/api/MobilePaper/CommentAsked")).getAsJsonObject();
        // The kept request names the paper, the composition question and the class; PAP3, Q37 and
        // CC0801EN come from the platform fixture.
        assertEquals("PAP3", sent.get("PaperID").getAsString());
        assertEquals("Q37", sent.get("QuesID").getAsString());
        assertEquals("CC0801EN", sent.get("CourseClassID").getAsString());
        // TeaHome.next takes the intent the analysis started, and the comment screen is built from
        // that intent.
        CompositionCommentActivity commentScreen = TeaHome.start(CompositionCommentActivity.class, TeaHome.next(analysis));
        View commentShown = commentScreen.getWindow().getDecorView();
        // The summary comment is shown behind the 【评语】 label.
        assertTrue(JobScreen.texts(commentShown), JobScreen.shows(commentShown, "【评语】结构清楚，用词准确。"));
        RecyclerView rows = commentScreen.findViewById(com.zenreren.answer.R.id.rv);
        // Sentence rows fill in after creation, so the test waits up to 3 s for at least two
        // children.
        assertTrue("no sentences", JobLogin.idleUntil(() -> rows.getChildCount() >= 2, 3000));
        // Sentences are numbered from 1 and shown exactly as the student wrote them.
        assertEquals("1.I has a good friend.", ((TextView) rows.getChildAt(0)
                .findViewById(com.zenreren.answer.R.id.tv_sentence)).getText().toString());
        assertTrue(JobScreen.texts(rows), JobScreen.shows(rows, "2.He is kind."));

        // The analysis' knowledge button lists the question's knowledge points.
        AibkKnowledgeListActivity points = TeaHome.press(analysis,
                analysis.findViewById(com.zenreren.znbkxx.testreview.R.id.BtnZsd), AibkKnowledgeListActivity.class);
        // The knowledge list comes from the analysis' BtnZsd press above.
        RecyclerView knowledge = points.findViewById(com.zenreren.znbkxx.testreview.R.id.RvKnowledgePointList);
        // Exactly one child must be laid out; a second point would fail the wait after 3 s.
        assertTrue("no knowledge listed", JobLogin.idleUntil(() -> knowledge.getChildCount() == 1, 3000));
        assertEquals("一般现在时", ((TextView) knowledge.getChildAt(0)
                .findViewById(com.zenreren.znbkxx.testreview.R.id.TvKnowledgePoint)).getText().toString());
    }

    /**
     * On the comment screen the first sentence is open with its comment; tapping the second
     * sentence opens it under that one, and tapping the first closes it.
     */
    @Test
    public void sentenceTitlesOpenAndCloseTheirComments() throws Exception {
        // The intent reaches the comment screen by the same path as the first test; the screen is
        // built fresh from it.
        CompositionCommentActivity commentScreen = TeaHome.start(CompositionCommentActivity.class, commentScreen());
        RecyclerView rows = commentScreen.findViewById(com.zenreren.answer.R.id.rv);
        // Layout runs inside the wait because rows the adapter adds become children only after a
        // layout pass. The three starting rows are sentence 1, its open comment and sentence 2.
        assertTrue("no sentences", JobLogin.idleUntil(() -> {
            JobScreen.layout(rows);
            return rows.getChildCount() == 3;
        }, 3000));

        // Row 2 is sentence 2's title. Opening it inserts its comment below it while sentence 1's
        // comment stays open, so 3 rows become 4.
        JobScreen.tap(rows.getChildAt(2));
        assertTrue(JobScreen.texts(rows), JobLogin.idleUntil(() -> {
            JobScreen.layout(rows);
            return rows.getChildCount() == 4;
        }, 3000));
        assertEquals("2.He is kind.", sentence(rows, 2));
        // Sentence 2 has no comment of its own, so its opened row shows the 暂无点评 placeholder.
        assertTrue(JobScreen.texts(rows), JobScreen.shows(rows.getChildAt(3), "暂无点评"));

        // Tapping sentence 1's title closes its comment. The 4 rows become 3: sentence 1, sentence
        // 2 and sentence 2's comment.
        JobScreen.tap(rows.getChildAt(0));
        assertTrue(JobScreen.texts(rows), JobLogin.idleUntil(() -> {
            JobScreen.layout(rows);
            return rows.getChildCount() == 3;
        }, 3000));
        // After the close, the two titles are adjacent at child indexes 0 and 1.
        assertEquals("1.I has a good friend.", sentence(rows, 0));
        assertEquals("2.He is kind.", sentence(rows, 1));
    }

    /**
     * The comment screen, brought back in a new process without the comment handed to it, closes
     * instead of failing.
     */
    @Test
    public void commentScreenRestoredWithoutItsCommentCloses() throws Exception {
        // The same started intent is used both for the first activity and for the restored one.
        Intent started = commentScreen();
        ActivityController<CompositionCommentActivity> shown =
                Robolectric.buildActivity(CompositionCommentActivity.class, started).setup();
        Bundle state = new Bundle();
        // The pause, save and stop sequence matches the activity going to the background. The
        // bundle receives what the activity saves for a later restore.
        shown.pause().saveInstanceState(state).stop();
        // The new process has none of the old one's static values.
        Field data = CompositionCommentActivity.class.getDeclaredField("data");
        // setAccessible allows writing the field whatever its access. Passing null as the receiver
        // on the next line works only because the field is static.
        data.setAccessible(true);
        data.set(null, null);
        // The activity gets the same intent plus the saved bundle, so onCreate sees a restore
        // state, but the static comment is gone.
        CompositionCommentActivity restored = Robolectric.buildActivity(CompositionCommentActivity.class, started)
                .setup(state).get();
        // isFinishing is true only if finish() was called during setup.
        assertTrue(restored.isFinishing());
    }

    /** Opens the marked paper's composition in the analysis and taps its comment; returns the comment screen started. */
    private static Intent commentScreen() throws Exception {
        // Follows the same list, results and analysis path as compositionCommentOpensFromAnalysis.
        ExamsHomeworkListActivity list = ExamsHomeworkJobTest.openList(PaperPages.student("/platform/paperTests-jobs.json"));
        AibkAnalysisResultActivity result = ExamsHomeworkJobTest.press(list, 2,
                com.zenreren.znbkxx.testreview.R.id.TvStudyItemB, AibkAnalysisResultActivity.class);
        View screen = result.getWindow().getDecorView();
        assertTrue(JobScreen.texts(screen), JobLogin.idleUntil(() -> JobScreen.later()
                && JobScreen.shows(screen, "班级平均分 12.5"), 15000));
        RecyclerView sheet = result.findViewById(com.zenreren.answer.R.id.RvAnswerSheetParent);
        JobScreen.layout(sheet);
        // Sheet row 1 is the 书面表达 type, and its cell 0 is the composition.
        RecyclerView cells = sheet.getChildAt(1).findViewById(com.zenreren.answer.R.id.RvAnswerSheetChild);
        AibkPaperAnalysisActivity analysis = TeaHome.press(result,
                cells.getChildAt(0).findViewById(com.zenreren.answer.R.id.TvSortIndex), AibkPaperAnalysisActivity.class);
        View[] comment = new View[1];
        assertTrue("no comment shown", JobLogin.idleUntil(() -> JobScreen.later() && (comment[0] = analysis.findViewById(
                com.zenreren.answer.R.id.tv_comment)) != null && comment[0].getVisibility() == View.VISIBLE, 10000));
        JobScreen.tap(comment[0]);
        assertTrue("no comment screen", JobLogin.idleUntil(() -> JobScreen.later()
                && shadowOf(analysis).peekNextStartedActivity() != null, 15000));
        // Returns the started intent, so each caller builds the comment screen from it.
        return TeaHome.next(analysis);
    }

    /**
     * Returns the sentence title of a child row. The row argument is a child index, which matches
     * the adapter position only while the list is unscrolled.
     */
    private static String sentence(RecyclerView rows, int row) {
        return ((TextView) rows.getChildAt(row).findViewById(com.zenreren.answer.R.id.tv_sentence)).getText().toString();
    }
}
