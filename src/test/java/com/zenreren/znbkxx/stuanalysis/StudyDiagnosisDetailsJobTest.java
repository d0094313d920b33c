package com.zenreren.znbkxx.stuanalysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.zenreren.aiLessonPreparatio.ShadowMMKV;
import com.zenreren.znbkk.base.base.BaseApp;
import com.zenreren.znbkk.base.net.URLConstant;
import com.zenreren.znbkxx.stuanalysis.activity.ExerciseTraitActivity;
import com.zenreren.znbkxx.stuanalysis.activity.HistoryScoreTrailActivity;
import com.zenreren.znbkxx.stuanalysis.activity.LanguageAbilityActivity;
import com.zenreren.znbkxx.stuanalysis.activity.StudySpeedActivity;
import com.zenreren.znbkxx.stuanalysis.activity.StudyTimeActivity;
import com.zenreren.znbkxx.stuanalysis.bean.ChangeGradeBean;
import com.zenreren.znbkxx.stuanalysis.fragment.StudyDiagnosisFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import platform.stub.JobLogin;
import platform.stub.PlatformServer;

/**
 * Job E50: the diagnosis rows after vocabulary (language ability, exercise traits, study time,
 * answering speed) each open their screen, which shows the student's figures; the rank icon opens
 * the score trail.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class, shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class StudyDiagnosisDetailsJobTest {

    @After
    public void tearDown() {
        PlatformServer.stop();
    }

    @Test
    public void eachRowOpensItsScreen() throws Exception {
        String address = JobLogin.start("/platform/zn-jobs.json", "/platform/znplan-jobs.json");
        JobLogin.logIn("stu001", "stu123456");
        URLConstant.DIGNOSE_URL = address + "831/";

        ChangeGradeBean bean = new ChangeGradeBean();
        bean.setGrade("八年级1班英语");
        bean.setGradeID("CC0801EN");
        bean.setTargetID("F");
        List<ChangeGradeBean> list = new ArrayList<>();
        list.add(bean);
        AppCompatActivity home = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        home.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        StudyDiagnosisFragment tab = new StudyDiagnosisFragment(bean, list);
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        RecyclerView rows = tab.requireView().findViewById(R.id.rv);
        assertTrue("no diagnosis rows", JobLogin.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return rows.getAdapter() != null && rows.getAdapter().getItemCount() == 5 && rows.getChildCount() > 0;
        }, 15000));

        Class<?>[] screens = {LanguageAbilityActivity.class, ExerciseTraitActivity.class, StudyTimeActivity.class,
                StudySpeedActivity.class};
        int[] shown = {R.id.tv_listen, R.id.tv_highest, R.id.tv_personal, R.id.tv_personal};
        String[] expected = {"较差", "单项选择", "12.50h", "35"};
        for (int row = 1; row <= 4; row++) {
            rows.scrollToPosition(row);
            int position = row;
            assertTrue(JobLogin.idleUntil(() -> rows.findViewHolderForAdapterPosition(position) != null, 3000));
            rows.findViewHolderForAdapterPosition(row).itemView.performClick();
            Intent started = shadowOf(home).getNextStartedActivity();
            assertEquals(screens[row - 1].getName(), started.getComponent().getClassName());
            @SuppressWarnings("unchecked")
            Activity screen = Robolectric.buildActivity((Class<Activity>) screens[row - 1], started).setup().get();
            TextView text = screen.findViewById(shown[row - 1]);
            String want = expected[row - 1];
            assertTrue(screens[row - 1].getSimpleName() + " shows " + text.getText(),
                    JobLogin.idleUntil(() -> want.contentEquals(text.getText()), 10000));
        }

        // The rank icon opens the score trail, on the day chart (none recorded yet).
        tab.requireView().findViewById(R.id.iv_rank).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        HistoryScoreTrailActivity trail = Robolectric.buildActivity(HistoryScoreTrailActivity.class, started).setup().get();
        ViewPager2 charts = trail.findViewById(R.id.vp_chart);
        assertTrue("no trail shown", JobLogin.idleUntil(() -> charts.getAdapter() != null && charts.getCurrentItem() == 1
                && trail.findViewById(R.id.tv_empty) != null, 10000));
        assertEquals(View.VISIBLE, trail.findViewById(R.id.tv_empty).getVisibility());
    }
}
