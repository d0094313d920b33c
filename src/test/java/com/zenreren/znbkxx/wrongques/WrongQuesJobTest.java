package com.zenreren.znbkxx.wrongques;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zenreren.aiLessonPreparatio.ShadowMMKV;
import com.zenreren.homepage.ui.main.mainPage.MainPageHelper;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.zenreren.znbkk.base.base.BaseApp;
import com.zenreren.znbkxx.testreview.quesWrong.AibkWrongQuesActivity;
import com.zenreren.znbkxx.wrongques.fragment.WrongQuesReviewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import platform.stub.JobLogin;
import platform.stub.PlatformServer;

/**
 * Job C36: home tile 7 opens the wrong-question book; it shows the student's counts and, per
 * reason, the question types; a type opens its questions (through the route service).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class, shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class WrongQuesJobTest {

    @Before
    public void setUp() {
        JobLogin.startKoin();
    }

    @After
    public void tearDown() {
        GlobalContext.INSTANCE.stopKoin();
        PlatformServer.stop();
    }

    @Test
    public void tileOpensBookAndTypeOpensQuestions() throws Exception {
        String address = JobLogin.start("/platform/zn-jobs.json");
        JobLogin.logIn("stu001", "stu123456");
        HttpConnectionConstants.wrongProblemUrl = address + "640/";
        ARouter.init(RuntimeEnvironment.getApplication());

        AppCompatActivity home = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        home.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        home.setContentView(com.zenreren.homepage.R.layout.ai_fragment_main_page);
        MainPageHelper.moduleInteract(home);
        home.findViewById(com.zenreren.homepage.R.id.tv_wrong_book).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        WrongQuesReviewActivity book = Robolectric.buildActivity(WrongQuesReviewActivity.class, started).setup().get();

        TextView total = book.findViewById(R.id.tv_digit);
        assertTrue("no counts shown", JobLogin.idleUntil(() -> "3".equals(total.getText().toString()), 15000));
        assertEquals("新增1道", ((TextView) book.findViewById(R.id.tv_num_add)).getText().toString());

        RecyclerView[] types = new RecyclerView[1];
        assertTrue("no type listed", JobLogin.idleUntil(() -> (types[0] = book.findViewById(R.id.rv)) != null
                && types[0].getChildCount() > 0, 5000));
        types[0].getChildAt(0).performClick();
        Intent questions = shadowOf(book).getNextStartedActivity();
        assertEquals(AibkWrongQuesActivity.class.getName(), questions.getComponent().getClassName());
        AibkWrongQuesActivity page = Robolectric.buildActivity(AibkWrongQuesActivity.class, questions).setup().get();
        TextView index = page.findViewById(com.zenreren.znbkxx.testreview.R.id.tv_child_index);
        assertEquals("单项选择（第1/2题）", index.getText().toString());
        // The question detail arrives: the loading view goes and the page stays.
        assertTrue("question not loaded", JobLogin.idleUntil(() -> page.findViewById(
                com.zenreren.znbkxx.testreview.R.id.RlGifLoading).getVisibility() == View.GONE, 10000));
        assertFalse(page.isFinishing());
    }
}
