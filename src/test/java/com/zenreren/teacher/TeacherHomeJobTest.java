/*
 * Robolectric job tests that drive the teacher side of the app the way a user would. Each test
 * logs in through TeaHome.open, which takes JSON files that supply the platform server's answers.
 * It then presses a home tile or a recommended-task card and checks the screen that starts and the
 * requests the server kept. Screens load asynchronously, so every check polls with idle or
 * JobLogin.idleUntil instead of reading a view once. The order within a test matters: open first,
 * then press screens in the order they were started, waiting about 600 ms before a second tap on
 * the same screen. tearDown returns the process to a clean state for the next test.
 */
package com.zenreren.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static platform.stub.JobScreen.findText;
import static platform.stub.JobScreen.idle;
import static platform.stub.JobScreen.layout;
import static platform.stub.JobScreen.shows;
import static platform.stub.JobScreen.texts;

import android.Manifest;
import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.ai.mark.mark.MarkActivity;
import com.zenreren.aiLessonPreparatio.ShadowMMKV;
import com.zenreren.homepage.ui.teacher.TeaMainActivity;
import com.zenreren.homepage.ui.teacher.totalScore.TeaTotalScoreActivity;
import com.zenreren.teacher.aiStudy.AIStudyMainActivity;
import com.zenreren.teacher.aiStudy.subModel.lessonPlan.taskDetails.TeaLessonPlanDetailsActivity;
import com.zenreren.teacher.aiStudy.subModel.passTrain.TeaPassTrainActivity;
import com.zenreren.teacher.aiStudy.subModel.teachMaterial.singleTeachMaterial.TeaCourseWareListActivity;
import com.zenreren.teacher.aiStudy.subModel.wrongBook.TeaWrongBookActivity;
import com.zenreren.teacher.follow.AITaskFollowListActivity;
import com.zenreren.teacher.follow.homework.HomeworkFollowActivity;
import com.zenreren.teacher.follow.preiview.PreviewFollowActivity;
import com.zenreren.teacher.review.stuList.ReviewStuListActivity;
import com.zenreren.teacher.review.taskList.ReviewTaskListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import platform.stub.JobLogin;
import platform.stub.JobScreen;

/**
 * The teacher logs in, the app opens the teacher home, and
 * each job starts from its tile or its recommended-task card there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class TeacherHomeJobTest {

    /**
     * The screen the current test started from; it is set either by home() or by a direct
     * TeaHome.open call with other data files, and press reads the activities started from it.
     */
    private TeaMainActivity home;

    /**
     * TeaHome.close ends every screen the test opened, then stops the platform server and Koin, so
     * the next test's login starts with none of this test's screens or services.
     */
    @After
    public void tearDown() {
        TeaHome.close();
    }

    /**
     * Opens the home with the standard four data files and also keeps it in the field, so tests
     * can write home() and then use home.
     */
    private TeaMainActivity home() throws Exception {
        // Tests that need an extra case, such as a second page, a second class or no class, call
        // TeaHome.open themselves and append one more file rather than changing this list.
        home = TeaHome.open("/platform/teacher-jobs.json", "/platform/follow-jobs.json", "/platform/exam-jobs.json",
                "/platform/tea-jobs.json");
        return home;
    }

    /**
     * Finds the row whose tv_task_name equals text exactly (contentEquals, not contains), polling
     * for up to 15000 ms because lists fill after their data arrives. It searches only the list's
     * attached children, not the adapter, so off-screen rows are not found; if two rows match, the
     * last one wins.
     */
    private static View rowWith(RecyclerView list, String text) throws Exception {
        View[] row = new View[1];
        // The result of idleUntil is ignored here; the assertNotNull below produces the failure
        // message that names the missing row.
        JobLogin.idleUntil(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView name = list.getChildAt(i).findViewById(R.id.tv_task_name);
                // Rows whose layout has no tv_task_name return null here and are skipped instead
                // of failing the search.
                if (name != null && text.contentEquals(name.getText())) {
                    row[0] = list.getChildAt(i);
                }
            }
            return row[0] != null;
        }, 15000);
        assertNotNull("no row " + text, row[0]);
        return row[0];
    }

    /** The feed's card of a task, scrolled into view. */
    private static View card(RecyclerView feed, int position, String name) throws Exception {
        // scrollToPosition only requests the scroll; the layout pass that follows attaches the
        // card as a child so that rowWith can find it.
        feed.scrollToPosition(position);
        layout(feed);
        return rowWith(feed, name);
    }

    /**
     * The id must belong to a TextView inside in; a missing id gives a NullPointerException and
     * another view type gives a ClassCastException, so both fail the test loudly.
     */
    private static String text(View in, int id) {
        return ((TextView) in.findViewById(id)).getText().toString();
    }

    private static String title(Activity screen) {
        // Every screen checked this way puts its title in a view with id toolbar_title.
        return text(screen.getWindow().getDecorView(), R.id.toolbar_title);
    }

    /** AI作业跟踪 lists the class's homework; 去跟踪 opens its follow page. */
    @Test
    public void taskFollowOpensHomeworkFollow() throws Exception {
        // press waits 600 ms before tapping, which lets the home's double-press guard pass after
        // login.
        home();
        AITaskFollowListActivity list = TeaHome.press(home, home.findViewById(R.id.tv_task_follow), AITaskFollowListActivity.class);
        View row = rowWith(list.findViewById(R.id.recycler_view), "Unit 5 课后作业");
        // The row's submit count is 1 of 2 in the follow data; note that this text has no space
        // before the count.
        assertEquals("已提交1/2", text(row, R.id.tv_submit_num));

        // 催交 shows its bell (JobScreen.tap wants an icon's image); a tap reminds the class of this task and says so.
        JobScreen.tap(row.findViewById(R.id.img_bell));
        String reminded = "P31/api/AssignmentInfo/Reminded?AssignmentID=HW2001";
        assertTrue("no reminder kept", JobLogin.idleUntil(() -> !JobLogin.kept(reminded).isEmpty(), 15000));
        // The first argument is the failure message, so a failure prints the whole kept body; the
        // body must name the class the row belongs to.
        assertTrue(JobLogin.kept(reminded), JobLogin.kept(reminded).contains("CC0801EN"));
        // The toast is checked through the text in its view, because ShadowToast only records the
        // latest toast, which may appear a little after the request.
        assertTrue(idle(() -> ShadowToast.getLatestToast() != null
                && findText(ShadowToast.getLatestToast().getView(), "提醒成功！") != null));

        // The filter popup (two groups) keeps room for its 确定 and 取消.
        JobLogin.idleUntil(() -> false, 600);
        // The wait just before this line lets the screen's double-press guard pass, since the bell
        // was tapped less than 600 ms earlier.
        JobScreen.tap(list.findViewById(R.id.iv_select_state));
        View screen = list.getWindow().getDecorView();
        // Passing texts(screen) as the message lists every shown text if the popup's group title
        // never appears.
        assertTrue(texts(screen), idle(() -> shows(screen, "作业类型")));
        // Heights exist only after a layout pass, so the decor view is laid out before the size of
        // 确定 is read.
        JobScreen.layout(screen);
        TextView sure = list.findViewById(R.id.tv_add);
        // All three must hold: the right text, shown on screen, and a non-zero height; a button
        // squeezed to zero height by the two groups fails only the last check.
        assertTrue("确定 not shown", "确定".contentEquals(sure.getText()) && sure.isShown() && sure.getHeight() > 0);
        JobScreen.tap(list.findViewById(R.id.tv_cancel));
        assertTrue("popup not closed", idle(() -> !shows(screen, "作业类型")));

        // press is given list, not home, because the follow screen is started from the list
        // screen.
        HomeworkFollowActivity follow = TeaHome.press(list, row.findViewById(R.id.tv_go_follow), HomeworkFollowActivity.class);
        assertEquals("Unit 5 课后作业", text(follow.getWindow().getDecorView(), R.id.workNameTv));
    }

    /**
     * AI作业评阅 keeps only the tasks with work left to review; 评阅 lists the task's students
     * with their marking state, and a student's 评阅 opens marking on that student's answers, where a
     * score typed is saved.
     */
    @Test
    public void reviewOpensStudentMarking() throws Exception {
        home();
        ReviewTaskListActivity list = TeaHome.press(home, home.findViewById(R.id.tv_task_comment), ReviewTaskListActivity.class);
        // Polling for the row also waits for the review list to load before the total is read.
        View row = rowWith(list.findViewById(R.id.recycler_view), "Unit 5 课后作业");
        // Unit 4 is fully reviewed: the review list leaves it out.
        assertEquals("共1个评阅任务", text(list.getWindow().getDecorView(), R.id.tv_task_total_count));

        ReviewStuListActivity students = TeaHome.press(list, row.findViewById(R.id.tv_comment), ReviewStuListActivity.class);
        View screen = students.getWindow().getDecorView();
        // The test waits for the second student's name, which appears only once both rows are
        // bound; the direct getChildAt(0) and getChildAt(1) reads below rely on this.
        assertTrue(texts(screen), idle(() -> shows(screen, "赵小刚")));
        assertEquals("Unit 5 课后作业", title(students));
        // Two students with one already reviewed yields this summary, and it matches the states of
        // the two rows below.
        assertEquals("总人数2人，已评阅1人", text(screen, R.id.tv_num_content));
        RecyclerView rows = students.findViewById(R.id.recycler_view);
        // The rows follow the data's order: the first student is still waiting for review, and the
        // second has been reviewed with a score of 88.
        View first = rows.getChildAt(0);
        assertEquals("张小明", text(first, R.id.stunameTv));
        assertEquals("待评阅", text(first, R.id.stateTv));
        View second = rows.getChildAt(1);
        assertEquals("已评阅", text(second, R.id.stateTv));
        assertEquals("88", text(second, R.id.scoreTv));

        // The user allows storage when the marking screen asks for it.
        shadowOf(students.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The pyIv button on the first (unreviewed) row is pressed, so the marking screen opens on
        // that student's answers.
        MarkActivity mark = TeaHome.press(students, first.findViewById(R.id.pyIv), MarkActivity.class);
        View marking = mark.getWindow().getDecorView();
        // The student's answer and the reference answer must both appear before the score input is
        // used.
        assertTrue(texts(marking), idle(() -> shows(marking, "I go to park.")));
        assertTrue(shows(marking, "I went to the park."));
        assertTrue(shows(marking, "张小明"));

        // A score typed for the first point is saved to the marking system.
        ((EditText) mark.findViewById(com.zenreren.ai.mark.R.id.et_input)).setText("4");
        // The iv_right_1 id comes from the exam module's base resources, not from this module's R
        // class.
        JobScreen.tap(mark.findViewById(com.zenreren.ai.test.base.R.id.iv_right_1));
        assertTrue(idle(() -> !JobLogin.kept("J00/Page/Tea/MarkPaper/GetSubmit_MP").isEmpty()));
        String kept = JobLogin.kept("J00/Page/Tea/MarkPaper/GetSubmit_MP");
        // Each field is matched as a JSON fragment; the comma after "pointIndex":1 makes a point
        // index of 10 or 12 fail the match.
        assertTrue(kept, kept.contains("\"taskId\":\"HW2001\"") && kept.contains("\"stuId\":\"stu001\"")
                && kept.contains("\"pointIndex\":1,") && kept.contains("\"score\":4"));
    }

    /**
     * AI作业评阅 with more tasks than its first page holds: pulling the list up adds the next
     * page's task under the first.
     */
    @Test
    public void reviewListLoadsTheNextPage() throws Exception {
        // review-pages.json adds a second page to the review list, holding one more task than the
        // first page shows.
        home = TeaHome.open("/platform/teacher-jobs.json", "/platform/follow-jobs.json", "/platform/exam-jobs.json",
                "/platform/tea-jobs.json", "/platform/review-pages.json");
        ReviewTaskListActivity list = TeaHome.press(home, home.findViewById(R.id.tv_task_comment), ReviewTaskListActivity.class);
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        // Waiting for the first page's row makes sure the list is filled before the drag starts.
        rowWith(rows, "Unit 5 课后作业");

        View refresh = list.findViewById(R.id.refreshLayout);
        // Before layout the refresh layout's width and height are 0, and the touch coordinates
        // below are computed from them.
        layout(list.getWindow().getDecorView());
        // The drag starts 20 px above the bottom and sends ten moves, each 60 px higher and 20 ms
        // later, ending 600 px up at t+200; the up event follows at t+220. This pulls the content
        // up far enough to load the next page.
        long t = SystemClock.uptimeMillis();
        float x = refresh.getWidth() / 2f;
        float y = refresh.getHeight() - 20;
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x, y - 60 * i, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x, y - 600, 0));
        // The list is laid out inside the poll so that a row added by the new page becomes a
        // child; the check requires exactly two rows.
        assertTrue(idle(() -> {
            layout(rows);
            return rows.getChildCount() == 2;
        }));
        assertEquals("Unit 6 课后作业", text(rows.getChildAt(1), R.id.tv_task_name));
        // The total shown above the list also counts the task that the second page added.
        assertEquals("共2个评阅任务", text(list.getWindow().getDecorView(), R.id.tv_task_total_count));
    }

    /** AI自学 lists the class's self-study modules; a module row opens that module's page for the class. */
    @Test
    public void aiStudyListsModules() throws Exception {
        home();
        AIStudyMainActivity study = TeaHome.press(home, home.findViewById(R.id.tv_study_self), AIStudyMainActivity.class);
        // Module rows are matched by their tv_task_name text, the same way as task rows.
        View row = rowWith(study.findViewById(R.id.recycler_view), "过关训练");
        assertEquals("平均认知积分增2.5分", text(row, R.id.tv_avg_add_score));

        // The module pages themselves are TeacherAiStudyOpenTest's.
        TeaPassTrainActivity passTrain = TeaHome.press(study, row, TeaPassTrainActivity.class);
        // The class id the home loaded for the teacher is passed on to the module screen as the
        // classID extra.
        assertEquals("CC0801EN", passTrain.getIntent().getStringExtra("classID"));
    }

    /** 成绩总评 loads the grade-overview H5 page of the platform's 812 address with the token. */
    @Test
    public void totalScoreLoadsOverviewPage() throws Exception {
        home();
        TeaTotalScoreActivity score = TeaHome.press(home, home.findViewById(R.id.tv_total_score), TeaTotalScoreActivity.class);
        // The WebView is searched for inside the frame layout rather than looked up by id.
        WebView web = findWebView(score.findViewById(R.id.frame_layout_overall_score));
        assertNotNull(web);
        // The expected URL prefix ends at lg_tk=, so everything after it must be the login token.
        String page = JobLogin.address + "812/h5_AIJX/index.html#/moduleA/examination/Index?m_id=3&lg_ic=IC0011&lg_tk=";
        String loaded = shadowOf(web).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith(page));
        // Only the part after the prefix is handed to JobLogin.isSession, which accepts it only if
        // it is the session this login produced.
        assertTrue(loaded, JobLogin.isSession(loaded.substring(page.length())));
    }

    /**
     * Checks the score page's WebViewClient: a return value of true from shouldOverrideUrlLoading
     * means the view does not load the URL itself, and false means it does.
     */
    @Test
    public void totalScoreOpensOtherSitesNowhere() throws Exception {
        home();
        TeaTotalScoreActivity score = TeaHome.press(home, home.findViewById(R.id.tv_total_score), TeaTotalScoreActivity.class);
        WebView web = findWebView(score.findViewById(R.id.frame_layout_overall_score));
        // The client is the one the score screen installed on its WebView, so this tests the
        // screen's own link handling.
        android.webkit.WebViewClient client = shadowOf(web).getWebViewClient();

        // The page links to another site: that site would get the token and the user's record through
        // the page's bridge, so the view is kept from opening it.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://www.example.com/news.html"));

        // A link within the score site is left to the view, which opens it as before.
        assertFalse(client.shouldOverrideUrlLoading(web,
                JobLogin.address + "812/h5_AIJX/index.html#/moduleA/examination/detail?m_id=3"));
    }

    /** The recommended-task feed shows one card for each kind of task the platform recommends. */
    @Test
    public void feedShowsEachKindOfTask() throws Exception {
        home();
        RecyclerView feed = home.findViewById(R.id.recycler_view_task);
        // The six adapter items match the six cards checked below, at positions 0 to 5 in the
        // data's order.
        assertEquals(6, feed.getAdapter().getItemCount());

        View preview = card(feed, 0, "Unit 3 课前预习");
        assertEquals("李老师", text(preview, R.id.tv_teacher_name));
        assertEquals("截止日期 2026-12-20 18:00", text(preview, R.id.tv_task_date));
        assertEquals("已提交 1/2", text(preview, R.id.tv_submit_num));
        assertEquals("已评阅 0/1", text(preview, R.id.tv_comment_num));
        assertEquals("平均分 82.5", text(preview, R.id.vt_avg_score));
        // This is the card's count of work still to review; in this data it is 1.
        assertEquals("1", text(preview, R.id.tv_need_comment_num));

        View homework = card(feed, 1, "Unit 5 课后作业");
        assertEquals("截止日期 2030-12-20 18:00", text(homework, R.id.tv_task_date));
        assertEquals("已提交 2/3", text(homework, R.id.tv_submit_num));
        assertEquals("已评阅 1/2", text(homework, R.id.tv_comment_num));
        // The average shows as "--" for this homework in this data instead of a number.
        assertEquals("平均分 --", text(homework, R.id.vt_avg_score));

        View paper = card(feed, 2, "Unit 5 单元测试");
        assertEquals("截止日期 2026-12-28 18:00", text(paper, R.id.tv_task_date));
        assertEquals("已提交 2/2", text(paper, R.id.tv_submit_num));
        assertEquals("已评阅 1/2", text(paper, R.id.tv_comment_num));
        assertEquals("平均分 76.5", text(paper, R.id.vt_avg_score));
        // The test-paper card hides its 去跟踪 button; the other cards keep theirs.
        assertEquals(View.GONE, paper.findViewById(R.id.tv_go_follow).getVisibility());

        View book = card(feed, 3, "初中英语听力");
        assertEquals("听力专项", text(book, R.id.tv_teach_material_type));
        assertEquals("八年级", text(book, R.id.tv_teach_material_level));
        assertEquals("共2课", text(book, R.id.tv_courseware_num));
        // A book card shows its type, level, lesson count and study count instead of dates or
        // submissions.
        assertEquals("学习5次", text(book, R.id.tv_study_num));

        View plan = card(feed, 4, "Unit 5 课堂教案");
        assertEquals("学习12次", text(plan, R.id.tv_study_num));
        assertEquals("习题完成率 80%", text(plan, R.id.tv_exercises_complete_rate));
        assertEquals("习题得分率 75%", text(plan, R.id.tv_exercises_score_rate));

        // The exam card reuses the same view ids with other meanings: the submit slot holds the
        // number tested, the review slot the number passed, and the average slot the number not
        // yet tested.
        View exam = card(feed, 5, "八年级英语期末测试");
        assertEquals("考试", text(exam, R.id.tv_exam_type_name));
        assertEquals("截止日期 2026-12-31 18:00", text(exam, R.id.tv_task_date));
        assertEquals("已测试 1人", text(exam, R.id.tv_submit_num));
        assertEquals("已通过 1人", text(exam, R.id.tv_comment_num));
        assertEquals("未测 1人", text(exam, R.id.vt_avg_score));
        assertEquals("限测1次", text(exam, R.id.tv_limit_test_times));
        assertEquals("60分通过", text(exam, R.id.tv_pass_rate));
        // An exam with papers to mark offers 评阅, not 设置.
        assertEquals(View.VISIBLE, exam.findViewById(R.id.tv_comment).getVisibility());
        assertEquals(View.GONE, exam.findViewById(R.id.tv_setting).getVisibility());
    }

    /** A school that recommends nothing gets the feed's empty page, not an error. */
    @Test
    public void emptyFeedSaysNoTask() throws Exception {
        // With no data files, the server recommends no tasks; open also accepts the empty-feed
        // text as loaded.
        home = TeaHome.open();
        View screen = home.getWindow().getDecorView();
        // The adapter reports 0 items, so the empty page is shown instead of an error.
        assertEquals(0, ((RecyclerView) home.findViewById(R.id.recycler_view_task)).getAdapter().getItemCount());
        assertTrue(shows(screen, "暂无推荐任务"));
    }

    /** Each kind of recommended card opens its task. */
    @Test
    public void feedCardsOpenTheirTasks() throws Exception {
        home();
        RecyclerView feed = home.findViewById(R.id.recycler_view_task);

        // Every card is pressed from home, since each task screen here is started from the feed
        // and not from the previous task screen.
        PreviewFollowActivity preview = TeaHome.press(home,
                card(feed, 0, "Unit 3 课前预习").findViewById(R.id.tv_go_follow), PreviewFollowActivity.class);
        View previewScreen = preview.getWindow().getDecorView();
        assertTrue(texts(previewScreen), idle(() -> shows(previewScreen, "王小红")));
        assertEquals("Unit 3 课前预习", text(previewScreen, R.id.workNameTv));

        // The homework card's 评阅 opens the student list directly and skips the review task list.
        ReviewStuListActivity homework = TeaHome.press(home,
                card(feed, 1, "Unit 5 课后作业").findViewById(R.id.tv_comment), ReviewStuListActivity.class);
        View homeworkScreen = homework.getWindow().getDecorView();
        assertTrue(texts(homeworkScreen), idle(() -> shows(homeworkScreen, "赵小刚")));

        ReviewStuListActivity paper = TeaHome.press(home,
                card(feed, 2, "Unit 5 单元测试").findViewById(R.id.tv_comment), ReviewStuListActivity.class);
        View paperScreen = paper.getWindow().getDecorView();
        // The paper's average appearing in the list means its students have loaded.
        assertTrue(texts(paperScreen), idle(() -> shows(paperScreen, "76.5")));
        assertEquals("Unit 5 单元测试", title(paper));
        assertTrue(shows(paperScreen, "总人数2人，已评阅1人"));

        // The book and plan cards are pressed as whole views, because they have no separate
        // button.
        TeaCourseWareListActivity book = TeaHome.press(home, card(feed, 3, "初中英语听力"), TeaCourseWareListActivity.class);
        View bookScreen = book.getWindow().getDecorView();
        assertTrue(texts(bookScreen), idle(() -> shows(bookScreen, "Lesson 2 Numbers")));
        assertTrue(shows(bookScreen, "Lesson 1 Greetings"));

        TeaLessonPlanDetailsActivity plan = TeaHome.press(home, card(feed, 4, "Unit 5 课堂教案"), TeaLessonPlanDetailsActivity.class);
        View planScreen = plan.getWindow().getDecorView();
        assertTrue(texts(planScreen), idle(() -> shows(planScreen, "王小红")));
        assertEquals("Unit 5 课堂教案", title(plan));

        View follow = card(feed, 5, "八年级英语期末测试").findViewById(R.id.tv_go_follow);
        // The track screen comes from the exam module's package, so its class is named in full.
        Activity track = TeaHome.press(home, follow, com.zenreren.ai.test.teacher.ui.activity.TrackActivity.class);
        View trackScreen = track.getWindow().getDecorView();
        assertTrue(texts(trackScreen), idle(() -> shows(trackScreen, "王小红")));
        assertTrue(shows(trackScreen, "八年级英语期末测试"));
    }

    /**
     * A teacher who teaches no course class yet keeps only "全部课程"; the preview card's 评阅
     * has no class to review, so the home stays as it is.
     */
    @Test
    public void previewReviewWithoutCourseClassKeepsHome() throws Exception {
        // tea-noclass.json gives a teacher with no course class, leaving only the "全部课程" entry.
        home = TeaHome.open("/platform/teacher-jobs.json", "/platform/follow-jobs.json", "/platform/exam-jobs.json",
                "/platform/tea-jobs.json", "/platform/tea-noclass.json");
        RecyclerView feed = home.findViewById(R.id.recycler_view_task);

        View review = card(feed, 0, "Unit 3 课前预习").findViewById(R.id.tv_comment);
        // The first wait passes the double-press guard before the tap; the second gives a screen
        // time to start before the check below.
        JobLogin.idleUntil(() -> false, 600);
        JobScreen.tap(review);
        JobLogin.idleUntil(() -> false, 600);
        // Nothing was started from home, and the card is still shown, so the tap left the home as
        // it was.
        assertNull(shadowOf(home).peekNextStartedActivity());
        assertTrue(shows(home.getWindow().getDecorView(), "Unit 3 课前预习"));
    }

    /** A teacher of two classes picks the other class on a lesson plan: its new students are added to that class. */
    @Test
    public void lessonPlanAddsNewStudentsOfPickedClass() throws Exception {
        // tea-twoclasses.json gives the teacher a second class, and that class has a student the
        // first class lacks.
        home = TeaHome.open("/platform/teacher-jobs.json", "/platform/follow-jobs.json", "/platform/exam-jobs.json",
                "/platform/tea-jobs.json", "/platform/tea-twoclasses.json");
        RecyclerView feed = home.findViewById(R.id.recycler_view_task);
        TeaLessonPlanDetailsActivity plan = TeaHome.press(home, card(feed, 4, "Unit 5 课堂教案"), TeaLessonPlanDetailsActivity.class);
        View screen = plan.getWindow().getDecorView();
        assertTrue(texts(screen), idle(() -> shows(screen, "王小红")));
        JobLogin.idleUntil(() -> false, 600);
        JobScreen.tap(plan.findViewById(R.id.tv_class_name));
        assertTrue("no class picker: " + texts(screen), idle(() -> shows(screen, "八年级2班英语")));
        // findText returns the label, so the tap goes to its parent, the picker's item.
        JobScreen.tap((View) findText(screen, "八年级2班英语").getParent());
        // The plan reloads for the picked class, which can take up to 15000 ms; a student who
        // belongs only to that class appearing shows the reload happened.
        assertTrue(texts(screen), JobLogin.idleUntil(() -> shows(screen, "刘小军"), 15000));

        JobLogin.idleUntil(() -> false, 600);
        JobScreen.tap(plan.findViewById(R.id.img_add_task_to_students));
        // The sheet is created only on tap, so the test polls until its tv_add exists.
        assertTrue("no popup", idle(() -> plan.findViewById(R.id.tv_add) != null));
        // The grandparent of tv_add is used as the sheet, so the shows checks below search only
        // the sheet and not the whole screen.
        View sheet = (View) plan.findViewById(R.id.tv_add).getParent().getParent();
        assertTrue(texts(sheet), idle(() -> shows(sheet, "陈小丽")));
        assertTrue(texts(sheet), shows(sheet, "八年级2班英语"));
        JobScreen.tap(plan.findViewById(R.id.tv_add));
        String read = "626/api/DecryptPublic/AddedStudents";
        assertTrue("no students added", JobLogin.idleUntil(() -> !JobLogin.kept(read).isEmpty(), 15000));
        // The kept request must name the picked class, not the class shown first.
        assertTrue(JobLogin.kept(read), JobLogin.kept(read).contains("八年级2班英语"));
    }

    /**
     * The wrong book, after the teacher picks another class: its pie shows only that class's causes,
     * and its student list that class's students.
     */
    @Test
    public void wrongBookShowsPickedClassOnly() throws Exception {
        // Only three data files are passed, because the wrong book does not need the follow or
        // exam data.
        home = TeaHome.open("/platform/teacher-jobs.json", "/platform/tea-jobs.json", "/platform/tea-twoclasses.json");
        AIStudyMainActivity study = TeaHome.press(home, home.findViewById(R.id.tv_study_self), AIStudyMainActivity.class);
        TeaWrongBookActivity book = TeaHome.press(study, rowWith(study.findViewById(R.id.recycler_view), "错题本"),
                TeaWrongBookActivity.class);
        View screen = book.getWindow().getDecorView();
        assertTrue(texts(screen), idle(() -> shows(screen, "近一周新增错题：5道")));
        assertTrue(texts(screen), idle(() -> shows(screen, "张小明")));
        View pie = book.findViewById(R.id.pieChart);
        // Before a class is picked, the pie draws exactly one slice of this colour for the first
        // class's causes.
        assertEquals(Arrays.asList(0xFFFD8989), slices(pie));

        JobLogin.idleUntil(() -> false, 600);
        JobScreen.tap(book.findViewById(R.id.tv_class_name));
        assertTrue("no class picker: " + texts(screen), idle(() -> shows(screen, "八年级2班英语")));
        JobScreen.tap((View) findText(screen, "八年级2班英语").getParent());
        // The weekly count changes from 5 to 2 once the picked class's data has loaded.
        assertTrue(texts(screen), JobLogin.idleUntil(() -> shows(screen, "近一周新增错题：2道"), 15000));
        assertEquals(Arrays.asList(0xFFFFA725), slices(pie));
        assertTrue(texts(screen), idle(() -> shows(screen, "刘小军")));
        // The first class's student must no longer be listed, which shows the list was replaced
        // and not added to.
        assertNull(texts(screen), findText(screen, "张小明"));
    }

    /** The colours of the slices the pie draws, in order. */
    private static List<Integer> slices(View pie) {
        // The pie is drawn onto a Canvas subclass that records the paint colour of each drawArc
        // call, so only arcs are counted and the colours follow the order in which they are drawn;
        // all other draw calls keep Canvas's own behaviour.
        List<Integer> colours = new ArrayList<>();
        pie.draw(new Canvas() {
            @Override
            public void drawArc(RectF oval, float startAngle, float sweepAngle, boolean useCenter, Paint paint) {
                colours.add(paint.getColor());
            }
        });
        return colours;
    }

    /**
     * Searches depth-first, checking the view itself before its children, and returns the first
     * WebView found, or null if the tree has none.
     */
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
