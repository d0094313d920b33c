package com.zenreren.dictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.aiLessonPreparatio.ShadowMMKV;
import com.zenreren.classlessplan.ui.details.ClassLessonCourseWareDetailsActivity;
import com.zenreren.dictionary.activity.DictionaryActivity;
import com.zenreren.dictionary.ui.SearchHistoryFragment;
import com.zenreren.klgcourseware.KlgCardJobTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import platform.stub.JobLogin;
import platform.stub.JobScreen;
import platform.stub.PlatformServer;

/**
 * Dictionary: a class lesson plan's study tool "词典" (the student home's 课堂教案 tile)
 * opens the dictionary; typing lists the words the public system (629) matches; picking one shows
 * its card from the knowledge system (A00), and the word is kept in the search history.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class DictionaryJobTest {

    @After
    public void tearDown() {
        PlatformServer.stop();
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void lookUpWordFromPlan() throws Exception {
        ClassLessonCourseWareDetailsActivity plan = KlgCardJobTest.openPlan();
        KlgCardJobTest.studyTool(plan, "词典");
        Intent started = shadowOf(plan).getNextStartedActivity();
        assertEquals(DictionaryActivity.class.getName(), started.getComponent().getClassName());
        DictionaryActivity dictionary = Robolectric.buildActivity(DictionaryActivity.class, started).setup().visible().get();

        ((EditText) dictionary.findViewById(R.id.edit_text)).setText("app");
        RecyclerView matches = dictionary.findViewById(R.id.rv_search_match_content);
        assertTrue("no matches", JobLogin.idleUntil(() -> matches.getAdapter().getItemCount() == 2, 10000));
        JobScreen.layout(matches);
        assertEquals("apple", ((TextView) matches.getChildAt(0).findViewById(R.id.tv_klg_name)).getText().toString());
        assertEquals("application", ((TextView) matches.getChildAt(1).findViewById(R.id.tv_klg_name)).getText().toString());
        JobScreen.tap(matches.getChildAt(1));

        // The card fragment is tagged with the word.
        View[] card = new View[1];
        assertTrue("no card", JobLogin.idleUntil(() -> {
            Fragment shown = dictionary.getSupportFragmentManager().findFragmentByTag("application");
            card[0] = shown == null ? null : shown.getView();
            return card[0] != null && "application".contentEquals(((TextView) card[0].findViewById(R.id.tv_klg_name)).getText());
        }, 10000));
        assertEquals("n. 申请；应用", ((TextView) card[0].findViewById(R.id.tv_meaning)).getText().toString());

        // Clearing the search (a tap within 500 ms of the pick is dropped) shows the history,
        // which now holds the word.
        JobLogin.idleUntil(() -> false, 600);
        JobScreen.tap(dictionary.findViewById(R.id.img_clear_search));
        View[] history = new View[1];
        assertTrue("no history", JobLogin.idleUntil(() -> {
            for (Fragment shown : dictionary.getSupportFragmentManager().getFragments()) {
                history[0] = shown instanceof SearchHistoryFragment ? shown.getView() : history[0];
            }
            return history[0] != null && JobScreen.shows(history[0], "application");
        }, 5000));
    }
}
