package com.zenreren.lessonPlan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.aiLessonPreparatio.ShadowMMKV;
import com.zenreren.homepage.ui.main.AIMainActivity;
import com.zenreren.lessonPlan.preview.ui.details.PreviewTaskDetailsActivity;
import com.zenreren.lessonPlan.preview.ui.main.PreviewMainActivity;
import com.zenreren.lessonPlan.preview.widget.ZenrerenRoundProgressBar;
import com.zenreren.publiclib.constants.HttpConnectionConstants;

import zenreren.com.learningbaselib.widget.ZenrerenWebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import platform.stub.JobLogin;
import platform.stub.JobScreen;
import platform.stub.PlatformServer;

/**
 * The student home's AI预习 tile lists the student's preview tasks; a task opens on its
 * first stage (预习课文) and lists its stages; once the stage's page has loaded and the first-run
 * guide is dismissed, the time studied counts; the stage list's row switches the stage, and leaving
 * the task saves the first stage's time on the platform.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class PreviewJobTest {

    @After
    public void tearDown() {
        PlatformServer.stop();
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void tileOpensTaskStagesAndSavesStudy() throws Exception {
        JobLogin.start("/platform/lessons.json", "/platform/learnA-jobs.json");
        Activity from = JobLogin.logIn("stu001", "stu123456");
        AIMainActivity.launch(from);
        AIMainActivity home = Robolectric.buildActivity(AIMainActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().visible().get();
        // A task's details read the assignment system (P31) that the home finds.
        assertTrue("the home has no assignment system", JobLogin.idleUntil(() ->
                HttpConnectionConstants.p31Url.startsWith(JobLogin.address), 20000));
        JobScreen.tap(home.findViewById(com.zenreren.homepage.R.id.tv_preview));
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(PreviewMainActivity.class.getName(), started.getComponent().getClassName());
        PreviewMainActivity list = Robolectric.buildActivity(PreviewMainActivity.class, started).setup().visible().get();
        RecyclerView recycler = list.findViewById(R.id.recycler_view);
        assertTrue("no task listed", JobLogin.idleUntil(() -> recycler.getChildCount() > 0, 15000));
        assertEquals("Unit 3 课前预习", ((TextView) recycler.getChildAt(0).findViewById(R.id.tv_assign_Name)).getText().toString());
        JobScreen.tap(recycler.getChildAt(0));
        Intent details = shadowOf(list).getNextStartedActivity();
        assertEquals(PreviewTaskDetailsActivity.class.getName(), details.getComponent().getClassName());
        PreviewTaskDetailsActivity task = Robolectric.buildActivity(PreviewTaskDetailsActivity.class, details).setup().visible().get();

        // The task opens on its first stage; the stage bar lists both.
        TextView stage = task.findViewById(R.id.tv_res_change);
        View screen = task.getWindow().getDecorView();
        assertTrue(JobScreen.texts(screen), JobScreen.idle(() -> "Unit 3 Reading 课文".contentEquals(stage.getText())));
        JobScreen.tap(stage);
        PopupWindow stages = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no stage list", stages);
        View rows = stages.getContentView();
        assertTrue(JobScreen.texts(rows), JobScreen.idle(() -> JobScreen.shows(rows, "Unit 3 词汇预习")));
        assertTrue(JobScreen.texts(rows), JobScreen.shows(rows, "预习课文") && JobScreen.shows(rows, "预习作业")
                && JobScreen.shows(rows, "进行中"));
        stages.dismiss();

        // The stage's page loads (the device's browser reports it finished) and the first-run guide shows.
        WebView page = stagePage(task);
        assertEquals(JobLogin.address + "630/files/PV001/reading.html", shadowOf(page).getLastLoadedUrl());
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        assertTrue("no guide", JobScreen.idle(() -> task.findViewById(R.id.img_klg_i_know) != null));
        JobScreen.tap(task.findViewById(R.id.img_klg_i_know));
        JobScreen.tap(task.findViewById(R.id.img_compliance_i_know));
        JobScreen.tap(task.findViewById(R.id.img_tools_i_know));

        // Studying counts; leaving saves the stage's time on the platform.
        TextView timer = task.findViewById(R.id.tv_timer);
        assertTrue(timer.getText().toString(), JobLogin.idleUntil(() -> timer.getText().toString().endsWith("06"), 12000));

        // The stage list's second row switches to that stage.
        JobScreen.tap(stage);
        View next = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertTrue(JobScreen.texts(next), JobScreen.idle(() -> JobScreen.shows(next, "Unit 3 词汇预习")));
        JobScreen.tap((View) JobScreen.findText(next, "Unit 3 词汇预习").getParent());
        assertTrue(JobScreen.texts(screen), JobScreen.idle(() -> "Unit 3 词汇预习".contentEquals(stage.getText())));
        task.onBackPressed();
        assertTrue("not saved", JobLogin.idleUntil(task::isFinishing, 15000));
        String kept = JobLogin.kept("630/api/public/v1/kqyx/LearnResult/Saved");
        Matcher saved = Pattern.compile("\"LearnedTime\":(\\d+),[^}]*\"ResID\":\"PR001\"").matcher(kept);
        assertTrue(kept, saved.find() && Integer.parseInt(saved.group(1)) >= 6 && kept.contains("\"PreviewAssignmentID\":\"PV001\""));
    }

    @Test
    public void stageListOpensBelowTheStageBar() throws Exception {
        PreviewTaskDetailsActivity task = openTask();
        TextView stage = task.findViewById(R.id.tv_res_change);
        assertTrue(JobScreen.texts(task.getWindow().getDecorView()),
                JobScreen.idle(() -> "Unit 3 Reading 课文".contentEquals(stage.getText())));

        // The stage list takes the room below the stage bar, so its rows can be seen.
        JobScreen.tap(stage);
        PopupWindow stages = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no stage list", stages);
        View rows = stages.getContentView();
        assertTrue(JobScreen.texts(rows), JobScreen.idle(() -> JobScreen.shows(rows, "Unit 3 词汇预习")));
        assertTrue("stage list of height " + stages.getHeight(), stages.getHeight() > 0);
    }

    /**
     * Long-pressing the stage page's text opens its menu (标记疑难点, 查询, 做笔记) at once even when
     * the page gives the selected text late; the screen does not freeze waiting for it.
     */
    @Test
    public void longPressedTextOpensMenuWhenThePageAnswersLate() throws Exception {
        PreviewTaskDetailsActivity task = openTask();
        WebView page = stagePage(task);
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());

        // The page answers with the selected text on its own thread, 3 s after the long press.
        ZenrerenWebView.WebAppInterface js = (ZenrerenWebView.WebAppInterface) shadowOf(page).getJavascriptInterface("js");
        Thread late = new Thread(() -> {
            try {
                Thread.sleep(3000);
            } catch (InterruptedException ignored) {
            }
            js.callback("apple");
        });
        late.start();
        long start = System.nanoTime();
        ActionMode mode = page.startActionMode(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return true;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }
        }, ActionMode.TYPE_FLOATING);
        long waited = (System.nanoTime() - start) / 1000000;
        late.join();
        assertTrue("the screen froze for " + waited + " ms", waited < 2000);
        assertNotNull("no menu", mode);
        assertEquals("标记疑难点", mode.getMenu().getItem(0).getTitle().toString());
        assertEquals("做笔记", mode.getMenu().getItem(2).getTitle().toString());
    }

    /**
     * The task's progress ring takes a rise of progress set from a worker thread, as the ring
     * allows, without closing the app.
     */
    @Test
    public void progressRingRisesWhenSetFromAWorkerThread() throws Exception {
        PreviewTaskDetailsActivity task = openTask();
        View screen = task.getWindow().getDecorView();
        ZenrerenRoundProgressBar[] ring = new ZenrerenRoundProgressBar[1];
        assertTrue("no progress ring", JobScreen.idle(() ->
                (ring[0] = screen.findViewById(R.id.round_progressBar_assign_learned)) != null && ring[0].isShown()));

        Throwable[] thrown = new Throwable[1];
        Thread worker = new Thread(() -> {
            try {
                ring[0].setProgress(ring[0].getProgress() + 50);
            } catch (Throwable e) {
                thrown[0] = e;
            }
        });
        worker.start();
        worker.join();
        assertNull(String.valueOf(thrown[0]), thrown[0]);
    }

    /**
     * Marking (标记疑难点) a selection that runs over two lines and holds a percent sign hands the
     * page exactly that text to mark.
     */
    @Test
    @Config(shadows = ScriptWebView.class)
    public void markedSelectionOfTwoLinesReachesThePageWhole() throws Exception {
        PreviewTaskDetailsActivity task = openTask();
        WebView page = stagePage(task);
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());

        // The page gives the selected text on its own thread once the menu is asked for.
        ZenrerenWebView.WebAppInterface js = (ZenrerenWebView.WebAppInterface) shadowOf(page).getJavascriptInterface("js");
        Thread answer = new Thread(() -> {
            SystemClock.sleep(300);
            js.callback("It rose by 10%.\nThen it fell.");
        });
        answer.start();
        ActionMode mode = page.startActionMode(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return true;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }
        }, ActionMode.TYPE_FLOATING);
        answer.join();
        ScriptWebView.loaded.clear();
        MenuItem mark = mode.getMenu().getItem(0);
        assertEquals("标记疑难点", mark.getTitle().toString());
        mode.getMenu().performIdentifierAction(mark.getItemId(), 0);
        assertTrue(ScriptWebView.loaded.toString(), ScriptWebView.loaded.contains(
                "javascript:var result = markText('It rose by 10\\u0025.\\nThen it fell.');"));
    }

    /** Keeps each address and script that the screen gives its pages. */
    @Implements(WebView.class)
    public static class ScriptWebView extends ShadowWebView {
        static final List<String> loaded = new ArrayList<>();

        @Implementation
        @Override
        protected void loadUrl(String url) {
            loaded.add(url);
            super.loadUrl(url);
        }
    }

    /** Logs the student in and opens the home's AI预习 tile and its first task. */
    private static PreviewTaskDetailsActivity openTask() throws Exception {
        JobLogin.start("/platform/lessons.json", "/platform/learnA-jobs.json");
        Activity from = JobLogin.logIn("stu001", "stu123456");
        AIMainActivity.launch(from);
        AIMainActivity home = Robolectric.buildActivity(AIMainActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().visible().get();
        assertTrue("no assignment system", JobLogin.idleUntil(() ->
                HttpConnectionConstants.p31Url.startsWith(JobLogin.address), 20000));
        JobScreen.tap(home.findViewById(com.zenreren.homepage.R.id.tv_preview));
        PreviewMainActivity list = Robolectric.buildActivity(PreviewMainActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().visible().get();
        RecyclerView recycler = list.findViewById(R.id.recycler_view);
        assertTrue("no task listed", JobLogin.idleUntil(() -> recycler.getChildCount() > 0, 15000));
        JobScreen.tap(recycler.getChildAt(0));
        PreviewTaskDetailsActivity task = Robolectric.buildActivity(PreviewTaskDetailsActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().visible().get();
        return task;
    }

    /** The first stage's web view, once its page fragment is shown. */
    private static WebView stagePage(PreviewTaskDetailsActivity task) throws Exception {
        WebView[] page = new WebView[1];
        assertTrue("no stage page", JobScreen.idle(() -> {
            Fragment stage = task.getSupportFragmentManager().findFragmentByTag("0");
            Fragment content = stage == null ? null : stage.getChildFragmentManager().findFragmentByTag("0");
            page[0] = content == null || content.getView() == null ? null
                    : (WebView) ((ViewGroup) content.getView().findViewById(R.id.frame_layout_webview)).getChildAt(0);
            return page[0] != null && shadowOf(page[0]).getLastLoadedUrl() != null;
        }));
        return page[0];
    }
}
