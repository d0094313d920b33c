/*
 * Drives the cognition tab the way a user does. After logging in with both job data files and
 * waiting for the five diagnosis rows, the test taps rows 1 to 4 in turn. For each row it checks
 * that the tap started the matching activity, builds that activity from the captured intent and
 * waits for one of its text views to show the expected figure. Three parallel arrays, indexed by
 * row - 1, tie each row to its screen class, view id and text, so they must keep the same length
 * and order. It then taps the rank icon and builds the score-trail screen from the next started
 * intent.
 */
package com.zenreren.znbkxx.stuanalysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.zenreren.aiLessonPreparatio.ShadowMMKV;
import com.zenreren.homepage.HomeTabs;
import com.zenreren.homepage.ui.main.AIMainActivity;
import com.zenreren.znbkxx.stuanalysis.activity.ExerciseTraitActivity;
import com.zenreren.znbkxx.stuanalysis.activity.HistoryScoreTrailActivity;
import com.zenreren.znbkxx.stuanalysis.activity.LanguageAbilityActivity;
import com.zenreren.znbkxx.stuanalysis.activity.StudySpeedActivity;
import com.zenreren.znbkxx.stuanalysis.activity.StudyTimeActivity;
import com.zenreren.znbkxx.stuanalysis.fragment.StudyDiagnosisFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import platform.stub.JobLogin;
import platform.stub.JobScreen;
import platform.stub.PlatformServer;

/**
 * On the home's cognition tab, the diagnosis rows after vocabulary (language ability,
 * exercise traits, study time, answering speed) each open their screen, which shows the student's
 * figures; the rank icon opens the score trail.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class StudyDiagnosisDetailsJobTest {

    /**
     * Kept as a field so tearDown can destroy the home even when an assertion fails partway
     * through; it stays null if the test threw before the home was built.
     */
    private ActivityController<AIMainActivity> home;

    @After
    public void tearDown() {
        // Runs after every test, pass or fail. The null check covers a test that failed before the
        // home existed.
        if (home != null) home.destroy();
        PlatformServer.stop();
        // Stopping Koin clears the global context, so the next test's start-up can start Koin
        // again.
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void eachRowOpensItsScreen() throws Exception {
        JobLogin.start("/platform/zn-jobs.json", "/platform/znplan-jobs.json");
        home = HomeTabs.home();
        StudyDiagnosisFragment tab = DiagnosisTab.press(home.get());
        RecyclerView rows = tab.requireView().findViewById(R.id.rv);

        // Indexed by row - 1, so row 1 maps to index 0. For example, row 4 uses
        // StudySpeedActivity, view tv_personal and the text 35.
        Class<?>[] screens = {LanguageAbilityActivity.class, ExerciseTraitActivity.class, StudyTimeActivity.class,
                StudySpeedActivity.class};
        // The last two screens both show their figure in a view with the id tv_personal, so the id
        // appears twice.
        int[] shown = {R.id.tv_listen, R.id.tv_highest, R.id.tv_personal, R.id.tv_personal};
        String[] expected = {"较差", "单项选择", "12.50h", "35"};
        // Row 0 opens vocabulary cognition, which StudyPlanJobTest covers, so the loop starts at 1
        // and ends at 4, the last index of the arrays plus one.
        for (int row = 1; row <= 4; row++) {
            rows.scrollToPosition(row);
            // An effectively final copy of row, because the lambda below cannot capture the
            // changing loop variable.
            int position = row;
            // Scrolling alone does not bind the row, so this polls until a view holder exists for
            // the position, giving up after 3000 ms.
            assertTrue(JobLogin.idleUntil(() -> rows.findViewHolderForAdapterPosition(position) != null, 3000));
            JobScreen.tap(rows.findViewHolderForAdapterPosition(row).itemView);
            // getNextStartedActivity removes the intent it returns, so each row reads only the
            // intent its own tap started.
            Intent started = shadowOf(home.get()).getNextStartedActivity();
            assertEquals(screens[row - 1].getName(), started.getComponent().getClassName());
            @SuppressWarnings("unchecked")
            Activity screen = Robolectric.buildActivity((Class<Activity>) screens[row - 1], started).setup().get();
            TextView text = screen.findViewById(shown[row - 1]);
            String want = expected[row - 1];
            // The message carries the current text, so a failure reports what the screen showed
            // instead of the expected figure.
            assertTrue(screens[row - 1].getSimpleName() + " shows " + text.getText(),
                    JobLogin.idleUntil(() -> want.contentEquals(text.getText()), 10000));
        }

        // The rank icon opens the score trail, on the day chart (none recorded yet).
        JobScreen.tap(tab.requireView().findViewById(R.id.iv_rank));
        // The rank icon's intent is not checked for its class; HistoryScoreTrailActivity is built
        // from it directly.
        Intent started = shadowOf(home.get()).getNextStartedActivity();
        HistoryScoreTrailActivity trail = Robolectric.buildActivity(HistoryScoreTrailActivity.class, started).setup().get();
        ViewPager2 charts = trail.findViewById(R.id.vp_chart);
        // Waits up to 10000 ms for the chart pager to have an adapter and sit on page 1, and for
        // the empty view to exist. Only then is that view's visibility asserted.
        assertTrue("no trail shown", JobLogin.idleUntil(() -> charts.getAdapter() != null && charts.getCurrentItem() == 1
                && trail.findViewById(R.id.tv_empty) != null, 10000));
        assertEquals(View.VISIBLE, trail.findViewById(R.id.tv_empty).getVisibility());
    }
}
