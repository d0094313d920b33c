package com.zenreren.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.aiLessonPreparatio.ShadowMMKV;
import com.zenreren.homepage.ui.main.AIMainActivity;
import com.zenreren.lessonPlan.homework.ui.details.HomeworkTaskDetailsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import platform.stub.JobLogin;
import platform.stub.PlatformServer;

/**
 * Job B19: the student home lists the recent tasks the platform answers (MILastTasks); pressing
 * the homework row opens that homework's details (sysID 510).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class RecentTasksJobTest {

    @After
    public void tearDown() {
        PlatformServer.stop();
    }

    @Test
    public void homeListsRecentTaskAndOpensIt() throws Exception {
        JobLogin.start("/platform/learn-jobs.json");
        Activity from = JobLogin.logIn("stu001", "stu123456");
        AIMainActivity.launch(from);
        Intent started = shadowOf(from).getNextStartedActivity();
        AIMainActivity home = Robolectric.buildActivity(AIMainActivity.class, started).setup().visible().get();

        RecyclerView tasks = home.findViewById(R.id.recycler_view_task);
        assertTrue("no recent task", JobLogin.idleUntil(() -> tasks.getChildCount() > 0, 20000));
        TextView title = tasks.getChildAt(0).findViewById(R.id.tv_title);
        assertEquals("Unit 3 课后作业", title.getText().toString());

        JobLogin.idleUntil(() -> false, 600);
        tasks.getChildAt(0).performClick();
        Intent details = shadowOf(home).getNextStartedActivity();
        assertEquals(HomeworkTaskDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("HW001", details.getStringExtra("taskID"));
    }
}
