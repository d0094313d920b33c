package com.zenreren.znbkxx.testreview.quesComment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zenreren.aiLessonPreparatio.ShadowMMKV;
import com.zenreren.znbkk.base.base.BaseApp;
import com.zenreren.znbkk.base.net.URLConstant;
import com.zenreren.znbkxx.outschool.fragment.TeaPaperCompleteFragment;
import com.zenreren.znbkxx.testreview.R;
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

import platform.stub.JobLogin;
import platform.stub.PlatformServer;

/**
 * Job F56: on a 考辅 paper's scores, a student's row opens that student's result (the teacher's
 * result fragment), titled with the student's name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class, shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class StudentScoreJobTest {

    @Before
    public void setUp() {
        JobLogin.startKoin();
    }

    @After
    public void tearDown() {
        GlobalContext.INSTANCE.stopKoin();
        PlatformServer.stop();
    }

    @Test
    public void studentRowOpensTheirResult() throws Exception {
        String address = JobLogin.start("/platform/zn-jobs.json", "/platform/znplan-jobs.json");
        JobLogin.logIn("tea001", "tea123456");
        URLConstant.Companion.setKAOFU_URL(address + "P41/");
        ARouter.init(RuntimeEnvironment.getApplication());

        Activity tasks = Robolectric.buildActivity(Activity.class).setup().get();
        CheckScoreActivity.Companion.launcher(tasks, "SET1", "PAP2", "Unit 2 单元测试", "CC0801EN", "F", "P41");
        CheckScoreActivity scores = Robolectric.buildActivity(CheckScoreActivity.class,
                shadowOf(tasks).getNextStartedActivity()).setup().get();
        RecyclerView students = scores.findViewById(R.id.rv_analysis);
        assertTrue("no students listed", JobLogin.idleUntil(() -> students.getChildCount() == 1, 15000));

        students.getChildAt(0).performClick();
        Intent started = shadowOf(scores).getNextStartedActivity();
        assertEquals("stu001", started.getStringExtra("stuId"));
        assertEquals("CC0801EN", started.getStringExtra("courseClassID"));
        AibkAnalysisResultActivity result = Robolectric.buildActivity(AibkAnalysisResultActivity.class, started).setup().get();
        JobLogin.idleUntil(() -> false, 500);
        assertEquals("张小明的成绩", ((TextView) result.findViewById(R.id.TvPaperName)).getText().toString());
        assertTrue(result.getSupportFragmentManager().findFragmentById(R.id.FrameLayoutResult) instanceof TeaPaperCompleteFragment);
    }
}
