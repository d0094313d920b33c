package com.zenreren.lessonPlan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.lessonPlan.aiTest.AiTestManager;
import com.zenreren.lessonPlan.aiTest.ui.details.AiTestTaskDetailsActivity;
import com.zenreren.lessonPlan.aiTest.ui.main.AiTestMainListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import platform.stub.JobLogin;
import platform.stub.PlatformServer;

/**
 * Job C32: AiTestManager.gotoAiTestModel opens the AI test task list; it lists the student's
 * papers and "start" on one opens the paper.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AiTestJobTest {

    @After
    public void tearDown() {
        PlatformServer.stop();
    }

    @Test
    public void listShowsTasksAndOpensDetails() throws Exception {
        JobLogin.start("/platform/lessons.json");
        JobLogin.keepCourseClasses(JobLogin.logIn("stu001", "stu123456"));
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        AiTestManager.gotoAiTestModel(home);
        Intent started = shadowOf(home).getNextStartedActivity();
        AiTestMainListActivity list = Robolectric.buildActivity(AiTestMainListActivity.class, started).setup().get();

        RecyclerView recycler = list.findViewById(R.id.recycler_view);
        assertTrue("no task listed", JobLogin.idleUntil(() -> recycler.getChildCount() > 0, 15000));
        TextView name = recycler.getChildAt(0).findViewById(R.id.TvPaperNameA);
        assertEquals("Unit 3 单元测试", name.getText().toString());

        recycler.getChildAt(0).findViewById(R.id.TvStudyItemA).performClick();
        Intent details = shadowOf(list).getNextStartedActivity();
        assertEquals(AiTestTaskDetailsActivity.class.getName(), details.getComponent().getClassName());
        AiTestTaskDetailsActivity task = Robolectric.buildActivity(AiTestTaskDetailsActivity.class, details).setup().get();
        JobLogin.idleUntil(() -> false, 3000);
        assertTrue(!task.isFinishing());
        assertEquals("Unit 3 单元测试", ((TextView) task.findViewById(R.id.toolbar_title)).getText().toString());
    }
}
