package com.zenreren.englishtrain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.RadarChart;
import com.zenreren.aiLessonPreparatio.ShadowMMKV;
import com.zenreren.englishtrain.ui.speech.audio.preiview.SpeechTrainAudioPreviewActivity;
import com.zenreren.englishtrain.ui.speech.audio.result.SpeechResultAudioActivity;
import com.zenreren.englishtrain.ui.speech.audio.train.SpeechTrainAudioDetailsActivity;
import com.zenreren.englishtrain.ui.speech.result.SpeechResultActivity;
import com.zenreren.englishtrain.ui.speech.video.preview.SpeechTrainVideoPreviewActivity;
import com.zenreren.englishtrain.ui.speech.video.train.SpeechTrainVideoDetailsActivity;
import com.zenreren.englishtrain.view.activity.EnglishTrainMainActivity;
import com.zenreren.englishtrain.view.activity.EnglishTrainResourceListActivity;
import com.zenreren.englishtrain.view.activity.EnglishTrainResourceSecondListActivity;
import com.zenreren.englishtrain.view.activity.listening.EnglishTrainListeningChoiceActivity;
import com.zenreren.englishtrain.view.activity.reading.EnglishTrainReadingActivity;
import com.zenreren.englishtrain.view.fragment.common.EnglishTrainAnswerScoreFragment;
import com.zenreren.englishtrain.view.fragment.reading.ReadingAnalysicFragment;
import com.zenreren.englishtrain.view.fragment.reading.ReadingDetailsFragment;
import com.zenreren.englishtrain.view.fragment.reading.ReadingPreviewFragment;
import com.zenreren.homepage.ui.main.AIMainActivity;
import com.zenreren.klgcourseware.KlgCardJobTest;
import com.zenreren.klgcourseware.manager.KlgCardDialogFragment;

import zenreren.com.learningbaselib.view.activity.search.SearchNewActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import platform.stub.JobLogin;
import platform.stub.JobScreen;
import platform.stub.NullTextToastShadow;
import platform.stub.PlatformServer;

/**
 * The student home's tile 10 opens listening/reading/speaking training; once the English
 * system (623) has taken the student in and its lock point, the listening page charts the last
 * days' training and the radar its abilities, the speaking page (no training) shows its empty
 * view, and "进入训练" on the listening page lists the listening resources of the student's
 * grade; a reading passage's key words open their knowledge cards.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowMMKV.class, NullTextToastShadow.class}, instrumentedPackages = "com.tencent.mmkv")
public class EnglishTrainJobTest {

    @After
    public void tearDown() {
        PlatformServer.stop();
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void tileChartsTrainingAndListsListeningResources() throws Exception {
        EnglishTrainMainActivity train = openTraining();
        Fragment fragment = train.getSupportFragmentManager().findFragmentByTag("englishTrain");
        ViewPager pages = fragment.requireView().findViewById(R.id.vp_train_module);
        assertEquals(3, pages.getAdapter().getCount());
        // Listening: two days of training, 2 and 5 resources, labelled by month and day.
        View listening = pages.getChildAt(0);
        LineChart chart = listening.findViewById(R.id.lidnechart);
        assertEquals(View.VISIBLE, chart.getVisibility());
        assertEquals(2, chart.getData().getEntryCount());
        assertEquals(5f, chart.getData().getYMax(), 0f);
        assertEquals("12-14", chart.getXAxis().getFormattedLabel(0));
        assertEquals("12-15", chart.getXAxis().getFormattedLabel(1));
        // The radar shows the listening abilities (辨音 80, 理解 70, 推断 60).
        RadarChart radar = fragment.requireView().findViewById(R.id.radarchart);
        assertEquals(3, radar.getData().getEntryCount());
        assertEquals(80f, radar.getData().getYMax(), 0f);
        // Speaking: no training yet.
        View speaking = pages.getChildAt(1);
        assertEquals(View.INVISIBLE, speaking.findViewById(R.id.lidnechart).getVisibility());
        assertEquals(View.VISIBLE, speaking.findViewById(R.id.tv_empty).getVisibility());

        JobScreen.tap(listening.findViewById(R.id.tv_enter_passageway));
        Intent list = shadowOf(train).getNextStartedActivity();
        assertEquals(EnglishTrainResourceListActivity.class.getName(), list.getComponent().getClassName());
        EnglishTrainResourceListActivity resources = Robolectric.buildActivity(EnglishTrainResourceListActivity.class, list).setup().visible().get();
        RecyclerView folders = resources.findViewById(R.id.recycler_view);
        View screen = resources.getWindow().getDecorView();
        assertTrue("no listening resources: " + JobScreen.texts(screen),
                JobLogin.idleUntil(() -> JobScreen.shows(screen, "Unit 4 Hobbies 听力"), 15000));
        // The student's study level (B) is the grade 初中.
        assertEquals("初中", ((TextView) resources.findViewById(R.id.tv_grade)).getText().toString());
        assertEquals(2, folders.getAdapter().getItemCount());
        View trained = folders.getChildAt(0);
        assertEquals("Unit 3 Friends 听力", ((TextView) trained.findViewById(R.id.tv_res_name)).getText().toString());
        assertEquals("最近训练时间:2026-12-14 18:20", ((TextView) trained.findViewById(R.id.tv_train_time_last)).getText().toString());
        assertTrue(((TextView) trained.findViewById(R.id.tv_study_progress)).getText().toString().endsWith("3/10 | "
                + resources.getString(R.string.et_study_progress) + "5/10"));
    }

    /**
     * The listening resources searched for sixteen different words, one after another: the search
     * screen opened next still lists the words searched, the latest among them.
     */
    @Test
    public void sixteenSearchesStayInTheHistory() throws Exception {
        EnglishTrainMainActivity train = openTraining();
        Fragment fragment = train.getSupportFragmentManager().findFragmentByTag("englishTrain");
        ViewPager pages = fragment.requireView().findViewById(R.id.vp_train_module);
        JobScreen.tap(pages.getChildAt(0).findViewById(R.id.tv_enter_passageway));
        EnglishTrainResourceListActivity resources = Robolectric.buildActivity(EnglishTrainResourceListActivity.class,
                shadowOf(train).getNextStartedActivity()).setup().visible().get();
        for (int word = 1; ; word++) {
            JobScreen.tap(((Toolbar) resources.findViewById(R.id.toolbar)).getMenu().findItem(R.id.menu_select)
                    .getActionView().findViewById(R.id.img_search));
            SearchNewActivity search = Robolectric.buildActivity(SearchNewActivity.class,
                    shadowOf(resources).getNextStartedActivity()).setup().visible().get();
            if (word > 16) {
                View screen = search.getWindow().getDecorView();
                assertTrue("no history: " + JobScreen.texts(screen), JobScreen.shows(screen, "Unit 16"));
                assertTrue(JobScreen.shows(screen, "Unit 15"));
                break;
            }
            ((EditText) search.findViewById(R.id.search_keyword)).setText("Unit " + word);
            JobScreen.tap(search.findViewById(R.id.search_enter));
            assertTrue(search.isFinishing());
        }
    }

    /**
     * Turning the device rebuilds the training screen from its saved state: it shows its pages
     * once, not a second copy of them laid over the restored ones.
     */
    @Test
    public void turnedTrainingShowsItsPagesOnce() throws Exception {
        ActivityController<EnglishTrainMainActivity> training = openTrainingScreen();
        EnglishTrainMainActivity turned = training.recreate().get();
        JobLogin.idleUntil(() -> false, 1000);
        ViewGroup pages = turned.findViewById(R.id.framelayout);
        assertEquals(1, pages.getChildCount());
        assertEquals(3, ((ViewPager) pages.getChildAt(0).findViewById(R.id.vp_train_module)).getAdapter().getCount());
    }

    /**
     * The radar follows the page: on the speaking page, whose abilities the platform has not
     * measured, no radar shows instead of the listening page's; back on listening it shows again.
     */
    @Test
    public void pageWithoutAbilitiesShowsNoRadar() throws Exception {
        EnglishTrainMainActivity train = openTraining("/platform/engTests-noradar.json");
        Fragment fragment = train.getSupportFragmentManager().findFragmentByTag("englishTrain");
        ViewPager pages = fragment.requireView().findViewById(R.id.vp_train_module);
        RadarChart radar = fragment.requireView().findViewById(R.id.radarchart);
        assertTrue(radar.isShown());
        pages.setCurrentItem(1);
        JobScreen.later();
        assertFalse("the listening radar stays under the speaking page", radar.isShown());
        pages.setCurrentItem(0);
        JobScreen.later();
        assertTrue(radar.isShown());
        assertEquals(80f, radar.getData().getYMax(), 0f);
    }

    /**
     * Reading: "进入训练" on the reading page lists the reading folders, a folder its passages; the
     * second passage opens, and its "重要知识点" lists its two key words; the picked one opens its
     * card from the knowledge system (A00).
     */
    @Test
    public void readingKeyWordOpensCard() throws Exception {
        EnglishTrainReadingActivity passage = openReadingPassage();
        ReadingPreviewFragment[] preview = new ReadingPreviewFragment[1];
        assertTrue("no passage", JobLogin.idleUntil(() -> {
            preview[0] = KlgCardJobTest.find(passage.getSupportFragmentManager(), ReadingPreviewFragment.class);
            return preview[0] != null && preview[0].getView() != null;
        }, 10000));
        JobScreen.tap(preview[0].requireView().findViewById(R.id.img_import_klg));
        Dialog keyWords = ShadowDialog.getLatestDialog();
        assertEquals("重要知识点 [2]", ((TextView) keyWords.findViewById(R.id.tv_name)).getText().toString());
        ListView words = keyWords.findViewById(R.id.listview);
        JobScreen.layout(words);
        words.performItemClick(words.getChildAt(1), 1, 1);

        KlgCardDialogFragment[] card = new KlgCardDialogFragment[1];
        assertTrue("no knowledge card", JobLogin.idleUntil(() -> {
            card[0] = KlgCardJobTest.find(preview[0].getChildFragmentManager(), KlgCardDialogFragment.class);
            return card[0] != null && card[0].getView() != null;
        }, 10000));
        assertEquals("apple", ((TextView) card[0].requireView().findViewById(R.id.tv_klg_name)).getText().toString());
    }

    /**
     * A passage's key word is marked where it stands as a word: in "a pineapple pie ... an apple"
     * the standalone "apple" gets the underline that opens its card, and "pineapple" stays whole.
     */
    @Test
    public void readingKeyWordMarkedWhereItStands() throws Exception {
        EnglishTrainReadingActivity passage = openReadingPassage("/platform/engTests-pineapple.json");
        ReadingPreviewFragment[] preview = new ReadingPreviewFragment[1];
        assertTrue("no passage", JobLogin.idleUntil(() -> (preview[0] = KlgCardJobTest.find(passage.getSupportFragmentManager(),
                ReadingPreviewFragment.class)) != null && preview[0].getView() != null, 10000));
        com.tencent.smtt.sdk.WebView page = preview[0].requireView().findViewById(R.id.webview);
        String html = shadowOf((android.webkit.WebView) page.getView()).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("a pineapple pie"));
        assertTrue(html, html.contains("an <span onclick=\"test('apple','apple')\""));
    }

    /**
     * Reading answered: "开始作答" shows the passage's questions beside it; the first is answered
     * right, the second wrong, and 提交 hands it in; the result shows 50 with its words, and 查看详情
     * shows each question's right answer and analysis. Each step's page is laid over the last and
     * hides it and its taps.
     */
    @Test
    public void readingPassageAnsweredShowsItsResult() throws Exception {
        EnglishTrainReadingActivity passage = openReadingPassage();
        assertTrue("no passage", JobLogin.idleUntil(() -> KlgCardJobTest.find(passage.getSupportFragmentManager(), ReadingPreviewFragment.class) != null, 10000));
        shadowOf(passage).clickMenuItem(R.id.menu_start_write);
        ReadingDetailsFragment[] details = new ReadingDetailsFragment[1];
        assertTrue("no questions", JobLogin.idleUntil(() -> (details[0] = KlgCardJobTest.find(passage.getSupportFragmentManager(),
                ReadingDetailsFragment.class)) != null && JobScreen.shows(details[0].requireView(), "An apple"), 10000));
        coversEarlierPages(details[0].requireView());
        for (String option : new String[]{"An apple", "Every week"}) {
            JobScreen.tap((View) JobScreen.findText(details[0].requireView(), option).getParent());
            JobScreen.later();
        }
        JobScreen.tap(details[0].requireView().findViewById(R.id.img_submit));
        JobScreen.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        EnglishTrainAnswerScoreFragment[] score = new EnglishTrainAnswerScoreFragment[1];
        assertTrue("not handed in", JobLogin.idleUntil(() -> (score[0] = KlgCardJobTest.find(passage.getSupportFragmentManager(),
                EnglishTrainAnswerScoreFragment.class)) != null && score[0].getView() != null, 10000));
        assertTrue(JobLogin.kept("623/api/DecryptReading/HandedIn").contains("RD002"));
        View result = score[0].requireView();
        coversEarlierPages(result);
        assertEquals("50", ((TextView) result.findViewById(R.id.tv_score)).getText().toString());
        assertTrue(JobScreen.texts(result), JobScreen.shows(result, "还需努力，再接再厉！"));
        JobScreen.tap(JobScreen.findText(result, "查看详情"));
        ReadingAnalysicFragment[] analysis = new ReadingAnalysicFragment[1];
        assertTrue("no analysis", JobLogin.idleUntil(() -> (analysis[0] = KlgCardJobTest.find(passage.getSupportFragmentManager(),
                ReadingAnalysicFragment.class)) != null && JobScreen.shows(analysis[0].requireView(), "正确答案：A"), 10000));
        View shown = analysis[0].requireView();
        coversEarlierPages(shown);
        assertTrue(JobScreen.texts(shown), JobScreen.shows(shown, "The passage says an apple.") && JobScreen.shows(shown, "正确答案：B"));
    }

    /**
     * Speaking: "进入训练" on the speaking page lists the speaking folders, a folder its passages; a
     * passage's training is handed in from its first sentence (提交, 确定) and its result shows the
     * score with 我知道了, which opens the passage again, and 查看详情, which lists the sentences
     * word by word.
     */
    @Test
    public void speakingRoundShowsItsResult() throws Exception {
        EnglishTrainMainActivity train = openTraining();
        ViewPager pages = train.getSupportFragmentManager().findFragmentByTag("englishTrain").requireView()
                .findViewById(R.id.vp_train_module);
        JobScreen.tap(pages.getChildAt(1).findViewById(R.id.tv_enter_passageway));
        EnglishTrainResourceListActivity folders = Robolectric.buildActivity(EnglishTrainResourceListActivity.class,
                shadowOf(train).getNextStartedActivity()).setup().visible().get();
        JobScreen.tap(row(folders.findViewById(R.id.recycler_view), R.id.tv_res_name, "Unit 3 Friends 口语").findViewById(R.id.rl_center));
        EnglishTrainResourceSecondListActivity passages = Robolectric.buildActivity(EnglishTrainResourceSecondListActivity.class,
                shadowOf(folders).getNextStartedActivity()).setup().visible().get();
        JobScreen.tap(row(passages.findViewById(R.id.recycler_view), R.id.tv_res_name, "Talking about Friends").findViewById(R.id.rl_convert));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.POST_NOTIFICATIONS);
        Intent toPreview = shadowOf(passages).getNextStartedActivity();
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1:9/sp001.mp3"), new ShadowMediaPlayer.MediaInfo(5000, 0));
        for (String button : new String[]{"我知道了", "查看详情"}) {
            assertEquals(SpeechTrainAudioPreviewActivity.class.getName(), toPreview.getComponent().getClassName());
            SpeechTrainAudioPreviewActivity preview = Robolectric.buildActivity(SpeechTrainAudioPreviewActivity.class, toPreview).setup().visible().get();
            assertTrue("passage not loaded", JobLogin.idleUntil(() -> preview.findViewById(R.id.web_view) != null, 10000));
            shadowOf(preview).clickMenuItem(R.id.menu_start_write);
            SpeechTrainAudioDetailsActivity details = Robolectric.buildActivity(SpeechTrainAudioDetailsActivity.class,
                    shadowOf(preview).getNextStartedActivity()).setup().visible().get();
            // The sandbox's player downloads nothing: the passage's audio reports itself fully
            // buffered, as a device's player does once it has it.
            for (MediaPlayer player : players) {
                MediaPlayer.OnBufferingUpdateListener buffered = ReflectionHelpers.getField(player, "mOnBufferingUpdateListener");
                if (buffered != null) {
                    buffered.onBufferingUpdate(player, 100);
                }
            }
            View[] submit = new View[1];
            assertTrue("no sentences", JobLogin.idleUntil(() -> (submit[0] = details.findViewById(R.id.tv_submit)) != null, 10000));
            JobScreen.tap(submit[0]);
            // The confirm dialogs drop a tap that comes within 200 ms of the last one they took;
            // a student takes longer than that to train the passage again.
            Thread.sleep(250);
            JobScreen.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
            assertTrue("not handed in", JobLogin.idleUntil(() -> shadowOf(details).peekNextStartedActivity() != null, 10000));
            SpeechResultActivity result = Robolectric.buildActivity(SpeechResultActivity.class,
                    shadowOf(details).getNextStartedActivity()).setup().visible().get();
            View screen = result.getWindow().getDecorView();
            assertTrue(JobScreen.texts(screen), JobScreen.shows(screen, "还需努力，再接再厉！"));
            JobScreen.tap(JobScreen.findText(screen, button));
            toPreview = shadowOf(result).getNextStartedActivity();
        }
        assertTrue(JobLogin.kept("623/api/DecryptSpeaking/HandedIn").contains("\"ResCode\":\"SP001\""));
        assertEquals(SpeechResultAudioActivity.class.getName(), toPreview.getComponent().getClassName());
        SpeechResultAudioActivity sentences = Robolectric.buildActivity(SpeechResultAudioActivity.class, toPreview).setup().visible().get();
        View list = sentences.getWindow().getDecorView();
        assertTrue(JobScreen.texts(list), JobScreen.shows(list, "Lily") && JobScreen.shows(list, "together."));
    }

    /**
     * Speaking, trained again: 查看详情 on the result and 重新训练 on its sentence list start the
     * passage over; when the student then leaves the app and comes back, the training is kept and
     * its pause dialog shows, instead of starting over once more.
     */
    @Test
    public void speakingTrainedAgainKeepsItsTrainingOnReturn() throws Exception {
        EnglishTrainMainActivity train = openTraining();
        ViewPager pages = train.getSupportFragmentManager().findFragmentByTag("englishTrain").requireView()
                .findViewById(R.id.vp_train_module);
        JobScreen.tap(pages.getChildAt(1).findViewById(R.id.tv_enter_passageway));
        EnglishTrainResourceListActivity folders = Robolectric.buildActivity(EnglishTrainResourceListActivity.class,
                shadowOf(train).getNextStartedActivity()).setup().visible().get();
        JobScreen.tap(row(folders.findViewById(R.id.recycler_view), R.id.tv_res_name, "Unit 3 Friends 口语").findViewById(R.id.rl_center));
        EnglishTrainResourceSecondListActivity passages = Robolectric.buildActivity(EnglishTrainResourceSecondListActivity.class,
                shadowOf(folders).getNextStartedActivity()).setup().visible().get();
        JobScreen.tap(row(passages.findViewById(R.id.recycler_view), R.id.tv_res_name, "Talking about Friends").findViewById(R.id.rl_convert));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.POST_NOTIFICATIONS);
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1:9/sp001.mp3"), new ShadowMediaPlayer.MediaInfo(5000, 0));
        SpeechTrainAudioPreviewActivity preview = Robolectric.buildActivity(SpeechTrainAudioPreviewActivity.class,
                shadowOf(passages).getNextStartedActivity()).setup().visible().get();
        assertTrue("passage not loaded", JobLogin.idleUntil(() -> preview.findViewById(R.id.web_view) != null, 10000));
        shadowOf(preview).clickMenuItem(R.id.menu_start_write);
        ActivityController<SpeechTrainAudioDetailsActivity> training = Robolectric.buildActivity(SpeechTrainAudioDetailsActivity.class,
                shadowOf(preview).getNextStartedActivity()).setup().visible();
        SpeechTrainAudioDetailsActivity details = training.get();
        for (MediaPlayer player : players) {
            MediaPlayer.OnBufferingUpdateListener buffered = ReflectionHelpers.getField(player, "mOnBufferingUpdateListener");
            if (buffered != null) {
                buffered.onBufferingUpdate(player, 100);
            }
        }
        View[] submit = new View[1];
        assertTrue("no sentences", JobLogin.idleUntil(() -> (submit[0] = details.findViewById(R.id.tv_submit)) != null, 10000));
        JobScreen.tap(submit[0]);
        JobScreen.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        assertTrue("not handed in", JobLogin.idleUntil(() -> shadowOf(details).peekNextStartedActivity() != null, 10000));
        training.pause().stop();
        SpeechResultActivity result = Robolectric.buildActivity(SpeechResultActivity.class,
                shadowOf(details).getNextStartedActivity()).setup().visible().get();
        JobScreen.tap(JobScreen.findText(result.getWindow().getDecorView(), "查看详情"));
        SpeechResultAudioActivity sentences = Robolectric.buildActivity(SpeechResultAudioActivity.class,
                shadowOf(result).getNextStartedActivity()).setup().visible().get();
        JobScreen.tap(sentences.findViewById(R.id.tv_restart_train));
        assertTrue(sentences.isFinishing());
        training.restart().start().resume();
        // The student leaves the app and comes back to the training.
        training.pause().stop().restart().start().resume();
        assertTrue("the training started over", JobLogin.idleUntil(() -> {
            Dialog shown = ShadowDialog.getLatestDialog();
            return shown != null && shown.isShowing() && shown.findViewById(R.id.train_resume) != null;
        }, 3000));
    }

    /**
     * Speaking, a video passage: 开始配音 on its preview opens the dubbing, whose first sentence
     * starts on its reading state, with the sentence's progress ring, not an empty copy of the
     * dubbing page.
     */
    @Test
    public void dubbingStartsOnItsReadingState() throws Exception {
        EnglishTrainMainActivity train = openTraining("/platform/engTests-dub.json");
        ViewPager pages = train.getSupportFragmentManager().findFragmentByTag("englishTrain").requireView()
                .findViewById(R.id.vp_train_module);
        JobScreen.tap(pages.getChildAt(1).findViewById(R.id.tv_enter_passageway));
        EnglishTrainResourceListActivity folders = Robolectric.buildActivity(EnglishTrainResourceListActivity.class,
                shadowOf(train).getNextStartedActivity()).setup().visible().get();
        JobScreen.tap(row(folders.findViewById(R.id.recycler_view), R.id.tv_res_name, "Unit 3 Friends 口语").findViewById(R.id.rl_center));
        EnglishTrainResourceSecondListActivity passages = Robolectric.buildActivity(EnglishTrainResourceSecondListActivity.class,
                shadowOf(folders).getNextStartedActivity()).setup().visible().get();
        JobScreen.tap(row(passages.findViewById(R.id.recycler_view), R.id.tv_res_name, "Friends at the Park").findViewById(R.id.rl_convert));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.POST_NOTIFICATIONS);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse("http://127.0.0.1:9/sp002.mp4")),
                new ShadowMediaPlayer.MediaInfo(5000, 0));
        Intent toPreview = shadowOf(passages).getNextStartedActivity();
        assertEquals(SpeechTrainVideoPreviewActivity.class.getName(), toPreview.getComponent().getClassName());
        SpeechTrainVideoPreviewActivity preview = Robolectric.buildActivity(SpeechTrainVideoPreviewActivity.class, toPreview).setup().visible().get();
        assertTrue("video not ready", JobLogin.idleUntil(() -> JobScreen.shows(preview.getWindow().getDecorView(), "开始配音"), 10000));
        shadowOf(preview).clickMenuItem(R.id.menu_start_write);
        SpeechTrainVideoDetailsActivity dubbing = Robolectric.buildActivity(SpeechTrainVideoDetailsActivity.class,
                shadowOf(preview).getNextStartedActivity()).setup().visible().get();
        Fragment[] reading = new Fragment[1];
        assertTrue("no reading state", JobLogin.idleUntil(() -> {
            Fragment dub = dubbing.getSupportFragmentManager().findFragmentByTag("0");
            reading[0] = dub == null || dub.getView() == null ? null : dub.getChildFragmentManager().findFragmentByTag("0");
            return reading[0] != null && reading[0].getView() != null;
        }, 10000));
        View shown = reading[0].requireView();
        JobScreen.layout(dubbing.getWindow().getDecorView());
        assertTrue("the reading state shows no progress ring", shown.findViewById(R.id.mProgress) != null
                && shown.findViewById(R.id.mProgress).isShown());
    }

    /**
     * Listening choice: the student leaves the app while the passage's first audio is still
     * loading, and the audio gets ready meanwhile; back in the training, the audio plays and its
     * loading spinner goes, instead of the spinner staying over a silent page.
     */
    @Test
    public void listeningLeftWhileLoadingPlaysOnReturn() throws Exception {
        List<MediaPlayer> players = new ArrayList<>();
        ActivityController<EnglishTrainListeningChoiceActivity> training = openListeningTraining(players);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // The student leaves the app; the audio gets ready meanwhile, and the student comes back.
        training.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        training.restart().start().resume();
        MediaPlayer player = players.get(players.size() - 1);
        assertTrue("the audio stays silent", JobLogin.idleUntil(() -> JobScreen.later() && player.isPlaying(), 5000));
        assertFalse("the loading spinner stays", loading.isShowing());
    }

    /**
     * Listening choice: the passage's audio plays twice. The student leaves the app while it
     * loads for the second time, and it gets ready meanwhile; back again, "继续训练" plays it the
     * second time, instead of skipping that play and handing the training in.
     */
    @Test
    public void listeningLeftWhileLoadingAgainPlaysItOnContinue() throws Exception {
        List<MediaPlayer> players = new ArrayList<>();
        ActivityController<EnglishTrainListeningChoiceActivity> training = openListeningTraining(players);
        MediaPlayer player = players.get(players.size() - 1);
        assertTrue("no first play", JobLogin.idleUntil(() -> JobScreen.later() && player.isPlaying(), 5000));
        assertTrue("no second loading", JobLogin.idleUntil(() -> JobScreen.later()
                && shadowOf(player).getState() == ShadowMediaPlayer.State.PREPARING, 15000));
        training.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        training.restart().start().resume();
        String goOn = training.get().getString(R.string.et_continue_train);
        Dialog[] prompt = new Dialog[1];
        assertTrue("no prompt", JobLogin.idleUntil(() -> JobScreen.later() && (prompt[0] = ShadowDialog.getLatestDialog()) != null
                && prompt[0].isShowing() && JobScreen.shows(prompt[0].getWindow().getDecorView(), goOn), 3000));
        TextView sure = prompt[0].findViewById(R.id.tv_sure);
        assertEquals(goOn, sure.getText().toString());
        JobScreen.tap(sure);
        assertTrue("the second play is skipped", JobLogin.idleUntil(() -> JobScreen.later() && player.isPlaying(), 5000));
    }

    /**
     * Listening choice: the student goes on with the passage's unfinished training, kept at the
     * slow speed; the header shows 语速：慢 and the passage's audio plays at that speed (0.8x), not
     * at the normal one.
     */
    @Test
    @Config(shadows = DevicePlayer.class)
    public void listeningGoneOnAtSlowSpeedPlaysSlowly() throws Exception {
        List<MediaPlayer> players = new ArrayList<>();
        ActivityController<EnglishTrainListeningChoiceActivity> training = openListeningPassage(players, "/platform/engTests-slow.json");
        String yes = training.get().getString(R.string.fsbl_yes);
        Dialog[] prompt = new Dialog[1];
        assertTrue("no prompt", JobLogin.idleUntil(() -> JobScreen.later() && (prompt[0] = ShadowDialog.getLatestDialog()) != null
                && prompt[0].isShowing() && JobScreen.shows(prompt[0].getWindow().getDecorView(), yes), 10000));
        JobScreen.tap(prompt[0].findViewById(R.id.tv_sure));
        assertTrue("the audio never starts loading", JobLogin.idleUntil(() -> JobScreen.later() && !players.isEmpty(), 10000));
        MediaPlayer player = players.get(players.size() - 1);
        assertTrue("the audio stays silent", JobLogin.idleUntil(() -> JobScreen.later() && player.isPlaying(), 5000));
        View screen = training.get().getWindow().getDecorView();
        assertTrue(JobScreen.texts(screen), JobScreen.shows(screen, "语速：慢"));
        DevicePlayer device = Shadow.extract(player);
        assertTrue("the audio plays at " + device.speed() + "x", JobLogin.idleUntil(() -> device.speed() == 0.8f, 3000));
    }

    /** The device's player, which plays at the speed it was last set to. */
    @Implements(MediaPlayer.class)
    public static class DevicePlayer extends ShadowMediaPlayer {

        private PlaybackParams params = new PlaybackParams().setSpeed(1f);

        @Implementation
        protected void setPlaybackParams(PlaybackParams params) {
            this.params = params;
        }

        @Implementation
        protected PlaybackParams getPlaybackParams() {
            return params;
        }

        float speed() {
            return params.getSpeed();
        }
    }

    /**
     * "进入训练" on the listening page, the folder "Unit 3 Friends 听力", then its passage "At the
     * Park" (听后选择) opens the training, whose audio takes two seconds to get ready; returns the
     * training once its first audio is loading, the players made kept in players.
     */
    private static ActivityController<EnglishTrainListeningChoiceActivity> openListeningTraining(List<MediaPlayer> players) throws Exception {
        ActivityController<EnglishTrainListeningChoiceActivity> training = openListeningPassage(players);
        assertTrue("the audio never starts loading", JobLogin.idleUntil(() -> JobScreen.later() && !players.isEmpty(), 10000));
        return training;
    }

    /**
     * As openListeningTraining, with the given data on top; returns the training as soon as it
     * shows.
     */
    private static ActivityController<EnglishTrainListeningChoiceActivity> openListeningPassage(List<MediaPlayer> players, String... data) throws Exception {
        EnglishTrainMainActivity train = openTraining(data);
        ViewPager pages = train.getSupportFragmentManager().findFragmentByTag("englishTrain").requireView()
                .findViewById(R.id.vp_train_module);
        JobScreen.tap(pages.getChildAt(0).findViewById(R.id.tv_enter_passageway));
        EnglishTrainResourceListActivity folders = Robolectric.buildActivity(EnglishTrainResourceListActivity.class,
                shadowOf(train).getNextStartedActivity()).setup().visible().get();
        JobScreen.tap(row(folders.findViewById(R.id.recycler_view), R.id.tv_res_name, "Unit 3 Friends 听力").findViewById(R.id.rl_center));
        EnglishTrainResourceSecondListActivity passages = Robolectric.buildActivity(EnglishTrainResourceSecondListActivity.class,
                shadowOf(folders).getNextStartedActivity()).setup().visible().get();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1:9/ls001.mp3"), new ShadowMediaPlayer.MediaInfo(5000, 2000));
        JobScreen.tap(row(passages.findViewById(R.id.recycler_view), R.id.tv_res_name, "At the Park").findViewById(R.id.rl_convert));
        Intent toTraining = shadowOf(passages).getNextStartedActivity();
        assertEquals(EnglishTrainListeningChoiceActivity.class.getName(), toTraining.getComponent().getClassName());
        return Robolectric.buildActivity(EnglishTrainListeningChoiceActivity.class, toTraining).setup().visible();
    }

    /**
     * "进入训练" on the reading page lists the reading folders, "Unit 4 Hobbies 阅读" its passages
     * (My Friend, A Good Neighbour), sorted again by 得分; returns the second passage's screen.
     */
    private static EnglishTrainReadingActivity openReadingPassage(String... data) throws Exception {
        EnglishTrainMainActivity train = openTraining(data);
        Fragment fragment = train.getSupportFragmentManager().findFragmentByTag("englishTrain");
        ViewPager pages = fragment.requireView().findViewById(R.id.vp_train_module);
        pages.setCurrentItem(2);
        View[] reading = new View[1];
        assertTrue("no reading page", JobLogin.idleUntil(() -> {
            for (int i = 0; i < pages.getChildCount(); i++) {
                View enter = pages.getChildAt(i).findViewById(R.id.tv_enter_passageway);
                reading[0] = Integer.valueOf(2).equals(enter.getTag()) ? pages.getChildAt(i) : reading[0];
            }
            return reading[0] != null;
        }, 5000));
        JobScreen.tap(reading[0].findViewById(R.id.tv_enter_passageway));
        EnglishTrainResourceListActivity folders = Robolectric.buildActivity(EnglishTrainResourceListActivity.class,
                shadowOf(train).getNextStartedActivity()).setup().visible().get();
        View folder = row(folders.findViewById(R.id.recycler_view), R.id.tv_res_name, "Unit 4 Hobbies 阅读");
        JobScreen.tap(folder.findViewById(R.id.rl_center));
        Intent toPassages = shadowOf(folders).getNextStartedActivityForResult().intent;
        assertEquals(EnglishTrainResourceSecondListActivity.class.getName(), toPassages.getComponent().getClassName());
        EnglishTrainResourceSecondListActivity passages = Robolectric.buildActivity(EnglishTrainResourceSecondListActivity.class,
                toPassages).setup().visible().get();
        row(passages.findViewById(R.id.recycler_view), R.id.tv_res_name, "My Friend");
        JobScreen.tap(passages.findViewById(R.id.tv_grade));
        assertEquals("得分", ((TextView) passages.findViewById(R.id.tv_grade)).getText().toString());
        JobScreen.tap(row(passages.findViewById(R.id.recycler_view), R.id.tv_res_name, "A Good Neighbour").findViewById(R.id.rl_convert));
        Intent toPassage = shadowOf(passages).getNextStartedActivityForResult().intent;
        assertEquals(EnglishTrainReadingActivity.class.getName(), toPassage.getComponent().getClassName());
        return Robolectric.buildActivity(EnglishTrainReadingActivity.class, toPassage).setup().visible().get();
    }

    /** Logs the student in and presses the home's tile 10; returns the training screen once it shows its pages. */
    private static EnglishTrainMainActivity openTraining(String... data) throws Exception {
        return openTrainingScreen(data).get();
    }

    /** As openTraining, with the screen's controller. */
    private static ActivityController<EnglishTrainMainActivity> openTrainingScreen(String... data) throws Exception {
        List<String> files = new ArrayList<>();
        files.add("/platform/engTests-jobs.json");
        files.addAll(Arrays.asList(data));
        JobLogin.start(files.toArray(new String[0]));
        Activity from = JobLogin.logIn("stu001", "stu123456");
        AIMainActivity.launch(from);
        AIMainActivity home = Robolectric.buildActivity(AIMainActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().visible().get();
        JobLogin.idleUntil(() -> false, 1000);
        JobScreen.tap(home.findViewById(com.zenreren.homepage.R.id.tv_ai_test));
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(EnglishTrainMainActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<EnglishTrainMainActivity> screen = Robolectric.buildActivity(EnglishTrainMainActivity.class, started).setup().visible();
        EnglishTrainMainActivity train = screen.get();
        Fragment fragment = train.getSupportFragmentManager().findFragmentByTag("englishTrain");
        ViewPager pages = fragment.requireView().findViewById(R.id.vp_train_module);
        assertTrue("no training pages: " + JobScreen.texts(fragment.requireView()),
                JobLogin.idleUntil(() -> pages.getAdapter() != null && pages.getChildCount() >= 2, 15000));
        return screen;
    }

    /** A step's page is opaque and takes the taps that land on it, so the pages under it neither show nor take taps. */
    private static void coversEarlierPages(View page) {
        assertTrue("the page under it shows through", page.getBackground() != null && page.getBackground().getOpacity() == PixelFormat.OPAQUE);
        assertTrue("taps pass to the page under it", page.isClickable());
    }

    /** The row of the list whose text view shows the text, once listed. */
    private static View row(RecyclerView list, int textId, String text) throws InterruptedException {
        View[] row = new View[1];
        assertTrue("not listed: " + text, JobLogin.idleUntil(() -> {
            JobScreen.layout(list);
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView shown = list.getChildAt(i).findViewById(textId);
                row[0] = shown != null && text.contentEquals(shown.getText()) ? list.getChildAt(i) : row[0];
            }
            return row[0] != null;
        }, 15000));
        return row[0];
    }
}
