package com.zenreren.classlessplan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.classlessplan.ui.activity.ClassLessonPlanListActivity;
import com.zenreren.classlessplan.ui.activity.ClassLessonTransparentActivity;
import com.zenreren.classlessplan.ui.details.ClassLessonCourseWareDetailsActivity;
import com.zenreren.classlessplan.ui.list.LessonPlanListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import platform.stub.JobLogin;
import platform.stub.PlatformServer;

/**
 * Job C29: home tile 1 (ClassLessonPlanListActivity.launch) opens the class lesson plan list; it
 * lists the plans the platform gives and a tap on a plan with one courseware opens that courseware
 * with its modules as tabs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClassLessonPlanJobTest {

    @After
    public void tearDown() {
        PlatformServer.stop();
    }

    @Test
    public void listShowsPlansAndOpensOne() throws Exception {
        String address = JobLogin.start("/platform/lessons.json");
        JobLogin.keepCourseClasses(JobLogin.logIn("stu001", "stu123456"));
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ClassLessonPlanListActivity.launch(home, address, "课堂教案");
        Intent started = shadowOf(home).getNextStartedActivity();
        LessonPlanListActivity list = Robolectric.buildActivity(LessonPlanListActivity.class, started).setup().get();

        RecyclerView recycler = list.findViewById(R.id.recycler_view);
        assertTrue("no plan listed", JobLogin.idleUntil(() -> recycler.getChildCount() > 0, 15000));
        TextView name = recycler.getChildAt(0).findViewById(R.id.tv_name);
        assertEquals("Unit 3 Reading 课堂教案", name.getText().toString());

        recycler.getChildAt(0).performClick();
        Intent details = shadowOf(list).getNextStartedActivity();
        assertEquals(ClassLessonCourseWareDetailsActivity.class.getName(), details.getComponent().getClassName());
        ClassLessonCourseWareDetailsActivity courseware =
                Robolectric.buildActivity(ClassLessonCourseWareDetailsActivity.class, details).setup().get();
        // The courseware's modules show as tabs.
        ArrayList<View> tabs = new ArrayList<>();
        JobLogin.idleUntil(() -> {
            View strip = courseware.findViewById(R.id.tl_indicator);
            if (strip != null) {
                strip.findViewsWithText(tabs, "课文讲解", View.FIND_VIEWS_WITH_TEXT);
            }
            return !tabs.isEmpty();
        }, 10000);
        assertFalse(tabs.isEmpty());
        assertFalse(courseware.isFinishing());
    }

    @Test
    public void recentTaskOpensPlan() throws Exception {
        // A recent class lesson plan task (sysID 626) with one courseware goes through the
        // transparent screen, which looks the plan up and opens its courseware.
        JobLogin.start("/platform/lessons.json");
        JobLogin.keepCourseClasses(JobLogin.logIn("stu001", "stu123456"));
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ClassLessonTransparentActivity.launch(home, "sysID=626&subjectID=S1-English&taskID=LP001"
                + "&taskName=Unit 3 Reading 课堂教案&resID=&resName=&resType=");
        ClassLessonTransparentActivity task = Robolectric.buildActivity(ClassLessonTransparentActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        assertTrue("the plan did not open", JobLogin.idleUntil(task::isFinishing, 15000));
        assertEquals(ClassLessonCourseWareDetailsActivity.class.getName(),
                shadowOf(task).getNextStartedActivity().getComponent().getClassName());
    }
}
