package com.zenreren.proengtrain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.aiLessonPreparatio.ShadowMMKV;
import com.zenreren.homepage.ui.main.AIMainActivity;
import com.zenreren.proengtrain.ui.proengmain.ProEngMainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import platform.stub.JobLogin;
import platform.stub.PlatformServer;

/**
 * Job C34: home tile 5 (AI口语) opens spoken-English training on the system the platform hands out
 * (627); with its lock point taken, the page shows the student's monthly listening training.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class ProEngTrainJobTest {

    @After
    public void tearDown() {
        PlatformServer.stop();
    }

    @Test
    public void tileShowsMonthlyTraining() throws Exception {
        JobLogin.start("/platform/learn-jobs.json");
        Activity from = JobLogin.logIn("stu001", "stu123456");
        AIMainActivity.launch(from);
        AIMainActivity home = Robolectric.buildActivity(AIMainActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().visible().get();
        JobLogin.idleUntil(() -> false, 3000);

        home.findViewById(com.zenreren.homepage.R.id.tv_pass_train).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(ProEngMainActivity.class.getName(), started.getComponent().getClassName());
        ProEngMainActivity main = Robolectric.buildActivity(ProEngMainActivity.class, started).setup().visible().get();
        RecyclerView modules = main.findViewById(R.id.rv_main_module);
        // The listening card shows this month's training time: 600 s, 10 minutes.
        assertTrue("no monthly training", JobLogin.idleUntil(() -> "10".equals(listenMinutes(modules)), 15000));
    }

    private static String listenMinutes(RecyclerView modules) {
        // The cards are bound again on the next layout pass.
        modules.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        modules.layout(0, 0, 1080, 1200);
        for (int i = 0; i < modules.getChildCount(); i++) {
            View card = modules.getChildAt(i);
            if ("进入听力训练".contentEquals(((TextView) card.findViewById(R.id.tv_train_mode)).getText())) {
                return ((TextView) card.findViewById(R.id.tv_train_time_min)).getText().toString();
            }
        }
        return null;
    }
}
