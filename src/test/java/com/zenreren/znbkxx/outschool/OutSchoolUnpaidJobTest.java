package com.zenreren.znbkxx.outschool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static platform.stub.JobScreen.findText;
import static platform.stub.JobScreen.shows;
import static platform.stub.JobScreen.texts;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zenreren.aiLessonPreparatio.ShadowMMKV;
import com.zenreren.homepage.ui.main.AIMainActivity;
import com.zenreren.znbkxx.outschool.fragment.AiOnlineFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import platform.stub.JobLogin;
import platform.stub.PlatformServer;

/**
 * Unpaid: the school has tutoring open (module P12 state 1), the student has bought no
 * package and is not in a free period (billing answers unpaid). The home's tutoring tab shows the
 * online-learning page with the two packages, 立即购买 at its full price and 限免体验.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class OutSchoolUnpaidJobTest {

    private ActivityController<AIMainActivity> home;

    @After
    public void tearDown() {
        // The tab's LiveDataBus observers are static: a home left started would still get the next test's events.
        if (home != null) home.destroy();
        PlatformServer.stop();
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void unpaidTabShowsPackagesToBuy() throws Exception {
        JobLogin.start("/platform/zn-jobs.json", "/platform/tutor-jobs.json");
        Activity from = JobLogin.logIn("stu001", "stu123456");
        AIMainActivity.launch(from);
        home = Robolectric.buildActivity(AIMainActivity.class, shadowOf(from).getNextStartedActivity()).setup().visible();
        // The home loads the sub-systems, then asks which modules the school has open.
        JobLogin.idleUntil(() -> false, 3000);

        ((BottomNavigationView) home.get().findViewById(com.zenreren.homepage.R.id.bottomNavigationView))
                .setSelectedItemId(com.zenreren.homepage.R.id.action_ai_help);
        Fragment[] tab = new Fragment[1];
        Fragment[] online = new Fragment[1];
        assertTrue("no online-learning page", JobLogin.idleUntil(() -> (tab[0] =
                home.get().getSupportFragmentManager().findFragmentByTag("2")) != null && tab[0].isAdded() && (online[0] =
                tab[0].getChildFragmentManager().findFragmentById(R.id.fragment_layout)) != null
                && online[0].getView() != null && findText(online[0].getView(), "基础版：目标提升 20 分") != null, 15000));
        assertTrue(online[0] instanceof AiOnlineFragment);

        View page = online[0].requireView();
        assertTrue(texts(page), shows(page, "豪华版：目标提升 30 分"));
        assertEquals("立即购买", findText(page, "立即购买").getText().toString());
        assertTrue(texts(page), shows(page, "限免体验"));
    }
}
