package com.zenreren.homepage;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.homepage.ui.main.personalCenter.PersonActivity;

import org.robolectric.Robolectric;

/**
 * The personal centre as the home header opens it (PersonActivity.launch), and a press on one of
 * its rows (tool menu, my info, platform) by the text the row shows.
 */
final class PersonPage {

    private PersonPage() {
    }

    static PersonActivity open() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        PersonActivity.launch(home);
        return Robolectric.buildActivity(PersonActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    /** Presses the row showing this text; returns the screen it started (null if none). */
    static Intent press(PersonActivity person, String text) {
        for (int list : new int[]{R.id.person_tool, R.id.person_info, R.id.person_plateform}) {
            RecyclerView rows = person.findViewById(list).findViewById(R.id.recyclerView);
            for (int i = 0; i < rows.getChildCount(); i++) {
                View row = rows.getChildAt(i);
                TextView label = row.findViewById(R.id.tv_text);
                if (text.contentEquals(label.getText())) {
                    if (!row.performClick()) {
                        label.performClick();
                    }
                    return shadowOf(person).getNextStartedActivity();
                }
            }
        }
        throw new AssertionError("no row " + text);
    }
}
