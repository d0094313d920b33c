package com.zenreren.znbkxx.testreview.teaCognitiveDiagnosisView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.kingja.loadsir.core.LoadSir;
import com.zenreren.aiLessonPreparatio.ShadowMMKV;
import com.zenreren.znbkk.base.base.BaseApp;
import com.zenreren.znbkk.base.cognitiveCallBack.EmptyCallback;
import com.zenreren.znbkk.base.cognitiveCallBack.ErrorCallback;
import com.zenreren.znbkk.base.cognitiveCallBack.LoadingCallback;
import com.zenreren.znbkk.base.cognitiveCallBack.TimeoutCallback;
import com.zenreren.znbkk.base.cognitiveNet.retrofit.appUserInfor.ExtData;
import com.zenreren.znbkk.base.net.URLConstant;
import com.zenreren.znbkxx.testreview.R;
import com.zenreren.znbkxx.testreview.teaCognitiveDiagnosisView.reportActivityView.ButtonViewSearchVocActivity;
import com.zenreren.znbkxx.testreview.teaCognitiveDiagnosisView.reportActivityView.ButtonViewVocabularyReportActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import platform.stub.JobLogin;
import platform.stub.PlatformServer;

/**
 * Job F68: the class vocabulary tab's report button (ButtonViewVocabularyReportActivity.launch, as
 * CognitiveVocabularyFragment calls it) shows the class's weak-vocabulary report; its search finds
 * the class's words.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class, shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class VocabularyReportJobTest {

    @After
    public void tearDown() {
        PlatformServer.stop();
    }

    @Test
    public void reportAndSearchOpen() throws Exception {
        String address = JobLogin.start("/platform/znplan-jobs.json");
        JobLogin.logIn("tea001", "tea123456");
        URLConstant.DIGNOSE_URL = address + "831/";
        // CognitiveActivity keeps the chosen class and test level (see CognitiveReportOpenTest).
        ExtData.CourseClassId = "CC0801EN";
        ExtData.CourseLevelId = "F";
        LoadSir.beginBuilder()
                .addCallback(new ErrorCallback())
                .addCallback(new EmptyCallback())
                .addCallback(new LoadingCallback())
                .addCallback(new TimeoutCallback())
                .setDefaultCallback(LoadingCallback.class)
                .commit();

        FragmentActivity tab = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ButtonViewVocabularyReportActivity.Companion.launch(tab);
        ButtonViewVocabularyReportActivity report = Robolectric.buildActivity(ButtonViewVocabularyReportActivity.class,
                shadowOf(tab).getNextStartedActivity()).setup().get();
        assertTrue("no report shown", JobLogin.idleUntil(() -> report.findViewById(R.id.TvVoca2) != null
                && "常考词汇（共0个）".contentEquals(((TextView) report.findViewById(R.id.TvVoca2)).getText()), 15000));

        report.findViewById(R.id.Iv1).performClick();
        ButtonViewSearchVocActivity search = Robolectric.buildActivity(ButtonViewSearchVocActivity.class,
                shadowOf(report).getNextStartedActivity()).setup().get();
        EditText box = search.findViewById(R.id.EdtSearchText);
        box.setText("lib");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView words = search.findViewById(R.id.RvSearchList);
        assertTrue("no words found", JobLogin.idleUntil(() -> words.getChildCount() == 1, 10000));
        assertEquals("library", ((TextView) words.getChildAt(0).findViewById(R.id.Tv1)).getText().toString());
    }
}
