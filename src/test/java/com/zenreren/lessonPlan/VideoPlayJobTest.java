package com.zenreren.lessonPlan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.mellevia.easyphotos.models.LookVideoEvent;
import com.zenreren.lessonPlan.homework.HomeworkManager;
import com.zenreren.lessonPlan.homework.entity.HomeworkJumpBean;
import com.zenreren.lessonPlan.homework.ui.details.HomeworkTaskDetailsActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import platform.stub.JobLogin;
import platform.stub.PlatformServer;
import zenreren.com.learningbaselib.view.activity.MoviePlayActivity;

/**
 * Job C44: a recent homework task (sysID 510, HomeworkManager.startJumpToHomework) opens the
 * homework; tapping a video in the answer's media preview (which posts LookVideoEvent) plays it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoPlayJobTest {

    @After
    public void tearDown() {
        PlatformServer.stop();
    }

    @Test
    public void videoInHomeworkPlays() throws Exception {
        JobLogin.start("/platform/lessons.json");
        JobLogin.keepCourseClasses(JobLogin.logIn("stu001", "stu123456"));
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        HomeworkJumpBean bean = new HomeworkJumpBean();
        bean.setTaskID("HW001");
        bean.setTaskName("Unit 3 课后作业");
        bean.setTestStage(1);
        bean.setClassIDs("CC0801EN");
        HomeworkManager.startJumpToHomework(home, bean);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(HomeworkTaskDetailsActivity.class.getName(), started.getComponent().getClassName());
        HomeworkTaskDetailsActivity homework = Robolectric.buildActivity(HomeworkTaskDetailsActivity.class, started).setup().get();
        JobLogin.idleUntil(() -> false, 2000);

        EventBus.getDefault().post(new LookVideoEvent("file:///sdcard/answer.mp4"));
        Intent play = shadowOf(homework).getNextStartedActivity();
        assertEquals(MoviePlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("file:///sdcard/answer.mp4", play.getStringExtra("MovieUrl"));
        MoviePlayActivity movie = Robolectric.buildActivity(MoviePlayActivity.class, play).setup().get();
        JobLogin.idleUntil(() -> false, 1000);
        assertNotNull(movie.findViewById(R.id.video_player));
        assertFalse(movie.isFinishing());
    }
}
