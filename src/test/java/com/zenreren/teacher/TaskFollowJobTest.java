package com.zenreren.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.zenreren.teacher.entry.ClassBean;
import com.zenreren.teacher.follow.homework.HomeworkFollowActivity;
import com.zenreren.teacher.homework.HomeworkManager;
import com.zenreren.teacher.homework.entry.HomeworkControlBean;
import com.zenreren.teacher.homework.ui.analysis.HomeWorkStatisticsAnalysisActivity;
import com.zenreren.teacher.homework.ui.details.HomeworkStudentResultDetailsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import platform.stub.JobLogin;
import platform.stub.PlatformServer;

/**
 * Jobs F54–F56: the teacher's homework follow screen (HomeworkFollowActivity, opened by the task
 * list's "去跟踪" as TaskListAdapter opens it) reminds the class, ends the task into the class
 * statistics, and opens one student's result from the student list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TaskFollowJobTest {

    @After
    public void tearDown() {
        PlatformServer.stop();
        HomeworkManager.homeworkControlBean = null;
    }

    /** Logs the teacher in, keeps the home's class list and addresses, and opens the follow screen. */
    private HomeworkFollowActivity openFollow() throws Exception {
        String address = JobLogin.start("/platform/follow-jobs.json");
        Activity home = JobLogin.logIn("tea001", "tea123456");
        JobLogin.keepCourseClasses(home);
        // The teacher home hands these sub-system addresses out after log-in.
        HttpConnectionConstants.homeWorkUrl = address + "510/";
        HttpConnectionConstants.teachPlanEvaluationUrl = address + "510/";
        HttpConnectionConstants.previewUrl = address + "630/";
        HttpConnectionConstants.p31Url = address + "P31/";
        HttpConnectionConstants.taskCommonUrl = address + "501/";
        // TaskListAdapter's "去跟踪" on a 510 row.
        HomeworkManager.homeworkControlBean = new HomeworkControlBean("HW001", "Unit 3 课后作业", "",
                "", "2026-12-14T08:00", "2026-12-20T18:00",
                "任务期限：" + ("2026-12-14T08:00 ~ 2026-12-20T18:00").replace("-", "/"),
                Collections.singletonList(new ClassBean("CC0801EN", "八年级1班英语")), "", "", 0);
        HomeworkFollowActivity.launch(home);
        Intent started = shadowOf(home).getNextStartedActivity();
        HomeworkFollowActivity follow = Robolectric.buildActivity(HomeworkFollowActivity.class, started).setup().get();
        RecyclerView students = follow.findViewById(R.id.rv_stu_list);
        assertTrue("no student listed", JobLogin.idleUntil(() -> students.getChildCount() == 2, 15000));
        assertEquals("张小明", ((TextView) students.getChildAt(0).findViewById(R.id.stunameTv)).getText().toString());
        assertEquals("已评阅", ((TextView) students.getChildAt(0).findViewById(R.id.stateTv)).getText().toString());
        return follow;
    }

    private static String toastText() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast)).getText().toString();
    }

    /** F54: "一键提醒" sends the reminder for this task and class. */
    @Test
    public void remindReachesTheClass() throws Exception {
        HomeworkFollowActivity follow = openFollow();
        follow.findViewById(R.id.askLayout).performClick();
        String read = "P31/api/AssignmentInfo/Reminded?AssignmentID=HW001";
        assertTrue("no reminder kept", JobLogin.idleUntil(() -> !JobLogin.kept(read).isEmpty(), 15000));
        assertTrue(JobLogin.kept(read).contains("CC0801EN"));
        assertTrue(JobLogin.kept(read).contains("tea001"));
        assertEquals("提醒成功", toastText());
    }

    /** F55: ending the task opens the class statistics of the task. */
    @Test
    public void endTaskShowsClassStatistics() throws Exception {
        HomeworkFollowActivity follow = openFollow();
        follow.findViewById(R.id.overLayout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        assertTrue("task not ended", JobLogin.idleUntil(
                () -> !JobLogin.kept("P31/api/AssignmentInfo/Ended?AssignmentID=HW001").isEmpty(), 15000));
        JobLogin.idleUntil(follow::isFinishing, 5000);
        Intent analysis = shadowOf(follow).getNextStartedActivity();
        assertEquals(HomeWorkStatisticsAnalysisActivity.class.getName(), analysis.getComponent().getClassName());
        HomeWorkStatisticsAnalysisActivity stats = Robolectric.buildActivity(HomeWorkStatisticsAnalysisActivity.class, analysis).setup().get();
        assertTrue("no statistics shown", JobLogin.idleUntil(
                () -> stats.findViewById(R.id.rv_chart) != null
                        && ((RecyclerView) stats.findViewById(R.id.rv_chart)).getChildCount() == 6, 15000));
    }

    /** F56: a reviewed student's row opens that student's result. */
    @Test
    public void studentRowShowsTheirResult() throws Exception {
        HomeworkFollowActivity follow = openFollow();
        RecyclerView students = follow.findViewById(R.id.rv_stu_list);
        students.getChildAt(0).findViewById(R.id.ll_content).performClick();
        Intent started = shadowOf(follow).getNextStartedActivity();
        assertEquals(HomeworkStudentResultDetailsActivity.class.getName(), started.getComponent().getClassName());
        HomeworkStudentResultDetailsActivity result = Robolectric.buildActivity(HomeworkStudentResultDetailsActivity.class, started).setup().get();
        TextView score = result.findViewById(R.id.scoreTv);
        assertTrue("no score shown", JobLogin.idleUntil(() -> score.getText().toString().contains("92.5"), 15000));
        assertEquals("张小明", ((TextView) result.findViewById(R.id.toolbar_title)).getText().toString());
    }
}
