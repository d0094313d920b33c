package com.zenreren.ai.test.org;

import static platform.stub.JobScreen.findText;
import static platform.stub.JobScreen.idle;
import static platform.stub.JobScreen.layout;
import static com.zenreren.ai.test.org.StudentExamJobTest.next;
import static com.zenreren.ai.test.org.StudentExamJobTest.tap;
import static com.zenreren.ai.test.org.StudentExamJobTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.ai.test.AiApp;
import com.zenreren.ai.test.OpenAiTest;
import com.zenreren.ai.test.OpenTarget;
import com.zenreren.ai.test.base.lib.Constant;
import com.zenreren.ai.test.R;
import com.zenreren.ai.test.student.ui.activity.AppointmentHelperActivity;
import com.zenreren.ai.test.subject.ui.XStuResultDetailActivity;
import com.zenreren.ai.test.subject.ui.XStuScoreCountActivity;
import com.zenreren.cpbase.authentication.utils.EncryptUtil;
import com.zenreren.homepage.utils.PushMessageControlUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;

import platform.stub.JobLogin;
import platform.stub.PlatformServer;

/**
 * Jobs D46–D47 past the first screens: the seat-helper booking (OperateCode 5) and a question of
 * the score report opening the marked paper (data stuexam-jobs.json on top of exam-jobs.json).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StudentExamResultJobTest {

    private FragmentActivity home;
    private Fragment tab;

    @After
    public void tearDown() {
        PlatformServer.stop();
    }

    /** D46: a task whose seats the system hands out opens the booking helper, which waits for the seat. */
    @Test
    public void seatHelperWaitsForSeat() throws Exception {
        RecyclerView tasks = openTab("f0", "八年级英语听力测试");
        tap(tasks, 0);
        Intent started = next(home);
        assertEquals(AppointmentHelperActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("SH01", started.getStringExtra("SeatHelpID"));
        Activity helper = Robolectric.buildActivity(AppointmentHelperActivity.class, started).setup().get();
        View screen = helper.getWindow().getDecorView();
        assertEquals("八年级英语听力测试", text(screen, com.zenreren.ai.test.student.R.id.tv_task));
        assertEquals("正在为你分配考场座位，请稍候…", text(screen, com.zenreren.ai.test.student.R.id.tv_state));
    }

    /** D47: a question on the score report's sheet opens the marked paper on that question, with the paper's score. */
    @Test
    public void reportQuestionOpensMarkedPaper() throws Exception {
        RecyclerView scores = openTab("f1", "八年级英语单元测试");
        tap(scores, 0);
        tap(scores, 1);
        Activity report = Robolectric.buildActivity(XStuScoreCountActivity.class, next(home)).setup().get();
        View screen = report.getWindow().getDecorView();
        assertTrue("sheet not shown", idle(() -> {
            layout(screen);
            RecyclerView rv = report.findViewById(com.zenreren.answer.R.id.RvAnswerSheetParent);
            return rv != null && rv.getChildCount() > 0;
        }));
        RecyclerView sheet = report.findViewById(com.zenreren.answer.R.id.RvAnswerSheetParent);
        SystemClock.sleep(250);
        ViewGroup questions = sheet.getChildAt(0).findViewById(com.zenreren.answer.R.id.child_flow_layout);
        questions.getChildAt(0).performClick();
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

    /**
     * D47: a score notice from the exam system (751, type 30) before the AI test is open opens
     * the exam screen on its own, with the scores page listing the marked exam.
     */
    @Test
    public void scoreNoticeOpensExamPages() throws Exception {
        JobLogin.start("/platform/exam-jobs.json");
        JobLogin.logIn("stu001", "stu123456");
        home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        StudentExamJobTest.grantAll(home);
        AiApp.initOther(home.getApplication());
        // As the app starts: no exam page open yet and no exam under way (earlier tests' screens are never destroyed).
        OpenTarget.sIsInit = false;
        Constant.sCanOpenNotification = true;
        String notice = EncryptUtil.EncryptCode("751", "{\"type\":30,\"testId\":\"E000\"}");
        PushMessageControlUtils.pushMessageReceiverControl(home, "751",
                Base64.encodeToString(notice.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP), "");
        idle(() -> false);
        Intent started = next(home);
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

    /** Logs the student in, adds the AI test tab as the home does and waits for the page's list. */
    private RecyclerView openTab(String page, String shown) throws Exception {
        JobLogin.start("/platform/exam-jobs.json", "/platform/stuexam-jobs.json");
        JobLogin.logIn("stu001", "stu123456");
        home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The home (AIMainActivity) sets up the exam system's file store before adding the tab.
        StudentExamJobTest.grantAll(home);
        AiApp.initOther(home.getApplication());
        tab = OpenAiTest.createFragment("CC0801EN");
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab, "1").commitNow();
        assertTrue("tab not loaded", idle(() -> tab.getChildFragmentManager().findFragmentByTag("f0") != null));
        layout(tab.getView());
        if ("f1".equals(page)) {
            View bar = tab.getView().findViewById(R.id.v_tab);
            StudentExamJobTest.touch(bar, bar.getWidth() * 3 / 4f, bar.getHeight() / 2f);
            assertTrue(idle(() -> tab.getChildFragmentManager().findFragmentByTag("f1") != null
                    && tab.getChildFragmentManager().findFragmentByTag("f1").getView() != null));
        }
        RecyclerView rv = tab.getChildFragmentManager().findFragmentByTag(page).getView().findViewById(R.id.rv);
        assertTrue("no rows", idle(() -> {
            layout(rv);
            return findText(rv, shown) != null;
        }));
        return rv;
    }
}
