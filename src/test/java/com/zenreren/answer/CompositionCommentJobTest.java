/*
 * Drives a student through the app against the stub platform, started with two fixture files:
 * log-in, home, the AI test tab, its scores page, an exam's score report, the marked paper and the
 * composition comment screen. Each step reads the intent the previous activity or fragment
 * started, checks its class and builds that screen by hand with Robolectric. Waiting uses polling:
 * JobLogin.idleUntil for most steps, and passing, which also advances the main looper's clock. The
 * tab bar and list rows get real down/up touch events at computed coordinates instead of clicks.
 * Teardown stops the server and Koin so the next test starts from scratch.
 */
package com.zenreren.answer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zenreren.aiLessonPreparatio.ShadowMMKV;
import com.zenreren.ai.test.subject.ui.XStuResultDetailActivity;
import com.zenreren.ai.test.subject.ui.XStuScoreCountActivity;
import com.zenreren.answer.view.activity.CompositionCommentActivity;
import com.zenreren.homepage.ui.main.AIMainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import platform.stub.JobLogin;
import platform.stub.JobScreen;
import platform.stub.PlatformServer;

/**
 * A composition's comment from an exam result (AI exam): the student home's AI测试 tab,
 * its scores page, the exam's score report and its composition question open the marked paper;
 * the composition's 评语 opens the comment screen with the marking server's comment, score
 * categories and commented sentences, the first sentence expanded with its comment.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class CompositionCommentJobTest {

    @After
    public void tearDown() {
        PlatformServer.stop();
        // App starts Koin once per process, so it is stopped here for the next test's App to start
        // it again.
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void examCompositionShowsComment() throws Exception {
        JobLogin.start("/platform/exam-jobs.json", "/platform/engTests-jobs.json");
        Activity from = JobLogin.logIn("stu001", "stu123456");
        // launch only records a started intent on the log-in screen; the home screen is then built
        // from that intent.
        AIMainActivity.launch(from);
        AIMainActivity home = Robolectric.buildActivity(AIMainActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().visible().get();
        // A condition that never holds makes this a plain 1000 ms wait for the home screen's
        // startup work.
        JobLogin.idleUntil(() -> false, 1000);
        // Storage and notices were allowed before (else the exam pages ask for them first).
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Granted before the AI test tab is selected, so its pages open without asking.
        shadowOf(home.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.POST_NOTIFICATIONS");
        ((BottomNavigationView) home.findViewById(com.zenreren.homepage.R.id.bottomNavigationView))
                .setSelectedItemId(com.zenreren.homepage.R.id.action_ai_test);
        // One-element arrays let the lambdas hand out what they find, since a lambda can only
        // capture effectively final locals.
        Fragment[] tab = new Fragment[1];
        assertTrue("no AI test tab", JobLogin.idleUntil(() -> {
            // The tab counts as ready only once its fragment (tag "1") and its first child page
            // (tag "f0") both exist.
            tab[0] = home.getSupportFragmentManager().findFragmentByTag("1");
            return tab[0] != null && tab[0].getChildFragmentManager().findFragmentByTag("f0") != null;
        }, 15000));

        // The scores page (the tab bar's right half) lists the marked exam.
        JobScreen.layout(tab[0].requireView());
        // The layout just before gives the bar a real size; with width 0 the touch below would
        // land at x 0.
        View bar = tab[0].requireView().findViewById(com.zenreren.ai.test.R.id.v_tab);
        // Three quarters across, half down: the centre of the bar's right half, e.g. width 400 and
        // height 60 give (300, 30).
        touch(bar, bar.getWidth() * 3 / 4f, bar.getHeight() / 2f);
        RecyclerView[] scores = new RecyclerView[1];
        assertTrue("no scores: " + JobScreen.texts(tab[0].requireView()), passing(() -> {
            Fragment page = tab[0].getChildFragmentManager().findFragmentByTag("f1");
            // The page and its view may not exist yet while it slides in; either being null just
            // means polling again.
            scores[0] = page == null || page.getView() == null ? null : page.getView().findViewById(com.zenreren.ai.test.R.id.rv);
            if (scores[0] == null) {
                return false;
            }
            // Laid out on every poll so rows bound since the last pass have views for the text
            // search.
            JobScreen.layout(scores[0]);
            return JobScreen.findText(scores[0], "八年级英语单元测试") != null;
        }));
        // The exam's row shows its papers; the paper's row opens its score report.
        tap(scores[0], 0);
        // Tapping row 0 expands the exam, which puts its paper at position 1; each tap waits past
        // the rows' 1.5 s guard, so this second tap is not ignored.
        tap(scores[0], 1);
        // The scores fragment lives in the home activity, so the report's intent is recorded
        // there.
        Intent started = shadowOf(home).getNextStartedActivity();
        assertNotNull("no report", started);
        assertEquals(XStuScoreCountActivity.class.getName(), started.getComponent().getClassName());
        XStuScoreCountActivity report = Robolectric.buildActivity(XStuScoreCountActivity.class, started).setup().visible().get();

        // The report's answer sheet: the second part is the composition.
        View screen = report.getWindow().getDecorView();
        RecyclerView[] sheet = new RecyclerView[1];
        boolean sheetShown = passing(() -> {
            JobScreen.layout(screen);
            sheet[0] = report.findViewById(R.id.RvAnswerSheetParent);
            // Ready only once the adapter holds exactly two parts, the second being the
            // composition.
            return sheet[0] != null && sheet[0].getAdapter() != null && sheet[0].getAdapter().getItemCount() == 2;
        });
        assertTrue("no answer sheet: " + JobScreen.texts(screen), sheetShown);
        // The user scrolls down to the second part.
        sheet[0].scrollToPosition(1);
        // findViewByPosition returns null for a position not laid out, so the scroll has to be
        // laid out first.
        JobScreen.layout(screen);
        View part = sheet[0].getLayoutManager().findViewByPosition(1);
        assertTrue(JobScreen.texts(part), JobScreen.findText(part, "书面表达") != null);
        // The first child of the part's flow layout is the composition question, which opens the
        // marked paper.
        JobScreen.tap(((ViewGroup) part.findViewById(R.id.child_flow_layout)).getChildAt(0));
        // Polls up to 3 s for the report to start the paper's screen.
        JobLogin.idleUntil(() -> shadowOf(report).peekNextStartedActivity() != null, 3000);
        Intent paper = shadowOf(report).getNextStartedActivity();
        assertEquals(XStuResultDetailActivity.class.getName(), paper.getComponent().getClassName());
        Activity detail = Robolectric.buildActivity(XStuResultDetailActivity.class, paper).setup().visible().get();
        View marked = detail.getWindow().getDecorView();
        TextView[] comment = new TextView[1];
        assertTrue("no comment: " + JobScreen.texts(marked), passing(() -> {
            JobScreen.layout(marked);
            comment[0] = marked.findViewById(R.id.tv_comment);
            // isShown is true only when the view and every ancestor are visible, so the marked
            // paper must have finished showing.
            return comment[0] != null && comment[0].isShown();
        }));
        JobScreen.tap(comment[0]);

        Intent toComment = shadowOf(detail).getNextStartedActivity();
        assertEquals(CompositionCommentActivity.class.getName(), toComment.getComponent().getClassName());
        CompositionCommentActivity commentScreen = Robolectric.buildActivity(CompositionCommentActivity.class, toComment).setup().visible().get();
        View shown = commentScreen.getWindow().getDecorView();
        // The score, its categories and the comment sit on the (small) screen above the sentences.
        for (String text : new String[]{"满分:15分", "词汇", "80", "内容", "75", "【评语】结构清楚，用词准确。"}) {
            // getGlobalVisibleRect is true only if part of the view is on screen, so each text
            // must fit above the sentence list.
            assertTrue(text, JobScreen.findText(shown, text).getGlobalVisibleRect(new Rect()));
        }
        assertTrue(JobScreen.texts(shown), JobScreen.shows(shown, "【评语】结构清楚，用词准确。"));
        RecyclerView rows = commentScreen.findViewById(R.id.rv);
        assertTrue("no sentences", JobLogin.idleUntil(() -> {
            JobScreen.layout(rows);
            // Three rows: the first sentence, its expanded comment, then the second sentence,
            // matching the checks below.
            return rows.getChildCount() == 3;
        }, 3000));
        assertEquals("1.I has a good friend.", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_sentence)).getText().toString());
        assertEquals("[语法]has 应为 have", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_comment)).getText().toString());
        assertEquals("2.He is kind.", ((TextView) rows.getChildAt(2).findViewById(R.id.tv_sentence)).getText().toString());
    }

    /** A row of the list, tapped where the user taps; rows ignore a second tap within 1.5 s. */
    private static void tap(RecyclerView rv, int position) throws InterruptedException {
        // Laid out first so the row at this position has a view and real bounds.
        JobScreen.layout(rv);
        View row = rv.getLayoutManager().findViewByPosition(position);
        assertNotNull("no row " + position, row);
        // Row bounds are relative to the list, so left 0, width 400, top 100 and height 80 give a
        // touch at (200, 140) inside it.
        touch(rv, row.getLeft() + row.getWidth() / 2f, row.getTop() + row.getHeight() / 2f);
        // Sleeps 1.6 s, past the rows' 1.5 s guard, so a following tap is not ignored.
        SystemClock.sleep(1600);
        JobScreen.idle(() -> false);
    }

    /**
     * Runs the main looper with its clock (the pages slide on animation frames) until the
     * condition holds, 20 s at most.
     */
    private static boolean passing(BooleanSupplier condition) throws InterruptedException {
        // The deadline is wall-clock time; each pass sleeps 30 ms and moves the looper's clock on
        // by 100 ms, so animation frames keep running.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Checked once more, so a condition that became true at the deadline still counts.
        return condition.getAsBoolean();
    }

    private static void touch(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Down and up share down time t at the same point, with the up 50 ms later, so the view
        // sees a tap and not a drag.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Runs what the touch posted, such as click handlers, before returning.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
