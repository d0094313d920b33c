package com.zenreren.znbkxx.outschool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static platform.stub.JobScreen.shows;
import static platform.stub.JobScreen.texts;
import static platform.stub.JobScreen.later;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.aiLessonPreparatio.ShadowMMKV;
import com.zenreren.homepage.HomeTabs;
import com.zenreren.homepage.ui.main.AIMainActivity;
import com.zenreren.znbkxx.outschool.activity.PaperAnswerActivity;
import com.zenreren.znbkxx.outschool.fragment.AiOnlineUnlockFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import platform.stub.JobLogin;
import platform.stub.JobScreen;
import platform.stub.PlatformServer;

/**
 * A student who bought the tutoring package sees its levels on the home's tutoring tab
 * (papers all made); the first level opens its papers, on the one in progress, ready to start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class OutSchoolPurchasedJobTest {

    private ActivityController<AIMainActivity> home;

    @After
    public void tearDown() {
        // The tab's LiveDataBus observers are static: a home left started would still get the next test's events.
        if (home != null) home.destroy();
        PlatformServer.stop();
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void purchasedLevelOpensItsPapers() throws Exception {
        JobLogin.start("/platform/zn-jobs.json", "/platform/znplan-jobs.json");
        TutorTab.purchase(true, false, 1);
        home = HomeTabs.home();

        // The levels page's loading popup bobs without end: frames run only as the test moves the
        // clock on (later()), so idling returns.
        ShadowChoreographer.setPaused(true);
        AiOnlineUnlockFragment levels = TutorTab.page(TutorTab.press(home.get()), AiOnlineUnlockFragment.class,
                page -> "90分".contentEquals(((TextView) page.requireView().findViewById(R.id.tv1_cognize_value)).getText()));

        JobScreen.tap(levels.requireView().findViewById(R.id.iv_bottom1));
        Intent started = shadowOf(home.get()).getNextStartedActivity();
        PaperAnswerActivity papers = Robolectric.buildActivity(PaperAnswerActivity.class, started).setup().get();
        assertEquals("第一关", ((TextView) papers.findViewById(R.id.tvTitle)).getText().toString());
        assertTrue("no paper ready", JobLogin.idleUntil(() -> later() && papers.findViewById(R.id.tvBtnStart) != null
                && "开始训练".contentEquals(((TextView) papers.findViewById(R.id.tvBtnStart)).getText()), 15000));
        // The level's papers, the one in progress current.
        RecyclerView tabs = papers.findViewById(R.id.recyclerTab);
        assertEquals(2, tabs.getAdapter().getItemCount());
        assertTrue(texts(tabs), shows(tabs, "第一关 试卷2"));
    }
}
