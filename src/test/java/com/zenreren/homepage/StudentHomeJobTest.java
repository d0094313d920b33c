package com.zenreren.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import com.zenreren.aiLessonPreparatio.ShadowMMKV;
import com.zenreren.homepage.ui.main.AIMainActivity;
import com.zenreren.homepage.ui.main.personalCenter.PersonActivity;
import com.zenreren.lessonPlan.homework.ui.details.HomeworkTaskDetailsActivity;
import com.zenreren.publiclib.constants.HttpConnectionConstants;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.After;
import org.koin.core.context.GlobalContext;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import platform.stub.JobLogin;
import platform.stub.JobScreen;
import platform.stub.PlatformServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The student home: the recent tasks the platform answers (MILastTasks), pressing the
 * homework row opens that homework's details (sysID 510); the homework message on the home's
 * message strip goes through PushMessageControlUtils and opens the task it names; tab 4
 * loads the overall-score H5 page of system 812 with the user's token, and opens no other site's
 * page in it; opened again from what it kept while the platform is down, the home does not keep
 * asking it. With no exam type from the platform the home takes the grade's default, storage keys
 * with no data leave it running, and opened again at a school whose push service alone counts the
 * unread messages, the personal centre marks them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class StudentHomeJobTest {

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        PlatformServer.stop();
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void homeListsRecentTaskAndOpensIt() throws Exception {
        JobLogin.start("/platform/learn-jobs.json", "/platform/art-jobs.json");
        Activity from = JobLogin.logIn("stu001", "stu123456");
        AIMainActivity.launch(from);
        Intent started = shadowOf(from).getNextStartedActivity();
        AIMainActivity home = Robolectric.buildActivity(AIMainActivity.class, started).setup().visible().get();

        // The platform's recent tasks, in the home's order: the preview (630), then the homework (510).
        RecyclerView tasks = home.findViewById(R.id.recycler_view_task);
        View screen = home.getWindow().getDecorView();
        assertTrue("no recent task: " + JobScreen.texts(screen), JobLogin.idleUntil(
                () -> JobScreen.shows(screen, "Unit 3 课后作业") && tasks.getChildCount() == 2, 20000));
        View preview = tasks.getChildAt(0);
        assertEquals("Unit 4 课前预习", ((TextView) preview.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("王老师", ((TextView) preview.findViewById(R.id.tv_teacher_name)).getText().toString());
        assertEquals("截止日期：2026-12-18", ((TextView) preview.findViewById(R.id.tv_study_time)).getText().toString());
        View homework = tasks.getChildAt(1);
        assertEquals("Unit 3 课后作业", ((TextView) homework.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("李老师", ((TextView) homework.findViewById(R.id.tv_teacher_name)).getText().toString());
        assertEquals("截止日期：2026-12-20 ", ((TextView) homework.findViewById(R.id.tv_study_time)).getText().toString());

        JobLogin.idleUntil(() -> false, 600);
        JobScreen.tap(homework);
        Intent details = shadowOf(home).getNextStartedActivity();
        assertEquals(HomeworkTaskDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("HW001", details.getStringExtra("taskID"));
    }

    @Test
    public void homeAsksRecentTasksOfEveryClass() throws Exception {
        // The student is in two classes of English and one of maths; the platform answers the
        // maths homework only when the home asks for all three classes.
        JobLogin.start("/platform/learn-threeclasses.json");
        Activity from = JobLogin.logIn("stu001", "stu123456");
        AIMainActivity.launch(from);
        AIMainActivity home = Robolectric.buildActivity(AIMainActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().visible().get();

        RecyclerView tasks = home.findViewById(R.id.recycler_view_task);
        View screen = home.getWindow().getDecorView();
        assertTrue("no recent task: " + JobScreen.texts(screen), JobLogin.idleUntil(
                () -> JobScreen.shows(screen, "第二单元 数学作业"), 20000));
        assertEquals(1, tasks.getChildCount());
        assertEquals("王老师", ((TextView) tasks.getChildAt(0).findViewById(R.id.tv_teacher_name)).getText().toString());
    }

    @Test
    public void homeworkMessageOpensTask() throws Exception {
        JobLogin.start("/platform/lessons.json", "/platform/learn-jobs.json");
        Activity from = JobLogin.logIn("stu001", "stu123456");
        AIMainActivity.launch(from);
        AIMainActivity home = Robolectric.buildActivity(AIMainActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().visible().get();

        // The message strip shows the platform's homework message (system 510).
        ViewPager strip = home.findViewById(R.id.vp_paper);
        assertTrue("no message", JobLogin.idleUntil(() -> strip.getChildCount() > 0, 20000));
        View message = strip.getChildAt(0);
        assertEquals("李老师布置了新作业：Unit 3 课后作业",
                ((TextView) message.findViewById(R.id.tv_content)).getText().toString());

        // The message names the task only: its paper and stage are asked of the homework system.
        JobScreen.tap(message);
        JobLogin.idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null, 10000);
        Intent details = shadowOf(home).getNextStartedActivity();
        assertEquals(HomeworkTaskDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("HW001", details.getStringExtra("taskID"));
        assertEquals("Unit 3 课后作业", details.getStringExtra("taskName"));
    }

    @Test
    public void overallScoreTabLoadsScorePage() throws Exception {
        JobLogin.start("/platform/learn-jobs.json");
        Activity from = JobLogin.logIn("stu001", "stu123456");
        AIMainActivity.launch(from);
        AIMainActivity home = Robolectric.buildActivity(AIMainActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().visible().get();
        View screen = home.getWindow().getDecorView();
        assertTrue("the home did not set itself up",
                JobLogin.idleUntil(() -> JobScreen.shows(screen, "张小明同学，欢迎你~"), 20000));

        BottomNavigationView tabs = home.findViewById(R.id.bottomNavigationView);
        JobScreen.tap(tabs.findViewById(R.id.action_ai_personal));
        JobLogin.idleUntil(() -> false, 500);
        FrameLayout frame = home.findViewById(R.id.frame_layout_overall_score);
        android.webkit.WebView web = findWebView(frame);
        // The page carries the user's token; the home may renew it meanwhile, so it is checked as a live session.
        String page = JobLogin.address.replaceAll("/+$", "") + "/812/h5_AIJX/index.html#/moduleA/examination/index?m_id=4&lg_ic=IC0011&lg_tk=";
        String loaded = shadowOf(web).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith(page));
        assertTrue(loaded, JobLogin.isSession(loaded.substring(page.length())));
    }

    @Test
    public void scorePageOpensOtherSitesNowhere() throws Exception {
        JobLogin.start("/platform/learn-jobs.json");
        Activity from = JobLogin.logIn("stu001", "stu123456");
        AIMainActivity.launch(from);
        AIMainActivity home = Robolectric.buildActivity(AIMainActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().visible().get();
        View screen = home.getWindow().getDecorView();
        assertTrue("the home did not set itself up",
                JobLogin.idleUntil(() -> JobScreen.shows(screen, "张小明同学，欢迎你~"), 20000));

        BottomNavigationView tabs = home.findViewById(R.id.bottomNavigationView);
        JobScreen.tap(tabs.findViewById(R.id.action_ai_personal));
        JobLogin.idleUntil(() -> false, 500);
        android.webkit.WebView web = findWebView(home.findViewById(R.id.frame_layout_overall_score));
        String page = JobLogin.address.replaceAll("/+$", "") + "/812/h5_AIJX/index.html#/moduleA/examination/index?m_id=4&lg_ic=IC0011&lg_tk=";

        // The page links to another site: that site would get the token and the user's record through
        // the page's bridge, so the view stays on the score page.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.example.com/news.html");
        String loaded = shadowOf(web).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith(page));

        // A link within the score site still opens in the view.
        String own = JobLogin.address.replaceAll("/+$", "") + "/812/h5_AIJX/index.html#/moduleA/examination/detail?m_id=4";
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, own);
        assertEquals(own, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void homeOpenedAgainWhileServerIsDownDoesNotKeepAsking() throws Exception {
        JobLogin.start("/platform/learn-jobs.json");
        ActivityController<AIMainActivity> first = HomeTabs.home();
        Intent started = first.getIntent();
        first.pause().stop().destroy();

        // The platform is gone: its port takes each request and drops it unanswered.
        int port = Uri.parse(JobLogin.address).getPort();
        PlatformServer.stop();
        AtomicInteger termAsked = new AtomicInteger();
        try (ServerSocket down = new ServerSocket()) {
            down.setReuseAddress(true);
            // The port can stay taken for a moment after the stand-in stops.
            for (int tries = 1; ; tries++) {
                try {
                    down.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
                    break;
                } catch (java.net.BindException taken) {
                    if (tries == 50) {
                        throw taken;
                    }
                    Thread.sleep(100);
                }
            }
            Thread door = new Thread(() -> {
                while (true) {
                    try (Socket client = down.accept()) {
                        String line = new BufferedReader(new InputStreamReader(client.getInputStream(),
                                StandardCharsets.ISO_8859_1)).readLine();
                        if (line != null && line.contains("GetCurrentTermInfo")) {
                            termAsked.incrementAndGet();
                        }
                    } catch (IOException e) {
                        if (down.isClosed()) {
                            return;
                        }
                    }
                }
            });
            door.setDaemon(true);
            door.start();

            // The home opens again from what the first start kept, and loads the school's term and
            // exam type anew; that fails, and the home shows what it has.
            ActivityController<AIMainActivity> again = Robolectric.buildActivity(AIMainActivity.class, started).setup().visible();
            JobLogin.idleUntil(() -> false, 3000);
            again.pause().stop().destroy();
        }
        // One ask; the HTTP client may send a dropped request a second time.
        assertTrue("the term was asked for " + termAsked.get() + " times",
                termAsked.get() >= 1 && termAsked.get() <= 2);
    }

    @Test
    public void homeGoesOnWithDefaultExamTypeWhenPlatformGivesNone() throws Exception {
        // The platform answers the student's exam type with no data: the home takes the grade's
        // default exam type and lists the recent tasks.
        JobLogin.start("/platform/learn-jobs.json", "/platform/home-noexamtype.json");
        Activity from = JobLogin.logIn("stu001", "stu123456");
        AIMainActivity.launch(from);
        AIMainActivity home = Robolectric.buildActivity(AIMainActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().visible().get();
        View screen = home.getWindow().getDecorView();
        assertTrue("no recent task: " + JobScreen.texts(screen), JobLogin.idleUntil(
                () -> JobScreen.shows(screen, "Unit 3 课后作业"), 20000));
    }

    @Test
    public void homeSetsUpWhenStorageInfoHasNoData() throws Exception {
        // The wrong-book system answers the file storage's keys with no data.
        List<Throwable> crashes = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(crashes::add);
        JobLogin.start("/platform/learn-jobs.json", "/platform/home-noobsinfo.json");
        HomeTabs.home();
        JobLogin.idleUntil(() -> !crashes.isEmpty(), 3000);
        assertTrue("the home crashed: " + crashes, crashes.isEmpty());
    }

    @Test
    public void homeOpenedAgainShowsUnreadCountOfPushService() throws Exception {
        // A school without its own message system (P51): the push service (200) counts the unread messages.
        JobLogin.start();
        PlatformServer.stop();
        JsonObject school = JsonParser.parseReader(new InputStreamReader(
                getClass().getResourceAsStream("/platform/school.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        school.getAsJsonArray("subSystems").remove(new JsonPrimitive("P51"));
        school.getAsJsonObject("endpoints").add("200/PsnMgr/InfoCentre/GetNewRemindCount",
                JsonParser.parseString("{\"MessageCount\": 2, \"TodoListCount\": 1, \"NoticeCount\": 0}"));
        JobLogin.address = PlatformServer.start(school.toString(), 0);
        // As in a new process: no message system's address.
        HttpConnectionConstants.messageUrl = HttpConnectionConstants.URL_DEFAULT;

        ActivityController<AIMainActivity> first = HomeTabs.home();
        Intent started = first.getIntent();
        first.pause().stop().destroy();
        AIMainActivity again = Robolectric.buildActivity(AIMainActivity.class, started).setup().visible().get();
        JobLogin.idleUntil(() -> false, 3000);

        // The personal centre's message cell shows the unread mark.
        PersonActivity person = PersonPage.open(again);
        RecyclerView tools = person.findViewById(R.id.person_tool).findViewById(R.id.recyclerView);
        JobScreen.layout(tools);
        assertEquals(View.VISIBLE, tools.getChildAt(0).findViewById(R.id.msgTintView).getVisibility());
    }

    private static android.webkit.WebView findWebView(View view) {
        if (view instanceof android.webkit.WebView) {
            return (android.webkit.WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                android.webkit.WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
