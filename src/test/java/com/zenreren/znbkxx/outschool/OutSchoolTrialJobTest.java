package com.zenreren.znbkxx.outschool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static platform.stub.JobScreen.findText;
import static platform.stub.JobScreen.shows;
import static platform.stub.JobScreen.texts;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zenreren.aiLessonPreparatio.ShadowMMKV;
import com.zenreren.homepage.HomeTabs;
import com.zenreren.homepage.ui.main.AIMainActivity;
import com.zenreren.znbkxx.outschool.fragment.AiOnlineFragment;
import com.zenreren.znbkxx.outschool.fragment.NewAiOnlineFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import platform.stub.JobLogin;
import platform.stub.PlatformServer;

/**
 * With tutoring open (module P12 state 1) the student home's tab 2 is the tutoring page
 * (OutSchoolFragmentUtil → route service); a student in the free period who has bought no
 * package is shown the online-learning page with the packages, its 立即购买 struck through and
 * marked free for the limited time. A school that has not opened tutoring shows the AI
 * one-to-one page instead, with no packages.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class OutSchoolTrialJobTest {

    private ActivityController<AIMainActivity> home;

    @After
    public void tearDown() {
        // The tab's LiveDataBus observers are static: a home left started would still get the next test's events.
        if (home != null) home.destroy();
        PlatformServer.stop();
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void trialWithoutPurchaseShowsFreePackages() throws Exception {
        JobLogin.start("/platform/zn-jobs.json", "/platform/tutor-jobs.json");
        TutorTab.purchase(false, true, 1);
        home = HomeTabs.home();
        AiOnlineFragment online = TutorTab.page(TutorTab.press(home.get()), AiOnlineFragment.class,
                page -> shows(page.requireView(), "基础版：目标提升 20 分"));

        View page = online.requireView();
        assertTrue(texts(page), shows(page, "豪华版：目标提升 30 分"));
        assertEquals("立即购买 (限时免费)", ((TextView) page.findViewById(R.id.tvBuyNow)).getText().toString());
        assertTrue(texts(page), shows(page, "限免体验"));
    }

    @Test
    public void closedTutoringShowsNoPackages() throws Exception {
        JobLogin.start("/platform/zn-jobs.json", "/platform/tutor-jobs.json", "/platform/examTests-closed.json");
        home = HomeTabs.home();
        // The school's module states: 640 open, P12 (tutoring) not.
        assertTrue(JobLogin.idleUntil(() -> Integer.valueOf(1).equals(home.get().getLockMap().get("640")), 15000));
        Fragment tab = HomeTabs.press(home.get(), com.zenreren.homepage.R.id.action_ai_help);

        assertTrue(tab instanceof NewAiOnlineFragment);
        View page = tab.requireView();
        assertEquals("AI一对一", ((TextView) page.findViewById(R.id.tv_out_title)).getText().toString());
        assertNull(texts(page), findText(page, "限免体验"));
    }
}
