/*
 * Runs three student flows inside one lesson, each starting from
 * TeachingMaterialJobTest.openLesson. The first answers the practice tab and submits it. The
 * second collects a word from the courseware page's word list and finds it in the collection
 * screen. The third restores the lesson with that word list open. Each flow taps views, polls with
 * JobLogin.idleUntil or JobScreen.idle until the next fragment or activity is ready, and builds
 * the next activity from the Intent Robolectric recorded. It then checks the request text
 * JobLogin.kept returns for the relevant path. find searches nested fragment managers depth first,
 * and row picks a word list row by its text.
 */
package com.zenreren.mutimedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.zenreren.aiLessonPreparatio.ShadowMMKV;
import com.zenreren.answer.ui.answerSheet.AnswerSheetDialog;
import com.zenreren.mutimedia.ui.result.GradeResultActivity;
import com.zenreren.mutimedia.view.activity.CourseWareDetailsActivity;
import com.zenreren.mutimedia.view.activity.WordsCollectionActivity;
import com.zenreren.mutimedia.view.fragment.practice.CourseWarePracticeFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import platform.stub.JobLogin;
import platform.stub.JobScreen;
import platform.stub.PlatformServer;

/**
 * Inside a lesson opened from the home's AI教材 tile: the 习题 tab's
 * practice is answered and submitted from the answer sheet, which opens the grade screen; a word
 * collected from the lesson's word list is listed in 我的收藏 (the tool menu's 收藏).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class CourseWarePracticeJobTest {

    @After
    public void tearDown() {
        PlatformServer.stop();
        // Koin's static global context would otherwise carry into the next test.
        GlobalContext.INSTANCE.stopKoin();
    }

    /** Choose an option, submit from the answer sheet; the grade screen shows the score the platform gave. */
    @Test
    public void practiceSubmitShowsGrade() throws Exception {
        // App starts Fresco (for the answer pages' image views) once the user has agreed to the privacy terms.
        Fresco.initialize(RuntimeEnvironment.getApplication());
        // openMaterials places this extra data file between the base lessons file and the learnA
        // jobs file.
        CourseWareDetailsActivity lesson = TeachingMaterialJobTest.openLesson("/platform/c27-jobs.json");
        // The condition never holds, so a full second of idling passes before the 习题 tab is
        // tapped.
        JobLogin.idleUntil(() -> false, 1000);
        JobScreen.tap(lesson.findViewById(R.id.tv_practice));
        // A short idle lets the tab's fragment transaction run before the fragment is looked up by
        // TAG_PRACTICE.
        JobLogin.idleUntil(() -> false, 100);
        CourseWarePracticeFragment practice = (CourseWarePracticeFragment) lesson.getSupportFragmentManager()
                .findFragmentByTag(CourseWareDetailsActivity.TAG_PRACTICE);
        RecyclerView[] options = new RecyclerView[1];
        // The option list is assigned inside the condition so it is ready for the tap; the
        // question counts as shown once the RecyclerView exists and has bound at least one option.
        assertTrue("no question shown", JobLogin.idleUntil(() -> (options[0] = practice.getView().findViewById(R.id.option_rv)) != null
                && options[0].getChildCount() > 0, 15000));
        assertEquals("课后习题(总分1)", ((TextView) practice.getView().findViewById(R.id.tv_task_namer)).getText().toString());
        // The first option is chosen, which the submitted answer checked below records as 1.
        JobScreen.tap(options[0].getChildAt(0));

        JobLogin.idleUntil(() -> false, 600);
        JobScreen.tap(practice.getView().findViewById(R.id.img_answer_sheet));
        AnswerSheetDialog[] sheet = new AnswerSheetDialog[1];
        // The answer sheet is a dialog fragment reached through the practice fragment's child
        // manager, so find searches nested managers; it is usable once its list has an adapter.
        assertTrue("no answer sheet", JobLogin.idleUntil(() -> (sheet[0] = find(practice.getChildFragmentManager(), AnswerSheetDialog.class)) != null
                && ((RecyclerView) sheet[0].getView().findViewById(R.id.recycler_view)).getAdapter() != null, 5000));
        JobLogin.idleUntil(() -> false, 600);
        JobScreen.tap(sheet[0].getView().findViewById(R.id.tv_sure));

        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the Intent it returns, so the first one found is kept and
        // later polls skip the call.
        assertTrue("no grade screen", JobLogin.idleUntil(() -> next[0] != null
                || (next[0] = shadowOf(lesson).getNextStartedActivity()) != null, 15000));
        assertEquals(GradeResultActivity.class.getName(), next[0].getComponent().getClassName());
        String kept = JobLogin.kept("930/api/AnswerData/SubmittedAnswer");
        // The kept request text is the failure message. The answer field holds a JSON array
        // encoded as a string, ["1"], so its quotes are escaped twice in the Java literal.
        assertTrue(kept, kept.contains("\"exercisAnswer\":\"[\\\"1\\\"]\"") && kept.contains("MC001") && kept.contains("stu001"));

        GradeResultActivity grade = Robolectric.buildActivity(GradeResultActivity.class, next[0]).setup().get();
        TextView[] full = new TextView[1];
        assertTrue("no grade shown", JobLogin.idleUntil(() -> (full[0] = grade.findViewById(R.id.TvFullScore)) != null
                && full[0].getText().length() > 0, 15000));
        assertEquals("成绩详情", ((TextView) grade.findViewById(R.id.toolbar_title)).getText().toString());
        // A full score of 1 and a 100% rate match the task title's 总分1 with the single option
        // chosen.
        assertEquals("1", full[0].getText().toString());
        assertEquals("(得分率100%)", ((TextView) grade.findViewById(R.id.TvMyScoreRate)).getText().toString());
    }

    /**
     * The courseware page's word button lists the lesson's words; collecting "share" there
     * saves it on the platform, and the tool menu's 收藏 lists it with the word collected before.
     */
    @Test
    public void collectedWordIsListedInMyCollection() throws Exception {
        CourseWareDetailsActivity lesson = TeachingMaterialJobTest.openLesson();
        // coursewarePage returns only after the first module's web view has loaded, so the word
        // button is on a built page.
        View page = TeachingMaterialJobTest.coursewarePage(lesson);
        JobScreen.tap(page.findViewById(R.id.img_klg));
        View[] words = new View[1];
        // The word list is a dialog tagged WordLisrtFragmentDialog that holds a child tagged
        // WordListFragment; the poll ends once that child's view shows together.
        assertTrue("no word list", JobScreen.idle(() -> {
            Fragment dialog = lesson.getSupportFragmentManager().findFragmentByTag("WordLisrtFragmentDialog");
            Fragment list = dialog == null ? null : dialog.getChildFragmentManager().findFragmentByTag("WordListFragment");
            return list != null && (words[0] = list.getView()) != null && JobScreen.shows(words[0], "together");
        }));
        View share = row(words[0], "share");
        // share is collected by the collection icon on its own row.
        JobScreen.tap(share.findViewById(R.id.img_collection));
        assertTrue("no answer", JobScreen.idle(() -> ShadowToast.getLatestToast() != null
                && JobScreen.findText(ShadowToast.getLatestToast().getView(), "收藏成功") != null));
        String kept = JobLogin.kept("930/api/UserCollectWords/Collected");
        // The kept collect request doubles as the failure message, so a miss prints exactly what
        // was sent.
        assertTrue(kept, kept.contains("K101") && kept.contains("MC001") && kept.contains("TM001") && kept.contains("stu001"));

        JobScreen.tap(lesson.findViewById(R.id.img_more_menu));
        // The tool menu is a PopupWindow outside the activity's view tree, so it is taken from the
        // application shadow's latest popup.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no tool menu", menu);
        ViewGroup items = (ViewGroup) menu.getContentView();
        assertEquals("收藏", ((TextView) items.getChildAt(0)).getText().toString());
        JobScreen.tap(items.getChildAt(0));

        Intent next = shadowOf(lesson).getNextStartedActivity();
        assertEquals(WordsCollectionActivity.class.getName(), next.getComponent().getClassName());
        WordsCollectionActivity collection = Robolectric.buildActivity(WordsCollectionActivity.class, next).setup().visible().get();
        View screen = collection.getWindow().getDecorView();
        // Waits for share to appear. The title and the earlier word friend must then show, and
        // together, listed but never collected, must be absent.
        assertTrue(JobScreen.texts(screen), JobScreen.idle(() -> JobScreen.shows(screen, "share")));
        assertTrue(JobScreen.texts(screen), JobScreen.shows(screen, "我的收藏") && JobScreen.shows(screen, "friend"));
        assertEquals(null, JobScreen.findText(screen, "together"));
    }

    /**
     * The lesson's word list, open when the lesson is brought back (after a turn of the screen or
     * in a new process), closes instead of coming back with word buttons that do nothing.
     */
    @Test
    public void wordListClosesWhenTheLessonIsRestored() throws Exception {
        CourseWareDetailsActivity lesson = TeachingMaterialJobTest.openLesson();
        JobScreen.tap(TeachingMaterialJobTest.coursewarePage(lesson).findViewById(R.id.img_klg));
        assertTrue("no word list", JobScreen.idle(() ->
                lesson.getSupportFragmentManager().findFragmentByTag("WordLisrtFragmentDialog") != null));
        Bundle state = new Bundle();
        // Saves the lesson's state with the word list open and finishes the lesson, as a screen
        // turn or a new process would.
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(lesson, state);
        lesson.finish();

        // setup(state) hands the saved Bundle to creation, as on recreation, so a saved dialog
        // fragment would come back unless the lesson closes it.
        CourseWareDetailsActivity restored = Robolectric.buildActivity(CourseWareDetailsActivity.class,
                lesson.getIntent()).setup(state).visible().get();
        // One second of idling lets any dismissal run before the tag is checked.
        JobLogin.idleUntil(() -> false, 1000);
        assertNull(restored.getSupportFragmentManager().findFragmentByTag("WordLisrtFragmentDialog"));
    }

    /** The word list's row showing the word. */
    private static View row(View words, String word) {
        RecyclerView list = words.findViewById(R.id.recyclerview);
        // Only attached children are scanned, so the word must be among the rows laid out on
        // screen; a miss fails with every text in the list.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_klg);
            if (name != null && word.equals(name.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + word + ": " + JobScreen.texts(words));
    }

    /**
     * Depth-first over the manager's fragments: each fragment is tested before its own children
     * and the first match wins. Returns null when no fragment at any depth matches.
     */
    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            T found = find(f.getChildFragmentManager(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
