/*
 * Drives the teacher app in Robolectric from the home screen to the cognitive page, its 班级认知详情
 * panel, the vocabulary report, its word search and a found word's knowledge card, asserting the
 * texts and list rows each screen shows. Both tests start the home from the same layout-jobs.json
 * data through TeaHome.open and wait on the same panel before reaching the report. The second test
 * builds the report activity itself with an ActivityController so it can recreate it. The words
 * helper lays a list out at phone size and reads each row's TvZsd text in row order.
 */
package com.zenreren.znbkxx.testreview.teaCognitiveDiagnosisView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.aiLessonPreparatio.ShadowMMKV;
import com.zenreren.homepage.ui.teacher.TeaMainActivity;
import com.zenreren.klgcourseware.ui.newKlg.main.KlgCardMainActivity;
import com.zenreren.teacher.TeaHome;
import com.zenreren.znbkxx.testreview.R;
import com.zenreren.znbkxx.testreview.teaCognitiveDiagnosisView.reportActivityView.ButtonViewSearchVocActivity;
import com.zenreren.znbkxx.testreview.teaCognitiveDiagnosisView.reportActivityView.ButtonViewVocabularyReportActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import platform.stub.JobLogin;
import platform.stub.JobScreen;

/**
 * In the teacher's cognitive diagnosis, page 班级认知详情, the vocabulary card's report
 * button shows the class's weak-vocabulary report (the words of each kind, with their counts);
 * its search finds the class's words, and a found word opens its knowledge card.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class VocabularyReportJobTest {

    @After
    public void tearDown() {
        // JUnit runs this after every test, including one whose assertion failed partway.
        TeaHome.close();
    }

    @Test
    public void reportAndSearchOpen() throws Exception {
        TeaMainActivity home = TeaHome.open("/platform/layout-jobs.json");
        CognitiveActivity page = TeaHome.press(home, home.findViewById(com.zenreren.homepage.R.id.tv_ai_cognition),
                CognitiveActivity.class);
        View screen = page.getWindow().getDecorView();
        // The assertion message is every text on the screen, so a failure shows what was there
        // instead; idle runs the looper up to 100 rounds of 100 ms.
        assertTrue(JobScreen.texts(screen), JobScreen.idle(() -> JobScreen.shows(screen, "班级认知详情")));
        // The tap goes to the view holding the label, not the label itself, and JobScreen.tap
        // fails if that parent is not shown or has no size.
        JobScreen.tap((View) JobScreen.findText(screen, "班级认知详情").getParent());
        // A one-element array lets the lambda below store the view it finds, since a lambda may
        // only capture effectively final locals.
        View[] report = new View[1];
        // Waits for both the export button and the text "1800", so the report is opened only once
        // the panel's data is on screen.
        assertTrue(JobScreen.texts(screen), JobScreen.idle(() -> (report[0] = page.findViewById(R.id.TvExportCognitiveVocabulary)) != null
                && JobScreen.shows(screen, "1800")));

        ButtonViewVocabularyReportActivity vocabulary = TeaHome.press(page, report[0], ButtonViewVocabularyReportActivity.class);
        View reportScreen = vocabulary.getWindow().getDecorView();
        assertTrue(JobScreen.texts(reportScreen), JobScreen.idle(() -> JobScreen.shows(reportScreen, "常考词汇（共3个）")));
        // These headings are checked without waiting, because the first one already showed.
        assertTrue(JobScreen.shows(reportScreen, "优先推荐讲解词汇（共2个）"));
        assertTrue(JobScreen.shows(reportScreen, "次常考词汇（共2个）"));
        assertTrue(JobScreen.shows(reportScreen, "不常考词汇（共1个）"));
        // assertEquals on lists compares order too, so rows in another order fail.
        assertEquals(List.of("library", "friend"), words(vocabulary.findViewById(R.id.RvVocabularyList1)));
        assertEquals(List.of("kind", "borrow", "return"), words(vocabulary.findViewById(R.id.RvVocabularyList2)));
        assertEquals(List.of("librarian"), words(vocabulary.findViewById(R.id.RvVocabularyList4)));

        ButtonViewSearchVocActivity search = TeaHome.press(vocabulary, vocabulary.findViewById(R.id.Iv1), ButtonViewSearchVocActivity.class);
        EditText box = search.findViewById(R.id.EdtSearchText);
        box.setText("lib");
        // setText alone starts no search; onEditorAction with IME_ACTION_SEARCH sends the same
        // action as the keyboard's search key.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = search.findViewById(R.id.RvSearchList);
        // "lib" is in both library and librarian, so exactly two rows are expected, library first.
        assertTrue("no words found", JobLogin.idleUntil(() -> found.getChildCount() == 2, 10000));
        assertEquals("library", ((TextView) found.getChildAt(0).findViewById(R.id.Tv1)).getText().toString());
        assertEquals("librarian", ((TextView) found.getChildAt(1).findViewById(R.id.Tv1)).getText().toString());

        // A found word opens its knowledge card.
        KlgCardMainActivity card = TeaHome.press(search, found.getChildAt(0).findViewById(R.id.LlItemView), KlgCardMainActivity.class);
        assertTrue("card not loaded: " + JobScreen.texts(card.getWindow().getDecorView()), JobLogin.idleUntil(() ->
                "library".contentEquals(((TextView) card.findViewById(com.zenreren.klgcourseware.R.id.tv_klg_name)).getText()), 10000));
    }

    /** Turned while the report shows (the screen made anew with its fragments), the report still shows. */
    @Test
    public void reportShowsAgainWhenTurned() throws Exception {
        TeaMainActivity home = TeaHome.open("/platform/layout-jobs.json");
        CognitiveActivity page = TeaHome.press(home, home.findViewById(com.zenreren.homepage.R.id.tv_ai_cognition),
                CognitiveActivity.class);
        View screen = page.getWindow().getDecorView();
        assertTrue(JobScreen.texts(screen), JobScreen.idle(() -> JobScreen.shows(screen, "班级认知详情")));
        JobScreen.tap((View) JobScreen.findText(screen, "班级认知详情").getParent());
        View[] report = new View[1];
        assertTrue(JobScreen.texts(screen), JobScreen.idle(() -> (report[0] = page.findViewById(R.id.TvExportCognitiveVocabulary)) != null
                && JobScreen.shows(screen, "1800")));
        // The condition is never true, so this just runs the main looper for about 600 ms before
        // the tap.
        JobLogin.idleUntil(() -> false, 600);
        // The report is tapped directly rather than through TeaHome.press, so the test can build
        // the activity itself and keep its controller.
        JobScreen.tap(report[0]);
        // Waits up to 5 s until the page has started an activity; the result is not asserted.
        JobLogin.idleUntil(() -> shadowOf(page).peekNextStartedActivity() != null, 5000);
        ActivityController<ButtonViewVocabularyReportActivity> vocabulary =
                Robolectric.buildActivity(ButtonViewVocabularyReportActivity.class, TeaHome.next(page)).setup();
        View before = vocabulary.get().getWindow().getDecorView();
        assertTrue(JobScreen.texts(before), JobScreen.idle(() -> JobScreen.shows(before, "常考词汇（共3个）")));

        // recreate destroys the activity and builds a new one, as on rotation; vocabulary.get()
        // then returns the new instance, so its views are read afresh below.
        vocabulary.recreate();
        View after = vocabulary.get().getWindow().getDecorView();
        assertTrue(JobScreen.texts(after), JobScreen.idle(() -> JobScreen.shows(after, "常考词汇（共3个）")));
        assertEquals(List.of("library", "friend"), words(vocabulary.get().findViewById(R.id.RvVocabularyList1)));
        // Ends the rebuilt activity's lifecycle, which the test itself owns.
        vocabulary.pause().stop().destroy();
    }

    private static List<String> words(RecyclerView list) {
        // Laying out at 1080 x 1920 makes the list create its row views; getChildCount counts only
        // rows laid out, so rows beyond that height are not read.
        JobScreen.layout(list);
        List<String> words = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            words.add(((TextView) list.getChildAt(i).findViewById(R.id.TvZsd)).getText().toString());
        }
        return words;
    }
}
