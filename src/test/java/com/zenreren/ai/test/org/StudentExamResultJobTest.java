package com.zenreren.ai.test.org;

import static platform.stub.JobScreen.findText;
import static platform.stub.JobScreen.idle;
import static platform.stub.JobScreen.shows;
import static platform.stub.JobScreen.layout;
import static platform.stub.JobScreen.texts;
import static com.zenreren.ai.test.org.StudentExamJobTest.next;
import static com.zenreren.ai.test.org.StudentExamJobTest.tap;
import static com.zenreren.ai.test.org.StudentExamJobTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zenreren.ai.test.student.ui.activity.AppointmentHelperActivity;
import com.zenreren.ai.test.subject.ui.XStuResultDetailActivity;
import com.zenreren.ai.test.subject.ui.XStuScoreCountActivity;
import com.zenreren.aiLessonPreparatio.ShadowMMKV;
import com.zenreren.homepage.HomeTabs;
import com.zenreren.homepage.ui.main.AIMainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import platform.stub.JobLogin;
import platform.stub.PlatformServer;
import platform.stub.JobScreen;

/**
 * Past the first screens, from the home's AI test tab: the seat-helper booking
 * (OperateCode 5), the score report and a question of it opening the marked paper (data
 * stuexam-jobs.json on top of exam-jobs.json); and the score notice on the home's message strip.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class StudentExamResultJobTest {

    private ActivityController<AIMainActivity> home;

    @After
    public void tearDown() {
        if (home != null) home.destroy();
        PlatformServer.stop();
        GlobalContext.INSTANCE.stopKoin();
    }

    /** A task whose seats the system hands out opens the booking helper, which waits for the seat. */
    @Test
    public void seatHelperWaitsForSeat() throws Exception {
        RecyclerView tasks = openTab("f0", "八年级英语听力测试");
        tap(tasks, 0);
        Intent started = next(home.get());
        assertEquals(AppointmentHelperActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("SH01", started.getStringExtra("SeatHelpID"));
        Activity helper = Robolectric.buildActivity(AppointmentHelperActivity.class, started).setup().get();
        View screen = helper.getWindow().getDecorView();
        assertEquals("八年级英语听力测试", text(screen, com.zenreren.ai.test.student.R.id.tv_task));
        assertEquals("正在为你分配考场座位，请稍候…", text(screen, com.zenreren.ai.test.student.R.id.tv_state));
    }

    /**
     * The scores page's paper row opens the score report of the marked paper; a question on
     * its sheet opens the marked paper on that question, with the paper's score.
     */
    @Test
    public void reportQuestionOpensMarkedPaper() throws Exception {
        RecyclerView scores = openTab("f1", "八年级英语单元测试");
        tap(scores, 0);
        tap(scores, 1);
        Activity report = Robolectric.buildActivity(XStuScoreCountActivity.class, next(home.get())).setup().get();
        View screen = report.getWindow().getDecorView();
        assertTrue("sheet not shown", idle(() -> {
            layout(screen);
            RecyclerView rv = report.findViewById(com.zenreren.answer.R.id.RvAnswerSheetParent);
            return rv != null && rv.getChildCount() > 0;
        }));
        // The marked paper's kind and the time the student took (UsedTime 600 s).
        assertTrue(texts(screen), shows(screen, "一、拼字"));
        assertTrue(texts(screen), shows(screen, "用时 10'00''"));
        RecyclerView sheet = report.findViewById(com.zenreren.answer.R.id.RvAnswerSheetParent);
        SystemClock.sleep(250);
        ViewGroup questions = sheet.getChildAt(0).findViewById(com.zenreren.answer.R.id.child_flow_layout);
        JobScreen.tap(questions.getChildAt(0));
        idle(() -> false);
        Intent started = next(report);
        assertEquals(XStuResultDetailActivity.class.getName(), started.getComponent().getClassName());
        Activity detail = Robolectric.buildActivity(XStuResultDetailActivity.class, started).setup().get();
        View paper = detail.getWindow().getDecorView();
        assertEquals("单元测试卷A", text(paper, com.zenreren.ai.test.subject.R.id.tv_name));
        assertEquals("4", text(paper, com.zenreren.ai.test.subject.R.id.tv_score));
        assertTrue("question not shown", idle(() -> {
            layout(paper);
            return findText(paper, "本题含 1 小题") != null;
        }));
    }

    /** The marked paper rebuilt (a rotation, say) still shows the paper and its score. */
    @Test
    public void markedPaperRebuiltWithItsScore() throws Exception {
        RecyclerView scores = openTab("f1", "八年级英语单元测试");
        tap(scores, 0);
        tap(scores, 1);
        Activity report = Robolectric.buildActivity(XStuScoreCountActivity.class, next(home.get())).setup().get();
        View screen = report.getWindow().getDecorView();
        assertTrue("sheet not shown", idle(() -> {
            layout(screen);
            RecyclerView rv = report.findViewById(com.zenreren.answer.R.id.RvAnswerSheetParent);
            return rv != null && rv.getChildCount() > 0;
        }));
        RecyclerView sheet = report.findViewById(com.zenreren.answer.R.id.RvAnswerSheetParent);
        SystemClock.sleep(250);
        ViewGroup questions = sheet.getChildAt(0).findViewById(com.zenreren.answer.R.id.child_flow_layout);
        JobScreen.tap(questions.getChildAt(0));
        idle(() -> false);
        ActivityController<XStuResultDetailActivity> detail =
                Robolectric.buildActivity(XStuResultDetailActivity.class, next(report)).setup();
        idle(() -> false);
        detail.recreate();
        View paper = detail.get().getWindow().getDecorView();
        assertTrue(texts(paper), idle(() -> "4".equals(text(paper, com.zenreren.ai.test.subject.R.id.tv_score))));
        assertEquals("单元测试卷A", text(paper, com.zenreren.ai.test.subject.R.id.tv_name));
        detail.pause().stop().destroy();
    }

    /**
     * The exam system's score notice (751, type 30) on the home's message strip opens the
     * exam screen on its own, with the scores page listing the marked exam.
     */
    @Test
    public void scoreNoticeOpensExamPages() throws Exception {
        JobLogin.start("/platform/exam-jobs.json", "/platform/examTests-jobs.json");
        home = HomeTabs.home();
        ViewPager strip = home.get().findViewById(com.zenreren.homepage.R.id.vp_paper);
        assertTrue("no notice", idle(() -> strip.getChildCount() > 0));
        View notice = strip.getChildAt(0);
        assertEquals("八年级英语单元测试已公布成绩", text(notice, com.zenreren.homepage.R.id.tv_content));
        JobScreen.tap(notice);
        assertTrue(idle(() -> shadowOf(home.get()).peekNextStartedActivity() != null));
        Intent started = next(home.get());
        assertEquals(MsgMainActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<MsgMainActivity> screen = Robolectric.buildActivity(MsgMainActivity.class, started).setup();
        FragmentActivity main = screen.get();
        assertTrue("scores not listed", idle(() -> {
            Fragment pages = main.getSupportFragmentManager().findFragmentByTag("main_child");
            Fragment f = pages == null ? null : pages.getChildFragmentManager().findFragmentByTag("f1");
            if (f == null || f.getView() == null) {
                return false;
            }
            layout(f.getView());
            return findText(f.getView(), "八年级英语单元测试") != null;
        }));
        screen.pause().stop().destroy();
    }

    /**
     * The exam screen the score notice opened is rebuilt (a rotation, say) with one page of
     * its own, not the restored one and a second one on top.
     */
    @Test
    public void examPagesRebuiltOnce() throws Exception {
        JobLogin.start("/platform/exam-jobs.json", "/platform/examTests-jobs.json");
        home = HomeTabs.home();
        ViewPager strip = home.get().findViewById(com.zenreren.homepage.R.id.vp_paper);
        assertTrue("no notice", idle(() -> strip.getChildCount() > 0));
        JobScreen.tap(strip.getChildAt(0));
        assertTrue(idle(() -> shadowOf(home.get()).peekNextStartedActivity() != null));
        ActivityController<MsgMainActivity> screen = Robolectric.buildActivity(MsgMainActivity.class, next(home.get())).setup();
        assertTrue("no pages", idle(() -> screen.get().getSupportFragmentManager().findFragmentByTag("main_child") != null));
        screen.recreate();
        idle(() -> false);
        long pages = screen.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> "main_child".equals(f.getTag())).count();
        assertEquals(1, pages);
        screen.pause().stop().destroy();
    }

    /** Logs the student in, presses the home's AI test tab and waits for the page's list. */
    private RecyclerView openTab(String page, String shown) throws Exception {
        JobLogin.start("/platform/exam-jobs.json", "/platform/stuexam-jobs.json");
        // The device has granted storage: the home sets up the exam system's file store, where the report keeps the paper.
        StudentExamJobTest.grantAll();
        home = HomeTabs.home();
        return StudentExamJobTest.page(HomeTabs.press(home.get(), com.zenreren.homepage.R.id.action_ai_test), page, shown);
    }
}
