/*
 * Checks the teacher's score statistics for a 考辅 paper. PaperPages opens the teacher's AI作业跟踪 list
 * from the fixture, and openScores checks the Unit 2 row and presses its 统计分析. The test then reads
 * the summary figures and each student's row. openScores is public and static so that other tests
 * can open the same screen.
 */
package com.zenreren.znbkxx.testreview.quesComment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.aiLessonPreparatio.ShadowMMKV;
import com.zenreren.teacher.follow.AITaskFollowListActivity;
import com.zenreren.znbkxx.testreview.PaperPages;
import com.zenreren.znbkxx.testreview.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.zenreren.teacher.TeaHome;

import platform.stub.JobLogin;
import platform.stub.JobScreen;
import platform.stub.PlatformServer;

/**
 * 查看成绩: the teacher home's AI作业跟踪 lists the class's 考辅 paper with its
 * submissions and average; its 统计分析 shows the paper's score statistics and each student's
 * grade and score.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class CheckScoreJobTest {

    /**
     * Runs after every test, pass or fail, so each test gets its own stub server and Koin context.
     */
    @After
    public void tearDown() {
        PlatformServer.stop();
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void teacherSeesPaperScores() throws Exception {
        CheckScoreActivity scores = openScores(PaperPages.teacherTasks("/platform/paperTests-jobs.json"));

        // The figures fit the fixture's two students, who scored 95 and 70. The top score is 95
        // and the average is (95 + 70) / 2 = 82.5. Both students pass (100%), and one of the two
        // is 优秀 (50%).
        assertEquals("95", ((TextView) scores.findViewById(R.id.top_tv)).getText().toString());
        assertEquals("82.5", ((TextView) scores.findViewById(R.id.avg_tv)).getText().toString());
        assertEquals("100%", ((TextView) scores.findViewById(R.id.pass_rate_tv)).getText().toString());
        assertEquals("50%", ((TextView) scores.findViewById(R.id.good_rate_tv)).getText().toString());
        RecyclerView students = scores.findViewById(R.id.rv_analysis);
        JobScreen.layout(students);
        assertEquals(2, students.getChildCount());
        // Each student row shows the name, the grade, and the score above its rate, split by a
        // newline.
        assertStudent(students.getChildAt(0), "张小明", "优秀", "95\n(95%)");
        assertStudent(students.getChildAt(1), "王小红", "合格", "70\n(70%)");
    }

    /**
     * The scores of Unit 2 单元测试 (the class's open paper with submissions: 已提交2/2, 平均分82.5), from its
     * row's 统计分析, once the platform's statistics are shown.
     */
    public static CheckScoreActivity openScores(AITaskFollowListActivity tasks) throws Exception {
        // taskRow finds the task row by the paper's name.
        View row = PaperPages.taskRow(tasks, "Unit 2 单元测试");
        // Ends in 2030 (the platform's dates are in the T form): still open.
        assertEquals("进行中", ((TextView) row.findViewById(com.zenreren.teacher.R.id.tv_task_state)).getText().toString());
        assertEquals("已提交2/2", ((TextView) row.findViewById(com.zenreren.teacher.R.id.tv_submit_num)).getText().toString());
        assertEquals("平均分82.5", ((TextView) row.findViewById(com.zenreren.teacher.R.id.vt_avg_score)).getText().toString());
        TextView analysis = row.findViewById(com.zenreren.teacher.R.id.tv_analysis);
        // For this paper with submissions, the 统计分析 button is visible.
        assertEquals(View.VISIBLE, analysis.getVisibility());
        assertEquals("统计分析", analysis.getText().toString());
        CheckScoreActivity scores = TeaHome.press(tasks, analysis, CheckScoreActivity.class);
        TextView top = scores.findViewById(R.id.top_tv);
        // top_tv stays empty until the statistics arrive, so its first text marks the screen as
        // loaded; the wait is up to 15 s.
        assertTrue("no scores shown", JobLogin.idleUntil(() -> top.getText().length() > 0, 15000));
        return scores;
    }

    /**
     * Checks one student row's name, grade and score texts in turn.
     */
    private static void assertStudent(View row, String name, String grade, String score) {
        assertEquals(name, ((TextView) row.findViewById(R.id.name_tv)).getText().toString());
        assertEquals(grade, ((TextView) row.findViewById(R.id.state_tv)).getText().toString());
        assertEquals(score, ((TextView) row.findViewById(R.id.scoring_tv)).getText().toString());
    }
}
