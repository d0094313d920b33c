/*
 * Checks the teacher's follow screens for homework, preview and AI paper tasks against the stub
 * platform. It covers reminders, adding new students, changing the deadline, ending a task into
 * its statistics, the status filter with search, class switching and the search history. Most
 * tests start in follow: it opens the teacher home with the base fixtures plus any extra ones,
 * taps the follow tile, scans the task list for the named task and presses its 去跟踪. openFollow and
 * openPreviewFollow add checks that the student list has loaded. JobLogin.kept reads back what the
 * app sent, keyed by system and path, and the managers' static task holders are cleared after each
 * test.
 */
package com.zenreren.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static platform.stub.JobScreen.layout;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.aiLessonPreparatio.ShadowMMKV;
import com.zenreren.homepage.ui.teacher.TeaMainActivity;
import com.zenreren.teacher.follow.AITaskFollowListActivity;
import com.zenreren.teacher.aiPaper.AiPaperManager;
import com.zenreren.teacher.dialog.status.StatusSelectHelper;
import com.zenreren.teacher.follow.aiTest.AITestFollowActivity;
import com.zenreren.teacher.follow.homework.HomeworkFollowActivity;
import com.zenreren.teacher.follow.preiview.PreviewFollowActivity;
import com.zenreren.teacher.follow.search.FollowTaskSearchActivity;
import com.zenreren.teacher.homework.HomeworkManager;
import com.zenreren.teacher.homework.ui.analysis.HomeWorkStatisticsAnalysisActivity;
import com.zenreren.teacher.homework.ui.details.HomeworkStudentResultDetailsActivity;
import com.zenreren.teacher.preview.PreviewManager;
import com.zenreren.teacher.preview.ui.analysis.PreviewStatisticsAnalysisActivity;
import com.zenreren.teacher.preview.ui.analysis.fragment.homework.result.PreviewHomeworkResultActivity;
import com.zenreren.teacher.preview.ui.analysis.fragment.paperAnalysis.PreviewPaperAnalysisFragment;
import com.google.android.material.tabs.TabLayout;
import com.zenreren.teacher.widget.wheel.WheelView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import platform.stub.JobLogin;
import platform.stub.JobScreen;

/**
 * The teacher's homework follow screen (HomeworkFollowActivity, opened by 去跟踪 in
 * the home's AI作业跟踪 list) reminds the class, adds new students, extends the deadline, ends the
 * task into the class statistics, and opens one student's result from the student list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class TaskFollowJobTest {

    @After
    public void tearDown() {
        // Ends the screens' own timers (RxLife) before the next test's set-up.
        TeaHome.close();
        // These static fields outlive a test within the same class loader, so they are nulled to
        // keep one test's task out of the next.
        HomeworkManager.homeworkControlBean = null;
        PreviewManager.previewControlBean = null;
        AiPaperManager.aiPaperTaskInfo = null;
    }

    /** The home's AI作业跟踪 tile; presses 去跟踪 on the task's row and returns the screen it opened. */
    private static <T extends Activity> T follow(String task, Class<T> opens, String... moreData) throws Exception {
        // The base fixtures that every follow test needs; moreData appends files such as the
        // two-class or the failing-trace data.
        List<String> data = new ArrayList<>(Arrays.asList("/platform/teacher-jobs.json", "/platform/follow-jobs.json",
                "/platform/tea-jobs.json"));
        data.addAll(Arrays.asList(moreData));
        TeaMainActivity home = TeaHome.open(data.toArray(new String[0]));
        AITaskFollowListActivity list = TeaHome.press(home, home.findViewById(R.id.tv_task_follow),
                AITaskFollowListActivity.class);
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        // A one-element array lets the polling lambda pass out the row it found.
        View[] row = new View[1];
        assertTrue("no row " + task, JobLogin.idleUntil(() -> {
            // Walks the adapter positions only while no row has been found. The adapter check
            // makes a poll that runs before the list is attached end at once and return false.
            for (int i = 0; rows.getAdapter() != null && i < rows.getAdapter().getItemCount() && row[0] == null; i++) {
                // A RecyclerView holds views only for visible positions, so each position is
                // scrolled into view and laid out before its children are searched.
                rows.scrollToPosition(i);
                layout(rows);
                for (int c = 0; c < rows.getChildCount(); c++) {
                    TextView name = rows.getChildAt(c).findViewById(R.id.tv_task_name);
                    if (name != null && task.contentEquals(name.getText())) {
                        row[0] = rows.getChildAt(c);
                    }
                }
            }
            return row[0] != null;
        }, 15000));
        // Taps 去跟踪 on the found row and returns the screen that press builds, of the class asked
        // for.
        return TeaHome.press(list, row[0].findViewById(R.id.tv_go_follow), opens);
    }

    /** Opens the homework follow screen from the task list's "去跟踪". */
    private HomeworkFollowActivity openFollow() throws Exception {
        HomeworkFollowActivity follow = follow("Unit 3 课后作业", HomeworkFollowActivity.class);
        RecyclerView students = follow.findViewById(R.id.rv_stu_list);
        // Exactly two student rows mark a finished load of this fixture; the first row's name and
        // reviewed state are then checked.
        assertTrue("no student listed", JobLogin.idleUntil(() -> students.getChildCount() == 2, 15000));
        assertEquals("张小明", ((TextView) students.getChildAt(0).findViewById(R.id.stunameTv)).getText().toString());
        assertEquals("已评阅", ((TextView) students.getChildAt(0).findViewById(R.id.stateTv)).getText().toString());
        return follow;
    }

    /** Whether the screen's toast (ToastHelper) shows this text. */
    private static boolean toastShows(String text) {
        // ToastHelper shows a custom view, so the text is read from its tv_toast field rather than
        // from the toast's text. getLatestToast is null before any toast has been shown.
        return ShadowToast.getLatestToast() != null && text.contentEquals(
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast)).getText());
    }

    /** "一键提醒" sends the reminder for this task and class. */
    @Test
    public void remindReachesTheClass() throws Exception {
        HomeworkFollowActivity follow = openFollow();
        JobScreen.tap(follow.findViewById(R.id.askLayout));
        // The stub keys recorded requests by system and path, with the assignment id in the query.
        String read = "P31/api/AssignmentInfo/Reminded?AssignmentID=HW001";
        // kept gives an empty string until the request arrives, so the poll waits for a non-empty
        // body.
        assertTrue("no reminder kept", JobLogin.idleUntil(() -> !JobLogin.kept(read).isEmpty(), 15000));
        // The body must name the task's class code and the teacher's id.
        assertTrue(JobLogin.kept(read).contains("CC0801EN"));
        assertTrue(JobLogin.kept(read).contains("tea001"));
        assertTrue(JobLogin.idleUntil(() -> toastShows("提醒成功"), 5000));
    }

    /** Opens the preview follow screen from the task list's "去跟踪". */
    private PreviewFollowActivity openPreviewFollow(String... more) throws Exception {
        // Passes any extra fixtures through to follow.
        PreviewFollowActivity follow = follow("Unit 3 课前预习", PreviewFollowActivity.class, more);
        RecyclerView students = follow.findViewById(R.id.rv_stu_list);
        assertTrue("no student listed", JobLogin.idleUntil(() -> students.getChildCount() == 2, 15000));
        assertEquals("张小明", ((TextView) students.getChildAt(0).findViewById(R.id.stunameTv)).getText().toString());
        return follow;
    }

    /** On a preview task (PreviewFollowActivity): its "一键提醒" goes through RemindDialogHelper. */
    @Test
    public void previewRemindReachesTheClass() throws Exception {
        PreviewFollowActivity follow = openPreviewFollow();
        JobScreen.tap(follow.findViewById(R.id.askLayout));
        String read = "P31/api/AssignmentInfo/Reminded?AssignmentID=PV001";
        assertTrue("no reminder kept", JobLogin.idleUntil(() -> !JobLogin.kept(read).isEmpty(), 15000));
        // The preview reminder must carry SystemID 630 in its body, besides the class code.
        assertTrue(JobLogin.kept(read).contains("\"SystemID\":\"630\""));
        assertTrue(JobLogin.kept(read).contains("CC0801EN"));
    }

    /** On an AI paper task (AITestFollowActivity): "一键提醒" reminds the class and leaves the task running. */
    @Test
    public void aiPaperRemindDoesNotEndTheTask() throws Exception {
        AITestFollowActivity follow = follow("Unit 3 AI 试卷", AITestFollowActivity.class);
        RecyclerView students = follow.findViewById(R.id.rv_stu_list);
        assertTrue("no student listed", JobLogin.idleUntil(() -> students.getChildCount() == 2, 15000));
        JobScreen.tap(follow.findViewById(R.id.askLayout));
        assertTrue(JobLogin.idleUntil(() -> toastShows("提醒成功"), 15000));
        // AI paper reminders go to system P16, under a different path from the homework ones.
        assertTrue(JobLogin.kept("P16/api/Remind/Reminded?AssignmentID=AT001").contains("CC0801EN"));
        // An empty record means the end request was never made, so reminding did not end the task.
        assertEquals("", JobLogin.kept("P16/api/Trace/Ended?AssignmentID=AT001"));
    }

    /** For a teacher of two classes: an AI paper task of one class reminds that class only. */
    @Test
    public void aiPaperRemindReachesOnlyTheTaskClass() throws Exception {
        AITestFollowActivity follow = follow("Unit 3 AI 试卷", AITestFollowActivity.class, "/platform/follow-twoclasses.json");
        RecyclerView students = follow.findViewById(R.id.rv_stu_list);
        assertTrue("no student listed", JobLogin.idleUntil(() -> students.getChildCount() == 2, 15000));
        JobScreen.tap(follow.findViewById(R.id.askLayout));
        assertTrue(JobLogin.idleUntil(() -> toastShows("提醒成功"), 15000));
        String kept = JobLogin.kept("P16/api/Remind/Reminded?AssignmentID=AT001");
        // The teacher's second class code must not appear in the body.
        assertTrue(kept, kept.contains("CC0801EN") && !kept.contains("CC0802EN"));
    }

    /**
     * On an AI paper task: 未提交 picked in the status picker lists only the student who has not
     * handed in, and a search then keeps to that status.
     */
    @Test
    public void aiPaperStatusPickerListsThatStatus() throws Exception {
        AITestFollowActivity follow = follow("Unit 3 AI 试卷", AITestFollowActivity.class);
        RecyclerView students = follow.findViewById(R.id.rv_stu_list);
        View screen = follow.getWindow().getDecorView();
        assertTrue("no student listed", JobLogin.idleUntil(() -> students.getChildCount() == 2, 15000));
        // The screen drops a second tap within 500 ms.
        JobLogin.idleUntil(() -> false, 600);
        JobScreen.tap(follow.findViewById(R.id.selectIv));
        assertTrue("no status picker: " + JobScreen.texts(screen), JobScreen.idle(() -> JobScreen.findText(screen, "作业状态") != null));
        View picker = JobScreen.findText(screen, "作业状态");
        // Climbs from the picker's title up to the picker view, so the later lookups search only
        // inside the picker.
        while (!(picker instanceof StatusSelectHelper)) {
            picker = (View) picker.getParent();
        }
        // picker is reassigned in the loop and so is not effectively final; this final copy can be
        // read by the lambda.
        View statuses = picker;
        assertTrue(JobScreen.texts(picker), JobScreen.idle(() -> {
            // The status options are bound on layout, so each poll lays out the screen before it
            // looks.
            layout(screen);
            return JobScreen.findText(statuses, "未提交") != null;
        }));
        // The option is picked by tapping its parent row; 确定 then applies the choice.
        JobScreen.tap((View) JobScreen.findText(picker, "未提交").getParent());
        JobScreen.tap(JobScreen.findText(picker, "确定"));
        // The reviewed student disappearing shows that the filter applied; the student who has not
        // handed in stays listed.
        assertTrue(JobScreen.texts(screen), JobLogin.idleUntil(() -> !JobScreen.shows(screen, "张小明"), 15000));
        assertTrue(JobScreen.texts(screen), JobScreen.shows(screen, "王小红"));

        // Another wait past the tap guard before search is opened.
        JobLogin.idleUntil(() -> false, 600);
        JobScreen.tap(follow.findViewById(R.id.searchIv));
        EditText search = follow.findViewById(R.id.et_search);
        // This character matches both fixture students, so a result showing only one of them
        // proves that the search kept the status filter.
        search.setText("小");
        // Sends the search action straight to the field, as a keyboard's search key would.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(JobScreen.texts(screen), JobScreen.shows(screen, "王小红"));
        assertFalse(JobScreen.texts(screen), JobScreen.shows(screen, "张小明"));
    }

    /**
     * For a teacher of two classes, on the second class's list: tasks given to the first class
     * only show their statistics, and their follow screens, under that first class.
     */
    @Test
    public void otherClassTasksOpenOnTheirOwnClass() throws Exception {
        // Adds the two-class and other-class fixtures, in which some tasks belong to the first
        // class only.
        TeaMainActivity home = TeaHome.open("/platform/teacher-jobs.json", "/platform/follow-jobs.json",
                "/platform/tea-jobs.json", "/platform/follow-twoclasses.json", "/platform/follow-otherclass.json");
        AITaskFollowListActivity list = TeaHome.press(home, home.findViewById(R.id.tv_task_follow),
                AITaskFollowListActivity.class);
        View screen = list.getWindow().getDecorView();
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        assertTrue("no task listed", JobLogin.idleUntil(() -> rows.getChildCount() > 0, 15000));
        JobLogin.idleUntil(() -> false, 600);
        // Opens the class picker from the class name, then picks the second class by tapping the
        // option's row.
        JobScreen.tap(list.findViewById(R.id.tv_class_name));
        assertTrue("no class picker: " + JobScreen.texts(screen), JobScreen.idle(() -> JobScreen.findText(screen, "八年级2班英语") != null));
        JobScreen.tap((View) JobScreen.findText(screen, "八年级2班英语").getParent());
        // A row for the Unit 4 preview marks that the list has reloaded for the picked class.
        assertTrue(JobScreen.texts(screen), JobLogin.idleUntil(() -> row(rows, "Unit 4 课前预习") != null, 15000));

        // Each press starts from the same list; row scrolls the task into view before its button
        // is tapped.
        HomeWorkStatisticsAnalysisActivity homework = TeaHome.press(list,
                row(rows, "Unit 3 课后作业").findViewById(R.id.tv_comment), HomeWorkStatisticsAnalysisActivity.class);
        // Six chart cards mark the statistics as loaded; the header must then show the first
        // class, the task's own.
        assertTrue("no statistics shown", JobLogin.idleUntil(
                () -> homework.findViewById(R.id.rv_chart) != null
                        && ((RecyclerView) homework.findViewById(R.id.rv_chart)).getChildCount() == 6, 15000));
        assertEquals("八年级1班英语", ((TextView) homework.findViewById(R.id.tv_class_name)).getText().toString());

        PreviewStatisticsAnalysisActivity preview = TeaHome.press(list,
                row(rows, "Unit 3 课前预习").findViewById(R.id.tv_comment), PreviewStatisticsAnalysisActivity.class);
        TabLayout tabs = preview.findViewById(R.id.tabLayout);
        // Five tabs mark the preview statistics as loaded; its header must also show the first
        // class.
        assertTrue("no statistics tabs", JobLogin.idleUntil(() -> tabs.getTabCount() == 5, 15000));
        assertEquals("八年级1班英语", ((TextView) preview.findViewById(R.id.tv_class_name)).getText().toString());

        // The AI paper and Unit 4 preview follow screens must likewise open on the first class.
        AITestFollowActivity paper = TeaHome.press(list,
                row(rows, "Unit 3 AI 试卷").findViewById(R.id.tv_go_follow), AITestFollowActivity.class);
        RecyclerView students = paper.findViewById(R.id.rv_stu_list);
        assertTrue("no student listed", JobLogin.idleUntil(() -> students.getChildCount() == 2, 15000));
        assertEquals("八年级1班英语", ((TextView) paper.findViewById(R.id.tv_class_name)).getText().toString());

        PreviewFollowActivity previewFollow = TeaHome.press(list,
                row(rows, "Unit 4 课前预习").findViewById(R.id.tv_go_follow), PreviewFollowActivity.class);
        RecyclerView previewStudents = previewFollow.findViewById(R.id.rv_stu_list);
        assertTrue("no student listed", JobLogin.idleUntil(() -> previewStudents.getChildCount() == 2, 15000));
        assertEquals("八年级1班英语", ((TextView) previewFollow.findViewById(R.id.tv_class_name)).getText().toString());
    }

    /** The row of the task list that shows this task, scrolled into the list; null while none does. */
    private static View row(RecyclerView rows, String task) {
        // The same scan as in follow, except that it returns the first match at once. The list
        // stays scrolled there, so the returned row is still attached when it is tapped.
        for (int i = 0; rows.getAdapter() != null && i < rows.getAdapter().getItemCount(); i++) {
            rows.scrollToPosition(i);
            layout(rows);
            for (int c = 0; c < rows.getChildCount(); c++) {
                TextView name = rows.getChildAt(c).findViewById(R.id.tv_task_name);
                if (name != null && task.contentEquals(name.getText())) {
                    return rows.getChildAt(c);
                }
            }
        }
        // Returns null when the adapter is unset or no position shows the task; the callers poll
        // on this.
        return null;
    }

    /** On an AI paper task whose students failed to load: cancelling the search keeps the screen. */
    @Test
    public void aiPaperSearchCancelAfterFailedLoad() throws Exception {
        AITestFollowActivity follow = follow("Unit 3 AI 试卷", AITestFollowActivity.class, "/platform/follow-tracefails.json");
        // The trace fixture makes the student load fail, so the poll waits for the error page
        // view.
        assertTrue("no error page", JobLogin.idleUntil(() -> follow.findViewById(R.id.network_not_connected) != null, 15000));
        JobScreen.tap(follow.findViewById(R.id.searchIv));
        // The screen drops a second tap within 500 ms.
        Thread.sleep(600);
        JobScreen.tap(follow.findViewById(R.id.tv_search_cancel));
        // Cancel must hide the search bar while the screen stays on its error page.
        assertEquals(View.GONE, follow.findViewById(R.id.ll_search).getVisibility());
    }

    /** The new-students banner adds the class's new students to the task. */
    @Test
    public void newStudentsAreAdded() throws Exception {
        HomeworkFollowActivity follow = openFollow();
        TextView banner = follow.findViewById(R.id.tv_msg);
        // The banner's text counts the new students: one in this fixture.
        assertTrue("no new-students banner", JobLogin.idleUntil(
                () -> "有1名新增学生，点击可增发作业".contentEquals(banner.getText()), 15000));
        // The banner fades in from transparent.
        View add = follow.findViewById(R.id.rl_add);
        // Polls the alpha until the fade reaches 1, so that the tap lands on a fully shown banner.
        assertTrue("banner not shown", JobScreen.idle(() -> add.getAlpha() == 1f));
        JobScreen.tap(add);
        // The banner opens a confirm step, and tv_add confirms it.
        JobScreen.tap(follow.findViewById(R.id.tv_add));
        // New students are added through system 630, with the task's id passed as the preview
        // assignment id.
        String read = "630/webapi/public/v1/kqyx/preLearnInfo/teacher/task/addedstudents?PreviewAssignmentID=HW001";
        assertTrue("no students added", JobLogin.idleUntil(() -> !JobLogin.kept(read).isEmpty(), 15000));
        // The body must list the new student's id.
        assertTrue(JobLogin.kept(read).contains("stu003"));
        assertTrue(JobLogin.idleUntil(() -> toastShows("添加学生成功"), 5000));
    }

    /** "调整时限" moves the task's end a day later. */
    @Test
    public void deadlineIsExtended() throws Exception {
        HomeworkFollowActivity follow = openFollow();
        JobScreen.tap(follow.findViewById(R.id.adjustLayout));
        // The adjust dialog is taken from ShadowDialog as the latest dialog shown.
        android.app.Dialog adjust = ShadowDialog.getLatestDialog();
        JobScreen.tap(adjust.findViewById(R.id.endTimeTv));
        // The day wheel and its ensure button are looked up through the activity, not through the
        // dialog.
        WheelView day = follow.findViewById(R.id.dayWv);
        // Moves the wheel one item past the current end day, which makes the end one day later.
        day.setCurrentItem(day.getCurrentItem() + 1);
        JobScreen.tap(follow.findViewById(R.id.ensureBtn));
        TextView end = adjust.findViewById(R.id.endTimeTv);
        // The picked end must first show in the dialog's end field; the dialog's own ensure button
        // then sends it.
        assertTrue("picked end not shown", JobLogin.idleUntil(() -> "2026-12-21 18:00".contentEquals(end.getText()), 5000));
        JobScreen.tap(adjust.findViewById(R.id.ensureBtn));
        String read = "P31/api/AssignmentInfo/Deadline?AssignmentID=HW001";
        assertTrue("deadline not changed", JobLogin.idleUntil(() -> !JobLogin.kept(read).isEmpty(), 15000));
        // The deadline request body must carry the new end. The term line must then show the
        // unchanged start and the new end.
        assertTrue(JobLogin.kept(read).contains("2026-12-21 18:00"));
        TextView term = follow.findViewById(R.id.termTv);
        assertTrue("new term not shown", JobLogin.idleUntil(
                () -> "任务期限: 2026/12/14 08:00 ~ 2026/12/21 18:00".contentEquals(term.getText()), 5000));
    }

    /** Ending the task opens the class statistics of the task. */
    @Test
    public void endTaskShowsClassStatistics() throws Exception {
        HomeworkFollowActivity follow = openFollow();
        JobScreen.tap(follow.findViewById(R.id.overLayout));
        // Confirms the end in the dialog that the end button opened.
        JobScreen.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        assertTrue("task not ended", JobLogin.idleUntil(
                () -> !JobLogin.kept("P31/api/AssignmentInfo/Ended?AssignmentID=HW001").isEmpty(), 15000));
        // Waits for the follow screen to close; the intent it started is the statistics screen.
        JobLogin.idleUntil(follow::isFinishing, 5000);
        Intent analysis = shadowOf(follow).getNextStartedActivity();
        assertEquals(HomeWorkStatisticsAnalysisActivity.class.getName(), analysis.getComponent().getClassName());
        HomeWorkStatisticsAnalysisActivity stats = TeaHome.start(HomeWorkStatisticsAnalysisActivity.class, analysis);
        assertTrue("no statistics shown", JobLogin.idleUntil(
                () -> stats.findViewById(R.id.rv_chart) != null
                        && ((RecyclerView) stats.findViewById(R.id.rv_chart)).getChildCount() == 6, 15000));
        // Card 2 of the six is the average, and its value must contain 92.5.
        View average = ((RecyclerView) stats.findViewById(R.id.rv_chart)).getChildAt(2);
        assertEquals("平均分", ((TextView) average.findViewById(R.id.tv_time_length_des)).getText().toString());
        assertTrue(((TextView) average.findViewById(R.id.tv_study_total_time)).getText().toString().contains("92.5"));
    }

    /** Ends the task on the follow screen and opens the class statistics it goes to. */
    private static HomeWorkStatisticsAnalysisActivity endToStatistics(HomeworkFollowActivity follow) throws Exception {
        JobScreen.tap(follow.findViewById(R.id.overLayout));
        JobScreen.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        // Here the follow screen finishing is the only sign that the task ended; the end request
        // itself is not checked.
        assertTrue("task not ended", JobLogin.idleUntil(follow::isFinishing, 15000));
        HomeWorkStatisticsAnalysisActivity stats = TeaHome.start(HomeWorkStatisticsAnalysisActivity.class,
                shadowOf(follow).getNextStartedActivity());
        assertTrue("no statistics shown", JobLogin.idleUntil(
                () -> stats.findViewById(R.id.rv_chart) != null
                        && ((RecyclerView) stats.findViewById(R.id.rv_chart)).getChildCount() == 6, 15000));
        return stats;
    }

    /** The class statistics' 及格率 card gives the share of the class in the passing bands. */
    @Test
    public void classStatisticsShowPassRate() throws Exception {
        HomeWorkStatisticsAnalysisActivity stats = endToStatistics(openFollow());
        // Card 5 is the pass rate, which must be 50% for this fixture's class.
        View pass = ((RecyclerView) stats.findViewById(R.id.rv_chart)).getChildAt(5);
        assertEquals("及格率", ((TextView) pass.findViewById(R.id.tv_time_length_des)).getText().toString());
        assertEquals("50%", ((TextView) pass.findViewById(R.id.tv_study_total_time)).getText().toString());
    }

    /**
     * A student's result opened from the class statistics: the first question, which has no type
     * number, keeps its answer point, so the second shows its own full marks (a green cell).
     */
    @Test
    public void studentResultKeepsEachQuestionsScore() throws Exception {
        HomeWorkStatisticsAnalysisActivity stats = endToStatistics(
                follow("Unit 3 课后作业", HomeworkFollowActivity.class, "/platform/follow-result.json"));
        RecyclerView students = stats.findViewById(R.id.rv_stu_list);
        // One student in this fixture; the wait also ends the list's load.
        assertTrue("no student listed", JobLogin.idleUntil(() -> students.getChildCount() == 1, 15000));
        // The rows drop a tap within half a second (wall clock) of the last one, as a user's taps are slower.
        Thread.sleep(500);
        JobScreen.tap(students.getChildAt(0));
        PreviewHomeworkResultActivity result = TeaHome.start(PreviewHomeworkResultActivity.class,
                shadowOf(stats).getNextStartedActivity());
        RecyclerView[] sheet = new RecyclerView[1];
        // Polls for the answer sheet, laying it out on each pass; two group rows mark a full bind.
        assertTrue("no answer sheet", JobLogin.idleUntil(() -> {
            sheet[0] = result.findViewById(com.zenreren.answer.R.id.RvAnswerSheetParent);
            if (sheet[0] != null) {
                layout(sheet[0]);
            }
            return sheet[0] != null && sheet[0].getChildCount() == 2;
        }, 15000));
        // The second group's cells are laid out before the first cell is read; it must be question
        // 2.
        RecyclerView cells = sheet[0].getChildAt(1).findViewById(com.zenreren.answer.R.id.RvAnswerSheetChild);
        layout(cells);
        TextView second = cells.getChildAt(0).findViewById(com.zenreren.answer.R.id.TvSortIndex);
        assertEquals("2", second.getText().toString());
        // Full marks show as the green choice icon, read as the resource id the background
        // drawable was made from.
        assertEquals(com.zenreren.answer.R.mipmap.ev_icon_choice_green,
                shadowOf(second.getBackground()).getCreatedFromResId());
    }

    /** On a preview task: ending it opens the preview statistics with its five tabs. */
    @Test
    public void previewEndShowsStatistics() throws Exception {
        PreviewFollowActivity follow = openPreviewFollow();
        // Ends the task and confirms it in the dialog.
        JobScreen.tap(follow.findViewById(R.id.overLayout));
        JobScreen.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        assertTrue("task not ended", JobLogin.idleUntil(follow::isFinishing, 15000));
        Intent analysis = shadowOf(follow).getNextStartedActivity();
        PreviewStatisticsAnalysisActivity stats = TeaHome.start(PreviewStatisticsAnalysisActivity.class, analysis);
        TabLayout tabs = stats.findViewById(R.id.tabLayout);
        assertTrue("no statistics tabs", JobLogin.idleUntil(() -> tabs.getTabCount() == 5, 15000));
        // Only the first tab's title is checked here; the pager itself opens on the last tab.
        assertEquals("预习任务详情", String.valueOf(tabs.getTabAt(0).getText()));
        // The pager opens on its last tab (试题分析); with no analysis data here that tab shows
        // its network-error page rather than closing the app.
        assertTrue("analysis tab shows no error page", JobLogin.idleUntil(() -> {
            // The page is found among the fragment manager's fragments by its type, since no id on
            // the activity reaches it.
            for (Fragment page : stats.getSupportFragmentManager().getFragments()) {
                if (page instanceof PreviewPaperAnalysisFragment && page.getView() != null
                        && page.getView().findViewById(R.id.network_not_connected) != null) {
                    return true;
                }
            }
            return false;
        }, 5000));
    }

    /** On a preview task: the analysis tab lists every question, one without answer points too. */
    @Test
    public void previewAnalysisListsQuestionWithoutAnswerPoints() throws Exception {
        PreviewFollowActivity follow = openPreviewFollow("/platform/follow-analysis.json");
        JobScreen.tap(follow.findViewById(R.id.overLayout));
        JobScreen.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        assertTrue("task not ended", JobLogin.idleUntil(follow::isFinishing, 15000));
        PreviewStatisticsAnalysisActivity stats = TeaHome.start(PreviewStatisticsAnalysisActivity.class,
                shadowOf(follow).getNextStartedActivity());
        // The 试题分析 tab: the kind's header row, then one row per question.
        TextView[] second = new TextView[1];
        // Polls the analysis fragment's list, laying it out on each pass; three children are the
        // header row and two questions.
        assertTrue("questions not listed", JobLogin.idleUntil(() -> {
            for (Fragment page : stats.getSupportFragmentManager().getFragments()) {
                if (page instanceof PreviewPaperAnalysisFragment && page.getView() != null) {
                    RecyclerView rows = page.getView().findViewById(R.id.recycler_view);
                    layout(rows);
                    if (rows.getChildCount() == 3) {
                        // Child 2 is the second question, the one that has no answer points in
                        // this fixture.
                        second[0] = rows.getChildAt(2).findViewById(R.id.indexTv);
                    }
                }
            }
            return second[0] != null;
        }, 15000));
        assertEquals("第2小题", second[0].getText().toString());
    }

    /** A reviewed student's row opens that student's result. */
    @Test
    public void studentRowShowsTheirResult() throws Exception {
        HomeworkFollowActivity follow = openFollow();
        RecyclerView students = follow.findViewById(R.id.rv_stu_list);
        // Tapping the content area of the first row, the reviewed student's, must open the result
        // screen.
        JobScreen.tap(students.getChildAt(0).findViewById(R.id.ll_content));
        Intent started = shadowOf(follow).getNextStartedActivity();
        assertEquals(HomeworkStudentResultDetailsActivity.class.getName(), started.getComponent().getClassName());
        HomeworkStudentResultDetailsActivity result = TeaHome.start(HomeworkStudentResultDetailsActivity.class, started);
        TextView score = result.findViewById(R.id.scoreTv);
        // The score field must contain 92.5 once the result loads.
        assertTrue("no score shown", JobLogin.idleUntil(() -> score.getText().toString().contains("92.5"), 15000));
        ViewGroup answers = result.findViewById(R.id.fl_container);
        // Answers are added into the container once loaded; the title must name the student.
        assertTrue("no answers shown", JobLogin.idleUntil(() -> answers.getChildCount() > 0, 15000));
        assertEquals("张小明", ((TextView) result.findViewById(R.id.toolbar_title)).getText().toString());
    }

    /**
     * The follow list searched for sixteen different words, one after another: the search screen
     * opened next still lists the words searched, the latest among them.
     */
    @Test
    public void sixteenSearchesStayInTheHistory() throws Exception {
        TeaMainActivity home = TeaHome.open("/platform/teacher-jobs.json", "/platform/follow-jobs.json",
                "/platform/tea-jobs.json");
        AITaskFollowListActivity list = TeaHome.press(home, home.findViewById(R.id.tv_task_follow),
                AITaskFollowListActivity.class);
        // Runs 17 openings: sixteen searches, then one more opening that reads the history and
        // breaks out of the loop.
        for (int word = 1; ; word++) {
            FollowTaskSearchActivity search = TeaHome.press(list, list.findViewById(R.id.iv_search),
                    FollowTaskSearchActivity.class);
            // After the sixteenth word, the next search screen must still show the last two words,
            // Unit 16 and Unit 15.
            if (word > 16) {
                View screen = search.getWindow().getDecorView();
                assertTrue("no history: " + JobScreen.texts(screen), JobScreen.shows(screen, "Unit 16"));
                assertTrue(JobScreen.shows(screen, "Unit 15"));
                break;
            }
            ((EditText) search.findViewById(R.id.search_keyword)).setText("Unit " + word);
            // Taps enter to submit the word; the next iteration opens a new search screen from the
            // list.
            JobScreen.tap(search.findViewById(R.id.search_enter));
        }
    }
}
