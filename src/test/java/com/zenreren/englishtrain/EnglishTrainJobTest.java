package com.zenreren.englishtrain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.zenreren.aiLessonPreparatio.ShadowMMKV;
import com.zenreren.englishtrain.view.activity.EnglishTrainMainActivity;
import com.zenreren.englishtrain.view.activity.EnglishTrainResourceListActivity;
import com.zenreren.homepage.ui.main.AIMainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import platform.stub.JobLogin;
import platform.stub.PlatformServer;

/**
 * Job C35: home tile 10 opens listening/reading/speaking training; after signing in to the English
 * system (623) and taking its lock point, the page shows the student's listening, speaking and
 * reading pages, and "进入训练" on the listening page opens the listening resources.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class EnglishTrainJobTest {

    @After
    public void tearDown() {
        PlatformServer.stop();
    }

    @Test
    public void tileShowsTrainingPagesAndEntersListening() throws Exception {
        JobLogin.start("/platform/learn-jobs.json");
        Activity from = JobLogin.logIn("stu001", "stu123456");
        AIMainActivity.launch(from);
        AIMainActivity home = Robolectric.buildActivity(AIMainActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().visible().get();
        JobLogin.idleUntil(() -> false, 3000);

        home.findViewById(com.zenreren.homepage.R.id.tv_ai_test).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(EnglishTrainMainActivity.class.getName(), started.getComponent().getClassName());
        EnglishTrainMainActivity train = Robolectric.buildActivity(EnglishTrainMainActivity.class, started).setup().visible().get();
        Fragment fragment = train.getSupportFragmentManager().findFragmentByTag("englishTrain");
        ViewPager pages = fragment.getView().findViewById(R.id.vp_train_module);
        assertTrue("no training pages", JobLogin.idleUntil(() -> pages.getAdapter() != null, 15000));
        assertEquals(3, pages.getAdapter().getCount());

        JobLogin.idleUntil(() -> pages.getChildCount() > 0, 2000);
        pages.getChildAt(0).findViewById(R.id.tv_enter_passageway).performClick();
        Intent list = shadowOf(train).getNextStartedActivity();
        assertEquals(EnglishTrainResourceListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(1, list.getIntExtra("trainModel", 0));
        assertEquals("听力训练", list.getStringExtra("trainName"));
    }
}
