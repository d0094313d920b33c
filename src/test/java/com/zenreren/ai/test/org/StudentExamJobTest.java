package com.zenreren.ai.test.org;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static platform.stub.JobScreen.idle;
import static platform.stub.JobScreen.shows;
import static platform.stub.JobScreen.layout;
import static platform.stub.JobScreen.findText;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.ai.test.R;
import com.zenreren.ai.test.examination.ui.PracticeAnswerActivity;
import com.zenreren.ai.test.examination.ui.PracticeReadyActivity;
import com.zenreren.ai.test.examination.ui.PracticeScoreActivity;
import com.zenreren.ai.test.examination.ui.PracticeSummaryActivity;
import com.zenreren.ai.test.examination.dao.file.UploadFileServer;
import com.zenreren.ai.test.examination.ui.ReadyActivity;
import com.zenreren.ai.test.examination.ui.XAnswerActivity;
import com.zenreren.ai.test.examination.ui.XPaperSummaryActivity;
import com.zenreren.ai.test.student.ui.activity.AppointmentActivity;
import com.zenreren.ai.test.student.ui.activity.AppointmentIntellectActivity;
import com.zenreren.ai.test.student.ui.activity.AppointmentOkActivity;
import com.zenreren.ai.test.student.ui.activity.ScoreHistoryActivity;
import com.zenreren.aiLessonPreparatio.ShadowMMKV;
import com.zenreren.homepage.HomeTabs;
import com.zenreren.homepage.ui.main.AIMainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.zenreren.soft.input.inputmethodservice.KeyboardView;

import java.util.Map;

import platform.stub.JobLogin;
import platform.stub.PlatformServer;
import platform.stub.JobScreen;

/**
 * The student logs in and presses the home's AI test tab, which takes the exam
 * system's lock (751), asks the platform for that system, loads its settings and lists the
 * student's tasks (TaskFragment) and scores (ScoreFragment).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class StudentExamJobTest {

    private ActivityController<AIMainActivity> home;
    private Fragment tab;

    @After
    public void tearDown() {
        if (home != null) home.destroy();
        PlatformServer.stop();
        GlobalContext.INSTANCE.stopKoin();
    }

    /**
     * Tapping an open exam checks the time with the exam system and opens the ready screen's
     * device checks; over the exam channel it connects, starts the exam and loads the paper, and
     * the paper summary's start opens the answer screen on the first question. Its 拼字 question
     * (genre 50) takes Chinese: "zhong" on the in-app keyboard lists 中 first, and picking it fills
     * the field. The answer sheet's confirm and the submit dialog's submit hand the paper in over
     * the exam channel (the answers, then the marking data) and close the answer screen.
     */
    @Test
    public void examSubmitHandsPaperIn() throws Exception {
        Activity exam = openExam();
        assertTrue(PlatformServer.data().kept().get("TS_StartTest?E001").toString().contains("stu001"));
        EditText field = answer(exam, "zhong");
        assertEquals("中", field.getText().toString());
        handIn(exam);
        assertTrue("not handed in", idle(() -> exam.isFinishing()));
        Map<String, ?> kept = PlatformServer.data().kept();
        String paper = kept.get("TS_Submit?E001").toString();
        assertTrue(paper, paper.contains("\"nState\":20") && paper.contains("中"));
        assertTrue(kept.get("TS_ReadData?E001").toString().contains("\"AnswerContent\":\"中\""));
    }

    /**
     * When the exam system answers the connection's settings request that the account has
     * lapsed, the ready screen says so and closes its 连接中 dialog, so the screen can be left.
     */
    @Test
    public void lapsedAccountClosesConnecting() throws Exception {
        JobLogin.start("/platform/exam-jobs.json", "/platform/exam-lapsed.json");
        home = HomeTabs.home();
        tab = HomeTabs.press(home.get(), com.zenreren.homepage.R.id.action_ai_test);
        tap(page(tab, "f0", "八年级英语期末测试"), 0);
        Robolectric.buildActivity(ReadyActivity.class, next(home.get())).setup();
        assertTrue(idle(() -> "该账号太长时间未活动，已经失效".equals(ShadowToast.getTextOfLatestToast())));
        idle(() -> false);
        assertFalse("连接中 still shown", ShadowDialog.getShownDialogs().stream()
                .anyMatch(d -> d.isShowing() && findText(d.getWindow().getDecorView(), "连接中") != null));
    }

    /**
     * Turning the device on the paper summary rebuilds it; the rebuilt summary still holds the
     * paper, so its start opens the answer screen on the first question.
     */
    @Test
    public void examSummarySurvivesTurn() throws Exception {
        Activity exam = openExam(true);
        assertEquals("中", answer(exam, "zhong").getText().toString());
    }

    /**
     * When the home is closed while the tapped exam's time check is still out (the system
     * reclaims it in the background), the late answer starts no ready screen and breaks nothing.
     */
    @Test
    public void closedHomeIgnoresLateTimeCheck() throws Exception {
        RecyclerView tasks = openTab("f0", "八年级英语期末测试");
        layout(tasks);
        View row = tasks.getLayoutManager().findViewByPosition(0);
        long t = SystemClock.uptimeMillis();
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        tasks.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        tasks.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        AIMainActivity closed = home.get();
        home.pause().stop().destroy();
        home = null;
        idle(() -> false);
        assertEquals(null, shadowOf(closed).getNextStartedActivity());
    }

    /** Opens the open exam from the task list through the ready screen and paper summary to the answer screen. */
    private Activity openExam() throws Exception {
        return openExam(false);
    }

    /** As {@link #openExam()}; with turn, the device is turned to landscape on the paper summary first. */
    private Activity openExam(boolean turn) throws Exception {
        RecyclerView tasks = openTab("f0", "八年级英语期末测试");
        assertEquals("共 2 个任务", text(tab.getView(), R.id.tv_task_number));
        assertEquals("八年级英语期末测试", text(tasks.getChildAt(0), com.zenreren.ai.test.student.R.id.tv_task_name));

        tap(tasks, 0);
        Intent started = next(home.get());
        assertEquals(ReadyActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("E001", started.getStringExtra("TaskId"));
        Activity ready = Robolectric.buildActivity(ReadyActivity.class, started).setup().get();
        RecyclerView checks = ready.findViewById(com.zenreren.ai.test.examination.R.id.rv);
        assertTrue(idle(() -> checks.getAdapter() != null && checks.getChildCount() == 3));

        // 同意 on the permission notice once connected (the device already granted them), then
        // 下一步 once the checks are done: the exam channel gives the exam and its paper.
        grantAll();
        Dialog notice = ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.findViewById(com.zenreren.ai.test.examination.R.id.tv_agree) != null).findFirst().get();
        assertTrue("not connected", idle(() -> {
            if (notice.isShowing()) {
                JobScreen.tap(notice.findViewById(com.zenreren.ai.test.examination.R.id.tv_agree));
            }
            return !notice.isShowing();
        }));
        View next = ready.findViewById(com.zenreren.ai.test.examination.R.id.iv_next);
        assertTrue(idle(() -> next.isSelected()));
        JobScreen.tap(next);
        assertTrue(idle(() -> shadowOf(ready).peekNextStartedActivity() != null));
        Intent paper = next(ready);
        assertEquals(XPaperSummaryActivity.class.getName(), paper.getComponent().getClassName());

        // The paper summary's start button starts the exam and opens the answer screen.
        ActivityController<XPaperSummaryActivity> shown = Robolectric.buildActivity(XPaperSummaryActivity.class, paper).setup();
        if (turn) {
            RuntimeEnvironment.setQualifiers("+land");
            shown.configurationChange();
            shown.visible();
        }
        Activity summary = shown.get();
        JobScreen.tap(summary.findViewById(com.zenreren.ai.test.examination.R.id.iv_bottom));
        assertTrue(idle(() -> shadowOf(summary).peekNextStartedActivity() != null));
        assertEquals(XAnswerActivity.class.getName(), shadowOf(summary).peekNextStartedActivity().getComponent().getClassName());
        return openAnswer(summary, XAnswerActivity.class);
    }

    /** Opens the answer screen the summary started (binding its upload service as the system would) and waits for the question's field. */
    static Activity openAnswer(Activity summary, Class<? extends Activity> screen) throws InterruptedException {
        shadowOf(summary.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(summary, UploadFileServer.class),
                Robolectric.buildService(UploadFileServer.class).create().get().onBind(null));
        Activity exam = Robolectric.buildActivity(screen, next(summary)).setup().get();
        View examScreen = exam.getWindow().getDecorView();
        assertTrue("question not shown", idle(() -> {
            layout(examScreen);
            return findText(examScreen, "本题含 1 小题") != null && exam.findViewById(com.zenreren.answer.R.id.edittext) != null;
        }));
        return exam;
    }

    /** The device has storage and has granted what the exam screens ask for. */
    public static void grantAll() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.CAMERA", "android.permission.RECORD_AUDIO",
                "android.permission.READ_PHONE_STATE", "android.permission.POST_NOTIFICATIONS");
    }

    /** 同意 on the shown permission notice. */
    static void agree() throws InterruptedException {
        idle(() -> false);
        JobScreen.tap(ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing)
                .filter(d -> d.findViewById(com.zenreren.ai.test.examination.R.id.tv_agree) != null).findFirst().get()
                .findViewById(com.zenreren.ai.test.examination.R.id.tv_agree));
    }

    /** 答题卡, the sheet's confirm, then the submit dialog's submit. */
    static void handIn(Activity exam) throws InterruptedException {
        JobScreen.tap(exam.findViewById(com.zenreren.ai.test.examination.R.id.btn_catalog));
        idle(() -> false);
        Fragment sheet = ((FragmentActivity) exam).getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().findFragmentByTag("AnswerSheetDialog");
        JobScreen.tap(sheet.getView().findViewById(com.zenreren.answer.R.id.tv_sure));
        idle(() -> false);
        JobScreen.tap(ShadowDialog.getLatestDialog().findViewById(com.zenreren.ai.test.examination.R.id.tv_submit));
    }

    /** Taps the question's field, types the pinyin on the in-app keyboard and picks the first candidate (中). */
    static EditText answer(Activity exam, String pinyin) throws InterruptedException {
        EditText field = exam.findViewById(com.zenreren.answer.R.id.edittext);
        touch(field, field.getWidth() / 2f, field.getHeight() / 2f);
        idle(() -> false);
        View keyboard = exam.findViewById(com.zenreren.answer.R.id.v_skb);
        assertEquals("keyboard not open", View.VISIBLE, keyboard.getVisibility());
        KeyboardView keys = (KeyboardView) ((ViewGroup) keyboard).getChildAt(0);
        for (char c : pinyin.toCharArray()) {
            keys.getOnKeyboardActionListener().onKey(c, new int[]{c});
        }
        RecyclerView candidates = exam.findViewById(com.zenreren.answer.R.id.small_candidates);
        assertTrue("no candidates", idle(() -> candidates.getChildCount() > 0));
        TextView first = (TextView) candidates.getChildAt(0);
        assertEquals("中", first.getText().toString());
        touch(candidates, first.getLeft() + first.getWidth() / 2f, first.getTop() + first.getHeight() / 2f);
        idle(() -> false);
        return field;
    }

    /**
     * A task that needs a booking opens the booking screen; smart booking lists the rooms the
     * exam system offers, and booking one shows the booked room and time.
     */
    @Test
    public void bookingListsRooms() throws Exception {
        RecyclerView tasks = openTab("f0", "八年级英语期末测试");
        tap(tasks, 1);
        Intent started = next(home.get());
        assertEquals(AppointmentActivity.class.getName(), started.getComponent().getClassName());
        Activity booking = Robolectric.buildActivity(AppointmentActivity.class, started).setup().get();
        assertEquals("八年级英语口语测试", text(booking.getWindow().getDecorView(), com.zenreren.ai.test.student.R.id.tv_task));

        JobScreen.tap(booking.findViewById(com.zenreren.ai.test.student.R.id.tv_intellect));
        Activity intellect = Robolectric.buildActivity(AppointmentIntellectActivity.class, next(booking)).setup().get();
        View screen = intellect.getWindow().getDecorView();
        assertTrue(idle(() -> {
            layout(screen);
            return findText(screen, "第二考场") != null;
        }));
        assertTrue(shows(screen, "第一考场"));

        // Choosing the second room and confirming books that room for the exam and shows it.
        RecyclerView rooms = intellect.findViewById(com.zenreren.ai.test.student.R.id.rv);
        View row = findText(rooms, "第二考场");
        while (row.getParent() != rooms) {
            row = (View) row.getParent();
        }
        touch(rooms, row.getLeft() + row.getWidth() / 2f, row.getTop() + row.getHeight() / 2f);
        JobScreen.tap(intellect.findViewById(com.zenreren.ai.test.student.R.id.tv_ensure));
        JobScreen.tap(((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE));
        assertTrue(idle(() -> shadowOf(intellect).peekNextStartedActivity() != null));
        String booked = JobLogin.kept("751/api/AiStudent/OrderRoom?TestID=E002");
        assertTrue(booked, booked.contains("\"ExamRoomID\":\"R02\""));
        Activity ok = Robolectric.buildActivity(AppointmentOkActivity.class, next(intellect)).setup().get();
        assertTrue(shows(ok.getWindow().getDecorView(), "第二考场（实验楼302）"));
        assertTrue(shows(ok.getWindow().getDecorView(), "2026.12.21 09:00-09:30"));
    }

    /**
     * The practice row of a finished exam opens post-exam practice with the papers not yet
     * tried; the chosen paper (with its reference answers) opens the summary, its start the answer
     * screen, and handing in shows the practice result with the answer and its score.
     */
    @Test
    public void practiceRunShowsScore() throws Exception {
        RecyclerView scores = openTab("f1", "八年级英语单元测试");
        tap(scores, 2);
        Intent started = next(home.get());
        assertEquals(PracticeReadyActivity.class.getName(), started.getComponent().getClassName());
        Activity practice = Robolectric.buildActivity(PracticeReadyActivity.class, started).setup().get();
        assertEquals("您还有1份试卷未作答过，去试一试吧~",
                text(practice.getWindow().getDecorView(), com.zenreren.ai.test.examination.R.id.tv_top_tip));

        tap(practice.findViewById(com.zenreren.ai.test.examination.R.id.rv), 0);
        grantAll();
        JobScreen.tap(practice.findViewById(com.zenreren.ai.test.examination.R.id.btn));
        agree();
        assertTrue("paper not loaded", idle(() -> shadowOf(practice).peekNextStartedActivity() != null));
        Activity summary = Robolectric.buildActivity(PracticeSummaryActivity.class, next(practice)).setup().get();
        JobScreen.tap(summary.findViewById(com.zenreren.ai.test.examination.R.id.iv_bottom));
        assertTrue(idle(() -> shadowOf(summary).peekNextStartedActivity() != null));
        Activity exam = openAnswer(summary, PracticeAnswerActivity.class);

        answer(exam, "zhong");
        handIn(exam);
        assertTrue(idle(() -> shadowOf(exam).peekNextStartedActivity() != null));
        Activity score = Robolectric.buildActivity(PracticeScoreActivity.class, next(exam)).setup().get();
        View screen = score.getWindow().getDecorView();
        assertTrue(idle(() -> {
            layout(screen);
            return findText(screen, "练习结果") != null;
        }));
        assertTrue(shows(screen, "中"));
        assertTrue(shows(screen, "5分"));
    }

    /**
     * Turning the device on the practice summary and on the practice result rebuilds them; the
     * rebuilt summary still opens the paper's answer screen and the rebuilt result still shows the
     * answer and its score.
     */
    @Test
    public void practiceSurvivesTurn() throws Exception {
        RecyclerView scores = openTab("f1", "八年级英语单元测试");
        tap(scores, 2);
        Activity practice = Robolectric.buildActivity(PracticeReadyActivity.class, next(home.get())).setup().get();
        tap(practice.findViewById(com.zenreren.ai.test.examination.R.id.rv), 0);
        grantAll();
        JobScreen.tap(practice.findViewById(com.zenreren.ai.test.examination.R.id.btn));
        agree();
        assertTrue("paper not loaded", idle(() -> shadowOf(practice).peekNextStartedActivity() != null));
        ActivityController<PracticeSummaryActivity> shown = Robolectric.buildActivity(PracticeSummaryActivity.class, next(practice)).setup();
        RuntimeEnvironment.setQualifiers("+land");
        shown.configurationChange();
        shown.visible();
        Activity summary = shown.get();
        JobScreen.tap(summary.findViewById(com.zenreren.ai.test.examination.R.id.iv_bottom));
        assertTrue(idle(() -> shadowOf(summary).peekNextStartedActivity() != null));
        Activity exam = openAnswer(summary, PracticeAnswerActivity.class);

        answer(exam, "zhong");
        handIn(exam);
        assertTrue(idle(() -> shadowOf(exam).peekNextStartedActivity() != null));
        ActivityController<PracticeScoreActivity> result = Robolectric.buildActivity(PracticeScoreActivity.class, next(exam)).setup();
        RuntimeEnvironment.setQualifiers("+port");
        result.configurationChange();
        result.visible();
        View screen = result.get().getWindow().getDecorView();
        assertTrue(idle(() -> {
            layout(screen);
            return findText(screen, "练习结果") != null;
        }));
        assertTrue(shows(screen, "中"));
        assertTrue(shows(screen, "5分"));
    }

    /** The tab's history button opens the score history with the student's highest and lowest scores. */
    @Test
    public void historyShowsScores() throws Exception {
        openTab("f0", "八年级英语期末测试");
        JobScreen.tap(tab.getView().findViewById(com.zenreren.ai.test.student.R.id.layout_history));
        Activity history = Robolectric.buildActivity(ScoreHistoryActivity.class, next(home.get())).setup().get();
        View screen = history.getWindow().getDecorView();
        assertTrue(idle(() -> shows(screen, "历史最高分：86 分")));
        assertTrue(shows(screen, "历史最低分：72 分"));
    }

    /** Logs the student in, presses the home's AI test tab and waits for the page's list. */
    private RecyclerView openTab(String page, String shown) throws Exception {
        JobLogin.start("/platform/exam-jobs.json");
        home = HomeTabs.home();
        tab = HomeTabs.press(home.get(), com.zenreren.homepage.R.id.action_ai_test);
        return page(tab, page, shown);
    }

    /** The tab's task page (f0) or, after a tap on the bar's right half, its score page (f1), once its list shows the text. */
    public static RecyclerView page(Fragment tab, String page, String shown) throws InterruptedException {
        assertTrue("tab not loaded", idle(() -> tab.getChildFragmentManager().findFragmentByTag("f0") != null));
        layout(tab.getView());
        if ("f1".equals(page)) {
            View bar = tab.getView().findViewById(R.id.v_tab);
            touch(bar, bar.getWidth() * 3 / 4f, bar.getHeight() / 2f);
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

    static void tap(RecyclerView rv, int position) throws InterruptedException {
        layout(rv);
        View row = rv.getLayoutManager().findViewByPosition(position);
        assertNotNull("no row " + position, row);
        touch(rv, row.getLeft() + row.getWidth() / 2f, row.getTop() + row.getHeight() / 2f);
        // Rows ignore a second tap within 1.5 s.
        SystemClock.sleep(1600);
        idle(() -> false);
    }

    static void touch(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static Intent next(Activity from) {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", started);
        return started;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
