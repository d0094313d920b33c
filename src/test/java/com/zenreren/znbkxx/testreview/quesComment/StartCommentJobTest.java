/*
 * Drives the teacher's question-review flow against the stub platform under Robolectric. The task
 * list opens the review page, and swiping its pager checks each question's loss rate. 发布讲评 opens
 * the editor, where 完成 is tapped first with the text unchanged and then with new text. Every wait
 * polls through JobLogin.idleUntil with a timeout, so a condition that never holds fails its
 * assertion instead of hanging. The saved request is read back as the body JobLogin.kept returns
 * for the save path.
 */
package com.zenreren.znbkxx.testreview.quesComment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenreren.aiLessonPreparatio.ShadowMMKV;
import com.zenreren.teacher.follow.AITaskFollowListActivity;
import com.zenreren.znbkxx.testreview.PaperPages;
import com.zenreren.znbkxx.testreview.R;
import com.zenreren.znbkxx.testreview.homeworkreview.TeaHomeworkReviewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import com.zenreren.teacher.TeaHome;

import platform.stub.JobLogin;
import platform.stub.JobScreen;
import platform.stub.PlatformServer;

/**
 * 讲评: from the teacher home's AI作业跟踪, 讲评 of the class's 考辅 paper opens the paper's
 * questions, each with the class's loss rate; 发布讲评 on the first opens the question's review with the teacher's saved
 * text. 完成 without a change is refused (讲评未修改); a changed review is saved to the platform for
 * the question and the class, and the page shows it again from there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class StartCommentJobTest {

    @After
    public void tearDown() {
        // Runs after the test even when it fails, so the stub platform server does not outlive it.
        PlatformServer.stop();
        // Koin refuses to start while a global context is already running, so stopping it here
        // lets the next test start the app again.
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void teacherRevisesQuestionReview() throws Exception {
        AITaskFollowListActivity tasks = PaperPages.teacherTasks("/platform/paperTests-jobs.json");
        View row = PaperPages.taskRow(tasks, "Unit 2 单元测试");
        TextView commentary = row.findViewById(com.zenreren.teacher.R.id.tv_commentary);
        assertEquals("讲评", commentary.getText().toString());
        StartCommentActivity page = TeaHome.press(tasks, commentary, StartCommentActivity.class);

        TextView title = page.findViewById(R.id.tv_title);
        View screen = page.getWindow().getDecorView();
        // The page counts as shown only when the title wraps the paper name in the 讲评 suffix and
        // the web view holds the first question's stem; if 15000 ms pass first, the message lists
        // the screen's texts.
        boolean shown = JobLogin.idleUntil(() -> JobScreen.later() && "(Unit 2 单元测试)的讲评".contentEquals(title.getText())
                && PaperPages.webShows(screen, "— Is this your book? — Yes, it ___."), 15000);
        assertTrue("no question shown: " + JobScreen.texts(screen), shown);
        // Swiping between the two questions shows the class's loss rate on each.
        ViewPager2 questions = page.findViewById(R.id.viewpager2);
        TextView lossRate = page.findViewById(R.id.tv_loss_rate);
        // Item 1 is chosen before item 0 so that each wait sees a real change, 50% on the second
        // question and then 25% back on the first; the pager starts on item 0, so checking it
        // first would pass without any swipe.
        questions.setCurrentItem(1);
        assertTrue(lossRate.getText().toString(), JobLogin.idleUntil(() -> JobScreen.later()
                && "失分率:50%".contentEquals(lossRate.getText()), 3000));
        questions.setCurrentItem(0);
        assertTrue(lossRate.getText().toString(), JobLogin.idleUntil(() -> JobScreen.later()
                && "失分率:25%".contentEquals(lossRate.getText()), 3000));

        TextView publish = page.findViewById(R.id.btn_publish);
        assertEquals("发布讲评", publish.getText().toString());
        TeaHomeworkReviewActivity review = TeaHome.press(page, publish, TeaHomeworkReviewActivity.class);
        // A one-slot array lets the lambda store the EditText it finds, because a lambda may only
        // read effectively final locals; the later edit and the final check use the same view
        // through text[0].
        EditText[] text = new EditText[1];
        assertTrue("no saved review", JobLogin.idleUntil(() -> (text[0] = review.findViewById(R.id.EdtMySolution)) != null
                && "讲评：Is this your book? 用 is 回答。".contentEquals(text[0].getText()), 10000));

        // Nothing changed: refused.
        JobScreen.tap(JobScreen.findText(review.getWindow().getDecorView(), "完成"));
        Dialog warning = ShadowDialog.getLatestDialog();
        assertEquals("讲评未修改", ((TextView) warning.findViewById(R.id.TvFeedBack)).getText().toString());
        assertTrue("warning stays", JobLogin.idleUntil(() -> JobScreen.later() && !warning.isShowing(), 5000));

        text[0].setText("讲评：单数主语 this 用 is，复数用 are。");
        JobScreen.tap(JobScreen.findText(review.getWindow().getDecorView(), "完成"));
        assertTrue("nothing saved", JobLogin.idleUntil(() -> !JobLogin.kept("640/api/Comment/GetHardSolution?QuesID=Q01").isEmpty(), 10000));
        // Besides the new text, the body must name paper PAP2 and class CC0801EN, so a save sent
        // for another paper or class fails here.
        JsonObject saved = JsonParser.parseString(JobLogin.kept("640/api/Comment/GetHardSolution?QuesID=Q01")).getAsJsonObject();
        assertEquals("讲评：单数主语 this 用 is，复数用 are。", saved.get("SolutionContent").getAsString());
        assertEquals("PAP2", saved.get("PaperID").getAsString());
        assertEquals("CC0801EN", saved.get("CourseClassID").getAsString());
        // The success dialog is taken as the latest one after the save, and its text is polled
        // because it only appears once the platform has answered.
        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue("no success shown", JobLogin.idleUntil(() -> JobScreen.later()
                && "讲评保存成功".contentEquals(((TextView) done.findViewById(R.id.TvFeedBack)).getText()), 5000));
        // The page reads the review again: the platform answers the saved one.
        assertTrue("saved review not shown", JobLogin.idleUntil(() -> JobScreen.later() && !done.isShowing()
                && "讲评：单数主语 this 用 is，复数用 are。".contentEquals(text[0].getText()), 5000));
    }
}
