package com.zenreren.znbkxx.testreview.quesComment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.zenreren.aiLessonPreparatio.ShadowMMKV;
import com.zenreren.znbkk.base.base.BaseApp;
import com.zenreren.znbkk.base.net.URLConstant;
import com.zenreren.znbkxx.testreview.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import platform.stub.JobLogin;
import platform.stub.PlatformServer;

/**
 * Job F58: from the teacher's task list, "查看成绩" of a 考辅 paper (CheckScoreActivity.launcher,
 * as TaskListAdapter calls it) shows the class's score statistics for the paper.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class, shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class CheckScoreJobTest {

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
    public void teacherSeesPaperScores() throws Exception {
        String address = JobLogin.start("/platform/zn-jobs.json");
        JobLogin.logIn("tea001", "tea123456");
        URLConstant.Companion.setKAOFU_URL(address + "P41/");

        Activity tasks = Robolectric.buildActivity(Activity.class).setup().get();
        CheckScoreActivity.Companion.launcher(tasks, "SET1", "PAP2", "Unit 2 单元测试", "CC0801EN", "F", "P41");
        Intent started = shadowOf(tasks).getNextStartedActivity();
        CheckScoreActivity page = Robolectric.buildActivity(CheckScoreActivity.class, started).setup().get();

        TextView top = page.findViewById(R.id.top_tv);
        assertTrue("no scores shown", JobLogin.idleUntil(() -> "95".equals(top.getText().toString()), 15000));
        assertEquals("82.5", ((TextView) page.findViewById(R.id.avg_tv)).getText().toString());
    }
}
