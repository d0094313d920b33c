/*
 * Drives the student's spoken-English training from login onward in Robolectric. Each test starts
 * the stub platform with JSON fixtures and logs in. It builds the home screen from the intent the
 * login screen recorded, taps the training tile, and builds each next screen from the intent the
 * previous one recorded. Screens fill in only after the stub's replies arrive, so checks wait
 * through JobLogin.idleUntil, which polls a condition up to a timeout. listeningCard finds the
 * card after forcing a layout, and the two word book tests share their path through openWordBook
 * with an extra word fixture.
 */
package com.zenreren.proengtrain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.aiLessonPreparatio.ShadowMMKV;
import com.zenreren.homepage.ui.main.AIMainActivity;
import com.zenreren.proengtrain.ui.proengmain.ProEngMainActivity;
import com.zenreren.proengtrain.ui.proengmain.datadetail.DataDetailActivity;
import com.zenreren.proengtrain.ui.subsystemselect.SubSystemSelectActivity;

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
 * The student home's tile 5 (AI口语) opens spoken-English training on the system the
 * platform hands out (627); it starts on listening, whose card and figures show this month's
 * training of the student: 75 minutes (1 hour 15), pass rate, count, points and stage; 进入听力训练
 * lists the training packages of the student's stage with their scores.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class ProEngTrainJobTest {

    /**
     * Runs after each test. It stops the stub server and Koin's global context, so the next test's
     * JobLogin.start begins with no server running and Koin can be started again.
     */
    @After
    public void tearDown() {
        PlatformServer.stop();
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void tileShowsMonthlyListeningTraining() throws Exception {
        // Starts the stub platform with the jobs fixture only; the later tests pass more fixture
        // files after it.
        JobLogin.start("/platform/engTests-jobs.json");
        Activity from = JobLogin.logIn("stu001", "stu123456");
        // launch only asks for the home screen to start. Robolectric records that intent instead
        // of creating the activity, so the next line builds the activity from the recorded intent.
        AIMainActivity.launch(from);
        AIMainActivity home = Robolectric.buildActivity(AIMainActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().visible().get();
        // The condition is never true, so the call lasts its whole 1000 ms, giving the home screen
        // time to take in its data before the tile is tapped.
        JobLogin.idleUntil(() -> false, 1000);

        JobScreen.tap(home.findViewById(com.zenreren.homepage.R.id.tv_pass_train));
        // getNextStartedActivity pops the newest recorded intent; checking its class first gives a
        // plain failure if the tile opens some other screen.
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(ProEngMainActivity.class.getName(), started.getComponent().getClassName());
        ProEngMainActivity main = Robolectric.buildActivity(ProEngMainActivity.class, started).setup().visible().get();
        View screen = main.getWindow().getDecorView();
        RecyclerView modules = main.findViewById(R.id.rv_main_module);
        // A one-element array lets the polling lambda hand the found card out, since a lambda may
        // only read effectively final locals.
        View[] card = new View[1];
        // Polls for up to 15 s; on failure the message lists every text on the screen.
        assertTrue("no monthly training: " + JobScreen.texts(screen), JobLogin.idleUntil(() -> {
            card[0] = listeningCard(modules);
            // The minutes field reading 15 shows that the monthly data has been bound.
            // contentEquals compares characters whatever CharSequence type getText returns.
            return card[0] != null && "15".contentEquals(((TextView) card[0].findViewById(R.id.tv_train_time_min)).getText());
        }, 15000));
        // The expected pair is 75 minutes split into whole hours and the rest: 75 / 60 = 1 and 75
        // % 60 = 15.
        assertEquals("1", ((TextView) card[0].findViewById(R.id.tv_train_time_hour)).getText().toString());
        // Pass rate, count, points and stage sit outside the card, so they are looked up on the
        // whole activity.
        assertEquals("85", ((TextView) main.findViewById(R.id.tv_pass_ration)).getText().toString());
        assertEquals("6", ((TextView) main.findViewById(R.id.tv_train_times)).getText().toString());
        assertEquals("120", ((TextView) main.findViewById(R.id.tv_score)).getText().toString());
        assertEquals("初级", ((TextView) main.findViewById(R.id.tv_stage)).getText().toString());

        // 进入听力训练 opens the choice of training packages of the student's stage.
        JobScreen.tap(card[0].findViewById(R.id.mActionEnter));
        // The enter button must start the package selection screen, which is then built from that
        // intent.
        Intent toPackages = shadowOf(main).getNextStartedActivity();
        assertEquals(SubSystemSelectActivity.class.getName(), toPackages.getComponent().getClassName());
        SubSystemSelectActivity packages = Robolectric.buildActivity(SubSystemSelectActivity.class, toPackages).setup().visible().get();
        View list = packages.getWindow().getDecorView();
        // Waits for the second package, since the list is filled from the stub's reply; once it
        // shows, the first package, its score and its duration are checked on the same screen.
        assertTrue("no packages: " + JobScreen.texts(list), JobLogin.idleUntil(() -> JobScreen.shows(list, "初级听力 第2套"), 15000));
        assertTrue(JobScreen.texts(list), JobScreen.shows(list, "初级听力 第1套") && JobScreen.shows(list, "80分")
                && JobScreen.shows(list, "15min"));
    }

    /** A package scored 82.25 shows its score rounded half-up to one decimal: 82.3, not 82.2. */
    @Test
    public void packageScoreRoundsHalfUp() throws Exception {
        // Adds the quarter fixture, which supplies the package score that the final check reads.
        JobLogin.start("/platform/engTests-jobs.json", "/platform/engTests-quarter.json");
        Activity from = JobLogin.logIn("stu001", "stu123456");
        AIMainActivity.launch(from);
        AIMainActivity home = Robolectric.buildActivity(AIMainActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().visible().get();
        JobLogin.idleUntil(() -> false, 1000);
        JobScreen.tap(home.findViewById(com.zenreren.homepage.R.id.tv_pass_train));
        ProEngMainActivity main = Robolectric.buildActivity(ProEngMainActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().visible().get();
        RecyclerView modules = main.findViewById(R.id.rv_main_module);
        View[] card = new View[1];
        // Assigns the card and tests it in one expression: the same wait as in the first test,
        // written shorter.
        assertTrue(JobLogin.idleUntil(() -> (card[0] = listeningCard(modules)) != null
                && "15".contentEquals(((TextView) card[0].findViewById(R.id.tv_train_time_min)).getText()), 15000));

        JobScreen.tap(card[0].findViewById(R.id.mActionEnter));
        SubSystemSelectActivity packages = Robolectric.buildActivity(SubSystemSelectActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().visible().get();
        View list = packages.getWindow().getDecorView();
        assertTrue("no packages: " + JobScreen.texts(list), JobLogin.idleUntil(() -> JobScreen.shows(list, "初级听力 第1套"), 15000));
        // Checked only after the first package shows, so a wrongly rounded score fails here and
        // not as a timeout.
        assertTrue(JobScreen.texts(list), JobScreen.shows(list, "82.3分"));
    }

    /**
     * 单词本 lists the student's words with their phonetics; a word whose phonetic holds one
     * transcription with no "|" (cat: kæt) shows it as the British one beside the others.
     */
    @Test
    public void wordBookShowsWordWithOnePhonetic() throws Exception {
        View list = openWordBook();
        // Waits on the word itself, because the list arrives from the stub; the phonetic labels
        // are checked once it shows.
        assertTrue("no words: " + JobScreen.texts(list), JobLogin.idleUntil(() -> JobScreen.shows(list, "cat"), 15000));
        // cat's single transcription must carry the 英 label, while apple is checked through its 美
        // line.
        assertTrue(JobScreen.texts(list), JobScreen.shows(list, "英: kæt") && JobScreen.shows(list, "apple")
                && JobScreen.shows(list, "美: ˈæpəl"));
    }

    /** A word whose phonetic holds only the American transcription ("|dɔːɡ") shows it as 美. */
    @Test
    public void wordBookShowsAmericanOnlyPhonetic() throws Exception {
        View list = openWordBook();
        // dog's phonetic starts with the separator, so its only form must appear under the 美
        // label.
        assertTrue("no words: " + JobScreen.texts(list), JobLogin.idleUntil(() -> JobScreen.shows(list, "dog"), 15000));
        assertTrue(JobScreen.texts(list), JobScreen.shows(list, "美: dɔːɡ"));
    }

    /** Logs in, opens the listening training and taps 单词本; returns the word book's screen. */
    private static View openWordBook() throws Exception {
        // Adds the words fixture to the jobs fixture, so both word book tests see the same word
        // list.
        JobLogin.start("/platform/engTests-jobs.json", "/platform/engTests-words.json");
        Activity from = JobLogin.logIn("stu001", "stu123456");
        AIMainActivity.launch(from);
        AIMainActivity home = Robolectric.buildActivity(AIMainActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().visible().get();
        JobLogin.idleUntil(() -> false, 1000);
        JobScreen.tap(home.findViewById(com.zenreren.homepage.R.id.tv_pass_train));
        ProEngMainActivity main = Robolectric.buildActivity(ProEngMainActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().visible().get();
        RecyclerView modules = main.findViewById(R.id.rv_main_module);
        // This helper keeps no card, so listeningCard is called twice per poll; the null check on
        // the first call guards the second.
        assertTrue(JobLogin.idleUntil(() -> listeningCard(modules) != null
                && "15".contentEquals(((TextView) listeningCard(modules).findViewById(R.id.tv_train_time_min)).getText()), 15000));

        // The word book entry sits on the activity, not on the card, so it is found through main.
        JobScreen.tap(main.findViewById(R.id.action_word_list));
        Intent started = shadowOf(main).getNextStartedActivity();
        // The tap must start the data detail screen; a different class fails here with a clear
        // message.
        assertEquals(DataDetailActivity.class.getName(), started.getComponent().getClassName());
        DataDetailActivity words = Robolectric.buildActivity(DataDetailActivity.class, started).setup().visible().get();
        // Returns the decor view so that callers can search every text on the word book screen.
        return words.getWindow().getDecorView();
    }

    /** The listening card once the cards are laid out (they are bound on the layout pass). */
    private static View listeningCard(RecyclerView modules) {
        // Forces measure and layout so that the RecyclerView binds its cards. Without this, the
        // list may hold no children yet and the search finds nothing.
        JobScreen.layout(modules);
        for (int i = 0; i < modules.getChildCount(); i++) {
            View card = modules.getChildAt(i);
            // Picks the card by the label of its enter button, not by its position, so the lookup
            // holds whatever order the cards come in.
            if ("进入听力训练".contentEquals(((TextView) card.findViewById(R.id.tv_train_mode)).getText())) {
                return card;
            }
        }
        // Returns null while no listening card is bound yet; the callers' idleUntil polls then
        // retry until it appears or time runs out.
        return null;
    }
}
