package com.zenreren.znbkxx.stuanalysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.aiLessonPreparatio.ShadowMMKV;
import com.zenreren.znbkk.base.base.BaseApp;
import com.zenreren.znbkk.base.net.URLConstant;
import com.zenreren.znbkxx.stuanalysis.activity.VocabCognitiveActivity;
import com.zenreren.znbkxx.stuanalysis.bean.ChangeGradeBean;
import com.zenreren.znbkxx.stuanalysis.fragment.StudyDiagnosisFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import platform.stub.JobLogin;
import platform.stub.PlatformServer;

/**
 * Job E50: the cognition tab loads the student's diagnosis overview (estimated score, the five
 * diagnosis rows); the vocabulary row opens vocabulary cognition.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class, shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class StudyDiagnosisJobTest {

    @After
    public void tearDown() {
        PlatformServer.stop();
    }

    @Test
    public void overviewLoadsAndVocabularyRowOpens() throws Exception {
        String address = JobLogin.start("/platform/zn-jobs.json");
        JobLogin.logIn("stu001", "stu123456");
        URLConstant.DIGNOSE_URL = address + "831/";

        ChangeGradeBean bean = new ChangeGradeBean();
        bean.setGrade("八年级1班英语");
        bean.setGradeID("CC0801EN");
        bean.setTargetID("F");
        List<ChangeGradeBean> list = new ArrayList<>();
        list.add(bean);
        AppCompatActivity home = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        home.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        StudyDiagnosisFragment tab = new StudyDiagnosisFragment(bean, list);
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();

        RecyclerView rows = tab.requireView().findViewById(R.id.rv);
        assertTrue("no diagnosis rows", JobLogin.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return rows.getAdapter() != null && rows.getAdapter().getItemCount() == 5 && rows.getChildCount() > 0;
        }, 15000));
        assertEquals("86", ((TextView) tab.requireView().findViewById(R.id.tv_score)).getText().toString());

        rows.getChildAt(0).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(VocabCognitiveActivity.class.getName(), started.getComponent().getClassName());
    }
}
