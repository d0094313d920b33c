package com.zenreren.znbkxx.testreview.paperPractice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.zenreren.aiLessonPreparatio.ShadowMMKV;
import com.zenreren.answer.ui.paper.PaperFragment;
import com.zenreren.znbkk.base.base.BaseApp;
import com.zenreren.znbkk.base.net.URLConstant;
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
 * Job C39: in the 考辅 list, "我的作答" of a submitted paper answered on the phone (no scanned
 * sheet) opens the paper for review, titled with the paper.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class, shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class KaofuMyAnswerJobTest {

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
    public void myAnswerOpensPaperReview() throws Exception {
        Fresco.initialize(RuntimeEnvironment.getApplication());
        String address = JobLogin.start("/platform/zn-jobs.json", "/platform/znplan-jobs.json");
        JobLogin.keepCourseClasses(JobLogin.logIn("stu001", "stu123456"));
        URLConstant.Companion.setKAOFU_URL(address + "P41/");
        ARouter.init(RuntimeEnvironment.getApplication());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExamsHomeworkListActivity.class);
        intent.putExtra("ModelName", "考辅作业");
        intent.putExtra("LockControlJson", "{}");
        ExamsHomeworkListActivity list = Robolectric.buildActivity(ExamsHomeworkListActivity.class, intent).setup().get();
        RecyclerView[] papers = new RecyclerView[1];
        assertTrue("no paper listed", JobLogin.idleUntil(() -> later() && (papers[0] = list.findViewById(R.id.RvList)) != null
                && papers[0].getChildCount() > 0, 15000));
        TextView mine = papers[0].getChildAt(0).findViewById(R.id.TvStudyItemB);
        assertEquals("我的作答", mine.getText().toString());
        mine.performClick();

        AibkKaofuPaperExpiredActivity page = Robolectric.buildActivity(AibkKaofuPaperExpiredActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        TextView title = page.findViewById(R.id.TvPaperName);
        assertTrue("no paper shown", JobLogin.idleUntil(() -> later() && "Unit 2 单元测试(八年级英语)".contentEquals(title.getText())
                && page.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof PaperFragment), 15000));
    }
}
