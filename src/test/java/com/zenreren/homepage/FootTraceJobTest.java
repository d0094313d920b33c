/*
 * Opens the personal centre, presses "我的足迹", checks that the press started the footprint screen,
 * builds that screen from the intent, and waits for its list to show rows. The first row's title
 * and study time are then compared with the texts the data file leads to. The tear-down stops the
 * platform stub and Koin after the test.
 */
package com.zenreren.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.homepage.ui.main.personalCenter.PersonActivity;

import com.zenreren.aiLessonPreparatio.ShadowMMKV;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import platform.stub.JobLogin;
import platform.stub.PlatformServer;

import com.zenreren.homepage.ui.main.personalCenter.sub.footTrace.AIFootTraceActivity;

/**
 * The personal centre's "我的足迹" opens the footprint (AIFootTraceActivity); it lists
 * the student's study records of the last week from the platform (StudyRecords).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class FootTraceJobTest {

    @After
    public void tearDown() {
        PlatformServer.stop();
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void footprintListsStudyRecords() throws Exception {
        JobLogin.start("/platform/person-jobs.json");
        PersonActivity person = PersonPage.open();

        // press returns the intent the centre started, and its class is checked before the screen
        // is built from it.
        Intent started = PersonPage.press(person, "我的足迹");
        assertEquals(AIFootTraceActivity.class.getName(), started.getComponent().getClassName());
        AIFootTraceActivity trace = Robolectric.buildActivity(AIFootTraceActivity.class, started).setup().get();
        RecyclerView records = trace.findViewById(R.id.recycler_view);
        // The wait is on child views rather than the adapter, because the asserts below read row
        // views directly.
        assertTrue("no record listed", JobLogin.idleUntil(() -> records.getChildCount() > 0, 10000));
        assertEquals("八年级英语上册 AI教材", ((TextView) records.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        // The study time is shown in minutes and seconds, here 2 and 5.
        assertEquals("学习了2分5秒", ((TextView) records.getChildAt(0).findViewById(R.id.tv_learnTime)).getText().toString());
    }
}
