package com.zenreren.ai.mark.mark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static platform.stub.JobScreen.idle;
import static platform.stub.JobScreen.shows;
import static platform.stub.JobScreen.texts;
import static platform.stub.JobScreen.findText;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.zenreren.ai.mark.api.MarkApi;
import com.zenreren.ai.test.player.IjkPlayerActivity;
import com.zenreren.aiLessonPreparatio.ShadowMMKV;
import com.zenreren.cpbase.authentication.base.CurrentUser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import platform.stub.JobLogin;
import platform.stub.PlatformServer;

/**
 * Job F57, a student's answers in the marking screen (MarkApi.startMark): the video answer's play
 * button opens the player on the answer's video, and a text answer's 添加批注 opens the notes on it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = ShadowMMKV.class)
public class MarkAnswerJobTest {

    @After
    public void tearDown() {
        PlatformServer.stop();
    }

    @Test
    public void answerTapsOpenPlayerAndNotes() throws Exception {
        JobLogin.start("/platform/exam-jobs.json", "/platform/mark-jobs.json", "/platform/s4-markanswer-jobs.json");
        Activity from = JobLogin.logIn("tea001", "tea123456");
        // As on a device: storage is there (the video's thumbnail is kept in it).
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf((Application) from.getApplicationContext()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MarkApi.initBaseInfo(from.getApplicationContext(), JobLogin.address + "J00/", CurrentUser.Token, CurrentUser.UserID);
        MarkApi.startMark(from, "T3", 12);
        ActivityController<MarkActivity> markController = Robolectric.buildActivity(MarkActivity.class,
                shadowOf(from).getNextStartedActivity()).setup();
        MarkActivity mark = markController.get();
        View screen = mark.getWindow().getDecorView();
        assertTrue(texts(screen), idle(() -> shows(screen, "I like read books.")));

        // The video answer plays on the player screen, from the stand-in's address.
        String video = JobLogin.address + "J00/Files/stu001-103.mp4";
        mark.findViewById(com.zenreren.ai.mark.R.id.iv_play).performClick();
        Intent started = shadowOf(mark).getNextStartedActivity();
        assertEquals(IjkPlayerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(video, started.getStringExtra("VideoPath"));
        // Only that address has a video (65 s): the player shows its length once its view opened it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new ShadowMediaPlayer.MediaInfo(65000, 0));
        ActivityController<IjkPlayerActivity> playerController = Robolectric.buildActivity(IjkPlayerActivity.class, started).setup();
        IjkPlayerActivity player = playerController.get();
        player.findViewById(com.zenreren.ai.test.player.R.id.iv_play).performClick();
        TextView total = player.findViewById(com.zenreren.ai.test.player.R.id.tv_total);
        assertTrue(idle(() -> "01:05".equals(total.getText().toString())));
        playerController.pause().stop().destroy();

        // A text answer's 添加批注 opens its notes: the answer with the teacher's note on it.
        View addNote = mark.findViewById(com.zenreren.ai.mark.R.id.tv_add_notes);
        assertEquals(View.VISIBLE, addNote.getVisibility());
        addNote.performClick();
        started = shadowOf(mark).getNextStartedActivity();
        assertEquals(NotesActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("I like read books.", started.getStringExtra("AnswerString"));
        assertEquals("102", started.getStringExtra("PointIndex"));
        ActivityController<NotesActivity> notesController = Robolectric.buildActivity(NotesActivity.class, started).setup();
        View notes = notesController.get().getWindow().getDecorView();
        assertTrue(texts(notes), idle(() -> shows(notes, "应为reading")));
        assertNotNull(findText(notes, "批注"));
        WebView page = (WebView) ((ViewGroup) notesController.get().findViewById(com.zenreren.ai.mark.R.id.layout_split)).getChildAt(0);
        String html = shadowOf(page).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("I like ") && html.contains("id=\"span_1\">read</span>"));
        notesController.pause().stop().destroy();
        markController.pause().stop().destroy();
    }
}
