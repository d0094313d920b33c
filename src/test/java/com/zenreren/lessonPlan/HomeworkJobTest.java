/*
 * Drives the student app under Robolectric against a stub platform server, from login through the
 * home's homework tile to the homework list. The first test opens the Unit 4 paper, chooses option
 * B, and submits from the answer sheet through the unanswered-question prompt. It then checks the
 * body kept for the hand-in to system 501 with sysID 510, and that the score result screen opens.
 * The second test taps the list row's print button and checks the file name of the stream that the
 * share intent offers. The tear-down stops the server and Koin after every test.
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
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.aiLessonPreparatio.ShadowMMKV;
import com.zenreren.answer.ui.answerSheet.AnswerSheetDialog;
import com.zenreren.homepage.ui.main.AIMainActivity;
import com.zenreren.lessonPlan.homework.ui.details.HomeworkTaskDetailsActivity;
import com.zenreren.lessonPlan.homework.ui.main.HomeworkMainActivity;

import zenreren.com.learningbaselib.ui.taskResult.ScoreResultActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import platform.stub.JobLogin;
import platform.stub.JobScreen;
import platform.stub.PlatformServer;

/**
 * The home's homework tile lists the student's homework; "在线作答" opens the paper
 * (its class, resource and paper from systems 510 and 501), a chosen option is handed in from the
 * answer sheet and the hand-in carries it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class HomeworkJobTest {

    @After
    public void tearDown() {
        // Both the stub server and the global Koin context are stopped after each test, so the
        // next test starts without either one already running.
        PlatformServer.stop();
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void tileOpensPaperAndHandsInTheChosenOption() throws Exception {
        // The same two data files serve both tests, so the list shows the same two homework rows
        // in each.
        JobLogin.start("/platform/lessons.json", "/platform/learnB-jobs.json");
        Activity from = JobLogin.logIn("stu001", "stu123456");
        AIMainActivity.launch(from);
        AIMainActivity home = Robolectric.buildActivity(AIMainActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().visible().get();
        // The condition never holds, so this idles the full 3000 ms before the homework tile is
        // tapped.
        JobLogin.idleUntil(() -> false, 3000);

        JobScreen.tap(home.findViewById(com.zenreren.homepage.R.id.tv_homework));
        // Consumes the intent the tile started and builds the homework list from it.
        Intent started = shadowOf(home).getNextStartedActivity();
        HomeworkMainActivity list = Robolectric.buildActivity(HomeworkMainActivity.class, started).setup().visible().get();
        RecyclerView tasks = list.findViewById(R.id.recycler_view);
        // Waits up to 15000 ms for exactly two rows; the next two lines expect Unit 4 in row 0 and
        // Unit 3 in row 1.
        assertTrue("no homework listed", JobLogin.idleUntil(() -> tasks.getChildCount() == 2, 15000));
        assertEquals("Unit 4 课后作业", ((TextView) tasks.getChildAt(0).findViewById(R.id.nameTv)).getText().toString());
        assertEquals("Unit 3 课后作业", ((TextView) tasks.getChildAt(1).findViewById(R.id.nameTv)).getText().toString());

        // The right button of row 0 opens the Unit 4 paper, which the next lines build from the
        // started intent.
        JobScreen.tap(tasks.getChildAt(0).findViewById(R.id.rightBtn));
        Intent details = shadowOf(list).getNextStartedActivity();
        HomeworkTaskDetailsActivity task = Robolectric.buildActivity(HomeworkTaskDetailsActivity.class, details).setup().visible().get();
        View screen = task.getWindow().getDecorView();
        // The paper counts as loaded once "Sydney" shows; on failure the message lists all the
        // texts on the screen.
        assertTrue("no paper: " + texts(screen), JobLogin.idleUntil(() -> shows(screen, "Sydney"), 15000));
        assertTrue(shows(screen, "London"));

        // The first question's options: choose B.
        RecyclerView options = (RecyclerView) findById(screen, R.id.option_rv);
        // Row 1 of the first question's option list must show the letter B and the text Paris
        // before it is tapped.
        View b = options.getChildAt(1);
        assertEquals("B", ((TextView) b.findViewById(R.id.btn_option1)).getText().toString());
        assertEquals("Paris", ((TextView) b.findViewById(R.id.tv_content)).getText().toString());
        JobScreen.tap(b);
        JobLogin.idleUntil(() -> false, 600);

        // The answer sheet's submit: one question is still open, so it asks first.
        View tools = ((Toolbar) task.findViewById(R.id.toolbar)).getMenu().findItem(R.id.menu_tools).getActionView();
        JobScreen.tap(tools.findViewById(R.id.img_menu_answer_sheet));
        // The lambda may capture only effectively final locals, so a one-element array holds the
        // dialog found while polling; a dialog without a view yet does not count.
        AnswerSheetDialog[] sheet = new AnswerSheetDialog[1];
        assertTrue("no answer sheet", JobLogin.idleUntil(() -> (sheet[0] = findSheet(task.getSupportFragmentManager())) != null
                && sheet[0].getView() != null, 3000));
        JobLogin.idleUntil(() -> false, 600);
        JobScreen.tap(sheet[0].getView().findViewById(R.id.tv_sure));
        // One question is still unanswered, so the submit shows a prompt as the latest dialog, and
        // its confirm button completes the hand-in.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("还有试题未作答，是否继续提交?", ((TextView) ask.findViewById(R.id.tv_content)).getText().toString());
        JobLogin.idleUntil(() -> false, 300);
        JobScreen.tap(ask.findViewById(R.id.tv_sure));

        // This hand-in goes to system 501 with sysID 510, which differs from the AI test's P16.
        assertTrue("not handed in", JobLogin.idleUntil(() -> !JobLogin.kept("501/api/TaskInfo/HandedIn?sysID=510").isEmpty(), 10000));
        String handedIn = JobLogin.kept("501/api/TaskInfo/HandedIn?sysID=510");
        // The answer and child number appear with backslash-escaped quotes, because the answers
        // are a JSON string nested inside the body.
        assertTrue(handedIn, handedIn.contains("\\\"StuAns\\\":\\\"B\\\"") && handedIn.contains("\\\"StuAnsChildNum\\\":1"));
        // Handed in, the paper's result opens.
        assertTrue(JobLogin.idleUntil(() -> shadowOf(task).peekNextStartedActivity() != null, 5000));
        // The earlier peek left the intent queued, so this reads it and checks that it names the
        // score result screen.
        assertEquals(ScoreResultActivity.class.getName(), shadowOf(task).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void printSharesThePackageUnderTheNameTheServerGives() throws Exception {
        // Set before the platform starts, so any code that reads the external storage state sees
        // it as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        JobLogin.start("/platform/lessons.json", "/platform/learnB-jobs.json");
        Activity from = JobLogin.logIn("stu001", "stu123456");
        AIMainActivity.launch(from);
        AIMainActivity home = Robolectric.buildActivity(AIMainActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().visible().get();
        JobLogin.idleUntil(() -> false, 3000);

        JobScreen.tap(home.findViewById(com.zenreren.homepage.R.id.tv_homework));
        HomeworkMainActivity list = Robolectric.buildActivity(HomeworkMainActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().visible().get();
        RecyclerView tasks = list.findViewById(R.id.recycler_view);
        assertTrue("no homework listed", JobLogin.idleUntil(() -> tasks.getChildCount() == 2, 15000));

        // 打印: the package's name comes in the header's utf-8 form; the share offers it under that name.
        JobScreen.tap(tasks.getChildAt(0).findViewById(R.id.printBtn));
        // Waits until the list screen has started an activity; peeking leaves it queued for the
        // next line.
        assertTrue("nothing shared", JobScreen.idle(() -> shadowOf(list).peekNextStartedActivity() != null));
        // The started intent carries the send intent under EXTRA_INTENT, as a chooser intent does.
        Intent send = shadowOf(list).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The stream's last path segment is the package name followed by .zip, for example "Unit 4
        // 课后作业.zip".
        assertEquals("Unit 4 课后作业.zip", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment());
    }

    /**
     * Returns v if its id matches, otherwise searches the children depth-first in order and
     * returns the first hit. It returns null when nothing in the tree has the id, including a leaf
     * that is not a ViewGroup.
     */
    private static View findById(View v, int id) {
        if (v.getId() == id) {
            return v;
        }
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            View found = findById(((android.view.ViewGroup) v).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Searches every fragment, and recursively each one's child fragments, for an
     * AnswerSheetDialog. It returns the first one found, or null before the sheet is attached.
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
