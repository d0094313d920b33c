/*
 * Runs the word-training journey end to end against a stub platform server. The test logs a
 * student in, opens the home screen, and builds each later activity by hand from the intent its
 * predecessor recorded. It polls with JobLogin.idleUntil until a screen or adapter reaches the
 * expected state, then checks the request bodies the server kept. tearDown stops the server and
 * the Koin context so each test can start both again. The second test stops the server partway
 * through a round to check that answering still moves on.
 */
package com.zenreren.wordtrian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static platform.stub.JobScreen.findText;
import static platform.stub.JobScreen.layout;
import static platform.stub.JobScreen.shows;
import static platform.stub.JobScreen.texts;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.aiLessonPreparatio.ShadowMMKV;
import com.zenreren.homepage.ui.main.AIMainActivity;
import com.zenreren.klgcourseware.ui.newKlg.main.KlgCardMainActivity;
import com.zenreren.wordtrian.ui.main.WordTrainMainActivity;
import com.zenreren.wordtrian.ui.result.WordTrainResultActivity;
import com.zenreren.wordtrian.ui.train.WordTrainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import platform.stub.JobLogin;
import platform.stub.JobScreen;
import platform.stub.PlatformServer;

/**
 * The home's word challenge tile signs in to the word-review system (624) and, for a
 * student with a plan, lists the plans; "继续训练" runs a round: a right answer goes on to the next
 * word, a wrong one opens the word's card, and when the round is done the training is handed in
 * and its result shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class WordTrainJobTest {

    @After
    public void tearDown() {
        // Stopping both here lets the next test's JobLogin.start set them up afresh; a Koin
        // context still running would make the next start fail.
        PlatformServer.stop();
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void tileRunsARoundToItsResult() throws Exception {
        // The job file configures what the stub platform answers for this student.
        JobLogin.start("/platform/learnB-jobs.json");
        Activity from = JobLogin.logIn("stu001", "stu123456");
        AIMainActivity.launch(from);
        // Robolectric only records started intents, so the home is built from the intent login
        // left behind; getNextStartedActivity also removes it from the queue.
        AIMainActivity home = Robolectric.buildActivity(AIMainActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().visible().get();
        // The condition never holds, so this simply lets the home run its full three seconds of
        // startup loading.
        JobLogin.idleUntil(() -> false, 3000);

        JobScreen.tap(home.findViewById(com.zenreren.homepage.R.id.tv_word_train));
        // peek leaves the intent queued, so the next line can still take it.
        assertTrue("no plan screen", JobLogin.idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null, 10000));
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(WordTrainMainActivity.class.getName(), started.getComponent().getClassName());
        // The sign-in to the word-review system must have carried the student's id.
        assertTrue(JobLogin.kept("624/api/DecryptPublic/LoggedInWordReview").contains("stu001"));
        WordTrainMainActivity main = Robolectric.buildActivity(WordTrainMainActivity.class, started).setup().visible().get();
        RecyclerView plans = main.findViewById(R.id.recycler_view);
        // The adapter appears only after the plans load, so both its presence and a count of
        // exactly two are awaited.
        assertTrue(JobLogin.idleUntil(() -> plans.getAdapter() != null && plans.getAdapter().getItemCount() == 2, 15000));
        // Without a layout pass the RecyclerView has no child views and getChildAt(0) would be
        // null.
        layout(plans);
        assertEquals("中考英语词汇", ((TextView) plans.getChildAt(0).findViewById(R.id.tv_titleName)).getText().toString());
        TextView go = plans.getChildAt(0).findViewById(R.id.bt_start_train);
        assertEquals("继续训练", go.getText().toString());

        JobScreen.tap(go);
        ActivityController<WordTrainActivity> training = Robolectric.buildActivity(WordTrainActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().visible();
        WordTrainActivity train = training.get();
        View screen = train.getWindow().getDecorView();

        // apple: the right meaning; the next word follows.
        assertTrue("no first word: " + texts(screen), JobLogin.idleUntil(() -> shows(screen, "apple"), 10000));
        tapOption(screen, "n. 苹果");
        assertTrue("no next word: " + texts(screen), JobLogin.idleUntil(() -> shows(screen, "banana"), 5000));

        // banana: a wrong meaning opens its card.
        tapOption(screen, "n. 橙子");
        // The wrong answer leaves the card as the next started activity, not a new word.
        assertTrue("no card", JobLogin.idleUntil(() -> shadowOf(train).peekNextStartedActivity() != null, 5000));
        Intent toCard = shadowOf(train).getNextStartedActivity();
        assertEquals(KlgCardMainActivity.class.getName(), toCard.getComponent().getClassName());
        // Pausing and stopping the training stands in for it going to the background while the
        // card is on top.
        training.pause().stop();
        ActivityController<KlgCardMainActivity> card = Robolectric.buildActivity(KlgCardMainActivity.class, toCard).setup().visible();
        assertTrue("card not loaded", JobLogin.idleUntil(() ->
                "banana".contentEquals(((TextView) card.get().findViewById(R.id.tv_klg_name)).getText()), 10000));
        // Destroying the card before restarting training mimics pressing back from it.
        card.pause().stop().destroy();

        // Back from the card the round is done: it is handed in and its result opens.
        training.restart().resume();
        // The round ends only after the activity is restarted and resumed, so the submit call is
        // awaited after that.
        assertTrue("not handed in", JobLogin.idleUntil(() -> shadowOf(train).peekNextStartedActivity() != null, 10000));
        String handedIn = JobLogin.kept("624/api/DecryptWordReview/SubmittedTrainWordDetail");
        // The regex fixes the order as well as the marks: apple with PassStatus 1 must come before
        // banana with PassStatus 0.
        assertTrue(handedIn, handedIn.matches(".*\"Word\":\"apple\".*\"PassStatus\":1.*\"Word\":\"banana\".*\"PassStatus\":0.*"));
        Intent toResult = shadowOf(train).getNextStartedActivity();
        assertEquals(WordTrainResultActivity.class.getName(), toResult.getComponent().getClassName());
        WordTrainResultActivity result = Robolectric.buildActivity(WordTrainResultActivity.class, toResult).setup().visible().get();
        View page = result.getWindow().getDecorView();
        // Label and count sit in one text separated by a newline, so they are matched together.
        assertTrue(texts(page), shows(page, "本次训练\n2 词"));
        assertTrue(texts(page), shows(page, "未达标\n1 词"));
        assertTrue(texts(page), shows(page, "1天后复习") && shows(page, "今天内可学习"));
    }

    /** A right answer whose marking as mastered fails still goes on to the next word. */
    @Test
    public void wordMovesOnWhenMarkingItMasteredFails() throws Exception {
        JobLogin.start("/platform/learnB-jobs.json");
        Activity from = JobLogin.logIn("stu001", "stu123456");
        AIMainActivity.launch(from);
        AIMainActivity home = Robolectric.buildActivity(AIMainActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().visible().get();
        JobLogin.idleUntil(() -> false, 3000);
        JobScreen.tap(home.findViewById(com.zenreren.homepage.R.id.tv_word_train));
        assertTrue("no plan screen", JobLogin.idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null, 10000));
        WordTrainMainActivity main = Robolectric.buildActivity(WordTrainMainActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().visible().get();
        RecyclerView plans = main.findViewById(R.id.recycler_view);
        assertTrue(JobLogin.idleUntil(() -> plans.getAdapter() != null && plans.getAdapter().getItemCount() == 2, 15000));
        layout(plans);
        JobScreen.tap(plans.getChildAt(0).findViewById(R.id.bt_start_train));
        WordTrainActivity train = Robolectric.buildActivity(WordTrainActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().visible().get();
        View screen = train.getWindow().getDecorView();
        assertTrue("no first word: " + texts(screen), JobLogin.idleUntil(() -> shows(screen, "apple"), 10000));

        // apple is answered right; during the wait it is marked mastered, and the request fails
        // as the platform cannot be reached.
        tapOption(screen, "n. 苹果");
        // A short wait lets the right-answer state settle before the master button is tapped.
        JobLogin.idleUntil(() -> false, 300);
        JobScreen.tap(train.findViewById(R.id.tv_master));
        Dialog sure = ShadowDialog.getLatestDialog();
        // The server goes down between opening the dialog and confirming it, so only the marking
        // request fails.
        PlatformServer.stop();
        JobScreen.tap(findText(sure.getWindow().getDecorView(), "确认"));
        // Reaching banana shows the failure did not hold the round on apple.
        assertTrue("stuck on apple: " + texts(screen), JobLogin.idleUntil(() -> shows(screen, "banana"), 10000));
    }

    /** Taps the option showing the text where it is drawn, as a finger does. */
    private static void tapOption(View screen, String option) throws Exception {
        // A short idle lets the previous answer's screen changes finish before the option is
        // looked up.
        JobLogin.idleUntil(() -> false, 300);
        // Window positions are only valid after a layout pass.
        layout(screen);
        TextView text = findText(screen, option);
        assertTrue("no option " + option + ": " + texts(screen), text != null);
        int[] at = new int[2];
        // Window coordinates match what the decor view's dispatchTouchEvent expects, since that
        // view fills the window.
        text.getLocationInWindow(at);
        // Aims at the option's centre; for example, an option at (40, 200) that is 100 by 60 is
        // hit at (90, 230).
        float x = at[0] + text.getWidth() / 2f;
        float y = at[1] + text.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        // The up event comes 50 ms later at the same point, so the view handles the pair as a
        // click rather than a drag.
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        screen.dispatchTouchEvent(down);
        screen.dispatchTouchEvent(up);
        // MotionEvent.obtain takes events from a shared pool; recycling returns them once both are
        // dispatched.
        down.recycle();
        up.recycle();
    }
}
