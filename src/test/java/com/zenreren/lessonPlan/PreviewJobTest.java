package com.zenreren.lessonPlan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.lessonPlan.preview.ui.details.PreviewTaskDetailsActivity;
import com.zenreren.lessonPlan.preview.ui.main.PreviewMainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import platform.stub.JobLogin;
import platform.stub.PlatformServer;

/**
 * Job C30: home tile 2 opens the preview task list (PreviewMainActivity.launcher); it lists the
 * student's preview tasks and a tap on one opens its details.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PreviewJobTest {

    @After
    public void tearDown() {
        PlatformServer.stop();
    }

    @Test
    public void listShowsTasksAndOpensDetails() throws Exception {
        JobLogin.start("/platform/lessons.json");
        JobLogin.keepCourseClasses(JobLogin.logIn("stu001", "stu123456"));
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        PreviewMainActivity.launcher(home);
        Intent started = shadowOf(home).getNextStartedActivity();
        PreviewMainActivity list = Robolectric.buildActivity(PreviewMainActivity.class, started).setup().get();

        RecyclerView recycler = list.findViewById(R.id.recycler_view);
        assertTrue("no task listed", JobLogin.idleUntil(() -> recycler.getChildCount() > 0, 15000));
        TextView name = recycler.getChildAt(0).findViewById(R.id.tv_assign_Name);
        assertEquals("Unit 3 课前预习", name.getText().toString());

        recycler.getChildAt(0).performClick();
        Intent details = shadowOf(list).getNextStartedActivity();
        assertEquals(PreviewTaskDetailsActivity.class.getName(), details.getComponent().getClassName());
        PreviewTaskDetailsActivity task = Robolectric.buildActivity(PreviewTaskDetailsActivity.class, details).setup().get();
        JobLogin.idleUntil(() -> false, 3000);
        assertTrue(!task.isFinishing());
        assertEquals("Unit 3 课前预习", ((TextView) task.findViewById(R.id.toolbar_title)).getText().toString());
    }
}
