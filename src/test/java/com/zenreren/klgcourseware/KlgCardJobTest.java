/*
 * Exercises knowledge-card flows against the stub platform. openPlan logs a student in, walks from
 * the home to the first class lesson plan and returns its courseware screen, which each test then
 * drives. Tests either call the courseware page's JavaScript bridge directly or go through the
 * study tool popup. They follow each recorded intent by building the next activity themselves.
 * Waiting is done by polling with JobLogin.idleUntil, and the helpers text, word and find search
 * fragment trees recursively because the targets sit inside child fragment managers.
 */
package com.zenreren.klgcourseware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.aiLessonPreparatio.ShadowMMKV;
import com.zenreren.classlessplan.ui.collection.KlgCollectionActivity;
import com.zenreren.classlessplan.ui.details.ClassLessonCourseWareDetailsActivity;
import com.zenreren.classlessplan.ui.fragment.courseware.CourseWareHighTagTxtFragment;
import com.zenreren.classlessplan.ui.list.LessonPlanListActivity;
import com.zenreren.homepage.ui.main.AIMainActivity;
import com.zenreren.klgcourseware.manager.KlgCardDialogFragment;
import com.zenreren.klgcourseware.ui.newKlg.main.KlgCardMainActivity;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import platform.stub.JobLogin;
import platform.stub.JobScreen;
import platform.stub.NullTextToastShadow;
import platform.stub.PlatformServer;
import zenreren.com.learningbaselib.view.fragment.WordListFragment;

/**
 * Knowledge cards: in a class lesson plan (the student home's 课堂教案 tile), the
 * courseware text's highlighted word (the page calls the "plugin" bridge with its code) opens that
 * word's card from the knowledge system (A00); the plan's collected words open their card screen,
 * and one that the knowledge system has no card for opens on the load-failure page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowMMKV.class, NullTextToastShadow.class}, instrumentedPackages = "com.tencent.mmkv")
public class KlgCardJobTest {

    // Stops the stub server and clears Koin after each test, so the next openPlan can start both
    // again.
    @After
    public void tearDown() {
        PlatformServer.stop();
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void highlightedWordOpensCard() throws Exception {
        // text waits until the courseware page's WebView exists, so the cast below cannot meet an
        // empty frame.
        CourseWareHighTagTxtFragment text = text(openPlan());
        // The page is the first child of the text fragment's framelayout, the same view text
        // checked for.
        WebView page = (WebView) ((ViewGroup) text.requireView().findViewById(R.id.framelayout)).getChildAt(0);
        ((CourseWareHighTagTxtFragment.Plugin) shadowOf(page).getJavascriptInterface("plugin")).call("banana");

        // A one-element array lets the polling lambda hand its result out, since captured locals
        // must be effectively final.
        KlgCardDialogFragment[] card = new KlgCardDialogFragment[1];
        assertTrue("no knowledge card", JobLogin.idleUntil(() -> {
            // The card dialog is searched for in the text fragment's own child manager, not the
            // activity's.
            card[0] = find(text.getChildFragmentManager(), KlgCardDialogFragment.class);
            // The dialog can be added before its view exists, so both must be true before its
            // fields are read.
            return card[0] != null && card[0].getView() != null;
        }, 10000));
        // The shown name must be exactly the code passed to the bridge.
        assertEquals("banana", ((TextView) card[0].requireView().findViewById(R.id.tv_klg_name)).getText().toString());
        // If the explanation lacks the meaning, the message lists every text on the card to show
        // what loaded instead.
        assertTrue(JobScreen.texts(card[0].requireView()),
                ((TextView) card[0].requireView().findViewById(R.id.tv_explain)).getText().toString().contains("n. 香蕉"));
    }

    /**
     * The plan's study tool "收藏" lists the plan's collected words; apple's search icon opens its
     * card screen, and lunch box, which the knowledge system has no card for, opens the card
     * screen on its load-failure page. (The text's own word-list button, img_klg, is kept hidden
     * in class lesson plans by CourseWareResourceFragment.showImgKlgVisible.)
     */
    @Test
    public void collectedWordsOpenCardScreen() throws Exception {
        ClassLessonCourseWareDetailsActivity plan = openPlan();
        studyTool(plan, "收藏");
        // The collection screen is started for a result, so it is read from the for-result queue,
        // not the plain one.
        Intent toCollection = shadowOf(plan).getNextStartedActivityForResult().intent;
        assertEquals(KlgCollectionActivity.class.getName(), toCollection.getComponent().getClassName());
        KlgCollectionActivity collection = Robolectric.buildActivity(KlgCollectionActivity.class, toCollection).setup().visible().get();
        View apple = word(collection.getSupportFragmentManager(), "apple");
        // The row must already show the word's meaning before its card is opened.
        assertTrue(JobScreen.texts(apple), JobScreen.findText(apple, "n. 苹果") != null);
        JobScreen.tap(apple.findViewById(R.id.img_search));

        Intent started = shadowOf(collection).getNextStartedActivity();
        assertEquals(KlgCardMainActivity.class.getName(), started.getComponent().getClassName());
        KlgCardMainActivity card = Robolectric.buildActivity(KlgCardMainActivity.class, started).setup().visible().get();
        // contentEquals compares the CharSequence directly, so a span-carrying text still matches
        // "apple".
        assertTrue("card not loaded: " + JobScreen.texts(card.getWindow().getDecorView()), JobLogin.idleUntil(() ->
                "apple".contentEquals(((TextView) card.findViewById(R.id.tv_klg_name)).getText()), 10000));
        assertEquals("n. 苹果", ((TextView) card.findViewById(R.id.tv_meaning)).getText().toString());

        // A second tap within 500 ms of the first is dropped.
        JobLogin.idleUntil(() -> false, 600);
        // The row is looked up again because the list may have been rebuilt while the card screen
        // was open.
        JobScreen.tap(word(collection.getSupportFragmentManager(), "lunch box").findViewById(R.id.img_search));
        KlgCardMainActivity missing = Robolectric.buildActivity(KlgCardMainActivity.class,
                shadowOf(collection).getNextStartedActivity()).setup().visible().get();
        // The failure view may not be inflated yet, so the lookup is null-checked before isShown.
        assertTrue("no failure page", JobLogin.idleUntil(() -> missing.findViewById(R.id.network_not_connected) != null
                && missing.findViewById(R.id.network_not_connected).isShown(), 10000));
        // The card's content area stays hidden while the failure page shows.
        assertEquals(View.GONE, missing.findViewById(R.id.scrollview).getVisibility());
    }

    /**
     * A knowledge system that gives its storage config only in the newer format (the older
     * getobsconfig answers no config) still opens the collected word's card.
     */
    @Test
    public void collectedWordOpensCardFromNewerStorageConfig() throws Exception {
        // klg-newobs.json is added after the sample data, changing the storage-config answers.
        ClassLessonCourseWareDetailsActivity plan = openPlan("/platform/klg-newobs.json");
        studyTool(plan, "收藏");
        KlgCollectionActivity collection = Robolectric.buildActivity(KlgCollectionActivity.class,
                shadowOf(plan).getNextStartedActivityForResult().intent).setup().visible().get();
        // Nothing taps this list before, so no idle is needed to clear the repeated-tap window.
        JobScreen.tap(word(collection.getSupportFragmentManager(), "apple").findViewById(R.id.img_search));

        KlgCardMainActivity card = Robolectric.buildActivity(KlgCardMainActivity.class,
                shadowOf(collection).getNextStartedActivity()).setup().visible().get();
        assertTrue("card not loaded: " + JobScreen.texts(card.getWindow().getDecorView()), JobLogin.idleUntil(() ->
                "apple".contentEquals(((TextView) card.findViewById(R.id.tv_klg_name)).getText()), 10000));
        // These are the same checks as with the older config, so only the storage format differs
        // between the two tests.
        assertEquals("n. 苹果", ((TextView) card.findViewById(R.id.tv_meaning)).getText().toString());
    }

    /**
     * Cancelling a collected word ("删除" under the row's swipe) builds the list again with the proper
     * noun under 专有名词 and the phrase among the other words.
     */
    @Test
    public void cancelledWordKeepsProperNounHeading() throws Exception {
        // klg-collect-kinds.json supplies collected words of several kinds: a plain word, a proper
        // noun and a phrase.
        ClassLessonCourseWareDetailsActivity plan = openPlan("/platform/klg-collect-kinds.json");
        studyTool(plan, "收藏");
        KlgCollectionActivity collection = Robolectric.buildActivity(KlgCollectionActivity.class,
                shadowOf(plan).getNextStartedActivityForResult().intent).setup().visible().get();
        FragmentManager manager = collection.getSupportFragmentManager();
        View apple = word(manager, "apple");
        ((SwipeMenuLayout) apple.findViewById(R.id.swipe_layout)).smoothOpenRightMenu();
        // Gives the swipe menu time to open before its delete button is tapped.
        JobLogin.idleUntil(() -> false, 600);
        JobScreen.tap(apple.findViewById(R.id.right_view));
        // Waits until "apple" appears nowhere in the window, which means the list was rebuilt
        // without it.
        assertTrue("apple still listed", JobLogin.idleUntil(() -> !JobScreen.shows(collection.getWindow().getDecorView(), "apple"), 10000));

        // After the rebuild the proper noun heading counts one word, London.
        assertEquals("专有名词 (1个)", ((TextView) word(manager, "London").findViewById(R.id.tv_klg_type)).getText().toString());
        // A phrase among the other words carries no heading of its own.
        assertEquals(View.GONE, word(manager, "look after").findViewById(R.id.tv_klg_type).getVisibility());
    }

    /**
     * Logs the student in, opens the home's 课堂教案 tile and the first plan (the sample lessons,
     * engTests-jobs.json and the given data files); returns the plan's courseware screen.
     */
    public static ClassLessonCourseWareDetailsActivity openPlan(String... moreData) throws Exception {
        // Copying into an ArrayList matters, because Arrays.asList is fixed-size and addAll on it
        // would throw.
        List<String> data = new ArrayList<>(Arrays.asList("/platform/lessons.json", "/platform/engTests-jobs.json"));
        data.addAll(Arrays.asList(moreData));
        // The sample lessons and test data always come first, followed by any extra files in the
        // given order.
        JobLogin.start(data.toArray(new String[0]));
        Activity from = JobLogin.logIn("stu001", "stu123456");
        AIMainActivity.launch(from);
        AIMainActivity home = Robolectric.buildActivity(AIMainActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().visible().get();
        // The idle lets the home settle before its tile is tapped.
        JobLogin.idleUntil(() -> false, 1000);
        // The tile lives in the homepage module, so that module's R class is named explicitly.
        JobScreen.tap(home.findViewById(com.zenreren.homepage.R.id.tv_class_lesson));
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(LessonPlanListActivity.class.getName(), started.getComponent().getClassName());
        LessonPlanListActivity list = Robolectric.buildActivity(LessonPlanListActivity.class, started).setup().visible().get();
        RecyclerView plans = list.findViewById(R.id.recycler_view);
        // Plans arrive from the platform asynchronously, so the list is polled until it has a row.
        assertTrue("no plan listed", JobLogin.idleUntil(() -> plans.getChildCount() > 0, 15000));
        JobScreen.tap(plans.getChildAt(0));
        // The first plan's intent is consumed here, and its screen is built and returned.
        return Robolectric.buildActivity(ClassLessonCourseWareDetailsActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().visible().get();
    }

    /** Presses the plan's "more" button and the study tool of that name. */
    public static void studyTool(ClassLessonCourseWareDetailsActivity plan, String name) throws Exception {
        Toolbar toolbar = plan.findViewById(R.id.toolbar);
        // The toolbar menu is filled after setup, so the item is polled for before use.
        JobLogin.idleUntil(() -> toolbar.getMenu().findItem(R.id.menu_font_size) != null, 5000);
        // The study tools sit behind img_more inside the font-size item's action view.
        JobScreen.tap(toolbar.getMenu().findItem(R.id.menu_font_size).getActionView().findViewById(R.id.img_more));
        // The tools appear in the most recently shown popup window of the application.
        View tools = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        TextView tool = JobScreen.findText(tools, name);
        // When the tool is missing, the message lists every text in the popup.
        assertTrue(JobScreen.texts(tools), tool != null);
        JobScreen.tap(tool);
    }

    /** The plan's courseware text, once its page is loaded. */
    private static CourseWareHighTagTxtFragment text(ClassLessonCourseWareDetailsActivity courseware) throws Exception {
        CourseWareHighTagTxtFragment[] text = new CourseWareHighTagTxtFragment[1];
        assertTrue("no courseware text", JobLogin.idleUntil(() -> {
            text[0] = find(courseware.getSupportFragmentManager(), CourseWareHighTagTxtFragment.class);
            // Each step of the chain may still be null while the fragment is being created.
            ViewGroup frame = text[0] == null || text[0].getView() == null ? null : text[0].getView().findViewById(R.id.framelayout);
            // Only a WebView as the frame's first child counts as the page being ready.
            return frame != null && frame.getChildAt(0) instanceof WebView;
        }, 15000));
        return text[0];
    }

    /** The row of the word list (WordListFragment) that shows this word. */
    private static View word(FragmentManager manager, String word) throws InterruptedException {
        View[] row = new View[1];
        assertTrue("no word " + word, JobLogin.idleUntil(() -> {
            WordListFragment list = find(manager, WordListFragment.class);
            // The list fragment or its view may not exist yet, and the lambda then reports not
            // found.
            RecyclerView words = list == null || list.getView() == null ? null : list.getView().findViewById(R.id.recyclerview);
            if (words == null) {
                return false;
            }
            // The RecyclerView is laid out first, so its rows are created and bound before they
            // are read.
            JobScreen.layout(words);
            // There is no break, so if two rows show the same word the last one wins.
            for (int i = 0; i < words.getChildCount(); i++) {
                TextView name = words.getChildAt(i).findViewById(R.id.tv_klg);
                if (name != null && word.contentEquals(name.getText())) {
                    row[0] = words.getChildAt(i);
                }
            }
            // Returning false keeps idleUntil polling until the word appears or 10000 ms pass.
            return row[0] != null;
        }, 10000));
        return row[0];
    }

    // Depth-first search that checks each fragment before its children and returns the first
    // instance of the type. It recurses only into added fragments, because an unattached
    // fragment's child manager cannot be read.
    public static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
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
        // Null means no fragment of that type in this manager or any added descendant.
        return null;
    }
}
