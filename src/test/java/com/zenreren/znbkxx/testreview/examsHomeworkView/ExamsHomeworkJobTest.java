package com.zenreren.znbkxx.testreview.examsHomeworkView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.aiLessonPreparatio.ShadowMMKV;
import com.zenreren.homepage.ui.main.mainPage.MainPageHelper;
import com.zenreren.znbkk.base.base.BaseApp;
import com.zenreren.znbkk.base.net.URLConstant;
import com.zenreren.znbkxx.testreview.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;

import platform.stub.JobLogin;
import platform.stub.PlatformServer;

/**
 * Job C37: home tile 9 (考辅作业) lists the class's papers; the search page finds a paper by
 * its name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class, shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class ExamsHomeworkJobTest {

    @Before
    public void setUp() {
        JobLogin.startKoin();
    }

    @After
    public void tearDown() {
        GlobalContext.INSTANCE.stopKoin();
        PlatformServer.stop();
    }

    /** Lets the main looper's clock run on (the list is filled after a delay); always true. */
    private static boolean later() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return true;
    }

    @Test
    public void tileListsPapersAndSearchFindsOne() throws Exception {
        String address = JobLogin.start("/platform/zn-jobs.json");
        JobLogin.keepCourseClasses(JobLogin.logIn("stu001", "stu123456"));
        URLConstant.Companion.setKAOFU_URL(address + "P41/");

        AppCompatActivity home = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        home.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        home.setContentView(com.zenreren.homepage.R.layout.ai_fragment_main_page);
        MainPageHelper.moduleInteract(home);
        home.findViewById(com.zenreren.homepage.R.id.tv_testwork).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        ExamsHomeworkListActivity list = Robolectric.buildActivity(ExamsHomeworkListActivity.class, started).setup().get();

        RecyclerView[] papers = new RecyclerView[1];
        assertTrue("no paper listed", JobLogin.idleUntil(() -> later() && (papers[0] = list.findViewById(R.id.RvList)) != null
                && papers[0].getAdapter().getItemCount() == 2 && papers[0].getChildCount() > 0, 15000));
        assertEquals("考辅作业", ((TextView) list.findViewById(R.id.TvModelName)).getText().toString());
        assertEquals("共 2 份作业", ((TextView) list.findViewById(R.id.TvHomeworkCount)).getText().toString());
        assertEquals("Unit 1 单元测试（八年级英语）",
                ((TextView) papers[0].getChildAt(0).findViewById(R.id.TvPaperNameA)).getText().toString());

        ArrayList<View> search = new ArrayList<>();
        list.getWindow().getDecorView().findViewsWithText(search, "搜索", View.FIND_VIEWS_WITH_TEXT);
        search.get(0).performClick();
        Intent searching = shadowOf(list).getNextStartedActivity();
        ActivityController<ExamsHomeworkSearchActivity> searchPage = Robolectric.buildActivity(ExamsHomeworkSearchActivity.class, searching).setup();
        ExamsHomeworkSearchActivity page = searchPage.get();
        JobLogin.idleUntil(() -> false, 1000);
        EditText keyword = page.findViewById(R.id.EdtSearchKeyWord);
        keyword.requestFocus();
        // Robolectric reports the focused view to the activity only when told.
        shadowOf(page).setCurrentFocus(keyword);
        keyword.setText("Unit 2");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        RecyclerView found = page.findViewById(R.id.RvNewPaperList);
        assertTrue("nothing found", JobLogin.idleUntil(() -> later() && found.getAdapter().getItemCount() == 1 && found.getChildCount() == 1, 15000));
        assertEquals("Unit 2 单元测试（八年级英语）",
                ((TextView) found.getChildAt(0).findViewById(R.id.TvPaperNameB)).getText().toString());
        // Its keyboard observer stays on the window's layout passes; a window left open would lay out in the next test's start-up.
        searchPage.destroy();
    }
}
