/*
 * Opens "我的收藏" from the personal centre and follows a tap on its material row into that material's
 * collection. The first test checks the count text and the title the details screen shows. The
 * other two tests share openMaterial, which loads a third data file that decides the material's
 * catalogue and collected words. One checks that a catalogue with no lessons opens with no RxJava
 * error reaching the global handler; the other swipes a word's row open and cancels the word. The
 * tear-down resets RxJava's global hooks, because one test replaces the error handler.
 */
package com.zenreren.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.homepage.ui.main.personalCenter.PersonActivity;

import com.zenreren.aiLessonPreparatio.ShadowMMKV;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import platform.stub.JobLogin;
import platform.stub.JobScreen;
import platform.stub.PlatformServer;
import com.zenreren.homepage.ui.main.personalCenter.sub.myCollection.MyCollectionActivity;
import com.zenreren.homepage.ui.main.personalCenter.sub.myCollection.details.TeachMaterialCollectionActivity;

/**
 * The personal centre's "我的收藏" opens the collections (MyCollectionActivity); its first
 * tab lists the teaching materials with collected knowledge points, and a tap opens that
 * material's collection (TeachMaterialCollectionActivity).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class MyCollectionJobTest {

    @After
    public void tearDown() {
        // This must run every time: the error handler set by materialWithoutLessonsOpens is static
        // and would otherwise catch errors in later tests.
        RxJavaPlugins.reset();
        PlatformServer.stop();
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void collectionListsMaterialsAndOpensOne() throws Exception {
        JobLogin.start("/platform/lessons.json", "/platform/person-jobs.json");
        PersonActivity person = PersonPage.open();

        Intent started = PersonPage.press(person, "我的收藏");
        assertEquals(MyCollectionActivity.class.getName(), started.getComponent().getClassName());
        MyCollectionActivity collection = Robolectric.buildActivity(MyCollectionActivity.class, started).setup().visible().get();
        // The wait looks up ll_collection until it exists, which happens only once the first tab
        // has listed a material.
        assertTrue("no material listed", JobLogin.idleUntil(() -> collection.findViewById(R.id.ll_collection) != null, 10000));
        assertEquals("共收藏了2个知识点", ((TextView) collection.findViewById(R.id.tv_total_count)).getText().toString());

        JobScreen.tap(collection.findViewById(R.id.ll_collection));
        Intent details = shadowOf(collection).getNextStartedActivity();
        assertEquals(TeachMaterialCollectionActivity.class.getName(), details.getComponent().getClassName());
        TeachMaterialCollectionActivity material = Robolectric.buildActivity(TeachMaterialCollectionActivity.class, details).setup().get();
        // The condition never holds, so this wait only lets 2000 ms of work run, enough time for
        // the details screen to load or close itself.
        JobLogin.idleUntil(() -> false, 2000);
        // The screen must still be open after that pause; it would be finishing if it had closed
        // itself.
        assertTrue(!material.isFinishing());
        assertEquals("八年级英语上册 AI教材", ((TextView) material.findViewById(R.id.toolbar_title)).getText().toString());
    }

    /** A material whose catalogue has no lessons opens to its title; nothing is listed. */
    @Test
    public void materialWithoutLessonsOpens() throws Exception {
        // RxJava sends errors it cannot deliver to the global error handler. Collecting them here
        // turns a crash that would otherwise go unseen into a failed assert.
        List<Throwable> crashes = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(crashes::add);
        TeachMaterialCollectionActivity material = openMaterial("/platform/collection-nocourses.json");
        assertTrue("the screen crashed: " + crashes, crashes.isEmpty());
        assertFalse(material.isFinishing());
        assertTrue(JobScreen.shows(material.getWindow().getDecorView(), "八年级英语上册 AI教材"));
    }

    /** "取消收藏" on a collected word, as the row's swipe uncovers it, takes the word off the list. */
    @Test
    public void cancelledWordLeavesTheList() throws Exception {
        TeachMaterialCollectionActivity material = openMaterial("/platform/collection-jobs.json");
        View screen = material.getWindow().getDecorView();
        assertTrue(JobScreen.texts(screen), JobLogin.idleUntil(() -> JobScreen.shows(screen, "friend"), 10000));
        assertTrue(JobScreen.shows(screen, "share"));

        // The search starts at the text's parent, and the loop climbs until it meets the swipe
        // layout that owns the row.
        View row = (View) JobScreen.findText(screen, "friend").getParent();
        while (!(row instanceof SwipeMenuLayout)) {
            row = (View) row.getParent();
        }
        ((SwipeMenuLayout) row).smoothOpenRightMenu();
        JobLogin.idleUntil(() -> false, 600);
        JobScreen.tap(row.findViewById(R.id.right_view));
        // The failure message is the screen's texts, so a failed wait shows what was still listed.
        assertTrue(JobScreen.texts(screen), JobLogin.idleUntil(() -> !JobScreen.shows(screen, "friend"), 10000));
        // "share" must stay listed, which shows that only the cancelled word left.
        assertTrue(JobScreen.shows(screen, "share"));
    }

    /** Logs in, opens "我的收藏" and the listed material's collection. */
    private static TeachMaterialCollectionActivity openMaterial(String data) throws Exception {
        // data is the third file, loaded after the two files that every test in this class uses.
        JobLogin.start("/platform/lessons.json", "/platform/person-jobs.json", data);
        PersonActivity person = PersonPage.open();
        MyCollectionActivity collection = Robolectric.buildActivity(MyCollectionActivity.class,
                PersonPage.press(person, "我的收藏")).setup().visible().get();
        assertTrue("no material listed", JobLogin.idleUntil(() -> collection.findViewById(R.id.ll_collection) != null, 10000));
        JobScreen.tap(collection.findViewById(R.id.ll_collection));
        TeachMaterialCollectionActivity material = Robolectric.buildActivity(TeachMaterialCollectionActivity.class,
                shadowOf(collection).getNextStartedActivity()).setup().visible().get();
        // The pause before returning gives the collection's requests time to finish, so callers
        // start on a loaded screen.
        JobLogin.idleUntil(() -> false, 2000);
        return material;
    }
}
