package com.zenreren.mutimedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.aiLessonPreparatio.ShadowMMKV;
import com.zenreren.homepage.ui.main.AIMainActivity;
import com.zenreren.mutimedia.ui.list.TeachMaterialListActivity;
import com.zenreren.mutimedia.view.activity.CourseWareDetailsActivity;
import com.zenreren.mutimedia.view.activity.CourseWareListActivity;
import com.zenreren.mutimedia.view.activity.TraditionalBookListActivity;
import com.zenreren.publiclib.constants.HttpConnectionConstants;

import java.util.List;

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

/**
 * The student home's AI教材 tile lists the student's teaching materials; a material opens
 * its lessons, a lesson opens on its 课件 tab, which shows the lesson's modules as tabs and the
 * first module's page. A traditional book opens its units and their lessons.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class TeachingMaterialJobTest {

    @After
    public void tearDown() {
        PlatformServer.stop();
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void tileOpensLessonCoursewarePage() throws Exception {
        CourseWareDetailsActivity lesson = openLesson();
        // The 课件 tab lists the lesson's modules and shows the first module's first resource.
        View screen = lesson.getWindow().getDecorView();
        assertTrue(JobScreen.texts(screen), JobScreen.idle(() -> JobScreen.shows(screen, "语言点讲解")));
        assertTrue(JobScreen.texts(screen), JobScreen.shows(screen, "课文学习"));
        String html = shadowOf(webView(coursewarePage(lesson))).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("Tom is my best friend."));
    }

    @Test
    public void traditionalBookListsUnitsAndLessons() throws Exception {
        TeachMaterialListActivity list = openMaterials();
        RecyclerView materials = list.findViewById(R.id.recycler_view);
        JobScreen.layout(list.getWindow().getDecorView());
        assertEquals("八年级英语上册 同步教材", ((TextView) materials.getChildAt(1).findViewById(R.id.tv_teach_material_title)).getText().toString());
        JobScreen.tap(materials.getChildAt(1));
        Intent started = shadowOf(list).getNextStartedActivity();
        assertEquals(TraditionalBookListActivity.class.getName(), started.getComponent().getClassName());
        TraditionalBookListActivity book = Robolectric.buildActivity(TraditionalBookListActivity.class, started).setup().visible().get();
        // The book's units, each open on its lessons (the chapters the stand-in gives for TB001).
        View screen = book.getWindow().getDecorView();
        assertTrue(JobScreen.texts(screen), JobScreen.idle(() -> JobScreen.shows(screen, "Unit 2 Everyday Life")));
        assertTrue(JobScreen.texts(screen), JobScreen.shows(screen, "Lesson 2 Many Faces"));
    }

    /** The courseware system's switches come back without their settings: the materials are listed all the same. */
    @Test
    public void materialsListedWhenSwitchesAreEmpty() throws Exception {
        TeachMaterialListActivity list = openMaterials("/platform/lessons-noconfig.json");
        RecyclerView materials = list.findViewById(R.id.recycler_view);
        JobScreen.layout(list.getWindow().getDecorView());
        assertEquals("八年级英语上册 同步教材", ((TextView) materials.getChildAt(1).findViewById(R.id.tv_teach_material_title)).getText().toString());
    }

    /** A traditional book's units come back without the book: the book's screen says the load failed. */
    @Test
    public void traditionalBookWithoutUnitsShowsLoadError() throws Exception {
        TeachMaterialListActivity list = openMaterials("/platform/lessons-nobook.json");
        RecyclerView materials = list.findViewById(R.id.recycler_view);
        JobScreen.layout(list.getWindow().getDecorView());
        JobScreen.tap(materials.getChildAt(1));
        Intent started = shadowOf(list).getNextStartedActivity();
        assertEquals(TraditionalBookListActivity.class.getName(), started.getComponent().getClassName());
        TraditionalBookListActivity book = Robolectric.buildActivity(TraditionalBookListActivity.class, started).setup().visible().get();
        View screen = book.getWindow().getDecorView();
        assertTrue(JobScreen.texts(screen), JobScreen.idle(() -> JobScreen.shows(screen, "数据加载异常，请稍后重试")));
    }

    /**
     * A 视听说 lesson (materialType 2) whose 原文 gives the recording first and its translation
     * (a docx) after it: the 原文 tab shows the translation.
     */
    @Test
    public void audioLessonOriginalShowsTranslation() throws Exception {
        TeachMaterialListActivity list = openMaterials("/platform/c26-original.json");
        JobScreen.tap(((RecyclerView) list.findViewById(R.id.recycler_view)).getChildAt(0));
        CourseWareListActivity courseware = Robolectric.buildActivity(CourseWareListActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().visible().get();
        RecyclerView lessons = courseware.findViewById(R.id.recycler_view);
        assertTrue("no lesson listed", JobLogin.idleUntil(() -> lessons.getChildCount() > 0, 15000));
        JobScreen.tap(lessons.getChildAt(0).findViewById(R.id.rl_convertview));
        CourseWareDetailsActivity lesson = Robolectric.buildActivity(CourseWareDetailsActivity.class,
                shadowOf(courseware).getNextStartedActivity()).setup().visible().get();
        JobScreen.tap(lesson.findViewById(R.id.tv_original_content));
        View[] page = new View[1];
        assertTrue("no original page", JobScreen.idle(() -> {
            Fragment tab = lesson.getSupportFragmentManager().findFragmentByTag("originalContent");
            List<Fragment> shown = tab == null ? null : tab.getChildFragmentManager().getFragments();
            page[0] = shown == null || shown.isEmpty() ? null : shown.get(0).getView();
            return page[0] != null && shadowOf(webView(page[0])).getLastLoadDataWithBaseURL() != null;
        }));
        String html = shadowOf(webView(page[0])).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("汤姆是我最好的朋友。"));
    }

    /**
     * A lesson whose 原文 has an English and a Chinese text: the switch button shows, and choosing
     * 中文文本 shows the Chinese text.
     */
    @Test
    public void originalWithTwoTextsSwitchesToChinese() throws Exception {
        CourseWareDetailsActivity lesson = openLesson("/platform/c26-texts.json");
        JobScreen.tap(lesson.findViewById(R.id.tv_original_content));
        Fragment[] tab = new Fragment[1];
        assertTrue("no original page", JobScreen.idle(() -> {
            tab[0] = lesson.getSupportFragmentManager().findFragmentByTag("originalContent");
            List<Fragment> shown = tab[0] == null ? null : tab[0].getChildFragmentManager().getFragments();
            return shown != null && !shown.isEmpty() && shown.get(0).getView() != null
                    && shadowOf(webView(shown.get(0).getView())).getLastLoadDataWithBaseURL() != null;
        }));
        View change = tab[0].getView().findViewById(R.id.img_res_change);
        assertEquals(View.VISIBLE, change.getVisibility());
        JobScreen.tap(change);
        AlertDialog choices = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("中文文本", choices.getListView().getAdapter().getItem(1));
        choices.getListView().performItemClick(null, 1, 1);
        View[] page = new View[1];
        assertTrue("no Chinese page", JobScreen.idle(() -> {
            Fragment chinese = tab[0].getChildFragmentManager().findFragmentByTag("11");
            page[0] = chinese == null ? null : chinese.getView();
            return page[0] != null && shadowOf(webView(page[0])).getLastLoadDataWithBaseURL() != null;
        }));
        String html = shadowOf(webView(page[0])).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("汤姆是我最好的朋友。"));
    }

    /** A lesson whose 课文学习 module has no resources yet: its page says the resource has no content. */
    @Test
    public void moduleWithoutResourcesShowsEmptyPage() throws Exception {
        CourseWareDetailsActivity lesson = openLesson("/platform/c26-noresource.json");
        Fragment[] page = new Fragment[1];
        // The courseware system answers the empty module once more after 5 s before the page is built.
        assertTrue("no module page", JobLogin.idleUntil(() -> {
            Fragment tab = lesson.getSupportFragmentManager().findFragmentByTag(CourseWareDetailsActivity.TAG_COURSEWARE);
            Fragment module = tab == null ? null : tab.getChildFragmentManager().findFragmentByTag("f0");
            page[0] = module == null ? null : module.getChildFragmentManager().findFragmentByTag("00MainBodyTextFragment");
            return page[0] != null && page[0].getView() != null;
        }, 15000));
        View screen = page[0].getView();
        assertTrue(JobScreen.texts(screen), JobScreen.shows(screen, "该资源暂无内容"));
    }

    /** The 课件 tab's first page (its first module's first resource) once its web view has loaded the resource. */
    static View coursewarePage(CourseWareDetailsActivity lesson) throws Exception {
        View[] page = new View[1];
        assertTrue("no courseware page", JobScreen.idle(() -> {
            Fragment tab = lesson.getSupportFragmentManager().findFragmentByTag(CourseWareDetailsActivity.TAG_COURSEWARE);
            Fragment module = tab == null ? null : tab.getChildFragmentManager().findFragmentByTag("f0");
            Fragment resource = module == null ? null : module.getChildFragmentManager().findFragmentByTag("00MainBodyTextFragment");
            page[0] = resource == null ? null : resource.getView();
            return page[0] != null && shadowOf(webView(page[0])).getLastLoadDataWithBaseURL() != null;
        }));
        return page[0];
    }

    static WebView webView(View page) {
        return (WebView) ((ViewGroup) page.findViewById(R.id.framelayout_webview_html)).getChildAt(0);
    }

    /** Logs the student in and opens the home's AI教材 tile, which lists the student's materials. */
    static TeachMaterialListActivity openMaterials(String... dataFiles) throws Exception {
        String[] files = new String[dataFiles.length + 2];
        files[0] = "/platform/lessons.json";
        System.arraycopy(dataFiles, 0, files, 1, dataFiles.length);
        files[files.length - 1] = "/platform/learnA-jobs.json";
        JobLogin.start(files);
        Activity from = JobLogin.logIn("stu001", "stu123456");
        AIMainActivity.launch(from);
        AIMainActivity home = Robolectric.buildActivity(AIMainActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().visible().get();
        // The tile opens the part once the home has found the courseware system (930).
        assertTrue("the home has no courseware system", JobLogin.idleUntil(() ->
                HttpConnectionConstants.multimediaWebApiUrl.startsWith(JobLogin.address), 20000));
        // The home's tiles drop a tap within 500 ms of the last one, which may be the last test's.
        JobLogin.idleUntil(() -> false, 500);
        JobScreen.tap(home.findViewById(com.zenreren.homepage.R.id.tv_teach_material));
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(TeachMaterialListActivity.class.getName(), started.getComponent().getClassName());
        TeachMaterialListActivity list = Robolectric.buildActivity(TeachMaterialListActivity.class, started).setup().visible().get();
        RecyclerView materials = list.findViewById(R.id.recycler_view);
        assertTrue("no material listed", JobLogin.idleUntil(() -> materials.getChildCount() > 0, 15000));
        assertEquals("八年级英语上册 AI教材", ((TextView) materials.getChildAt(0).findViewById(R.id.tv_teach_material_title)).getText().toString());
        return list;
    }

    /**
     * Logs the student in, opens the home and its AI教材 tile, the first material and its first
     * lesson (the sample school's data and these files').
     */
    static CourseWareDetailsActivity openLesson(String... dataFiles) throws Exception {
        TeachMaterialListActivity list = openMaterials(dataFiles);
        RecyclerView materials = list.findViewById(R.id.recycler_view);
        JobScreen.tap(materials.getChildAt(0));
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(CourseWareListActivity.class.getName(), next.getComponent().getClassName());
        CourseWareListActivity courseware = Robolectric.buildActivity(CourseWareListActivity.class, next).setup().visible().get();
        RecyclerView lessons = courseware.findViewById(R.id.recycler_view);
        assertTrue("no lesson listed", JobLogin.idleUntil(() -> lessons.getChildCount() > 0, 15000));
        assertEquals("  第1课   Lesson 1 Friends", ((TextView) lessons.getChildAt(0).findViewById(R.id.tv_courseware_title)).getText().toString());
        // The material's header (its lesson count) shows above the lessons, with a height.
        View head = courseware.getWindow().getDecorView();
        assertTrue(JobScreen.texts(head), JobScreen.shows(head, "共12课") && JobScreen.findText(head, "共12课").getHeight() > 0);
        JobScreen.tap(lessons.getChildAt(0).findViewById(R.id.rl_convertview));
        Intent details = shadowOf(courseware).getNextStartedActivity();
        assertEquals(CourseWareDetailsActivity.class.getName(), details.getComponent().getClassName());
        return Robolectric.buildActivity(CourseWareDetailsActivity.class, details).setup().visible().get();
    }
}
