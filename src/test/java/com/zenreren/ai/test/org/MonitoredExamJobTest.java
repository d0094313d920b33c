package com.zenreren.ai.test.org;

import static com.zenreren.ai.test.org.StudentExamJobTest.answer;
import static platform.stub.JobScreen.shows;
import static com.zenreren.ai.test.org.StudentExamJobTest.grantAll;
import static com.zenreren.ai.test.org.StudentExamJobTest.handIn;
import static platform.stub.JobScreen.idle;
import static platform.stub.JobScreen.layout;
import static com.zenreren.ai.test.org.StudentExamJobTest.next;
import static com.zenreren.ai.test.org.StudentExamJobTest.openAnswer;
import static com.zenreren.ai.test.org.StudentExamJobTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.ai.test.base.lib.ScreenCaptureService;
import com.zenreren.ai.test.examination.ui.ReadyActivity;
import com.zenreren.ai.test.examination.ui.XAnswerActivity;
import com.zenreren.ai.test.examination.ui.XPaperSummaryActivity;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.util.Map;

import platform.stub.JobLogin;
import platform.stub.PlatformServer;
import platform.stub.JobScreen;

/**
 * With cheat monitoring (AllowCheat 1): an exam in progress (测试中) is resumed from the
 * task list; the ready screen asks for screen capture and the overlay (face recognition is left
 * out on resuming), the answer screen shows the monitor, and handing in also sends the answer
 * times. Data s4-cheat-jobs.json on top of exam-jobs.json: the task row, a face photo, the resumed
 * attempt, and the paper's question marked by hand (answertype 4), as only such questions are timed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class MonitoredExamJobTest {

    private ActivityController<AIMainActivity> home;

    @After
    public void tearDown() {
        if (home != null) home.destroy();
        PlatformServer.stop();
        GlobalContext.INSTANCE.stopKoin();
    }

    /**
     * The monitored exam hands in the paper, the marking data and then the time the student spent
     * on the answered question.
     */
    @Test
    public void monitoredExamSendsAnswerTimes() throws Exception {
        JobLogin.start("/platform/exam-jobs.json", "/platform/s4-cheat-jobs.json");
        home = HomeTabs.home();
        RecyclerView tasks = StudentExamJobTest.page(
                HomeTabs.press(home.get(), com.zenreren.homepage.R.id.action_ai_test), "f0", "测试中");

        // 测试中 resumes the exam: the ready screen skips face recognition for a resumed exam.
        tap(tasks, 0);
        Activity ready = Robolectric.buildActivity(ReadyActivity.class, next(home.get())).setup().get();
        assertEquals(View.GONE, ready.findViewById(com.zenreren.ai.test.examination.R.id.tv_recognition).getVisibility());
        RecyclerView checks = ready.findViewById(com.zenreren.ai.test.examination.R.id.rv);
        assertTrue(idle(() -> checks.getAdapter() != null && checks.getChildCount() == 3));

        // 同意 on the notice (which lists 屏幕监控), then the system's screen-capture consent and
        // the overlay the device user allows.
        grantAll();
        ShadowSettings.setCanDrawOverlays(true);
        Dialog notice = ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.findViewById(com.zenreren.ai.test.examination.R.id.tv_agree) != null).findFirst().get();
        View noticeView = notice.getWindow().getDecorView();
        layout(noticeView);
        assertTrue(shows(noticeView, "屏幕监控"));
        assertTrue("not connected", idle(() -> {
            if (notice.isShowing()) {
                JobScreen.tap(notice.findViewById(com.zenreren.ai.test.examination.R.id.tv_agree));
            }
            return !notice.isShowing();
        }));
        ShadowActivity.IntentForResult consent = shadowOf(ready).getNextStartedActivityForResult();
        assertEquals(10387, consent.requestCode);
        shadowOf(ready).clearNextStartedActivities();
        shadowOf(ready).receiveResult(consent.intent, Activity.RESULT_OK, new Intent());
        assertEquals(ScreenCaptureService.class.getName(),
                shadowOf(ready.getApplication()).getNextStartedService().getComponent().getClassName());

        View next = ready.findViewById(com.zenreren.ai.test.examination.R.id.iv_next);
        assertTrue(idle(() -> next.isSelected()));
        JobScreen.tap(next);
        assertTrue(idle(() -> shadowOf(ready).peekNextStartedActivity() != null));
        Intent paper = next(ready);
        assertEquals(XPaperSummaryActivity.class.getName(), paper.getComponent().getClassName());

        // 继续测试 resumes the paper on the exam channel and opens the answer screen.
        Activity summary = Robolectric.buildActivity(XPaperSummaryActivity.class, paper).setup().get();
        JobScreen.tap(summary.findViewById(com.zenreren.ai.test.examination.R.id.iv_bottom));
        assertTrue(idle(() -> shadowOf(summary).peekNextStartedActivity() != null));
        Activity exam = openAnswer(summary, XAnswerActivity.class);
        assertEquals(View.VISIBLE, exam.findViewById(com.zenreren.ai.test.examination.R.id.monitorLayout).getVisibility());

        answer(exam, "zhong");
        handIn(exam);
        assertTrue("not handed in", idle(() -> exam.isFinishing()));
        Map<String, ?> kept = PlatformServer.data().kept();
        String handedIn = kept.get("TS_Submit?E001").toString();
        assertTrue(handedIn, handedIn.contains("\"nState\":20") && handedIn.contains("中"));
        // The answer times: the question was entered at the exam system's time (09:00:00).
        String times = kept.get("TS_AnsPoint?E001").toString();
        assertTrue(times, times.contains("{\"SmallQuestionIndex\":1,\"lAnsT\":[{\"BeginTime\":\"2026-12-15 09:00:00\""));
    }
}
