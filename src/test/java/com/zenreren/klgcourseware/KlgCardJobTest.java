package com.zenreren.klgcourseware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.classlessplan.ui.activity.ClassLessonPlanListActivity;
import com.zenreren.classlessplan.ui.collection.KlgCollectionActivity;
import com.zenreren.classlessplan.ui.details.ClassLessonCourseWareDetailsActivity;
import com.zenreren.classlessplan.ui.fragment.courseware.CourseWareHighTagTxtFragment;
import com.zenreren.classlessplan.ui.list.LessonPlanListActivity;
import com.zenreren.englishtrain.view.activity.reading.EnglishTrainReadingActivity;
import com.zenreren.englishtrain.view.fragment.reading.ReadingPreviewFragment;
import com.zenreren.klgcourseware.manager.KlgCardDialogFragment;
import com.zenreren.klgcourseware.manager.KlgCourseWareManager;
import com.zenreren.klgcourseware.ui.newKlg.main.KlgCardMainActivity;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.zenreren.wordtrian.manager.WordTrainManager;
import com.zenreren.znbkk.base.net.URLConstant;
import com.zenreren.znbkxx.stuanalysis.activity.VocabSearchListActivity;
import com.zenreren.wordtrian.ui.main.WordTrainMainActivity;
import com.zenreren.wordtrian.ui.train.WordTrainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import platform.stub.JobLogin;
import platform.stub.NullTextToastShadow;
import platform.stub.PlatformServer;
import zenreren.com.learningbaselib.view.fragment.WordListFragment;

/**
 * Job C42: in a class lesson plan's courseware text, tapping a highlighted word (the page calls
 * the "plugin" bridge with its code) opens the knowledge card dialog for that word; the word list
 * and the plan's collection open the knowledge card main screen, as do a wrong answer in word
 * training and a word found in the vocabulary diagnosis; a reading passage's key words open the
 * card dialog.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = NullTextToastShadow.class)
public class KlgCardJobTest {

    @After
    public void tearDown() {
        PlatformServer.stop();
    }

    @Test
    public void highlightedWordOpensCard() throws Exception {
        CourseWareHighTagTxtFragment text = openCourseWareText();
        WebView page = (WebView) ((ViewGroup) text.requireView().findViewById(R.id.framelayout)).getChildAt(0);
        ((CourseWareHighTagTxtFragment.Plugin) shadowOf(page).getJavascriptInterface("plugin")).call("apple");

        assertAppleCard(text.getChildFragmentManager());
    }

    /**
     * The text's word-list button lists the lesson's new words; a word's search icon opens the card
     * main screen, which loads the word's card from the knowledge system (A00).
     */
    @Test
    public void wordListOpensCardMainScreen() throws Exception {
        CourseWareHighTagTxtFragment text = openCourseWareText();
        text.requireView().findViewById(R.id.img_klg).performClick();
        searchFirstWord(text.getChildFragmentManager());

        Intent started = shadowOf(text.requireActivity()).getNextStartedActivity();
        assertEquals(KlgCardMainActivity.class.getName(), started.getComponent().getClassName());
        KlgCardMainActivity card = Robolectric.buildActivity(KlgCardMainActivity.class, started).setup().visible().get();
        assertTrue("card not loaded", JobLogin.idleUntil(() ->
                "apple".contentEquals(((TextView) card.findViewById(R.id.tv_klg_name)).getText()), 10000));
        assertEquals("n. 苹果", ((TextView) card.findViewById(R.id.tv_meaning)).getText().toString());
    }

    /** The lesson plan's study tool "收藏" lists the collected words; a word opens its card main screen. */
    @Test
    public void collectedWordOpensCardMainScreen() throws Exception {
        Activity courseware = openCourseWareText().requireActivity();
        KlgCollectionActivity.launch(courseware);
        KlgCollectionActivity collection = Robolectric.buildActivity(KlgCollectionActivity.class,
                shadowOf(courseware).getNextStartedActivityForResult().intent).setup().visible().get();
        searchFirstWord(collection.getSupportFragmentManager());
        assertEquals(KlgCardMainActivity.class.getName(),
                shadowOf(collection).getNextStartedActivity().getComponent().getClassName());
    }

    /** In word training, a wrong answer on a word not yet mastered opens that word's card main screen. */
    @Test
    public void wrongWordAnswerOpensCardMainScreen() throws Exception {
        JobLogin.start("/platform/learning-jobs.json", "/platform/klg-jobs.json");
        JobLogin.keepCourseClasses(JobLogin.logIn("stu001", "stu123456"));
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        WordTrainManager.launch(home, 0);
        WordTrainMainActivity main = Robolectric.buildActivity(WordTrainMainActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().visible().get();
        RecyclerView plans = main.findViewById(R.id.recycler_view);
        assertTrue(JobLogin.idleUntil(() -> plans.getAdapter() != null && plans.getAdapter().getItemCount() > 0, 15000));
        plans.measure(0, 0);
        plans.layout(0, 0, 1080, 1920);
        plans.getChildAt(0).findViewById(R.id.bt_start_train).performClick();
        WordTrainActivity train = Robolectric.buildActivity(WordTrainActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().visible().get();
        RecyclerView[] options = new RecyclerView[1];
        assertTrue("no word to train", JobLogin.idleUntil(() -> {
            options[0] = train.findViewById(R.id.recycler_view);
            return options[0] != null && options[0].getAdapter() != null && options[0].getAdapter().getItemCount() == 4;
        }, 10000));
        options[0].measure(0, 0);
        options[0].layout(0, 0, 1080, 1920);
        options[0].getChildAt(1).findViewById(R.id.rl_content).performClick(); // "n. 香蕉"

        assertTrue("no card opened", JobLogin.idleUntil(() -> shadowOf(train).peekNextStartedActivity() != null, 5000));
        Intent started = shadowOf(train).getNextStartedActivity();
        assertEquals(KlgCardMainActivity.class.getName(), started.getComponent().getClassName());
        KlgCardMainActivity card = Robolectric.buildActivity(KlgCardMainActivity.class, started).setup().visible().get();
        assertTrue("card not loaded", JobLogin.idleUntil(() ->
                "apple".contentEquals(((TextView) card.findViewById(R.id.tv_klg_name)).getText()), 10000));
    }

    /** The vocabulary diagnosis search (StudyPlanActivity opens it with no extras): a found word opens its card main screen. */
    @Test
    public void vocabularySearchOpensCardMainScreen() throws Exception {
        String address = JobLogin.start("/platform/klg-jobs.json");
        JobLogin.logIn("stu001", "stu123456");
        URLConstant.DIGNOSE_URL = address + "831/";
        VocabSearchListActivity search = Robolectric.buildActivity(VocabSearchListActivity.class).setup().visible().get();
        EditText box = search.findViewById(R.id.edt_search);
        box.setText("app");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = search.findViewById(R.id.rv_search);
        assertTrue("no word found", JobLogin.idleUntil(() -> found.getAdapter().getItemCount() > 0, 10000));
        found.measure(0, 0);
        found.layout(0, 0, 1080, 1920);
        found.getChildAt(0).performClick();
        assertTrue("no card opened", JobLogin.idleUntil(() -> shadowOf(search).peekNextStartedActivity() != null, 10000));
        Intent started = shadowOf(search).getNextStartedActivity();
        assertEquals(KlgCardMainActivity.class.getName(), started.getComponent().getClassName());
        KlgCardMainActivity card = Robolectric.buildActivity(KlgCardMainActivity.class, started).setup().visible().get();
        assertTrue("card not loaded", JobLogin.idleUntil(() ->
                "apple".contentEquals(((TextView) card.findViewById(R.id.tv_klg_name)).getText()), 10000));
    }

    /** A knowledge point the knowledge system has no card for opens on the load-failure page. */
    @Test
    public void unknownKnowledgePointShowsFailurePage() throws Exception {
        String address = JobLogin.start("/platform/klg-jobs.json");
        Activity report = JobLogin.logIn("stu001", "stu123456");
        KlgCourseWareManager.getInstance().launchCourseWareKlg(report, "K404", address + "A00/", true, false, "未知知识点");
        KlgCardMainActivity card = Robolectric.buildActivity(KlgCardMainActivity.class,
                shadowOf(report).getNextStartedActivity()).setup().visible().get();
        assertTrue("no failure page", JobLogin.idleUntil(() -> card.findViewById(R.id.network_not_connected) != null
                && card.findViewById(R.id.network_not_connected).isShown(), 10000));
        assertEquals(View.GONE, card.findViewById(R.id.scrollview).getVisibility());
    }

    /**
     * A reading passage's "重要知识点" button lists its key words; picking one fetches its card from
     * the knowledge system (A00) and shows the card dialog.
     */
    @Test
    public void readingKeyWordOpensCard() throws Exception {
        String address = JobLogin.start("/platform/learning-jobs.json", "/platform/klg-jobs.json");
        Activity list = JobLogin.logIn("stu001", "stu123456");
        // What the home screen keeps after log-in from the platform's sub-system list.
        HttpConnectionConstants.ListenTrainUrl = address + "623/";
        HttpConnectionConstants.klgUrl = address + "A00/";
        EnglishTrainReadingActivity.launch(list, "RD001", "My Friend", "2", "", 0, true);
        EnglishTrainReadingActivity reading = Robolectric.buildActivity(EnglishTrainReadingActivity.class,
                shadowOf(list).getNextStartedActivityForResult().intent).setup().visible().get();
        ReadingPreviewFragment[] passage = new ReadingPreviewFragment[1];
        assertTrue("no passage", JobLogin.idleUntil(() -> {
            passage[0] = find(reading.getSupportFragmentManager(), ReadingPreviewFragment.class);
            return passage[0] != null && passage[0].getView() != null;
        }, 10000));
        passage[0].requireView().findViewById(R.id.img_import_klg).performClick();
        ListView words = ShadowDialog.getLatestDialog().findViewById(R.id.listview);
        words.measure(0, 0);
        words.layout(0, 0, 1080, 1920);
        words.performItemClick(words.getChildAt(0), 0, 0);

        assertAppleCard(passage[0].getChildFragmentManager());
    }

    /** Logs in and opens the lesson plan's courseware as ClassLessonPlanJobTest does; returns its text. */
    private CourseWareHighTagTxtFragment openCourseWareText() throws Exception {
        String address = JobLogin.start("/platform/lessons.json", "/platform/learning-jobs.json", "/platform/klg-jobs.json");
        JobLogin.keepCourseClasses(JobLogin.logIn("stu001", "stu123456"));
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ClassLessonPlanListActivity.launch(home, address, "课堂教案");
        LessonPlanListActivity list = Robolectric.buildActivity(LessonPlanListActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView plans = list.findViewById(R.id.recycler_view);
        assertTrue("no plan listed", JobLogin.idleUntil(() -> plans.getChildCount() > 0, 15000));
        plans.getChildAt(0).performClick();
        ClassLessonCourseWareDetailsActivity courseware = Robolectric.buildActivity(
                ClassLessonCourseWareDetailsActivity.class, shadowOf(list).getNextStartedActivity()).setup().visible().get();

        CourseWareHighTagTxtFragment[] text = new CourseWareHighTagTxtFragment[1];
        assertTrue("no courseware text", JobLogin.idleUntil(() -> {
            text[0] = find(courseware.getSupportFragmentManager(), CourseWareHighTagTxtFragment.class);
            ViewGroup frame = text[0] == null || text[0].getView() == null ? null : text[0].getView().findViewById(R.id.framelayout);
            return frame != null && frame.getChildAt(0) instanceof WebView;
        }, 15000));
        return text[0];
    }

    /** Waits for the word list and taps its first word's search icon (open the word's card). */
    private static void searchFirstWord(FragmentManager manager) throws InterruptedException {
        RecyclerView[] words = new RecyclerView[1];
        assertTrue("no word list", JobLogin.idleUntil(() -> {
            WordListFragment list = find(manager, WordListFragment.class);
            words[0] = list == null || list.getView() == null ? null : list.getView().findViewById(R.id.recyclerview);
            return words[0] != null && words[0].getAdapter() != null && words[0].getAdapter().getItemCount() > 0;
        }, 10000));
        words[0].measure(0, 0);
        words[0].layout(0, 0, 1080, 1920);
        words[0].getChildAt(0).findViewById(R.id.img_search).performClick();
    }

    /** Waits for the knowledge card dialog and checks it shows "apple". */
    private static void assertAppleCard(FragmentManager manager) throws InterruptedException {
        KlgCardDialogFragment[] card = new KlgCardDialogFragment[1];
        assertTrue("no knowledge card", JobLogin.idleUntil(() -> {
            card[0] = find(manager, KlgCardDialogFragment.class);
            return card[0] != null && card[0].getView() != null;
        }, 10000));
        assertEquals("apple", ((TextView) card[0].getView().findViewById(R.id.tv_klg_name)).getText().toString());
        assertTrue(((TextView) card[0].getView().findViewById(R.id.tv_explain)).getText().toString().contains("n. 苹果"));
    }

    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
            if (fragment.isAdded()) {
                T inner = find(fragment.getChildFragmentManager(), type);
                if (inner != null) {
                    return inner;
                }
            }
        }
        return null;
    }
}
