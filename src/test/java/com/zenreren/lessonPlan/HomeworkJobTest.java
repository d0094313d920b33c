package com.zenreren.lessonPlan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.lessonPlan.homework.ui.details.HomeworkTaskDetailsActivity;
import com.zenreren.lessonPlan.homework.ui.main.HomeworkMainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import platform.stub.JobLogin;
import platform.stub.PlatformServer;

/**
 * Job C31: home tile 3 opens the homework list (HomeworkMainActivity.launcher); it lists the
 * student's homework and its "do" button opens the task details.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomeworkJobTest {

    @After
    public void tearDown() {
        PlatformServer.stop();
    }

    @Test
    public void listShowsTasksAndOpensDetails() throws Exception {
        JobLogin.start("/platform/lessons.json");
        JobLogin.keepCourseClasses(JobLogin.logIn("stu001", "stu123456"));
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        HomeworkMainActivity.launcher(home);
        Intent started = shadowOf(home).getNextStartedActivity();
        HomeworkMainActivity list = Robolectric.buildActivity(HomeworkMainActivity.class, started).setup().get();

        RecyclerView recycler = list.findViewById(R.id.recycler_view);
        assertTrue("no task listed", JobLogin.idleUntil(() -> recycler.getChildCount() > 0, 15000));
        TextView name = recycler.getChildAt(0).findViewById(R.id.nameTv);
        assertEquals("Unit 3 课后作业", name.getText().toString());

        recycler.getChildAt(0).findViewById(R.id.rightBtn).performClick();
        Intent details = shadowOf(list).getNextStartedActivity();
        assertEquals(HomeworkTaskDetailsActivity.class.getName(), details.getComponent().getClassName());
        HomeworkTaskDetailsActivity task = Robolectric.buildActivity(HomeworkTaskDetailsActivity.class, details).setup().get();
        JobLogin.idleUntil(() -> false, 3000);
        assertTrue(!task.isFinishing());
        assertEquals("Unit 3 课后作业", ((TextView) task.findViewById(R.id.toolbar_title)).getText().toString());
    }
}
