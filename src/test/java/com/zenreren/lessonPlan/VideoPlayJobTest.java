/*
 * Walks a student from login to playback under Robolectric: log in against the local platform
 * server, open the home, tap the first recent task, page the submitted paper to its video answer,
 * and tap the video to start the movie screen. Each screen is built by hand from the Intent the
 * previous screen recorded, because Robolectric only records startActivity calls and never starts
 * the activity. Waits poll through JobLogin.idleUntil with a timeout in milliseconds. tearDown
 * stops the server and Koin so the next test starts fresh.
 */
package com.zenreren.lessonPlan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.zenreren.aiLessonPreparatio.ShadowMMKV;
import com.zenreren.answer.ui.paper.PaperFragment;
import com.zenreren.homepage.ui.main.AIMainActivity;
import com.zenreren.lessonPlan.homework.ui.details.HomeworkTaskDetailsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import platform.stub.JobLogin;
import platform.stub.JobScreen;
import platform.stub.PlatformServer;
import zenreren.com.learningbaselib.view.activity.MoviePlayActivity;

/**
 * The student home's recent homework (sysID 510) opens the submitted homework; its
 * composition page shows the student's video answer (1 min 15 s), and tapping the video plays the
 * answer from the platform in the movie screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class VideoPlayJobTest {

    @After
    public void tearDown() {
        PlatformServer.stop();
        // Koin's GlobalContext is static and outlives this test's application, so it is stopped
        // here to leave no Koin instance running into the next test.
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void videoAnswerOfRecentHomeworkPlays() throws Exception {
        JobLogin.start("/platform/lessons.json", "/platform/engTests-jobs.json");
        Activity from = JobLogin.logIn("stu001", "stu123456");
        AIMainActivity.launch(from);
        AIMainActivity home = Robolectric.buildActivity(AIMainActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().visible().get();
        RecyclerView tasks = home.findViewById(com.zenreren.homepage.R.id.recycler_view_task);
        // Polls for up to 20000 ms until the task list has bound a row; the first row must be the
        // Unit 4 composition homework.
        assertTrue("no recent task", JobLogin.idleUntil(() -> tasks.getChildCount() > 0, 20000));
        assertEquals("Unit 4 书面表达", ((TextView) tasks.getChildAt(0).findViewById(com.zenreren.homepage.R.id.tv_title)).getText().toString());
        // The condition never holds, so this call only lets 600 ms of idling pass before the tap.
        JobLogin.idleUntil(() -> false, 600);
        JobScreen.tap(tasks.getChildAt(0));
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(HomeworkTaskDetailsActivity.class.getName(), started.getComponent().getClassName());
        HomeworkTaskDetailsActivity homework = Robolectric.buildActivity(HomeworkTaskDetailsActivity.class, started).setup().visible().get();

        // The paper opens for review; the next page is the composition with the video answer.
        PaperFragment[] paper = new PaperFragment[1];
        // A one-element array holds the fragment because the lambda can only read effectively
        // final locals. Each poll rescans the fragments, and the page counts as ready only once
        // the ViewPager2 has an adapter, so jumpNextQuese has pages to move through.
        assertTrue("no paper shown: " + JobScreen.texts(homework.getWindow().getDecorView()), JobLogin.idleUntil(() -> {
            for (Fragment f : homework.getSupportFragmentManager().getFragments()) {
                paper[0] = f instanceof PaperFragment ? (PaperFragment) f : paper[0];
            }
            return paper[0] != null && paper[0].getView() != null
                    && ((ViewPager2) paper[0].requireView().findViewById(R.id.viewpager2)).getAdapter() != null;
        }, 15000));
        paper[0].jumpNextQuese();
        View screen = homework.getWindow().getDecorView();
        View[] video = new View[1];
        assertTrue("no video answer: " + JobScreen.texts(screen), JobLogin.idleUntil(() -> {
            // The screen is laid out again on each poll so isShown reflects the newly bound page.
            JobScreen.layout(screen);
            video[0] = screen.findViewById(R.id.videoPlayView);
            return video[0] != null && video[0].isShown();
        }, 10000));
        assertEquals("01:15", ((TextView) video[0].findViewById(R.id.tv_time)).getText().toString());

        JobScreen.tap(video[0].findViewById(R.id.fl_Wave));
        Intent play = shadowOf(homework).getNextStartedActivity();
        assertEquals(MoviePlayActivity.class.getName(), play.getComponent().getClassName());
        String url = JobLogin.address + "media/stu001/my-friend.mp4";
        // Registers media info for the exact URL the player is given, before the movie screen
        // builds its player: 75000 ms duration (1 min 15 s, matching the 01:15 label) and 0 ms
        // preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(url)),
                new ShadowMediaPlayer.MediaInfo(75000, 0));
        MoviePlayActivity movie = Robolectric.buildActivity(MoviePlayActivity.class, play).setup().visible().get();
        GSYVideoPlayer player = movie.findViewById(R.id.video_player);
        assertEquals(url, player.getUrl());
        // Passes once the player reaches CURRENT_STATE_PLAYING within 5000 ms.
        assertTrue("not playing", JobLogin.idleUntil(() -> player.getCurrentState() == GSYVideoPlayer.CURRENT_STATE_PLAYING, 5000));
    }
}
