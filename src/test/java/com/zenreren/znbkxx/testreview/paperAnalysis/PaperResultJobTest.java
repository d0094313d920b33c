package com.zenreren.znbkxx.testreview.paperAnalysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zenreren.aiLessonPreparatio.ShadowMMKV;
import com.zenreren.znbkk.base.base.BaseApp;
import com.zenreren.znbkk.base.net.URLConstant;
import com.zenreren.znbkxx.outschool.fragment.PaperCompleteFragment;
import com.zenreren.znbkxx.testreview.R;
import com.zenreren.znbkxx.testreview.examsHomeworkView.ExamsHomeworkListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import platform.stub.JobLogin;
import platform.stub.PlatformServer;

/**
 * Job C39: in the 考辅 list, the report button of a submitted paper opens its results page, titled with
 * the paper, holding the paper's result fragment (through the route service).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class, shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class PaperResultJobTest {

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
    public void submittedPaperOpensResults() throws Exception {
        String address = JobLogin.start("/platform/zn-jobs.json");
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
        papers[0].scrollToPosition(1);
        assertTrue(JobLogin.idleUntil(() -> later() && papers[0].findViewHolderForAdapterPosition(1) != null, 5000));
        papers[0].findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.TvStudyItemB).performClick();

        Intent started = shadowOf(list).getNextStartedActivity();
        assertEquals(AibkAnalysisResultActivity.class.getName(), started.getComponent().getClassName());
        AibkAnalysisResultActivity page = Robolectric.buildActivity(AibkAnalysisResultActivity.class, started).setup().get();
        JobLogin.idleUntil(() -> later() && false, 2000);
        assertEquals("Unit 2 单元测试(八年级英语)的成绩", ((TextView) page.findViewById(R.id.TvPaperName)).getText().toString());
        Fragment result = page.getSupportFragmentManager().findFragmentById(R.id.FrameLayoutResult);
        assertTrue(result instanceof PaperCompleteFragment);
    }
}
