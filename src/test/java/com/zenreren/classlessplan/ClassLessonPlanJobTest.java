/*
 * Drives the student's class lesson plan screens against the stub platform. openHome and openList
 * log stu001 in with lessons.json and learnA-jobs.json; openList adds one more data file and taps
 * the 课堂教案 tile until a plan row appears. Robolectric only records started activities, so each
 * test reads the recorded intent and builds the next activity from it, then polls until texts or
 * fragments show. showsPlan holds the checks of the courseware screen that both the tile and the
 * recent task reach.
 */
package com.zenreren.classlessplan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenreren.aiLessonPreparatio.ShadowMMKV;
import com.zenreren.classlessplan.ui.activity.ClassLessonTransparentActivity;
import com.zenreren.classlessplan.ui.details.ClassLessonCourseWareDetailsActivity;
import com.zenreren.classlessplan.ui.list.LessonPlanListActivity;
import com.zenreren.homepage.ui.main.AIMainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import platform.stub.JobLogin;
import platform.stub.JobScreen;
import platform.stub.PlatformServer;

/**
 * The student home's 课堂教案 tile lists the class lesson plans, and its class picker
 * lists 全部 and the student's course; a plan with one courseware opens it with the courseware's
 * modules as tabs, and the first module shows its first resource. The home's recent class lesson
 * plan task opens the same plan.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class ClassLessonPlanJobTest {

    /**
     * RxJavaPlugins holds its error handler statically, so reset drops the one
     * courseWareWithoutModulesOpens installs before later tests run in the same JVM.
     */
    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        PlatformServer.stop();
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void tileOpensPlanModuleContent() throws Exception {
        AIMainActivity home = openHome();
        // The tap only records the intent; getNextStartedActivity hands it over and it must name
        // the plan list screen.
        JobScreen.tap(home.findViewById(com.zenreren.homepage.R.id.tv_class_lesson));
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(LessonPlanListActivity.class.getName(), started.getComponent().getClassName());
        // visible() attaches the window, so the list is laid out and its rows exist as children.
        LessonPlanListActivity list = Robolectric.buildActivity(LessonPlanListActivity.class, started).setup().visible().get();
        RecyclerView recycler = list.findViewById(R.id.recycler_view);
        assertTrue("no plan listed", JobLogin.idleUntil(() -> recycler.getChildCount() > 0, 15000));
        assertEquals("Unit 3 Reading 课堂教案", ((TextView) recycler.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());

        // The class picker lists all classes (全部) and the student's course.
        TextView condition = list.findViewById(R.id.tv_condition);
        assertEquals("全部", condition.getText().toString());
        JobScreen.tap(condition);
        RecyclerView classes = list.findViewById(R.id.recycler_condition);
        // Opening the picker fills recycler_condition; the failure message is the texts on that
        // list.
        assertTrue(JobScreen.texts(classes), JobScreen.idle(() -> JobScreen.shows(classes, "英语")));
        // 全部 must be the picker's first row, ahead of the student's course.
        assertEquals("全部", ((TextView) classes.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());

        JobScreen.tap(recycler.getChildAt(0));
        showsPlan(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void recentTaskOpensPlan() throws Exception {
        AIMainActivity home = openHome();
        RecyclerView tasks = home.findViewById(com.zenreren.homepage.R.id.recycler_view_task);
        assertTrue("no recent task", JobLogin.idleUntil(() -> tasks.getChildCount() > 0, 20000));
        JobLogin.idleUntil(() -> false, 600);
        JobScreen.tap(tasks.getChildAt(0));
        Intent transparent = shadowOf(home).getNextStartedActivity();
        assertEquals(ClassLessonTransparentActivity.class.getName(), transparent.getComponent().getClassName());
        // The transparent activity finishes once it has started the plan, so isFinishing marks
        // when the courseware intent has been recorded.
        ClassLessonTransparentActivity task = Robolectric.buildActivity(ClassLessonTransparentActivity.class, transparent).setup().get();
        assertTrue("the plan did not open", JobLogin.idleUntil(task::isFinishing, 15000));
        showsPlan(shadowOf(task).getNextStartedActivity());
    }

    @Test
    public void planWithoutNameIsListed() throws Exception {
        // lessons-choice.json lists a second plan whose name is empty, so at least two rows must
        // appear.
        RecyclerView recycler = openList("/platform/lessons-choice.json").get().findViewById(R.id.recycler_view);
        assertTrue(JobScreen.texts(recycler), JobLogin.idleUntil(() -> recycler.getChildCount() > 1, 15000));
        assertEquals("", ((TextView) recycler.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
        // The nameless row still shows its teacher.
        assertEquals("王老师", ((TextView) recycler.getChildAt(1).findViewById(R.id.tv_teacher_name)).getText().toString());
    }

    @Test
    public void courseWareChoiceSurvivesRecreate() throws Exception {
        ActivityController<LessonPlanListActivity> list = openList("/platform/lessons-choice.json");
        // The first plan in lessons-choice.json has two coursewares, so the tap opens the
        // ChoiceStudyLevelDialog picker instead of a courseware screen.
        JobScreen.tap(((RecyclerView) list.get().findViewById(R.id.recycler_view)).getChildAt(0));
        assertTrue("no choice", JobScreen.idle(() -> showsChoice(list.get())));
        // recreate destroys and rebuilds the activity; the picker must come back from the fragment
        // manager with both coursewares still listed.
        list.recreate();
        assertTrue("no choice after recreate", JobScreen.idle(() -> showsChoice(list.get())));
    }

    @Test
    public void courseWareWithoutModulesOpens() throws Exception {
        LessonPlanListActivity list = openList("/platform/lessons-nomodules.json").get();
        List<Throwable> crashes = new ArrayList<>();
        // RxJava errors go into crashes instead of the default handling, so a failed load ends the
        // wait below and shows in the last assertion.
        RxJavaPlugins.setErrorHandler(crashes::add);
        JobScreen.tap(((RecyclerView) list.findViewById(R.id.recycler_view)).getChildAt(0));
        ClassLessonCourseWareDetailsActivity courseware = Robolectric.buildActivity(ClassLessonCourseWareDetailsActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().visible().get();
        ViewPager2 pages = courseware.findViewById(R.id.viewpager);
        // The wait ends when the pager gets its adapter or as soon as a crash is recorded.
        assertTrue("the courseware did not load", JobScreen.idle(() -> pages.getAdapter() != null || !crashes.isEmpty()));
        View screen = courseware.getWindow().getDecorView();
        assertTrue(JobScreen.texts(screen), JobScreen.shows(screen, "Unit 3 Reading 课堂教案"));
        assertTrue("the screen crashed: " + crashes, crashes.isEmpty());
    }

    /**
     * The student studies the plan's courseware for six seconds and leaves it: the study records
     * sent to the platform keep where each of the first module's resources stood (12 and 30
     * seconds, as the platform gave them), not zeros that start them over next time.
     */
    @Test
    public void leftCourseWareKeepsPlayProgress() throws Exception {
        LessonPlanListActivity list = openList("/platform/lessons-progress.json").get();
        JobScreen.tap(((RecyclerView) list.findViewById(R.id.recycler_view)).getChildAt(0));
        ActivityController<ClassLessonCourseWareDetailsActivity> courseware = Robolectric.buildActivity(
                ClassLessonCourseWareDetailsActivity.class, shadowOf(list).getNextStartedActivity()).setup().visible();
        View screen = courseware.get().getWindow().getDecorView();
        assertTrue(JobScreen.texts(screen), JobScreen.idle(() -> JobScreen.shows(screen, "语法精讲")));
        // 6500 ms lets more than the six seconds of study pass before the screen is left.
        JobLogin.idleUntil(() -> false, 6500);
        // Driving pause, stop and destroy is what makes the screen send its study records.
        courseware.pause().stop().destroy();
        String kept = "626/api/DecryptPublic/AddTeachingPlanLearn/Kept";
        // JobLogin.kept returns, as JSON text, what the stub kept for this path; it stays empty
        // until a record arrives.
        assertTrue("no study record sent", JobLogin.idleUntil(() -> !JobLogin.kept(kept).isEmpty(), 10000));
        int records = 0;
        for (JsonElement record : JsonParser.parseString(JobLogin.kept(kept)).getAsJsonArray()) {
            JsonObject bean = record.getAsJsonObject();
            // Only records of module 1, the first module, are checked.
            if ("1".equals(bean.get("ModuleID").getAsString())) {
                records++;
                // PlayProgress holds one value per resource, separated by "|": "12|30" splits into
                // 12 and 30; their order is not checked.
                List<String> progress = Arrays.asList(bean.get("PlayProgress").getAsString().split("\\|"));
                assertTrue(bean.toString(), progress.size() == 2 && progress.contains("12") && progress.contains("30"));
            }
        }
        // Exactly two records of module 1 must arrive; the message is the whole kept text.
        assertEquals(JobLogin.kept(kept), 2, records);
    }

    /** The courseware picker of the plan lists both of its coursewares. */
    private static boolean showsChoice(LessonPlanListActivity list) {
        // A missing dialog or a dialog without a view yields false, so the polling keeps going
        // instead of throwing.
        Fragment dialog = list.getSupportFragmentManager().findFragmentByTag("ChoiceStudyLevelDialog");
        View view = dialog == null ? null : dialog.getView();
        return view != null && JobScreen.shows(view, "Unit 3 Reading") && JobScreen.shows(view, "Unit 3 Writing");
    }

    /** Opens the 课堂教案 tile with the given data on top, once its first plan is listed. */
    private static ActivityController<LessonPlanListActivity> openList(String data) throws Exception {
        // The given file is read last, over the two shared data files.
        JobLogin.start("/platform/lessons.json", "/platform/learnA-jobs.json", data);
        Activity from = JobLogin.logIn("stu001", "stu123456");
        AIMainActivity.launch(from);
        AIMainActivity home = Robolectric.buildActivity(AIMainActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().visible().get();
        JobLogin.idleUntil(() -> false, 1000);
        JobScreen.tap(home.findViewById(com.zenreren.homepage.R.id.tv_class_lesson));
        ActivityController<LessonPlanListActivity> list = Robolectric.buildActivity(LessonPlanListActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().visible();
        RecyclerView recycler = list.get().findViewById(R.id.recycler_view);
        assertTrue("no plan listed", JobLogin.idleUntil(() -> recycler.getChildCount() > 0, 15000));
        return list;
    }

    /** The plan's courseware shows its modules as tabs and the first module's first resource. */
    private static void showsPlan(Intent details) throws Exception {
        assertEquals(ClassLessonCourseWareDetailsActivity.class.getName(), details.getComponent().getClassName());
        ClassLessonCourseWareDetailsActivity courseware =
                Robolectric.buildActivity(ClassLessonCourseWareDetailsActivity.class, details).setup().visible().get();
        View screen = courseware.getWindow().getDecorView();
        assertTrue(JobScreen.texts(screen), JobScreen.idle(() -> JobScreen.shows(screen, "语法精讲")));
        assertTrue(JobScreen.texts(screen), JobScreen.shows(screen, "课文讲解"));
        // The one-element array lets the polling lambda hand the found WebView out, since a lambda
        // can only capture effectively final locals.
        WebView[] page = new WebView[1];
        assertTrue("no module content: " + JobScreen.texts(screen), JobScreen.idle(() -> {
            // "f0" is the first module's page; "00" is the tag of its first resource fragment in
            // the module's child manager.
            Fragment module = courseware.getSupportFragmentManager().findFragmentByTag("f0");
            Fragment resource = module == null ? null : module.getChildFragmentManager().findFragmentByTag("00");
            page[0] = resource == null || resource.getView() == null ? null
                    : (WebView) ((ViewGroup) resource.getView().findViewById(R.id.framelayout)).getChildAt(0);
            // Ready only once the WebView has been given content through loadDataWithBaseURL,
            // which its shadow records.
            return page[0] != null && shadowOf(page[0]).getLastLoadDataWithBaseURL() != null;
        }));
        // data is the HTML passed in that last call.
        String html = shadowOf(page[0]).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("Lily is my good friend."));
    }

    /** Logs the student in and opens the student home, which finds the sub-systems itself. */
    private static AIMainActivity openHome() throws Exception {
        // Same login as openList, with only the two shared data files.
        JobLogin.start("/platform/lessons.json", "/platform/learnA-jobs.json");
        Activity from = JobLogin.logIn("stu001", "stu123456");
        AIMainActivity.launch(from);
        AIMainActivity home = Robolectric.buildActivity(AIMainActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().visible().get();
        JobLogin.idleUntil(() -> false, 1000);
        return home;
    }
}
