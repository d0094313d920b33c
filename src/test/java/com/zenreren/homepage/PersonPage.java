package com.zenreren.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.homepage.ui.main.AIMainActivity;
import com.zenreren.homepage.ui.main.personalCenter.PersonActivity;
import com.zenreren.homepage.ui.main.personalCenter.sub.systemSetting.SystemSettingActivity;

import org.robolectric.Robolectric;

import platform.stub.JobLogin;
import platform.stub.JobScreen;

/**
 * The student home as the log-in opens it (AIMainActivity.launch), the personal centre as its
 * header opens it, and a press on one of the centre's rows (tool menu, my info, platform) by the
 * text the row shows. The home sets the sub-system addresses, class lists and tokens itself.
 */
public final class PersonPage {

    private PersonPage() {
    }

    /**
     * Logs the student in, opens the home and waits until it has set itself up from the platform
     * (its header greets the student by name, after the sub-systems and the study level).
     */
    public static AIMainActivity home() throws Exception {
        AIMainActivity home = HomeTabs.home().get();
        // The home ignores a second press within 500 ms.
        JobLogin.idleUntil(() -> false, 600);
        return home;
    }

    /** The personal centre, from the home header's user row. */
    public static PersonActivity open(AIMainActivity home) throws Exception {
        JobScreen.tap(home.findViewById(R.id.rl_user));
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(PersonActivity.class.getName(), started.getComponent().getClassName());
        PersonActivity person = Robolectric.buildActivity(PersonActivity.class, started).setup().visible().get();
        JobLogin.idleUntil(() -> false, 600);
        return person;
    }

    /** Logs in, opens the home and from it the personal centre. */
    public static PersonActivity open() throws Exception {
        return open(home());
    }

    /** Presses the row showing this text; returns the screen it started (null if none). */
    public static Intent press(PersonActivity person, String text) {
        for (int list : new int[]{R.id.person_tool, R.id.person_info, R.id.person_plateform}) {
            RecyclerView rows = person.findViewById(list).findViewById(R.id.recyclerView);
            JobScreen.layout(rows);
            for (int i = 0; i < rows.getChildCount(); i++) {
                View row = rows.getChildAt(i);
                TextView label = row.findViewById(R.id.tv_text);
                if (text.contentEquals(label.getText())) {
                    JobScreen.tap(row.hasOnClickListeners() ? row : label);
                    return shadowOf(person).getNextStartedActivity();
                }
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** The system settings, from the centre's settings button. */
    public static SystemSettingActivity settings(PersonActivity person) throws Exception {
        JobScreen.tap(person.findViewById(R.id.iv_setting));
        Intent started = shadowOf(person).getNextStartedActivity();
        assertEquals(SystemSettingActivity.class.getName(), started.getComponent().getClassName());
        SystemSettingActivity settings = Robolectric.buildActivity(SystemSettingActivity.class, started).setup().visible().get();
        JobLogin.idleUntil(() -> false, 600);
        return settings;
    }

    /** The settings row showing this title. */
    public static View settingsRow(SystemSettingActivity settings, String title) {
        RecyclerView rows = settings.findViewById(R.id.recycler_view);
        JobScreen.layout(rows);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (title.contentEquals(((TextView) rows.getChildAt(i).findViewById(R.id.tv_title)).getText())) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title + " in " + JobScreen.texts(rows));
    }
}
