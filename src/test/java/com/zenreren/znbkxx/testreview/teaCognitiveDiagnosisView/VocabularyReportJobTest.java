package com.zenreren.znbkxx.testreview.teaCognitiveDiagnosisView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.aiLessonPreparatio.ShadowMMKV;
import com.zenreren.homepage.ui.main.AIMainActivity;
import com.zenreren.homepage.ui.teacher.TeaMainActivity;
import com.zenreren.znbkxx.testreview.R;
import com.zenreren.znbkxx.testreview.teaCognitiveDiagnosisView.reportActivityView.ButtonViewSearchVocActivity;
import com.zenreren.znbkxx.testreview.teaCognitiveDiagnosisView.reportActivityView.ButtonViewVocabularyReportActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import platform.stub.JobLogin;
import platform.stub.JobScreen;
import platform.stub.PlatformServer;

/**
 * Job F68: in the teacher's cognitive diagnosis, page 班级认知详情, the vocabulary card's report
 * button shows the class's weak-vocabulary report (the words of each kind, with their counts);
 * its search finds the class's words.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class VocabularyReportJobTest {

    @After
    public void tearDown() {
        PlatformServer.stop();
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void reportAndSearchOpen() throws Exception {
        JobLogin.start("/platform/layout-jobs.json");
        Activity from = JobLogin.logIn("tea001", "tea123456");
        AIMainActivity.launch(from);
        TeaMainActivity home = Robolectric.buildActivity(TeaMainActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().visible().get();
        // The home asks the platform for its sub-systems and the teacher's classes first.
        JobLogin.idleUntil(() -> false, 3000);
        home.findViewById(com.zenreren.homepage.R.id.tv_ai_cognition).performClick();
        CognitiveActivity page = Robolectric.buildActivity(CognitiveActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().visible().get();
        View screen = page.getWindow().getDecorView();
        assertTrue(JobScreen.texts(screen), JobScreen.idle(() -> JobScreen.shows(screen, "班级认知详情")));
        ((View) JobScreen.findText(screen, "班级认知详情").getParent()).performClick();
        View[] report = new View[1];
        assertTrue(JobScreen.texts(screen), JobScreen.idle(() -> (report[0] = page.findViewById(R.id.TvExportCognitiveVocabulary)) != null
                && JobScreen.shows(screen, "1800")));
        report[0].performClick();

        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(ButtonViewVocabularyReportActivity.class.getName(), started.getComponent().getClassName());
        ButtonViewVocabularyReportActivity vocabulary = Robolectric.buildActivity(ButtonViewVocabularyReportActivity.class, started)
                .setup().visible().get();
        View reportScreen = vocabulary.getWindow().getDecorView();
        assertTrue(JobScreen.texts(reportScreen), JobScreen.idle(() -> JobScreen.shows(reportScreen, "常考词汇（共3个）")));
        assertTrue(JobScreen.shows(reportScreen, "优先推荐讲解词汇（共2个）"));
        assertTrue(JobScreen.shows(reportScreen, "次常考词汇（共2个）"));
        assertTrue(JobScreen.shows(reportScreen, "不常考词汇（共1个）"));
        assertEquals(List.of("library", "friend"), words(vocabulary.findViewById(R.id.RvVocabularyList1)));
        assertEquals(List.of("kind", "borrow", "return"), words(vocabulary.findViewById(R.id.RvVocabularyList2)));
        assertEquals(List.of("librarian"), words(vocabulary.findViewById(R.id.RvVocabularyList4)));

        vocabulary.findViewById(R.id.Iv1).performClick();
        ButtonViewSearchVocActivity search = Robolectric.buildActivity(ButtonViewSearchVocActivity.class,
                shadowOf(vocabulary).getNextStartedActivity()).setup().get();
        EditText box = search.findViewById(R.id.EdtSearchText);
        box.setText("lib");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = search.findViewById(R.id.RvSearchList);
        assertTrue("no words found", JobLogin.idleUntil(() -> found.getChildCount() == 2, 10000));
        assertEquals("library", ((TextView) found.getChildAt(0).findViewById(R.id.Tv1)).getText().toString());
        assertEquals("librarian", ((TextView) found.getChildAt(1).findViewById(R.id.Tv1)).getText().toString());
    }

    private static List<String> words(RecyclerView list) {
        JobScreen.layout(list);
        List<String> words = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            words.add(((TextView) list.getChildAt(i).findViewById(R.id.TvZsd)).getText().toString());
        }
        return words;
    }
}
