package com.zenreren.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.zenreren.teacher.entry.ClassBean;
import com.zenreren.teacher.aiPaper.AiPaperManager;
import com.zenreren.teacher.entity.data.aiTest.AiPaperTaskInfo;
import com.zenreren.teacher.follow.aiTest.AITestFollowActivity;
import com.zenreren.teacher.follow.homework.HomeworkFollowActivity;
import com.zenreren.teacher.follow.preiview.PreviewFollowActivity;
import com.zenreren.teacher.homework.HomeworkManager;
import com.zenreren.teacher.homework.entry.HomeworkControlBean;
import com.zenreren.teacher.homework.ui.analysis.HomeWorkStatisticsAnalysisActivity;
import com.zenreren.teacher.homework.ui.details.HomeworkStudentResultDetailsActivity;
import com.zenreren.teacher.preview.PreviewManager;
import com.zenreren.teacher.preview.entry.PreviewControlBean;
import com.zenreren.teacher.preview.ui.analysis.PreviewStatisticsAnalysisActivity;
import com.zenreren.teacher.preview.ui.analysis.fragment.paperAnalysis.PreviewPaperAnalysisFragment;
import com.google.android.material.tabs.TabLayout;
import com.zenreren.teacher.widget.wheel.WheelView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import platform.stub.JobLogin;
import platform.stub.PlatformServer;

/**
 * Jobs F54–F56: the teacher's homework follow screen (HomeworkFollowActivity, opened by the task
 * list's "去跟踪" as TaskListAdapter opens it) reminds the class, adds new students, extends the
 * deadline, ends the task into the class statistics, and opens one student's result from the
 * student list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TaskFollowJobTest {

    private ActivityController<? extends Activity> followController;

    @After
    public void tearDown() {
        // Ends the screen's own timers (RxLife) before the next test's set-up.
        if (followController != null) {
            followController.pause().stop().destroy();
        }
        PlatformServer.stop();
        HomeworkManager.homeworkControlBean = null;
        PreviewManager.previewControlBean = null;
        AiPaperManager.aiPaperTaskInfo = null;
    }

    /** Logs the teacher in and keeps the home's class list and addresses; returns the home. */
    private static Activity logInTeacher() throws Exception {
        String address = JobLogin.start("/platform/follow-jobs.json");
        Activity home = JobLogin.logIn("tea001", "tea123456");
        JobLogin.keepCourseClasses(home);
        // The teacher home hands these sub-system addresses out after log-in.
        HttpConnectionConstants.homeWorkUrl = address + "510/";
        HttpConnectionConstants.teachPlanEvaluationUrl = address + "510/";
        HttpConnectionConstants.previewUrl = address + "630/";
        HttpConnectionConstants.previewWebUrl = address + "630/";
        HttpConnectionConstants.p31Url = address + "P31/";
        HttpConnectionConstants.taskCommonUrl = address + "501/";
        HttpConnectionConstants.aiTestSelfUrl = address + "P16/";
        return home;
    }

    /** Opens the homework follow screen as the task list's "去跟踪" does. */
    private HomeworkFollowActivity openFollow() throws Exception {
        Activity home = logInTeacher();
        // TaskListAdapter's "去跟踪" on a 510 row.
        HomeworkManager.homeworkControlBean = new HomeworkControlBean("HW001", "Unit 3 课后作业", "",
                "", "2026-12-14 08:00", "2026-12-20 18:00",
                "任务期限：" + ("2026-12-14 08:00 ~ 2026-12-20 18:00").replace("-", "/"),
                Collections.singletonList(new ClassBean("CC0801EN", "八年级1班英语")), "", "", 0);
        HomeworkFollowActivity.launch(home);
        Intent started = shadowOf(home).getNextStartedActivity();
        ActivityController<HomeworkFollowActivity> controller = Robolectric.buildActivity(HomeworkFollowActivity.class, started).setup();
        followController = controller;
        HomeworkFollowActivity follow = controller.get();
        RecyclerView students = follow.findViewById(R.id.rv_stu_list);
        assertTrue("no student listed", JobLogin.idleUntil(() -> students.getChildCount() == 2, 15000));
        assertEquals("张小明", ((TextView) students.getChildAt(0).findViewById(R.id.stunameTv)).getText().toString());
        assertEquals("已评阅", ((TextView) students.getChildAt(0).findViewById(R.id.stateTv)).getText().toString());
        return follow;
    }

    /** Whether the screen's toast (ToastHelper) shows this text. */
    private static boolean toastShows(String text) {
        return ShadowToast.getLatestToast() != null && text.contentEquals(
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast)).getText());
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
        assertTrue(JobLogin.idleUntil(() -> toastShows("提醒成功"), 5000));
    }

    /** Opens the preview follow screen as the task list's "去跟踪" does. */
    private PreviewFollowActivity openPreviewFollow() throws Exception {
        Activity home = logInTeacher();
        // TaskListAdapter's "去跟踪" on a 630 row.
        PreviewManager.previewControlBean = new PreviewControlBean("PV001", "Unit 3 课前预习", "", "",
                "2026-12-14 08:00", "2026-12-20 18:00",
                "任务期限：" + ("2026-12-14 08:00 ~ 2026-12-20 18:00").replace("-", "/"),
                Collections.singletonList(new ClassBean("CC0801EN", "八年级1班英语")), "", "", 0, "");
        PreviewFollowActivity.launch(home);
        ActivityController<PreviewFollowActivity> controller = Robolectric.buildActivity(PreviewFollowActivity.class,
                shadowOf(home).getNextStartedActivity()).setup();
        followController = controller;
        PreviewFollowActivity follow = controller.get();
        RecyclerView students = follow.findViewById(R.id.rv_stu_list);
        assertTrue("no student listed", JobLogin.idleUntil(() -> students.getChildCount() == 2, 15000));
        assertEquals("张小明", ((TextView) students.getChildAt(0).findViewById(R.id.stunameTv)).getText().toString());
        return follow;
    }

    /** F54 on a preview task (PreviewFollowActivity): its "一键提醒" goes through RemindDialogHelper. */
    @Test
    public void previewRemindReachesTheClass() throws Exception {
        PreviewFollowActivity follow = openPreviewFollow();
        follow.findViewById(R.id.askLayout).performClick();
        String read = "P31/api/AssignmentInfo/Reminded?AssignmentID=PV001";
        assertTrue("no reminder kept", JobLogin.idleUntil(() -> !JobLogin.kept(read).isEmpty(), 15000));
        assertTrue(JobLogin.kept(read).contains("\"SystemID\":\"630\""));
        assertTrue(JobLogin.kept(read).contains("CC0801EN"));
    }

    /** F54 on an AI paper task (AITestFollowActivity): "一键提醒" reminds the class and leaves the task running. */
    @Test
    public void aiPaperRemindDoesNotEndTheTask() throws Exception {
        Activity home = logInTeacher();
        // TaskListAdapter's "去跟踪" on a P16 row.
        AiPaperTaskInfo task = new AiPaperTaskInfo();
        task.setTaskID("AT001");
        task.setPaperID("AP001");
        task.setTaskName("Unit 3 AI 试卷");
        task.setCurrentClassPosition(0);
        task.setStartTime("2026-12-14 08:00");
        task.setEndTime("2026-12-20 18:00");
        task.setLimitTime("任务期限：" + ("2026-12-14 08:00 ~ 2026-12-20 18:00").replace("-", "/"));
        AiPaperManager.aiPaperTaskInfo = task;
        AITestFollowActivity.launch(home);
        ActivityController<AITestFollowActivity> controller = Robolectric.buildActivity(AITestFollowActivity.class,
                shadowOf(home).getNextStartedActivity()).setup();
        followController = controller;
        AITestFollowActivity follow = controller.get();
        RecyclerView students = follow.findViewById(R.id.rv_stu_list);
        assertTrue("no student listed", JobLogin.idleUntil(() -> students.getChildCount() == 2, 15000));
        follow.findViewById(R.id.askLayout).performClick();
        assertTrue(JobLogin.idleUntil(() -> toastShows("提醒成功"), 15000));
        assertTrue(JobLogin.kept("P16/api/Remind/Reminded?AssignmentID=AT001").contains("CC0801EN"));
        assertEquals("", JobLogin.kept("P16/api/Trace/Ended?AssignmentID=AT001"));
    }

    /** F54: the new-students banner adds the class's new students to the task. */
    @Test
    public void newStudentsAreAdded() throws Exception {
        HomeworkFollowActivity follow = openFollow();
        TextView banner = follow.findViewById(R.id.tv_msg);
        assertTrue("no new-students banner", JobLogin.idleUntil(
                () -> "有1名新增学生，点击可增发作业".contentEquals(banner.getText()), 15000));
        follow.findViewById(R.id.rl_add).performClick();
        follow.findViewById(R.id.tv_add).performClick();
        String read = "630/webapi/public/v1/kqyx/preLearnInfo/teacher/task/addedstudents?PreviewAssignmentID=HW001";
        assertTrue("no students added", JobLogin.idleUntil(() -> !JobLogin.kept(read).isEmpty(), 15000));
        assertTrue(JobLogin.kept(read).contains("stu003"));
        assertTrue(JobLogin.idleUntil(() -> toastShows("添加学生成功"), 5000));
    }

    /** F54: "调整时限" moves the task's end a day later. */
    @Test
    public void deadlineIsExtended() throws Exception {
        HomeworkFollowActivity follow = openFollow();
        follow.findViewById(R.id.adjustLayout).performClick();
        android.app.Dialog adjust = ShadowDialog.getLatestDialog();
        adjust.findViewById(R.id.endTimeTv).performClick();
        WheelView day = follow.findViewById(R.id.dayWv);
        day.setCurrentItem(day.getCurrentItem() + 1);
        follow.findViewById(R.id.ensureBtn).performClick();
        TextView end = adjust.findViewById(R.id.endTimeTv);
        assertTrue("picked end not shown", JobLogin.idleUntil(() -> "2026-12-21 18:00".contentEquals(end.getText()), 5000));
        adjust.findViewById(R.id.ensureBtn).performClick();
        String read = "P31/api/AssignmentInfo/Deadline?AssignmentID=HW001";
        assertTrue("deadline not changed", JobLogin.idleUntil(() -> !JobLogin.kept(read).isEmpty(), 15000));
        assertTrue(JobLogin.kept(read).contains("2026-12-21 18:00"));
        TextView term = follow.findViewById(R.id.termTv);
        assertTrue("new term not shown", JobLogin.idleUntil(
                () -> "任务期限: 2026/12/14 08:00 ~ 2026/12/21 18:00".contentEquals(term.getText()), 5000));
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
        View average = ((RecyclerView) stats.findViewById(R.id.rv_chart)).getChildAt(2);
        assertEquals("平均分", ((TextView) average.findViewById(R.id.tv_time_length_des)).getText().toString());
        assertTrue(((TextView) average.findViewById(R.id.tv_study_total_time)).getText().toString().contains("92.5"));
    }

    /** F55 on a preview task: ending it opens the preview statistics with its five tabs. */
    @Test
    public void previewEndShowsStatistics() throws Exception {
        PreviewFollowActivity follow = openPreviewFollow();
        follow.findViewById(R.id.overLayout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        assertTrue("task not ended", JobLogin.idleUntil(follow::isFinishing, 15000));
        Intent analysis = shadowOf(follow).getNextStartedActivity();
        PreviewStatisticsAnalysisActivity stats = Robolectric.buildActivity(PreviewStatisticsAnalysisActivity.class, analysis).setup().get();
        TabLayout tabs = stats.findViewById(R.id.tabLayout);
        assertTrue("no statistics tabs", JobLogin.idleUntil(() -> tabs.getTabCount() == 5, 15000));
        assertEquals("预习任务详情", String.valueOf(tabs.getTabAt(0).getText()));
        // The pager opens on its last tab (试题分析); with no analysis data here that tab shows
        // its network-error page rather than closing the app.
        assertTrue("analysis tab shows no error page", JobLogin.idleUntil(() -> {
            for (Fragment page : stats.getSupportFragmentManager().getFragments()) {
                if (page instanceof PreviewPaperAnalysisFragment && page.getView() != null
                        && page.getView().findViewById(R.id.network_not_connected) != null) {
                    return true;
                }
            }
            return false;
        }, 5000));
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
        ViewGroup answers = result.findViewById(R.id.fl_container);
        assertTrue("no answers shown", JobLogin.idleUntil(() -> answers.getChildCount() > 0, 15000));
        assertEquals("张小明", ((TextView) result.findViewById(R.id.toolbar_title)).getText().toString());
    }
}
