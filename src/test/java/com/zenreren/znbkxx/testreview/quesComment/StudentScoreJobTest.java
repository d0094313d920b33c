/*
 * Checks that a student's row on a paper's score list opens that student's result. The score page
 * comes from CheckScoreJobTest.openScores over the teacher's task list. Pressing the row must
 * start AibkAnalysisResultActivity, and the request it sends is read back through JobLogin.kept. A
 * second test waits for the same request and then checks that the loading box does not stay on
 * screen.
 */
package com.zenreren.znbkxx.testreview.quesComment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenreren.aiLessonPreparatio.ShadowMMKV;
import com.zenreren.znbkxx.outschool.fragment.TeaPaperCompleteFragment;
import com.zenreren.znbkxx.testreview.PaperPages;
import com.zenreren.znbkxx.testreview.R;
import com.zenreren.znbkxx.testreview.paperAnalysis.AibkAnalysisResultActivity;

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
 * On a 考辅 paper's scores (from the teacher home's AI作业跟踪), a student's row opens that
 * student's result: the teacher's result page, titled with the student's name, asks the platform
 * for that student's result of the paper in the class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class StudentScoreJobTest {

    @After
    public void tearDown() {
        PlatformServer.stop();
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void studentRowOpensTheirResult() throws Exception {
        CheckScoreActivity scores = CheckScoreJobTest.openScores(PaperPages.teacherTasks("/platform/paperTests-jobs.json"));
        RecyclerView students = scores.findViewById(R.id.rv_analysis);
        JobScreen.layout(students);
        // Pins the child at index 1 to 王小红, so the request checked below can be tied to her ID
        // stu002.
        assertEquals("王小红", ((TextView) students.getChildAt(1).findViewById(R.id.name_tv)).getText().toString());

        AibkAnalysisResultActivity result = TeaHome.press(scores, students.getChildAt(1), AibkAnalysisResultActivity.class);
        assertEquals("王小红的成绩", ((TextView) result.findViewById(R.id.TvPaperName)).getText().toString());
        assertTrue(result.getSupportFragmentManager().findFragmentById(R.id.FrameLayoutResult) instanceof TeaPaperCompleteFragment);
        // Polled because the request goes out only after the result page has opened; its body must
        // carry the student, the paper and the class together.
        assertTrue("no result asked", JobLogin.idleUntil(() -> !JobLogin.kept("P41/api/MobilePaper/ResultAsked").isEmpty(), 10000));
        JsonObject asked = JsonParser.parseString(JobLogin.kept("P41/api/MobilePaper/ResultAsked")).getAsJsonObject();
        assertEquals("stu002", asked.get("StuID").getAsString());
        assertEquals("PAP2", asked.get("PaperID").getAsString());
        assertEquals("CC0801EN", asked.get("CourseClassID").getAsString());
    }

    @Test
    public void studentWithNoResultYetIsNotLeftLoading() throws Exception {
        // The platform has no result of the paper for this student yet.
        CheckScoreActivity scores = CheckScoreJobTest.openScores(PaperPages.teacherTasks("/platform/paperTests-jobs.json"));
        RecyclerView students = scores.findViewById(R.id.rv_analysis);
        JobScreen.layout(students);
        // The same row is pressed as in the first test, but here the platform has no result for
        // her yet.
        AibkAnalysisResultActivity result = TeaHome.press(scores, students.getChildAt(1), AibkAnalysisResultActivity.class);
        assertTrue("no result asked", JobLogin.idleUntil(() -> !JobLogin.kept("P41/api/MobilePaper/ResultAsked").isEmpty(), 10000));
        // Passes only when every dialog Robolectric recorded is either closed or lacks the loading
        // text; noneMatch over no dialogs at all is also true.
        assertTrue("the loading box stays", JobLogin.idleUntil(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.isShowing()
                && JobScreen.findText(d.getWindow().getDecorView(), "正在获取试卷...") != null), 5000));
    }
}
