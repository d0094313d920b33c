package com.zenreren.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.aiLessonPreparatio.ShadowMMKV;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.homepage.ui.main.AIMainActivity;
import com.zenreren.homepage.ui.teacher.TeaMainActivity;
import com.zenreren.homepage.ui.teacher.totalScore.TeaTotalScoreActivity;
import com.zenreren.teacher.aiStudy.AIStudyMainActivity;
import com.zenreren.teacher.aiStudy.subModel.lessonPlan.taskDetails.TeaLessonPlanDetailsActivity;
import com.zenreren.teacher.aiStudy.subModel.passTrain.TeaPassTrainActivity;
import com.zenreren.teacher.aiStudy.subModel.teachMaterial.materialDetails.TeaMaterialDetailsActivity;
import com.zenreren.teacher.aiStudy.subModel.teachMaterial.singleTeachMaterial.TeaCourseWareListActivity;
import com.zenreren.teacher.follow.AITaskFollowListActivity;
import com.zenreren.teacher.follow.homework.HomeworkFollowActivity;
import com.zenreren.teacher.review.stuList.ReviewStuListActivity;
import com.zenreren.teacher.review.taskList.ReviewTaskListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import platform.stub.JobLogin;
import platform.stub.PlatformServer;

/**
 * Teacher jobs F53, F57, F59, F60, F67, F69: a teacher logs in, AIMainActivity.launch opens the
 * teacher home, and each job starts from its tile or its recommended-task card there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = ShadowMMKV.class)
public class TeacherHomeJobTest {

    private TeaMainActivity home;

    @After
    public void tearDown() {
        PlatformServer.stop();
    }

    /** The teacher home once its base info and recommended tasks have loaded. */
    private TeaMainActivity home() throws Exception {
        JobLogin.start("/platform/teacher-jobs.json");
        Activity from = JobLogin.logIn("tea001", "tea123456");
        AIMainActivity.launch(from);
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(TeaMainActivity.class.getName(), started.getComponent().getClassName());
        home = Robolectric.buildActivity(TeaMainActivity.class, started).setup().get();
        RecyclerView tasks = home.findViewById(R.id.recycler_view_task);
        assertTrue("no recommended task", JobLogin.idleUntil(() -> tasks.getChildCount() > 0, 15000));
        return home;
    }

    /** Presses a view after the screens' 500 ms double-press guard and opens what it started. */
    private <T extends Activity> T press(Activity on, View view, Class<T> expected) throws Exception {
        JobLogin.idleUntil(() -> false, 600);
        view.performClick();
        Intent next = shadowOf(on).getNextStartedActivity();
        assertNotNull(expected.getSimpleName() + " not started", next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        T screen = Robolectric.buildActivity(expected, next).setup().get();
        JobLogin.idleUntil(() -> false, 1500);
        assertFalse(screen.isFinishing());
        return screen;
    }

    private static View rowWith(RecyclerView list, String text) throws Exception {
        View[] row = new View[1];
        JobLogin.idleUntil(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView name = list.getChildAt(i).findViewById(R.id.tv_task_name);
                if (name != null && text.contentEquals(name.getText())) {
                    row[0] = list.getChildAt(i);
                }
            }
            return row[0] != null;
        }, 15000);
        assertNotNull("no row " + text, row[0]);
        return row[0];
    }

    private static String title(Activity screen) {
        return ((TextView) screen.findViewById(R.id.toolbar_title)).getText().toString();
    }

    /** F53: AI作业跟踪 lists the class's homework; 去跟踪 opens its follow page. */
    @Test
    public void taskFollowOpensHomeworkFollow() throws Exception {
        home();
        AITaskFollowListActivity list = press(home, home.findViewById(R.id.tv_task_follow), AITaskFollowListActivity.class);
        View row = rowWith(list.findViewById(R.id.recycler_view), "Unit 5 课后作业");
        assertEquals("已提交1/2", ((TextView) row.findViewById(R.id.tv_submit_num)).getText().toString());

        HomeworkFollowActivity follow = press(list, row.findViewById(R.id.tv_go_follow), HomeworkFollowActivity.class);
        assertEquals("Unit 5 课后作业", ((TextView) follow.findViewById(R.id.workNameTv)).getText().toString());
    }

    /** F57: AI作业评阅 keeps only the tasks with work left to review; 评阅 opens the task's student list. */
    @Test
    public void reviewOpensStudentList() throws Exception {
        home();
        ReviewTaskListActivity list = press(home, home.findViewById(R.id.tv_task_comment), ReviewTaskListActivity.class);
        View row = rowWith(list.findViewById(R.id.recycler_view), "Unit 5 课后作业");
        // Unit 4 is fully reviewed: the review list leaves it out.
        assertEquals("共1个评阅任务", ((TextView) list.findViewById(R.id.tv_task_total_count)).getText().toString());

        ReviewStuListActivity students = press(list, row.findViewById(R.id.tv_comment), ReviewStuListActivity.class);
        assertEquals("Unit 5 课后作业", title(students));
    }

    /** F59: AI自学 lists the class's self-study modules; a module row opens that module's page for the class. */
    @Test
    public void aiStudyListsModules() throws Exception {
        home();
        AIStudyMainActivity study = press(home, home.findViewById(R.id.tv_study_self), AIStudyMainActivity.class);
        View row = rowWith(study.findViewById(R.id.recycler_view), "过关训练");
        assertEquals("平均认知积分增2.5分", ((TextView) row.findViewById(R.id.tv_avg_add_score)).getText().toString());

        // The module pages themselves are TeacherAiStudyOpenTest's.
        JobLogin.idleUntil(() -> false, 600);
        row.performClick();
        Intent next = shadowOf(study).getNextStartedActivity();
        assertEquals(TeaPassTrainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("CC0801EN", next.getStringExtra("classID"));
    }

    /** F60 (entered from F69's textbook card): a textbook's lessons; a lesson opens its tracking page. */
    @Test
    public void textbookLessonOpensDetails() throws Exception {
        home();
        View card = rowWith(home.findViewById(R.id.recycler_view_task), "初中英语听力");
        TeaCourseWareListActivity book = press(home, card, TeaCourseWareListActivity.class);
        RecyclerView lessons = book.findViewById(R.id.recycler_view);
        assertTrue("no lesson", JobLogin.idleUntil(() -> lessons.getChildCount() > 0, 15000));

        TeaMaterialDetailsActivity lesson = press(book, lessons.getChildAt(0).findViewById(R.id.rl_convertview),
                TeaMaterialDetailsActivity.class);
        assertEquals("Lesson 1 Greetings", title(lesson));
    }

    /** F67: 成绩总评 loads the grade-overview H5 page of the platform's 812 address with the token. */
    @Test
    public void totalScoreLoadsOverviewPage() throws Exception {
        home();
        TeaTotalScoreActivity score = press(home, home.findViewById(R.id.tv_total_score), TeaTotalScoreActivity.class);
        WebView web = findWebView(score.findViewById(R.id.frame_layout_overall_score));
        assertNotNull(web);
        assertEquals(JobLogin.address + "812/h5_AIJX/index.html#/moduleA/examination/Index?m_id=3&lg_ic=IC0011&lg_tk="
                + CurrentUser.Token, shadowOf(web).getLastLoadedUrl());
    }

    /** F69: the recommended-task feed shows the latest lesson plan; its card opens the plan's details. */
    @Test
    public void recommendedLessonPlanOpens() throws Exception {
        home();
        View card = rowWith(home.findViewById(R.id.recycler_view_task), "Unit 5 课堂教案");
        assertEquals("学习12次", ((TextView) card.findViewById(R.id.tv_study_num)).getText().toString());

        TeaLessonPlanDetailsActivity plan = press(home, card, TeaLessonPlanDetailsActivity.class);
        assertEquals("Unit 5 课堂教案", title(plan));
    }

    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
