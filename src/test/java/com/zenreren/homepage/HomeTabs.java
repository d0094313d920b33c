package com.zenreren.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.zenreren.homepage.ui.main.AIMainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;


import platform.stub.JobLogin;
import platform.stub.JobScreen;

/**
 * The student home as the log-in opens it (AIMainActivity.launch) and its bottom tabs as the user
 * presses them: 1 AI test, 2 AI tutoring, 3 cognition. The home sets the sub-system addresses,
 * class lists, locks and tokens itself. The caller destroys the home when done (the tabs' bus
 * observers are static).
 */
public final class HomeTabs {

    private HomeTabs() {
    }

    /** Logs the student in, opens the home and waits until it has set itself up from the platform. */
    public static ActivityController<AIMainActivity> home() throws Exception {
        Activity from = JobLogin.logIn("stu001", "stu123456");
        AIMainActivity.launch(from);
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(AIMainActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<AIMainActivity> home = Robolectric.buildActivity(AIMainActivity.class, started).setup().visible();
        View screen = home.get().getWindow().getDecorView();
        assertTrue("the home did not set itself up: " + JobScreen.texts(screen),
                JobLogin.idleUntil(() -> JobScreen.shows(screen, "张小明同学，欢迎你~"), 20000));
        return home;
    }

    /** Presses the tab (R.id.action_ai_test, action_ai_help, action_ai_recognive); returns its page once shown. */
    public static Fragment press(AIMainActivity home, int item) throws Exception {
        JobScreen.tap(home.findViewById(R.id.bottomNavigationView).findViewById(item));
        String tag = item == R.id.action_ai_test ? "1" : item == R.id.action_ai_help ? "2" : "3";
        Fragment[] tab = new Fragment[1];
        // The clock moves on as the test waits, so frames run even where a test has paused them.
        boolean shown = JobLogin.idleUntil(() -> JobScreen.later()
                && (tab[0] = home.getSupportFragmentManager().findFragmentByTag(tag)) != null && tab[0].isVisible(), 15000);
        assertTrue("tab " + tag + " not shown: " + tab[0] + (tab[0] == null ? "" : " added " + tab[0].isAdded()
                + " hidden " + tab[0].isHidden() + " view " + tab[0].getView()), shown);
        return tab[0];
    }
}
