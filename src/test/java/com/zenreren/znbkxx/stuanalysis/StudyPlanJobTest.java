/*
 * Covers the vocabulary branch of the cognition tab in three tests. Each test logs in with its
 * data files, reaches the tab through DiagnosisTab and taps its first row. Each screen in the
 * chain is built from the intent the previous screen started, so the taps must come in order:
 * vocabulary cognition, then the plan, then the search. The no-words test adds a third data file
 * after the usual two. The last test keeps the activity controller rather than the activity, so it
 * can recreate the screen and then destroy it itself.
 */
package com.zenreren.znbkxx.stuanalysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.aiLessonPreparatio.ShadowMMKV;
import com.zenreren.homepage.HomeTabs;
import com.zenreren.homepage.ui.main.AIMainActivity;
import com.zenreren.znbkxx.stuanalysis.activity.StudyPlanActivity;
import com.zenreren.znbkxx.stuanalysis.activity.VocabCognitiveActivity;
import com.zenreren.znbkxx.stuanalysis.activity.VocabSearchListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import platform.stub.JobLogin;
import platform.stub.JobScreen;
import platform.stub.PlatformServer;

/**
 * The vocabulary row of the home's cognition tab opens vocabulary cognition, which shows
 * the student's mastered words; "学习计划" opens the weak-vocabulary plan with its three lists, whose
 * search finds the student's words (an empty search is refused).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class StudyPlanJobTest {

    /**
     * The only controller tearDown destroys. Screens built with Robolectric.buildActivity inside
     * the tests are not destroyed there.
     */
    private ActivityController<AIMainActivity> home;

    @After
    public void tearDown() {
        if (home != null) home.destroy();
        PlatformServer.stop();
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void vocabularyPlanOpensFromVocabCognition() throws Exception {
        JobLogin.start("/platform/zn-jobs.json", "/platform/znplan-jobs.json");
        home = HomeTabs.home();
        RecyclerView rows = DiagnosisTab.press(home.get()).requireView().findViewById(R.id.rv);
        // Child 0 is the vocabulary row. DiagnosisTab.press has already waited for at least one
        // laid-out child, so getChildAt(0) is not null here.
        JobScreen.tap(rows.getChildAt(0));
        Intent started = shadowOf(home.get()).getNextStartedActivity();
        // Checks the started class before building, so a wrong row fails here rather than inside a
        // screen that does not match the intent.
        assertEquals(VocabCognitiveActivity.class.getName(), started.getComponent().getClassName());

        VocabCognitiveActivity vocab = Robolectric.buildActivity(VocabCognitiveActivity.class, started).setup().get();
        TextView total = vocab.findViewById(R.id.tv_total);
        // Waits up to 15000 ms for the total, since the screen's data arrives after setup returns.
        assertTrue("no vocabulary shown", JobLogin.idleUntil(() -> "(总共3500个)".contentEquals(total.getText()), 15000));

        JobScreen.tap(vocab.findViewById(R.id.tv_study_plan));
        // The plan is built from whatever intent vocabulary cognition started last; its class is
        // not checked first.
        StudyPlanActivity plan = Robolectric.buildActivity(StudyPlanActivity.class, shadowOf(vocab).getNextStartedActivity()).setup().get();
        TextView hint = plan.findViewById(R.id.tv_hint);
        // Matched with endsWith because the hint has other text before the count of three weak
        // words.
        assertTrue("no plan shown", JobLogin.idleUntil(() -> hint.getText().toString().endsWith("共有3个薄弱词汇"), 15000));
        assertEquals("个人薄弱词汇", ((TextView) plan.findViewById(R.id.tv_title)).getText().toString());
        // tv is looked up anew on each poll and checked for null first, because the list header
        // may not exist when polling starts.
        assertTrue("no lists shown", JobLogin.idleUntil(() -> plan.findViewById(R.id.tv) != null
                && "常考词汇(2个)".contentEquals(((TextView) plan.findViewById(R.id.tv)).getText()), 5000));

        // Its search button opens the vocabulary search; searching lists the matching words.
        JobScreen.tap(plan.findViewById(R.id.iv_search));
        VocabSearchListActivity search = Robolectric.buildActivity(VocabSearchListActivity.class,
                shadowOf(plan).getNextStartedActivity()).setup().get();
        EditText box = search.findViewById(R.id.edt_search);
        // An empty box is refused.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Read at once, with no wait, so the refusal must be shown during the onEditorAction call
        // itself.
        assertEquals("搜索栏不能为空！", ShadowToast.getTextOfLatestToast());
        box.setText("lib");
        // The same editor action, now with lib in the box, runs the search.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView words = search.findViewById(R.id.rv_search);
        // Waits up to 10000 ms until exactly one word row is laid out, then reads that row's text.
        assertTrue("no words found", JobLogin.idleUntil(() -> words.getChildCount() == 1, 10000));
        assertEquals("library", ((TextView) words.getChildAt(0).findViewById(R.id.tv_vocab)).getText().toString());
    }

    @Test
    public void noWordsYetShowsAnEmptyVocabulary() throws Exception {
        // A student with no words yet: the vocabulary total is 0.
        JobLogin.start("/platform/zn-jobs.json", "/platform/znplan-jobs.json", "/platform/znplan-novocab.json");
        home = HomeTabs.home();
        RecyclerView rows = DiagnosisTab.press(home.get()).requireView().findViewById(R.id.rv);
        JobScreen.tap(rows.getChildAt(0));
        VocabCognitiveActivity vocab = Robolectric.buildActivity(VocabCognitiveActivity.class,
                shadowOf(home.get()).getNextStartedActivity()).setup().get();
        TextView total = vocab.findViewById(R.id.tv_total);
        TextView change = vocab.findViewById(R.id.tv_last_week);
        // The total and the weekly change are awaited together, so neither is read before the data
        // arrives.
        assertTrue("no vocabulary shown", JobLogin.idleUntil(() -> "(总共0个)".contentEquals(total.getText())
                && "0%".contentEquals(change.getText()), 15000));
        // Read once the wait above has passed; with no words the rank text carries 0.
        assertEquals("第0名", ((TextView) vocab.findViewById(R.id.tv_rank)).getText().toString());
    }

    /** The vocabulary hint, open when the screen is turned, shows its text again instead of crashing the screen. */
    @Test
    public void vocabularyHintShowsAgainWhenTurned() throws Exception {
        JobLogin.start("/platform/zn-jobs.json", "/platform/znplan-jobs.json");
        home = HomeTabs.home();
        RecyclerView rows = DiagnosisTab.press(home.get()).requireView().findViewById(R.id.rv);
        JobScreen.tap(rows.getChildAt(0));
        ActivityController<VocabCognitiveActivity> vocab = Robolectric.buildActivity(VocabCognitiveActivity.class,
                shadowOf(home.get()).getNextStartedActivity()).setup();
        TextView total = vocab.get().findViewById(R.id.tv_total);
        assertTrue("no vocabulary shown", JobLogin.idleUntil(() -> "(总共3500个)".contentEquals(total.getText()), 15000));

        JobScreen.tap(vocab.get().findViewById(R.id.iv_hint));
        // JobScreen.idle is given no timeout here; the check needs a showing dialog whose view
        // contains the hint's text.
        assertTrue("no hint shown", JobScreen.idle(() -> ShadowDialog.getShownDialogs().stream()
                .anyMatch(d -> d.isShowing() && JobScreen.shows(d.getWindow().getDecorView(), "词汇答对率"))));

        // recreate runs the destroy-and-create cycle of a configuration change on the same
        // controller, and vocab.get() then returns the new activity.
        vocab.recreate();
        // The owner check requires the dialog to belong to the new activity, not to the one shown
        // before the turn, which ShadowDialog may still list.
        assertTrue("no hint shown after the turn", JobScreen.idle(() -> ShadowDialog.getShownDialogs().stream()
                .anyMatch(d -> d.isShowing() && d.getOwnerActivity() == vocab.get()
                        && JobScreen.shows(d.getWindow().getDecorView(), "词汇答对率"))));
        // This controller is not the home field, so tearDown would not destroy it; it is closed
        // here once the assertions pass.
        vocab.pause().stop().destroy();
    }
}
