package com.zenreren.znbkxx.stuanalysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.aiLessonPreparatio.ShadowMMKV;
import com.zenreren.znbkk.base.base.BaseApp;
import com.zenreren.znbkk.base.net.URLConstant;
import com.zenreren.znbkxx.stuanalysis.activity.StudyPlanActivity;
import com.zenreren.znbkxx.stuanalysis.activity.VocabCognitiveActivity;
import com.zenreren.znbkxx.stuanalysis.activity.VocabSearchListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import platform.stub.JobLogin;
import platform.stub.PlatformServer;

/**
 * Job E50: vocabulary cognition (opened from the diagnosis row with its knowledge area) shows the
 * student's mastered words; "学习计划" opens the weak-vocabulary plan with its three lists, whose
 * search finds the student's words.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class, shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class StudyPlanJobTest {

    @After
    public void tearDown() {
        PlatformServer.stop();
    }

    @Test
    public void vocabularyPlanOpensFromVocabCognition() throws Exception {
        String address = JobLogin.start("/platform/zn-jobs.json", "/platform/znplan-jobs.json");
        Activity home = JobLogin.logIn("stu001", "stu123456");
        URLConstant.DIGNOSE_URL = address + "831/";

        VocabCognitiveActivity vocab = Robolectric.buildActivity(VocabCognitiveActivity.class,
                new Intent(home, VocabCognitiveActivity.class).putExtra("zsdArea", "C")).setup().get();
        TextView total = vocab.findViewById(R.id.tv_total);
        assertTrue("no vocabulary shown", JobLogin.idleUntil(() -> "(总共3500个)".contentEquals(total.getText()), 15000));

        vocab.findViewById(R.id.tv_study_plan).performClick();
        Intent started = shadowOf(vocab).getNextStartedActivity();
        StudyPlanActivity plan = Robolectric.buildActivity(StudyPlanActivity.class, started).setup().get();
        TextView hint = plan.findViewById(R.id.tv_hint);
        assertTrue("no plan shown", JobLogin.idleUntil(() -> hint.getText().toString().endsWith("共有3个薄弱词汇"), 15000));
        assertEquals("个人薄弱词汇", ((TextView) plan.findViewById(R.id.tv_title)).getText().toString());
        assertTrue("no lists shown", JobLogin.idleUntil(() -> plan.findViewById(R.id.tv) != null
                && "常考词汇(2个)".contentEquals(((TextView) plan.findViewById(R.id.tv)).getText()), 5000));

        // Its search button opens the vocabulary search; searching lists the matching words.
        plan.findViewById(R.id.iv_search).performClick();
        VocabSearchListActivity search = Robolectric.buildActivity(VocabSearchListActivity.class,
                shadowOf(plan).getNextStartedActivity()).setup().get();
        EditText box = search.findViewById(R.id.edt_search);
        box.setText("lib");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView words = search.findViewById(R.id.rv_search);
        assertTrue("no words found", JobLogin.idleUntil(() -> words.getChildCount() == 1, 10000));
        assertEquals("library", ((TextView) words.getChildAt(0).findViewById(R.id.tv_vocab)).getText().toString());
    }
}
