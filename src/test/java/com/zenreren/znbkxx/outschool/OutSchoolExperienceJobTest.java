package com.zenreren.znbkxx.outschool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static platform.stub.JobScreen.shows;
import static platform.stub.JobScreen.texts;
import static platform.stub.JobScreen.later;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.aiLessonPreparatio.ShadowMMKV;
import com.zenreren.homepage.HomeTabs;
import com.zenreren.homepage.ui.main.AIMainActivity;
import com.zenreren.znbkxx.outschool.activity.PaperAnswerActivity;
import com.zenreren.znbkxx.outschool.fragment.AiOnlineFragment;
import com.zenreren.znbkxx.outschool.fragment.AiOnlineUnlockFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import platform.stub.JobLogin;
import platform.stub.JobScreen;
import platform.stub.PlatformServer;

/**
 * The free trial: a student on the limited-free trial sees the two packages on the home's
 * tutoring tab. 限免体验 on the basic package, whose papers are made (ExperienceState 2), opens
 * its trial papers, ready to start; on the luxury package, not made yet (ExperienceState 0), it
 * first has them made, showing the making, then opens them. 立即购买, free for the limited time,
 * turns the page into the package's levels. A bought package whose first level is done has its
 * second level made, the levels page showing how far that has got.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class OutSchoolExperienceJobTest {

    private ActivityController<AIMainActivity> home;
    private Fragment tab;

    @After
    public void tearDown() {
        // The tab's LiveDataBus observers are static: a home left started would still get the next test's events.
        if (home != null) home.destroy();
        PlatformServer.stop();
        GlobalContext.INSTANCE.stopKoin();
    }

    /** Presses tab 2 for a student on the limited-free trial; returns the online page once it shows the packages. */
    private Fragment trialPackages() throws Exception {
        JobLogin.start("/platform/zn-jobs.json", "/platform/znplan-jobs.json", "/platform/tutor-jobs.json");
        TutorTab.purchase(false, true, 0);
        home = HomeTabs.home();
        tab = TutorTab.press(home.get());
        return TutorTab.page(tab, AiOnlineFragment.class, page -> "基础版：目标提升 20 分".contentEquals(
                ((TextView) page.requireView().findViewById(R.id.tvBaseDes)).getText()));
    }

    @Test
    public void freeTrialOpensTrialPapers() throws Exception {
        JobScreen.tap(trialPackages().requireView().findViewById(R.id.viewFreeExper));
        Intent started = shadowOf(home.get()).getNextStartedActivity();
        PaperAnswerActivity papers = Robolectric.buildActivity(PaperAnswerActivity.class, started).setup().get();
        assertEquals("基础套餐体验", ((TextView) papers.findViewById(R.id.tvTitle)).getText().toString());
        assertTrue("no paper ready", JobLogin.idleUntil(() -> papers.findViewById(R.id.tvBtnStart) != null
                && "开始训练".contentEquals(((TextView) papers.findViewById(R.id.tvBtnStart)).getText()), 15000));
        RecyclerView tabs = papers.findViewById(R.id.recyclerTab);
        assertEquals(2, tabs.getAdapter().getItemCount());
        assertTrue(texts(tabs), shows(tabs, "第一关 试卷2"));
    }

    @Test
    public void freeTrialMakesPapersFirst() throws Exception {
        Fragment online = trialPackages();
        JobScreen.tap(online.requireView().findViewById(R.id.viewLuxury));
        JobScreen.tap(online.requireView().findViewById(R.id.viewFreeExper));

        assertTrue("no making shown", JobLogin.idleUntil(() -> later() && tab.requireView().findViewById(R.id.tv_making) != null
                && tab.requireView().findViewById(R.id.tv_making).isShown(), 15000));
        assertTrue("no papers opened", JobLogin.idleUntil(() -> later() && shadowOf(home.get()).peekNextStartedActivity() != null, 15000));
        PaperAnswerActivity papers = Robolectric.buildActivity(PaperAnswerActivity.class, shadowOf(home.get()).getNextStartedActivity()).setup().get();
        assertEquals("豪华套餐体验", ((TextView) papers.findViewById(R.id.tvTitle)).getText().toString());
    }

    @Test
    public void buyNowWhileFreeOpensLevels() throws Exception {
        Fragment online = trialPackages();
        PlatformServer.setPurchase("api/Paper/SaveUserPurchaseInfo", "stu001", true);
        // The levels page's loading popup bobs without end: frames run only as later() moves the clock.
        ShadowChoreographer.setPaused(true);
        JobScreen.tap(online.requireView().findViewById(R.id.viewLuxury));
        JobScreen.tap(online.requireView().findViewById(R.id.viewBuyNow));

        AiOnlineUnlockFragment levels = TutorTab.page(tab, AiOnlineUnlockFragment.class,
                page -> "90分".contentEquals(((TextView) page.requireView().findViewById(R.id.tv1_cognize_value)).getText()));
        assertTrue(texts(levels.requireView()), shows(levels.requireView(), "82"));
    }

    @Test
    public void doneLevelHasTheNextMade() throws Exception {
        JobLogin.start("/platform/zn-jobs.json", "/platform/znplan-jobs.json", "/platform/tutor-jobs.json");
        TutorTab.purchase(true, false, 0);
        home = HomeTabs.home();
        ShadowChoreographer.setPaused(true);
        tab = TutorTab.press(home.get());

        TextView[] popup = new TextView[2];
        assertTrue("no making shown", JobLogin.idleUntil(() -> later() && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && (popup[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_paper_num)) != null
                && popup[0].getText().toString().startsWith("第二关第1份试卷"), 15000));
        popup[1] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_remind);
        assertEquals("正在制作模拟复习方案", popup[1].getText().toString());
    }
}
