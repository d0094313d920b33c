/*
 * Runs the answering flows of two paper routes against the stub platform and checks what reaches
 * it. The 考辅 tests press 开始作答 on row 0 of the student list and choose the first option of question
 * 1 through PaperPages. They then submit from the answer sheet, confirm the unanswered-question
 * dialog and read the submit body the stub server kept. The timing test also checks that time
 * spent is charged to the question that was on screen. The tutoring test marks the student's
 * package as bought and goes through the AI辅导 tab's levels page and 开始训练 to
 * AibkPaperAnswerActivity, then checks its submit and the report it opens.
 */
package com.zenreren.znbkxx.testreview.paperPractice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenreren.aiLessonPreparatio.ShadowMMKV;
import com.zenreren.homepage.ui.main.AIMainActivity;
import com.zenreren.znbkxx.outschool.activity.PaperAnswerActivity;
import com.zenreren.znbkxx.outschool.fragment.AiOnlineUnlockFragment;
import com.zenreren.znbkxx.outschool.fragment.PaperOngoingFragment;
import com.zenreren.znbkxx.testreview.PaperPages;
import com.zenreren.znbkxx.testreview.R;
import com.zenreren.znbkxx.testreview.examsHomeworkView.ExamsHomeworkJobTest;
import com.zenreren.znbkxx.testreview.examsHomeworkView.ExamsHomeworkListActivity;
import com.zenreren.znbkxx.testreview.paperAnalysis.AibkAnalysisResultActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import com.zenreren.teacher.TeaHome;

import platform.stub.JobLogin;
import platform.stub.JobScreen;
import platform.stub.PlatformServer;

/**
 * In the 考辅作业 list, 开始作答 on the unanswered paper opens it for answering; the student
 * picks an option of the first of its two questions, submits from the answer sheet and confirms
 * that one is left unanswered; the answers reach the platform and the paper's report opens. A
 * tutoring paper (the 课外 route: the home's AI辅导 tab, a level of the bought package, 开始训练)
 * opens the same answering in AibkPaperAnswerActivity, which submits without asking.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class PaperAnswerJobTest {

    /**
     * Runs after every test, pass or fail, so each test gets its own stub server and Koin context.
     */
    @After
    public void tearDown() {
        PlatformServer.stop();
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void answerAndSubmitPaper() throws Exception {
        ExamsHomeworkListActivity list = ExamsHomeworkJobTest.openList(PaperPages.student("/platform/paperTests-jobs.json"));
        // Row 0 is the unanswered paper, and its TvStudyItemA button is 开始作答.
        AibkKaofuPaperAnswerActivity page = ExamsHomeworkJobTest.press(list, 0, R.id.TvStudyItemA,
                AibkKaofuPaperAnswerActivity.class);
        // Picks the option whose text is "read", the first option of question 1; it is later sent
        // as A.
        PaperPages.chooseFirstOption(page, "read");
        assertEquals("Unit 1 单元测试(八年级英语)", ((TextView) page.findViewById(R.id.TvPaperName)).getText().toString());
        assertTrue(PaperPages.webShows(page.getWindow().getDecorView(), "—Where is Tom? —He ___ in the library."));

        // One question is still unanswered, so the sheet's submit asks first.
        PaperPages.submitFromSheet(page);
        // Question 2 has no answer, so the sheet's submit shows this confirm; tapping tv_sure
        // submits anyway.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("还有试题未作答，是否继续提交?", ((TextView) confirm.findViewById(R.id.tv_content)).getText().toString());
        JobScreen.tap(confirm.findViewById(R.id.tv_sure));

        // The page closes once the submit is done; the test waits up to 10 s for that.
        assertTrue("nothing submitted", JobLogin.idleUntil(() -> JobScreen.later() && page.isFinishing(), 10000));
        JsonObject sent = JsonParser.parseString(JobLogin.kept("P41/api/MobilePaper/Submitted")).getAsJsonObject();
        assertEquals("PAP1", sent.get("PaperID").getAsString());
        // Both questions are sent, the unanswered one included, giving 2 entries.
        assertEquals(2, sent.getAsJsonArray("TestQuesList").size());
        JsonObject first = sent.getAsJsonArray("TestQuesList").get(0).getAsJsonObject();
        assertEquals("Q1", first.get("QuesID").getAsString());
        // The option's letter A is sent as StuAnswer, not its text "read".
        assertEquals("A", first.getAsJsonArray("AnswerList").get(0).getAsJsonObject().getAsJsonArray("ItemList")
                .get(0).getAsJsonObject().get("StuAnswer").getAsString());
        // The report opens once the submit is kept (answers may be viewed: GetTaskScan).
        Intent report = shadowOf(page).getNextStartedActivity();
        // The report is the same AibkAnalysisResultActivity the list's 查看详情 opens.
        assertEquals(AibkAnalysisResultActivity.class.getName(), report.getComponent().getClassName());
    }

    /**
     * The student stays a while on the first question, then answers it (which moves on to the
     * second) and submits at once: the time goes with the first question, not the second.
     */
    @Test
    public void timeOnQuestionIsSentWithIt() throws Exception {
        ExamsHomeworkListActivity list = ExamsHomeworkJobTest.openList(PaperPages.student("/platform/paperTests-jobs.json"));
        AibkKaofuPaperAnswerActivity page = ExamsHomeworkJobTest.press(list, 0, R.id.TvStudyItemA,
                AibkKaofuPaperAnswerActivity.class);
        // The page times questions by the wall clock.
        Thread.sleep(3000);
        // Answering question 1 moves the page to question 2, so about 3 s of wall-clock time ends
        // up on question 1.
        PaperPages.chooseFirstOption(page, "read");
        // The condition is never true, so the loop runs for 1.5 s, moving the clock on each pass,
        // before the submit.
        JobLogin.idleUntil(() -> JobScreen.later() && false, 1500);
        PaperPages.submitFromSheet(page);
        JobScreen.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));

        assertTrue("nothing submitted", JobLogin.idleUntil(() -> JobScreen.later() && page.isFinishing(), 10000));
        JsonObject sent = JsonParser.parseString(JobLogin.kept("P41/api/MobilePaper/Submitted")).getAsJsonObject();
        int first = sent.getAsJsonArray("TestQuesList").get(0).getAsJsonObject().get("Duration").getAsInt();
        int second = sent.getAsJsonArray("TestQuesList").get(1).getAsJsonObject().get("Duration").getAsInt();
        // Example: after the 3000 ms sleep, the first duration must be at least 3 s. The second
        // question is shown only during the short gap before submitting, so its duration must be
        // less than the first.
        assertTrue("first question " + first + " s, second " + second + " s", first >= 3 && second < first);
    }

    @Test
    public void answerAndSubmitTutoringPaper() throws Exception {
        AIMainActivity home = PaperPages.student("/platform/paperTests-jobs.json");
        // The stub server answers GetPurchasePackage for stu001 with these values, marking the
        // package as bought.
        Map<String, Object> bought = new HashMap<>();
        bought.put("IsPurchase", true);
        bought.put("IsLimitedFree", false);
        bought.put("PurchasePackageType", 1);
        PlatformServer.setPurchase("api/Paper/GetPurchasePackage", "stu001", bought);
        // The levels page's loading popup bobs without end: frames run only as the test moves the
        // clock on (JobScreen.later()), so idling returns.
        ShadowChoreographer.setPaused(true);

        ((BottomNavigationView) home.findViewById(com.zenreren.homepage.R.id.bottomNavigationView))
                .setSelectedItemId(com.zenreren.homepage.R.id.action_ai_help);
        // One-element holder, so the lambda can hand the found levels fragment out of the wait.
        Fragment[] levels = new Fragment[1];
        assertTrue("no levels page", JobLogin.idleUntil(() -> {
            // The AI辅导 tab's fragment has the tag "2". Until it is added, the holder stays null
            // and its child manager is not touched.
            Fragment tab = home.getSupportFragmentManager().findFragmentByTag("2");
            levels[0] = tab == null || !tab.isAdded() ? null : tab.getChildFragmentManager().findFragmentById(R.id.fragment_layout);
            // later() runs first on each pass, so the paused Choreographer's frames advance while
            // the test waits.
            return JobScreen.later() && levels[0] instanceof AiOnlineUnlockFragment && levels[0].getView() != null;
        }, 15000));
        TextView target = levels[0].requireView().findViewById(R.id.tv1_cognize_value);
        // The 90分 target is the last thing to load. contentEquals compares the CharSequence with
        // the string directly.
        assertTrue("no level shown", JobLogin.idleUntil(() -> JobScreen.later() && "90分".contentEquals(target.getText()), 15000));

        // iv_bottom1 opens the first level in PaperAnswerActivity, titled 第一关.
        PaperAnswerActivity papers = TeaHome.press(home, levels[0].requireView().findViewById(R.id.iv_bottom1),
                PaperAnswerActivity.class);
        assertEquals("第一关", ((TextView) papers.findViewById(R.id.tvTitle)).getText().toString());
        TextView[] start = new TextView[1];
        // The ongoing-paper fragment and the text of its start button arrive later. The text must
        // be non-empty before the test checks that it reads 开始训练.
        assertTrue("no ongoing paper", JobLogin.idleUntil(() -> JobScreen.later()
                && papers.getSupportFragmentManager().findFragmentById(R.id.fragment_layout) instanceof PaperOngoingFragment
                && (start[0] = papers.findViewById(R.id.tvBtnStart)) != null && start[0].getText().length() > 0, 15000));
        assertEquals("开始训练", start[0].getText().toString());

        AibkPaperAnswerActivity page = TeaHome.press(papers, start[0], AibkPaperAnswerActivity.class);
        PaperPages.chooseFirstOption(page, "go");
        assertTrue(PaperPages.webShows(page.getWindow().getDecorView(), "I ___ to school by bus every day."));
        // No confirm dialog is tapped here, since this page submits straight from the sheet.
        PaperPages.submitFromSheet(page);

        assertTrue("nothing submitted", JobLogin.idleUntil(() -> JobScreen.later() && page.isFinishing(), 10000));
        // The tutoring route's submit is kept under api/Paper/Submitted, not the 考辅 MobilePaper
        // path.
        JsonObject sent = JsonParser.parseString(JobLogin.kept("P41/api/Paper/Submitted")).getAsJsonObject();
        assertEquals("OP2", sent.get("PaperID").getAsString());
        assertEquals("A", sent.getAsJsonArray("TestQuesList").get(0).getAsJsonObject().getAsJsonArray("AnswerList").get(0)
                .getAsJsonObject().getAsJsonArray("ItemList").get(0).getAsJsonObject().get("StuAnswer").getAsString());
        assertEquals(AibkAnalysisResultActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
