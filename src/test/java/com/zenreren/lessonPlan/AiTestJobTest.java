/*
 * Drives the student app under Robolectric against a stub platform server. Each test logs in,
 * opens the home screen, taps the first message on the home's ViewPager and builds the AI test
 * task screen from the intent that tap started. The first test picks option B, submits from the
 * answer sheet, confirms the unanswered-question prompt, and then checks the kept hand-in body and
 * that the result screen opens. The second test loads an extra data file and checks only that the
 * paper's questions appear. The tear-down stops the stub server and Koin after every test.
 */
package com.zenreren.lessonPlan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static platform.stub.JobScreen.shows;
import static platform.stub.JobScreen.texts;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zenreren.aiLessonPreparatio.ShadowMMKV;
import com.zenreren.answer.ui.answerSheet.AnswerSheetDialog;
import com.zenreren.homepage.ui.main.AIMainActivity;
import com.zenreren.lessonPlan.aiTest.ui.details.AiTestTaskDetailsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import platform.stub.JobLogin;
import platform.stub.JobScreen;
import platform.stub.PlatformServer;
import zenreren.com.learningbaselib.ui.taskResult.ScoreResultActivity;

/**
 * The AI test message on the home's message strip goes through the push hub (P16) to
 * the AI test task; its paper (system P16's paper info, system 501's paper) is answered and
 * handed in from the answer sheet.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class AiTestJobTest {

    @After
    public void tearDown() {
        // Stops the stub server and the global Koin context after every test, so the next test's
        // start finds neither one still running.
        PlatformServer.stop();
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void messageOpensTaskAndHandsInTheAnswer() throws Exception {
        // Starts the stub platform with two data files; the returned login activity's next started
        // intent leads to the home screen.
        JobLogin.start("/platform/lessons.json", "/platform/learnB-jobs.json");
        Activity from = JobLogin.logIn("stu001", "stu123456");
        AIMainActivity.launch(from);
        // Builds the home from the intent the login screen started; setup runs create, start and
        // resume, and visible attaches the window so its views can be tapped.
        AIMainActivity home = Robolectric.buildActivity(AIMainActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().visible().get();

        ViewPager strip = home.findViewById(com.zenreren.homepage.R.id.vp_paper);
        // Polls up to 20000 ms until the message strip has a child.
        assertTrue("no message", JobLogin.idleUntil(() -> strip.getChildCount() > 0, 20000));
        View message = strip.getChildAt(0);
        assertEquals("李老师布置了AI测试：Unit 4 单元测试",
                ((TextView) message.findViewById(com.zenreren.homepage.R.id.tv_content)).getText().toString());
        // The condition never holds, so this idles the full 600 ms before the message is tapped.
        JobLogin.idleUntil(() -> false, 600);
        JobScreen.tap(message);
        // Consumes the intent the tap started; it must name the AI test task screen.
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(AiTestTaskDetailsActivity.class.getName(), started.getComponent().getClassName());

        AiTestTaskDetailsActivity task = Robolectric.buildActivity(AiTestTaskDetailsActivity.class, started).setup().visible().get();
        View screen = task.getWindow().getDecorView();
        // The paper counts as loaded once the screen shows "Where"; on failure the message lists
        // every text on the screen.
        assertTrue("no paper: " + texts(screen), JobLogin.idleUntil(() -> shows(screen, "Where"), 15000));
        assertTrue(shows(screen, "When"));

        // The first question: choose B (When).
        RecyclerView options = (RecyclerView) findById(screen, R.id.option_rv);
        // Row 1 of the option list is the second option, B.
        JobScreen.tap(options.getChildAt(1));
        JobLogin.idleUntil(() -> false, 600);

        // The answer sheet's submit; the second question is still open, so it asks first.
        View tools = ((Toolbar) task.findViewById(R.id.toolbar)).getMenu().findItem(R.id.menu_tools).getActionView();
        JobScreen.tap(tools.findViewById(R.id.img_menu_answer_sheet));
        // A one-element array lets the polling lambda, which can capture only effectively final
        // locals, keep the dialog it found.
        AnswerSheetDialog[] sheet = new AnswerSheetDialog[1];
        // The sheet counts only once its view exists, because the submit button is looked up in
        // that view.
        assertTrue("no answer sheet", JobLogin.idleUntil(() -> (sheet[0] = findSheet(task.getSupportFragmentManager())) != null
                && sheet[0].getView() != null, 3000));
        JobLogin.idleUntil(() -> false, 600);
        JobScreen.tap(sheet[0].getView().findViewById(R.id.tv_sure));
        // With the second question unanswered, submitting shows a prompt; the latest dialog is
        // that prompt, and its confirm button sends the paper.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("还有试题未作答，是否继续提交?", ((TextView) ask.findViewById(R.id.tv_content)).getText().toString());
        JobLogin.idleUntil(() -> false, 300);
        JobScreen.tap(ask.findViewById(R.id.tv_sure));

        // Polls up to 10000 ms until the body kept for the hand-in request to system 501 with
        // sysID P16 is non-empty.
        assertTrue("not handed in", JobLogin.idleUntil(() -> !JobLogin.kept("501/api/TaskInfo/HandedIn?sysID=P16").isEmpty(), 10000));
        String handedIn = JobLogin.kept("501/api/TaskInfo/HandedIn?sysID=P16");
        // The answer fields appear with backslash-escaped quotes, so they travel as a JSON string
        // nested inside the body: assignment AT101, answer B and child number 1.
        assertTrue(handedIn, handedIn.contains("\\\"AssignmentID\\\":\\\"AT101\\\"")
                && handedIn.contains("\\\"StuAns\\\":\\\"B\\\"") && handedIn.contains("\\\"StuAnsChildNum\\\":1"));
        // Peeking leaves the intent queued, so the next line can still read it with
        // getNextStartedActivity.
        assertTrue(JobLogin.idleUntil(() -> shadowOf(task).peekNextStartedActivity() != null, 5000));
        assertEquals(ScoreResultActivity.class.getName(), shadowOf(task).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The saved answer of the second question is in video state but came back without its file
     * list (the video never reached the server): the paper still opens with its questions.
     */
    @Test
    public void paperOpensWhenAVideoAnswerHasNoFile() throws Exception {
        // Adds a third data file to the two that the first test loads.
        JobLogin.start("/platform/lessons.json", "/platform/learnB-jobs.json", "/platform/aitest-videoanswer.json");
        Activity from = JobLogin.logIn("stu001", "stu123456");
        AIMainActivity.launch(from);
        AIMainActivity home = Robolectric.buildActivity(AIMainActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().visible().get();

        ViewPager strip = home.findViewById(com.zenreren.homepage.R.id.vp_paper);
        assertTrue("no message", JobLogin.idleUntil(() -> strip.getChildCount() > 0, 20000));
        JobLogin.idleUntil(() -> false, 600);
        JobScreen.tap(strip.getChildAt(0));
        AiTestTaskDetailsActivity task = Robolectric.buildActivity(AiTestTaskDetailsActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().visible().get();
        View screen = task.getWindow().getDecorView();
        assertTrue("no paper: " + texts(screen), JobLogin.idleUntil(() -> shows(screen, "Where"), 15000));
        assertTrue(shows(screen, "When"));
    }

    /**
     * Depth-first, pre-order search: returns v itself if its id matches, otherwise the first match
     * among its children in order, otherwise null. A view that is not a ViewGroup skips the loop,
     * so a leaf without the id gives null.
     */
    private static View findById(View v, int id) {
        if (v.getId() == id) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = findById(((ViewGroup) v).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Walks the manager's fragments in order and recurses into each one's child fragment manager.
     * It returns the first AnswerSheetDialog it finds, or null while none is attached.
     */
    private static AnswerSheetDialog findSheet(FragmentManager manager) {
        for (Fragment f : manager.getFragments()) {
            if (f instanceof AnswerSheetDialog) {
                return (AnswerSheetDialog) f;
            }
            AnswerSheetDialog found = findSheet(f.getChildFragmentManager());
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
