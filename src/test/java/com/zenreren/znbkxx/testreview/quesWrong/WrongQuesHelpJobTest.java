/*
 * Runs a student's wrong-question page against the stub platform. The book opens the first type's
 * page, whose 老师讲评 and 同类题 buttons lead to the teacher's review and to a two-question training.
 * The training is driven by choosing the first option, submitting and confirming. The submitted
 * body is then read from JobLogin.kept, the result sheet is started from the intent the finished
 * training left, and a question number is pressed to open its analysis. Other tests cover the
 * review once the server is stopped, the favourite star on the analysis, and a result sheet
 * recreated from saved state after both static detail values are cleared.
 */
package com.zenreren.znbkxx.testreview.quesWrong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenreren.aiLessonPreparatio.ShadowMMKV;
import com.zenreren.answer.view.result.SameResultAnswerSheetFragment;
import com.zenreren.znbkxx.testreview.PaperPages;
import com.zenreren.znbkxx.testreview.R;
import com.zenreren.znbkxx.testreview.aibkTools.JumpActivityHelp;
import com.zenreren.znbkxx.testreview.homeworkreview.StuHomeworkReviewActivity;
import com.zenreren.znbkxx.testreview.quesSame.AibkNewSameActivity;
import com.zenreren.znbkxx.testreview.quesSame.AibkSameAnalysisActivity;
import com.zenreren.znbkxx.testreview.quesSame.AibkSameQuesAnswerSheetActivity;
import com.zenreren.znbkxx.wrongques.WrongQuesJobTest;
import com.zenreren.znbkxx.wrongques.fragment.WrongQuesReviewActivity;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import com.zenreren.teacher.TeaHome;

import platform.stub.JobLogin;
import platform.stub.JobScreen;
import platform.stub.PlatformServer;

/**
 * On a wrong question whose teacher left a review, "老师讲评" shows the teacher's review;
 * "同类题" trains on two similar questions: the student answers the first and submits (confirming
 * the one left), the answers reach the platform, the result sheet rates the training from the
 * platform's marks, and a question number there opens that question's analysis.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class WrongQuesHelpJobTest {

    @After
    public void tearDown() {
        PlatformServer.stop();
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void teacherReviewAndSimilarQuestionTraining() throws Exception {
        WrongQuesReviewActivity book = WrongQuesJobTest.openBook(PaperPages.student("/platform/paperTests-jobs.json"));
        JobScreen.tap(WrongQuesJobTest.types(book).getChildAt(0));
        // The page is started from the intent the tap left; ScWrongTutorLight becoming visible is
        // the sign that the question and its teacher review have loaded, which every test here
        // waits for first.
        AibkWrongQuesActivity page = TeaHome.start(AibkWrongQuesActivity.class, TeaHome.next(book));
        // The teacher's review of this question (asked with the class the home keeps) offers 老师讲评.
        assertTrue("no teacher review offered", JobLogin.idleUntil(() ->
                page.findViewById(R.id.ScWrongTutorLight).getVisibility() == View.VISIBLE, 15000));

        StuHomeworkReviewActivity review = TeaHome.press(page, page.findViewById(R.id.BtnWrongTutorLight),
                StuHomeworkReviewActivity.class);
        // The review text is polled because it arrives after the review screen opens; the view
        // itself may not exist yet, hence the null check.
        assertTrue("no review shown", JobLogin.idleUntil(() -> review.findViewById(R.id.TvMyHardSolution) != null
                && "注意主谓一致：he 后用 is。".contentEquals(((TextView) review.findViewById(R.id.TvMyHardSolution)).getText()), 5000));

        AibkNewSameActivity same = TeaHome.press(page, page.findViewById(R.id.BtnSameQuesLight), AibkNewSameActivity.class);
        TextView title = same.findViewById(R.id.TvPaperName);
        // The 同类题训练 title shows that the training has loaded before any option is chosen.
        assertTrue("no similar question", JobLogin.idleUntil(() -> "同类题训练".contentEquals(title.getText()), 15000));
        PaperPages.chooseFirstOption(same, "is reading");
        // Only the first of the two questions is answered, so submitting raises the
        // unanswered-question confirmation, and tv_sure goes on with the submit.
        PaperPages.submitFromSheet(same);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("还有试题未作答，是否继续提交?", ((TextView) confirm.findViewById(R.id.tv_content)).getText().toString());
        JobScreen.tap(confirm.findViewById(R.id.tv_sure));

        // The platform keeps both questions, the first answered, for the student's class.
        assertTrue("nothing submitted", JobLogin.idleUntil(() -> !JobLogin.kept("640/api/Mobile/SameQuesSubmitted").isEmpty(), 10000));
        JsonObject sent = JsonParser.parseString(JobLogin.kept("640/api/Mobile/SameQuesSubmitted")).getAsJsonObject();
        assertEquals("Q1", sent.get("WrongQuesID").getAsString());
        assertEquals("CC0801EN", sent.get("CourseClassID").getAsString());
        // Both questions are sent even though one is unanswered; the first option chosen for the
        // first question appears as StuAnswer A.
        JsonArray questions = sent.getAsJsonArray("RecQuesInfo");
        assertEquals(2, questions.size());
        assertTrue(questions.get(0).toString(), questions.get(0).toString().contains("\"StuAnswer\":\"A\""));

        // The result sheet: marks 100% and 0% average 50%.
        assertTrue("no result sheet", JobLogin.idleUntil(() -> same.isFinishing(), 10000));
        AibkSameQuesAnswerSheetActivity sheet = TeaHome.start(AibkSameQuesAnswerSheetActivity.class, TeaHome.next(same));
        TextView message = sheet.findViewById(com.zenreren.answer.R.id.TvPassMessage1);
        assertTrue("no rating", JobLogin.idleUntil(() -> JobScreen.later() && "别泄气！".contentEquals(message.getText()), 5000));
        assertEquals("努力会给你更多惊喜！", ((TextView) sheet.findViewById(com.zenreren.answer.R.id.TvPassMessage2)).getText().toString());
        RecyclerView numbers = sheet.findViewById(com.zenreren.answer.R.id.RvAnswerSheetParent);
        // The first parent row holds the number cells, one per question, so two are expected; the
        // cell at index 1 is the second question.
        RecyclerView cells = numbers.getChildAt(0).findViewById(com.zenreren.answer.R.id.RvAnswerSheetChild);
        assertTrue("no question numbers", JobLogin.idleUntil(() -> cells.getChildCount() == 2, 3000));

        // The second number opens that question's analysis.
        AibkSameAnalysisActivity analysis = TeaHome.press(sheet,
                cells.getChildAt(1).findViewById(com.zenreren.answer.R.id.TvSortIndex), AibkSameAnalysisActivity.class);
        View screen = analysis.getWindow().getDecorView();
        // Both the detail title and the second question's text must show before the analysis
        // counts as open.
        assertTrue("no analysis: " + platform.stub.JobScreen.texts(screen), JobLogin.idleUntil(() -> JobScreen.later() && "同类题训练的详情".contentEquals(
                ((TextView) analysis.findViewById(R.id.TvPaperName)).getText())
                && platform.stub.JobScreen.shows(screen, "My sister"), 5000));
    }

    @Test
    public void teacherReviewStopsLoadingWhenItsDetailsFail() throws Exception {
        WrongQuesReviewActivity book = WrongQuesJobTest.openBook(PaperPages.student("/platform/paperTests-jobs.json"));
        JobScreen.tap(WrongQuesJobTest.types(book).getChildAt(0));
        AibkWrongQuesActivity page = TeaHome.start(AibkWrongQuesActivity.class, TeaHome.next(book));
        assertTrue("no teacher review offered", JobLogin.idleUntil(() ->
                page.findViewById(R.id.ScWrongTutorLight).getVisibility() == View.VISIBLE, 15000));

        // The platform can no longer be reached: the review's knowledge points fail to load.
        PlatformServer.stop();
        StuHomeworkReviewActivity review = TeaHome.press(page, page.findViewById(R.id.BtnWrongTutorLight),
                StuHomeworkReviewActivity.class);
        // The loading dialog is the latest one right after the press; its text identifies it
        // before the wait for it to close and for LayoutFragmentView to show.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertEquals("讲评方案加载中...", ((TextView) loading.findViewById(R.id.TvFeedBack)).getText().toString());
        assertTrue("loading never ends", JobLogin.idleUntil(() -> !loading.isShowing()
                && review.findViewById(R.id.LayoutFragmentView).getVisibility() == View.VISIBLE, 10000));
        assertEquals("注意主谓一致：he 后用 is。", ((TextView) review.findViewById(R.id.TvMyHardSolution)).getText().toString());
    }

    @Test
    public void favouriteInAnalysisSavesTheQuestionShown() throws Exception {
        WrongQuesReviewActivity book = WrongQuesJobTest.openBook(PaperPages.student("/platform/paperTests-jobs.json"));
        JobScreen.tap(WrongQuesJobTest.types(book).getChildAt(0));
        AibkWrongQuesActivity page = TeaHome.start(AibkWrongQuesActivity.class, TeaHome.next(book));
        assertTrue("question not loaded", JobLogin.idleUntil(() ->
                page.findViewById(R.id.ScWrongTutorLight).getVisibility() == View.VISIBLE, 15000));
        AibkNewSameActivity same = TeaHome.press(page, page.findViewById(R.id.BtnSameQuesLight), AibkNewSameActivity.class);
        TextView title = same.findViewById(R.id.TvPaperName);
        assertTrue("no similar question", JobLogin.idleUntil(() -> "同类题训练".contentEquals(title.getText()), 15000));
        PaperPages.chooseFirstOption(same, "is reading");
        PaperPages.submitFromSheet(same);
        JobScreen.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        assertTrue("no result sheet", JobLogin.idleUntil(() -> same.isFinishing(), 10000));
        AibkSameQuesAnswerSheetActivity sheet = TeaHome.start(AibkSameQuesAnswerSheetActivity.class, TeaHome.next(same));
        RecyclerView numbers = sheet.findViewById(com.zenreren.answer.R.id.RvAnswerSheetParent);
        // Waits until the first parent row exists and holds both cells, because reading
        // getChildAt(0) before then would give null.
        assertTrue("no question numbers", JobLogin.idleUntil(() -> JobScreen.later() && numbers.getChildCount() > 0
                && ((RecyclerView) numbers.getChildAt(0).findViewById(com.zenreren.answer.R.id.RvAnswerSheetChild)).getChildCount() == 2, 5000));
        RecyclerView cells = numbers.getChildAt(0).findViewById(com.zenreren.answer.R.id.RvAnswerSheetChild);
        AibkSameAnalysisActivity analysis = TeaHome.press(sheet,
                cells.getChildAt(1).findViewById(com.zenreren.answer.R.id.TvSortIndex), AibkSameAnalysisActivity.class);
        View screen = analysis.getWindow().getDecorView();
        assertTrue("no analysis", JobLogin.idleUntil(() -> JobScreen.later()
                && platform.stub.JobScreen.shows(screen, "My sister"), 5000));

        // The star on the second question's analysis makes that question (Q10) a favourite.
        JobScreen.tap(analysis.findViewById(R.id.BtnFav));
        // Worked case: the cell at index 1 opens Q10, so the saved body must name Q10, with Flag 1
        // where the favourites list's delete sends 0.
        assertTrue("nothing saved", JobLogin.idleUntil(() -> !JobLogin.kept("640/api/Mobile/FavouriteSaved").isEmpty(), 5000));
        JsonObject saved = JsonParser.parseString(JobLogin.kept("640/api/Mobile/FavouriteSaved")).getAsJsonObject();
        assertEquals("Q10", saved.get("QuesID").getAsString());
        assertEquals(1, saved.get("Flag").getAsInt());
    }

    /**
     * The result sheet, brought back in a new process without the detail handed to it, closes
     * instead of failing, and so does the answer sheet restored in it.
     */
    @Test
    public void resultSheetRestoredWithoutItsDetailCloses() throws Exception {
        WrongQuesReviewActivity book = WrongQuesJobTest.openBook(PaperPages.student("/platform/paperTests-jobs.json"));
        JobScreen.tap(WrongQuesJobTest.types(book).getChildAt(0));
        AibkWrongQuesActivity page = TeaHome.start(AibkWrongQuesActivity.class, TeaHome.next(book));
        assertTrue("question not loaded", JobLogin.idleUntil(() ->
                page.findViewById(R.id.ScWrongTutorLight).getVisibility() == View.VISIBLE, 15000));
        AibkNewSameActivity same = TeaHome.press(page, page.findViewById(R.id.BtnSameQuesLight), AibkNewSameActivity.class);
        TextView title = same.findViewById(R.id.TvPaperName);
        assertTrue("no similar question", JobLogin.idleUntil(() -> "同类题训练".contentEquals(title.getText()), 15000));
        PaperPages.chooseFirstOption(same, "is reading");
        PaperPages.submitFromSheet(same);
        JobScreen.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        assertTrue("no result sheet", JobLogin.idleUntil(() -> same.isFinishing(), 10000));
        Intent started = TeaHome.next(same);
        // Kept as a controller so the sheet can be driven through pause, save and destroy like a
        // screen whose process is killed.
        ActivityController<AibkSameQuesAnswerSheetActivity> shown =
                Robolectric.buildActivity(AibkSameQuesAnswerSheetActivity.class, started).setup();
        RecyclerView numbers = shown.get().findViewById(com.zenreren.answer.R.id.RvAnswerSheetParent);
        assertTrue("no question numbers", JobLogin.idleUntil(() -> JobScreen.later() && numbers.getChildCount() > 0, 5000));
        Bundle state = new Bundle();
        // The bundle keeps what the sheet and its fragments saved, which the restored sheet
        // receives below.
        shown.pause().saveInstanceState(state).stop().destroy();

        // The new process has none of the old one's static values.
        JumpActivityHelp.INSTANCE.setSameQuesDetail(null);
        Field detail = SameResultAnswerSheetFragment.class.getDeclaredField("sameQuesDetail");
        detail.setAccessible(true);
        detail.set(null, null);
        // A screen that finishes while it is created is not started, only destroyed.
        ActivityController<AibkSameQuesAnswerSheetActivity> restored =
                Robolectric.buildActivity(AibkSameQuesAnswerSheetActivity.class, started).create(state);
        assertTrue(restored.get().isFinishing());
        // Destroying the restored sheet ends its lifecycle, so it is not left created after the
        // test.
        restored.destroy();
    }
}
