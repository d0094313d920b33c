/*
 * Checks the cognition tab's overview in two cases. Each case starts a fresh login with its own
 * data files and tears down the home, the server and Koin afterwards. The first case waits through
 * DiagnosisTab for the five rows, then reads the header texts once through the text helper; only
 * the score is polled. The second case presses the tab directly and waits for the no-data toast,
 * then checks that the row list has no adapter and that no loading dialog is still showing.
 */
package com.zenreren.znbkxx.stuanalysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.aiLessonPreparatio.ShadowMMKV;
import com.zenreren.homepage.HomeTabs;
import com.zenreren.homepage.ui.main.AIMainActivity;
import com.zenreren.znbkxx.stuanalysis.fragment.StudyDiagnosisFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import platform.stub.JobLogin;
import platform.stub.JobScreen;
import platform.stub.PlatformServer;

/**
 * The home's cognition tab opens on the student's first course class and loads the
 * diagnosis overview (estimated score, ranks, study figures, the five diagnosis rows). When the
 * diagnosis system has no overview for the class, the tab says so and shows no rows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class StudyDiagnosisJobTest {

    /**
     * Null until HomeTabs.home returns; tearDown skips destroy in that case.
     */
    private ActivityController<AIMainActivity> home;

    @After
    public void tearDown() {
        if (home != null) home.destroy();
        PlatformServer.stop();
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void overviewShowsStudentsFigures() throws Exception {
        JobLogin.start("/platform/zn-jobs.json");
        home = HomeTabs.home();
        StudyDiagnosisFragment tab = DiagnosisTab.press(home.get());

        View page = tab.requireView();
        // Read once with no wait, right after DiagnosisTab.press has seen the five rows.
        assertEquals("八年级1班英语", text(page, R.id.tv_grade));
        TextView score = page.findViewById(R.id.tv_score);
        // Unlike the other fields, the score is polled for up to 5000 ms before its text is
        // compared.
        assertTrue("score shows " + score.getText(), JobLogin.idleUntil(() -> "86".contentEquals(score.getText()), 5000));
        assertEquals("满分 100分", text(page, R.id.tv_full_score));
        assertEquals("5/40", text(page, R.id.tv_rank));
        assertEquals("30", text(page, R.id.tv_day));
        assertEquals("6", text(page, R.id.tv_answered));
        assertEquals("120", text(page, R.id.tv_words_num));
    }

    @Test
    public void missingOverviewIsToldAndShowsNoRows() throws Exception {
        // The overview's own envelope row goes before zn-jobs.json's rows for the diagnosis system.
        JobLogin.start("/platform/examTests-nodiagnosis.json", "/platform/zn-jobs.json");
        home = HomeTabs.home();
        // Pressed directly, not through DiagnosisTab.press, because that helper asserts five rows
        // and would fail here after 15000 ms.
        StudyDiagnosisFragment tab = (StudyDiagnosisFragment) HomeTabs.press(home.get(), com.zenreren.homepage.R.id.action_ai_recognive);

        // Polls for up to 10000 ms until there is a latest toast and its view contains the no-data
        // message.
        assertTrue("nothing told", JobLogin.idleUntil(() -> ShadowToast.getLatestToast() != null
                && JobScreen.findText(ShadowToast.getLatestToast().getView(), "暂无该课程班的学情诊断数据") != null, 10000));
        // With no overview, the list is expected never to get an adapter at all, not to get an
        // empty one.
        assertNull(((RecyclerView) tab.requireView().findViewById(R.id.rv)).getAdapter());
        // The loading box is gone.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.isShowing()
                && JobScreen.findText(d.getWindow().getDecorView(), "正在获取学情诊断") != null));
    }

    /**
     * Throws ClassCastException if the id is not a TextView, and NullPointerException if the page
     * has no view with that id.
     */
    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }
}
