package com.zenreren.znbkxx.testreview.paperPractice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenreren.aiLessonPreparatio.ShadowMMKV;
import com.zenreren.znbkk.base.base.BaseApp;
import com.zenreren.znbkk.base.net.URLConstant;
import com.zenreren.znbkxx.outschool.activity.PaperAnswerActivity;
import com.zenreren.znbkxx.outschool.fragment.PaperOngoingFragment;
import com.zenreren.znbkxx.testreview.R;
import com.zenreren.znbkxx.testreview.examsHomeworkView.ExamsHomeworkListActivity;
import com.zenreren.znbkxx.testreview.paperAnalysis.AibkAnalysisResultActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import platform.stub.JobLogin;
import platform.stub.PlatformServer;

/**
 * Job C38: in the 考辅 list, 开始作答 on an unanswered paper opens it for answering; the student
 * picks an option of the first of two questions, submits from the answer sheet, confirms that one
 * is left unanswered; the answers reach the platform and the paper's report opens. The 课外 route
 * opens the same answering in AibkPaperAnswerActivity, which submits elsewhere.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class, shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class PaperAnswerJobTest {

    @Before
    public void setUp() {
        JobLogin.startKoin();
    }

    @After
    public void tearDown() {
        GlobalContext.INSTANCE.stopKoin();
        PlatformServer.stop();
    }

    private static boolean later() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return true;
    }

    @Test
    public void answerAndSubmitPaper() throws Exception {
        // App.onCreate starts Fresco for the answer pages' image views.
        Fresco.initialize(RuntimeEnvironment.getApplication());
        String address = JobLogin.start("/platform/zn-jobs.json", "/platform/c38-jobs.json");
        JobLogin.keepCourseClasses(JobLogin.logIn("stu001", "stu123456"));
        URLConstant.Companion.setKAOFU_URL(address + "P41/");
        ARouter.init(RuntimeEnvironment.getApplication());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExamsHomeworkListActivity.class);
        intent.putExtra("ModelName", "考辅作业");
        intent.putExtra("LockControlJson", "{}");
        ExamsHomeworkListActivity list = Robolectric.buildActivity(ExamsHomeworkListActivity.class, intent).setup().get();
        RecyclerView[] papers = new RecyclerView[1];
        assertTrue("no paper listed", JobLogin.idleUntil(() -> later() && (papers[0] = list.findViewById(R.id.RvList)) != null
                && papers[0].getAdapter().getItemCount() == 2 && papers[0].getChildCount() > 0, 15000));
        TextView start = papers[0].findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.TvStudyItemA);
        assertEquals("开始作答", start.getText().toString());
        start.performClick();

        Intent started = shadowOf(list).getNextStartedActivity();
        assertEquals(AibkKaofuPaperAnswerActivity.class.getName(), started.getComponent().getClassName());
        AibkKaofuPaperAnswerActivity page = Robolectric.buildActivity(AibkKaofuPaperAnswerActivity.class, started).setup().get();
        answerFirstOption(page, "read");
        assertEquals("Unit 1 单元测试(八年级英语)", ((TextView) page.findViewById(R.id.TvPaperName)).getText().toString());

        // The answer sheet's submit button; one question is still unanswered, so it asks first.
        pressSubmit(page);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("还有试题未作答，是否继续提交?", ((TextView) confirm.findViewById(R.id.tv_content)).getText().toString());
        confirm.findViewById(R.id.tv_sure).performClick();

        assertTrue("nothing submitted", JobLogin.idleUntil(() -> later() && page.isFinishing(), 10000));
        JsonObject sent = JsonParser.parseString(JobLogin.kept("P41/api/MobilePaper/Submitted")).getAsJsonObject();
        assertEquals("PAP1", sent.get("PaperID").getAsString());
        assertEquals(2, sent.getAsJsonArray("TestQuesList").size());
        JsonObject first = sent.getAsJsonArray("TestQuesList").get(0).getAsJsonObject();
        assertEquals("Q1", first.get("QuesID").getAsString());
        assertEquals("A", first.getAsJsonArray("AnswerList").get(0).getAsJsonObject().getAsJsonArray("ItemList")
                .get(0).getAsJsonObject().get("StuAnswer").getAsString());
        // The report opens once the submit is kept (answers may be viewed: GetTaskScan).
        assertEquals(AibkAnalysisResultActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * 课外 papers (outschool list, state 1 = ongoing): 开始训练 opens the paper in
     * AibkPaperAnswerActivity, which submits through Paper/SubmitPaper without asking.
     */
    @Test
    public void answerAndSubmitOutSchoolPaper() throws Exception {
        Fresco.initialize(RuntimeEnvironment.getApplication());
        String address = JobLogin.start("/platform/zn-jobs.json", "/platform/c38-jobs.json");
        JobLogin.logIn("stu001", "stu123456");
        URLConstant.Companion.setONEONONE_URL(address + "P12/");
        URLConstant.Companion.setKAOFU_URL(address + "P41/");
        ARouter.init(RuntimeEnvironment.getApplication());

        AppCompatActivity home = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PaperAnswerActivity.Companion.launch(home, 1, 1, 0);
        PaperAnswerActivity papers = Robolectric.buildActivity(PaperAnswerActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        TextView[] start = new TextView[1];
        assertTrue("no ongoing paper", JobLogin.idleUntil(() -> later()
                && papers.getSupportFragmentManager().findFragmentById(R.id.fragment_layout) instanceof PaperOngoingFragment
                && (start[0] = papers.findViewById(R.id.tvBtnStart)) != null && start[0].getText().length() > 0, 15000));
        assertEquals("开始训练", start[0].getText().toString());
        start[0].performClick();

        Intent started = shadowOf(papers).getNextStartedActivity();
        assertEquals(AibkPaperAnswerActivity.class.getName(), started.getComponent().getClassName());
        AibkPaperAnswerActivity page = Robolectric.buildActivity(AibkPaperAnswerActivity.class, started).setup().get();
        answerFirstOption(page, "go");
        pressSubmit(page);

        assertTrue("nothing submitted", JobLogin.idleUntil(() -> later() && page.isFinishing(), 10000));
        JsonObject sent = JsonParser.parseString(JobLogin.kept("P41/api/Paper/Submitted")).getAsJsonObject();
        assertEquals("OS1", sent.get("PaperID").getAsString());
        assertEquals("A", sent.getAsJsonArray("TestQuesList").get(0).getAsJsonObject().getAsJsonArray("AnswerList").get(0)
                .getAsJsonObject().getAsJsonArray("ItemList").get(0).getAsJsonObject().get("StuAnswer").getAsString());
        assertEquals(AibkAnalysisResultActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    /** Waits for the paper's first question and picks its first option (shown with this text). */
    private static void answerFirstOption(AppCompatActivity page, String option) throws Exception {
        View[] options = new View[1];
        assertTrue("no question shown", JobLogin.idleUntil(() -> later() && page.findViewById(R.id.vp_child_ask) != null
                && (options[0] = page.findViewById(R.id.vp_child_ask).findViewById(R.id.option_rv)) != null
                && ((ViewGroup) options[0]).getChildCount() > 0, 15000));
        View first = ((ViewGroup) options[0]).getChildAt(0);
        assertEquals(option, ((TextView) first.findViewById(R.id.tv_content)).getText().toString());
        first.performClick();
        JobLogin.idleUntil(() -> later() && false, 500);
    }

    /** Opens the answer sheet from the top bar and presses its submit button. */
    private static void pressSubmit(AppCompatActivity page) throws Exception {
        // The sheet opens no sooner than 1.5 s after the paper loaded (ConstantBean.onClickSubTime).
        JobLogin.idleUntil(() -> later() && false, 1600);
        page.findViewById(R.id.BtnAnswerSheet).performClick();
        JobLogin.idleUntil(() -> later() && false, 500);
        DialogFragment sheet = (DialogFragment) page.getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().findFragmentByTag("AnswerSheetDialog");
        TextView submit = sheet.getView().findViewById(R.id.tv_sure);
        assertEquals("提交", submit.getText().toString());
        submit.performClick();
    }
}
