package com.zenreren.englishtrain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.RadarChart;
import com.zenreren.aiLessonPreparatio.ShadowMMKV;
import com.zenreren.englishtrain.view.activity.EnglishTrainMainActivity;
import com.zenreren.englishtrain.view.activity.EnglishTrainResourceListActivity;
import com.zenreren.homepage.ui.main.AIMainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import platform.stub.JobLogin;
import platform.stub.JobScreen;
import platform.stub.PlatformServer;

/**
 * Job C35: the student home's tile 10 opens listening/reading/speaking training; once the English
 * system (623) has taken the student in and its lock point, the listening page charts the last
 * days' training and the radar its abilities, the speaking page (no training) shows its empty
 * view, and "进入训练" on the listening page lists the listening resources of the
 * student's grade.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class EnglishTrainJobTest {

    @After
    public void tearDown() {
        PlatformServer.stop();
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void tileChartsTrainingAndListsListeningResources() throws Exception {
        JobLogin.start("/platform/engTests-jobs.json");
        Activity from = JobLogin.logIn("stu001", "stu123456");
        AIMainActivity.launch(from);
        AIMainActivity home = Robolectric.buildActivity(AIMainActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().visible().get();
        JobLogin.idleUntil(() -> false, 1000);

        home.findViewById(com.zenreren.homepage.R.id.tv_ai_test).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(EnglishTrainMainActivity.class.getName(), started.getComponent().getClassName());
        EnglishTrainMainActivity train = Robolectric.buildActivity(EnglishTrainMainActivity.class, started).setup().visible().get();
        Fragment fragment = train.getSupportFragmentManager().findFragmentByTag("englishTrain");
        ViewPager pages = fragment.requireView().findViewById(R.id.vp_train_module);
        assertTrue("no training pages: " + JobScreen.texts(fragment.requireView()),
                JobLogin.idleUntil(() -> pages.getAdapter() != null && pages.getChildCount() >= 2, 15000));
        assertEquals(3, pages.getAdapter().getCount());

        // Listening: two days of training, 2 and 5 resources, labelled by month and day.
        View listening = pages.getChildAt(0);
        LineChart chart = listening.findViewById(R.id.lidnechart);
        assertEquals(View.VISIBLE, chart.getVisibility());
        assertEquals(2, chart.getData().getEntryCount());
        assertEquals(5f, chart.getData().getYMax(), 0f);
        assertEquals("12-14", chart.getXAxis().getFormattedLabel(0));
        assertEquals("12-15", chart.getXAxis().getFormattedLabel(1));
        // The radar shows the listening abilities (辨音 80, 理解 70, 推断 60).
        RadarChart radar = fragment.requireView().findViewById(R.id.radarchart);
        assertEquals(3, radar.getData().getEntryCount());
        assertEquals(80f, radar.getData().getYMax(), 0f);
        // Speaking: no training yet.
        View speaking = pages.getChildAt(1);
        assertEquals(View.INVISIBLE, speaking.findViewById(R.id.lidnechart).getVisibility());
        assertEquals(View.VISIBLE, speaking.findViewById(R.id.tv_empty).getVisibility());

        listening.findViewById(R.id.tv_enter_passageway).performClick();
        Intent list = shadowOf(train).getNextStartedActivity();
        assertEquals(EnglishTrainResourceListActivity.class.getName(), list.getComponent().getClassName());
        EnglishTrainResourceListActivity resources = Robolectric.buildActivity(EnglishTrainResourceListActivity.class, list).setup().visible().get();
        RecyclerView folders = resources.findViewById(R.id.recycler_view);
        View screen = resources.getWindow().getDecorView();
        assertTrue("no listening resources: " + JobScreen.texts(screen),
                JobLogin.idleUntil(() -> JobScreen.shows(screen, "Unit 4 Hobbies 听力"), 15000));
        // The student's study level (B) is the grade 初中.
        assertEquals("初中", ((TextView) resources.findViewById(R.id.tv_grade)).getText().toString());
        assertEquals(2, folders.getAdapter().getItemCount());
        View trained = folders.getChildAt(0);
        assertEquals("Unit 3 Friends 听力", ((TextView) trained.findViewById(R.id.tv_res_name)).getText().toString());
        assertEquals("最近训练时间:2026-12-14 18:20", ((TextView) trained.findViewById(R.id.tv_train_time_last)).getText().toString());
        assertTrue(((TextView) trained.findViewById(R.id.tv_study_progress)).getText().toString().endsWith("3/10 | "
                + resources.getString(R.string.et_study_progress) + "5/10"));
    }
}
