package com.zenreren.mutimedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.mutimedia.ui.list.TeachMaterialListActivity;
import com.zenreren.mutimedia.view.activity.CourseWareDetailsActivity;
import com.zenreren.mutimedia.view.activity.CourseWareListActivity;
import com.zenreren.mutimedia.view.activity.TeachingMaterialMainActivity;
import com.zenreren.publiclib.constants.HttpConnectionConstants;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import platform.stub.JobLogin;
import platform.stub.PlatformServer;

/**
 * Job C26: home tile 0 (TeachingMaterialMainActivity.launch, once the home screen has the
 * courseware sub-system's address) opens the teaching material list; it lists the student's
 * materials, a tap on one opens its courseware list, and a tap on a lesson opens the lesson.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TeachingMaterialJobTest {

    @After
    public void tearDown() {
        PlatformServer.stop();
    }

    @Test
    public void listShowsMaterialsAndOpensCourseware() throws Exception {
        String address = JobLogin.start("/platform/lessons.json");
        JobLogin.keepCourseClasses(JobLogin.logIn("stu001", "stu123456"));
        HttpConnectionConstants.multimediaUrl = address + "930/";
        HttpConnectionConstants.multimediaWebApiUrl = address + "930/";
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        TeachingMaterialMainActivity.launch(home, "AI教材");
        Intent started = shadowOf(home).getNextStartedActivity();
        TeachMaterialListActivity list = Robolectric.buildActivity(TeachMaterialListActivity.class, started).setup().get();

        RecyclerView recycler = list.findViewById(R.id.recycler_view);
        assertTrue("no material listed", JobLogin.idleUntil(() -> recycler.getChildCount() > 0, 15000));
        TextView title = recycler.getChildAt(0).findViewById(R.id.tv_teach_material_title);
        assertEquals("八年级英语上册 AI教材", title.getText().toString());

        recycler.getChildAt(0).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(CourseWareListActivity.class.getName(), next.getComponent().getClassName());
        CourseWareListActivity courseware = Robolectric.buildActivity(CourseWareListActivity.class, next).setup().get();

        RecyclerView lessons = courseware.findViewById(R.id.recycler_view);
        assertTrue("no courseware listed", JobLogin.idleUntil(() -> lessons.getChildCount() > 0, 15000));
        TextView lesson = lessons.getChildAt(0).findViewById(R.id.tv_courseware_title);
        assertEquals("  第1课   Lesson 1 Friends", lesson.getText().toString());
        lessons.getChildAt(0).findViewById(R.id.rl_convertview).performClick();
        Intent details = shadowOf(courseware).getNextStartedActivity();
        assertEquals(CourseWareDetailsActivity.class.getName(), details.getComponent().getClassName());
        CourseWareDetailsActivity lessonScreen = Robolectric.buildActivity(CourseWareDetailsActivity.class, details).setup().get();
        JobLogin.idleUntil(() -> false, 3000);
        assertTrue(!lessonScreen.isFinishing());
    }
}
