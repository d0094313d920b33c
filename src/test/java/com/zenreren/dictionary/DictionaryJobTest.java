package com.zenreren.dictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.dictionary.activity.DictionaryActivity;
import com.zenreren.dictionary.ui.browse.DictionaryBrowseActivity;
import com.zenreren.klgcourseware.entity.bean.KlgDbConstant;
import com.zenreren.publiclib.constants.HttpConnectionConstants;

import platform.stub.JobLogin;
import platform.stub.PlatformServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Job C42: the lesson plan's dictionary entry opens DictionaryActivity; typing shows matching
 * words (629 FuzzyKnowledge); picking one shows its knowledge card (A00).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DictionaryJobTest {

    @After
    public void tearDown() {
        PlatformServer.stop();
    }

    @Test
    public void lookUpWord() throws Exception {
        DictionaryHelper.install(RuntimeEnvironment.getApplication()); // as App.attachBaseContext does
        String address = JobLogin.start("/platform/learning-jobs.json");
        Activity plan = JobLogin.logIn("stu001", "stu123456");
        // What the home screen sets after log-in from the platform's sub-system list.
        HttpConnectionConstants.PublicLibUrl = address + "629/";
        HttpConnectionConstants.klgUrl = address + "A00/";
        KlgDbConstant.klg_baseUrl = HttpConnectionConstants.klgUrl;
        DictionaryHelper.userToken = CurrentUser.Token;

        DictionaryActivity.launch(plan, "");
        Intent started = shadowOf(plan).getNextStartedActivity();
        DictionaryActivity dictionary = Robolectric.buildActivity(DictionaryActivity.class, started).setup().visible().get();
        ((EditText) dictionary.findViewById(R.id.edit_text)).setText("app");
        RecyclerView matches = dictionary.findViewById(R.id.rv_search_match_content);
        assertTrue(JobLogin.idleUntil(() -> matches.getAdapter().getItemCount() == 2, 10000));
        matches.measure(0, 0);
        matches.layout(0, 0, 1080, 1920);
        matches.getChildAt(0).performClick();

        // The card fragment is tagged with the word.
        assertTrue(JobLogin.idleUntil(() -> {
            Fragment card = dictionary.getSupportFragmentManager().findFragmentByTag("apple");
            TextView name = card == null || card.getView() == null ? null : card.getView().findViewById(R.id.tv_klg_name);
            return name != null && "apple".equals(name.getText().toString());
        }, 10000));
        View card = dictionary.getSupportFragmentManager().findFragmentByTag("apple").getView();
        assertEquals("n. 苹果", ((TextView) card.findViewById(R.id.tv_meaning)).getText().toString());
    }

    /**
     * Browsing a courseware, a knowledge point's dictionary link (gotoDictionaryActivity) opens
     * the browse dictionary on that word, which shows its card at once.
     */
    @Test
    public void browseOpensWordCard() throws Exception {
        DictionaryHelper.install(RuntimeEnvironment.getApplication()); // as App.attachBaseContext does
        String address = JobLogin.start("/platform/learning-jobs.json");
        Activity courseware = JobLogin.logIn("stu001", "stu123456");
        HttpConnectionConstants.klgUrl = address + "A00/";
        KlgDbConstant.klg_baseUrl = HttpConnectionConstants.klgUrl;

        DictionaryBrowseActivity.launch(courseware, "apple");
        DictionaryBrowseActivity dictionary = Robolectric.buildActivity(DictionaryBrowseActivity.class,
                shadowOf(courseware).getNextStartedActivity()).setup().visible().get();
        assertTrue(JobLogin.idleUntil(() -> {
            Fragment card = dictionary.getSupportFragmentManager().findFragmentByTag("apple");
            TextView name = card == null || card.getView() == null ? null : card.getView().findViewById(R.id.tv_klg_name);
            return name != null && "apple".equals(name.getText().toString());
        }, 10000));
    }
}
