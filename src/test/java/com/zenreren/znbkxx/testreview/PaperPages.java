package com.zenreren.znbkxx.testreview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.answer.ui.paper.PaperFragment;
import com.zenreren.homepage.PersonPage;
import com.zenreren.homepage.ui.main.AIMainActivity;
import com.zenreren.homepage.ui.teacher.TeaMainActivity;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.zenreren.teacher.TeaHome;
import com.zenreren.teacher.follow.AITaskFollowListActivity;

import org.robolectric.shadows.ShadowWebView;


import platform.stub.JobLogin;
import platform.stub.JobScreen;

/**
 * The way into the wrong-question book and the 考辅 papers as users go: the student logs in and
 * the home (which sets the sub-system addresses, class lists and tokens) opens a tile; the teacher
 * logs in and the teacher home opens AI作业跟踪, which lists the 考辅 papers set (TaskListAdapter). Screens open as
 * TeaHome opens them. On a paper (AibkKaofuPaperAnswerActivity, AibkPaperAnswerActivity,
 * AibkNewSameActivity) the student picks an option and submits from the answer sheet.
 */
public final class PaperPages {

    private PaperPages() {
    }

    /** Starts the platform stand-in with the sample school and these files, logs stu001 in and opens the home. */
    public static AIMainActivity student(String... dataFiles) throws Exception {
        JobLogin.start(dataFiles);
        return PersonPage.home();
    }

    /**
     * Starts the platform stand-in, logs tea001 in, opens the teacher home and from it, once the home
     * has found the task system (P31, after the teacher's classes), AI作业跟踪 with its task rows.
     */
    public static AITaskFollowListActivity teacherTasks(String... dataFiles) throws Exception {
        TeaMainActivity home = TeaHome.open(dataFiles);
        assertTrue("the home has no task system", JobLogin.idleUntil(() ->
                HttpConnectionConstants.p31Url.startsWith(JobLogin.address), 20000));
        AITaskFollowListActivity tasks = TeaHome.press(home, home.findViewById(com.zenreren.homepage.R.id.tv_task_follow),
                AITaskFollowListActivity.class);
        RecyclerView rows = tasks.findViewById(com.zenreren.teacher.R.id.recycler_view);
        assertTrue("no task listed", JobLogin.idleUntil(() -> rows.getChildCount() > 0, 15000));
        return tasks;
    }

    /** The teacher's task row showing this name. */
    public static View taskRow(AITaskFollowListActivity tasks, String name) {
        RecyclerView rows = tasks.findViewById(com.zenreren.teacher.R.id.recycler_view);
        JobScreen.layout(rows);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView title = rows.getChildAt(i).findViewById(com.zenreren.teacher.R.id.tv_task_name);
            if (name.contentEquals(title.getText())) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError("no task " + name + ": " + JobScreen.texts(rows));
    }



    /** Waits for the paper's first question and picks its first option, which shows this text. */
    public static void chooseFirstOption(AppCompatActivity page, String option) throws Exception {
        ViewGroup[] options = new ViewGroup[1];
        boolean shown = JobLogin.idleUntil(() -> JobScreen.later() && page.findViewById(R.id.vp_child_ask) != null
                && (options[0] = page.findViewById(R.id.vp_child_ask).findViewById(R.id.option_rv)) != null
                && options[0].getChildCount() > 0, 15000);
        assertTrue("no question shown: " + JobScreen.texts(page.getWindow().getDecorView()), shown);
        View first = options[0].getChildAt(0);
        assertEquals(option, ((TextView) first.findViewById(R.id.tv_content)).getText().toString());
        JobScreen.tap(first);
        JobLogin.idleUntil(() -> JobScreen.later() && false, 300);
    }

    /**
     * Opens the answer sheet from the top bar and presses its submit button (提交). The sheet opens no
     * sooner than 1.5 s after the paper loaded (ConstantBean.onClickSubTime), so the button is pressed
     * until it does.
     */
    public static void submitFromSheet(AppCompatActivity page) throws Exception {
        Fragment paper = page.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PaperFragment).findFirst().get();
        DialogFragment[] sheet = new DialogFragment[1];
        assertTrue("no answer sheet", JobLogin.idleUntil(() -> {
            JobScreen.later();
            if ((sheet[0] = (DialogFragment) paper.getChildFragmentManager().findFragmentByTag("AnswerSheetDialog")) == null) {
                JobScreen.tap(page.findViewById(R.id.BtnAnswerSheet));
            }
            return sheet[0] != null && sheet[0].getView() != null;
        }, 5000));
        TextView submit = sheet[0].requireView().findViewById(R.id.tv_sure);
        assertEquals("提交", submit.getText().toString());
        JobScreen.tap(submit);
        JobLogin.idleUntil(() -> false, 300);
    }

    /** Whether a web view on the screen (where the answering pages show a question's text) has loaded this text. */
    public static boolean webShows(View view, String text) {
        if (view instanceof WebView) {
            ShadowWebView.LoadDataWithBaseURL page = shadowOf((WebView) view).getLastLoadDataWithBaseURL();
            return page != null && page.data.contains(text);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (webShows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
