/*
 * Opens the personal centre, presses "我的班级", checks the started screen and builds it. It then
 * waits until the student list has a row and checks that the top row is the expected student.
 * firstName reads the first row's name and returns null while the list is absent or empty, so the
 * wait keeps polling instead of failing. The tear-down stops the platform stub and Koin.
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

import com.zenreren.homepage.ui.main.personalCenter.sub.myClass.MyClassActivity;

/**
 * The personal centre's "我的班级" opens the student's classes (MyClassActivity, one tab
 * per course class the home screen loaded); a class lists its students by cognition rank.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class MyClassJobTest {

    @After
    public void tearDown() {
        PlatformServer.stop();
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void classListsStudentsByRank() throws Exception {
        JobLogin.start("/platform/person-jobs.json");
        PersonActivity person = PersonPage.open();

        Intent started = PersonPage.press(person, "我的班级");
        assertEquals(MyClassActivity.class.getName(), started.getComponent().getClassName());
        MyClassActivity classes = Robolectric.buildActivity(MyClassActivity.class, started).setup().get();
        // The same helper is both the wait condition and the value asserted, so both read the same
        // row.
        assertTrue("no student listed", JobLogin.idleUntil(() -> firstName(classes) != null, 10000));
        // The top row is the highest-ranked student in the data.
        assertEquals("李小红", firstName(classes));
    }

    private static String firstName(MyClassActivity classes) {
        RecyclerView students = classes.findViewById(R.id.recyclerView);
        // The RecyclerView is null when it is not yet in the screen's view hierarchy; that case
        // and an empty list both mean nothing is listed yet.
        if (students == null || students.getChildCount() == 0) {
            return null;
        }
        return ((TextView) students.getChildAt(0).findViewById(R.id.tv_name)).getText().toString();
    }
}
