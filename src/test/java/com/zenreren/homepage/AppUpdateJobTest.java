/*
 * Both tests open the about screen from the personal centre, tap its update text, then wait until
 * Robolectric's latest dialog is showing. The first test checks the dialog's title, notes and
 * button text. The second taps the button, sees the download progress appear, then waits for the
 * download to fail and the button to return. Each test loads the same data file, and the tear-down
 * stops the platform stub and Koin afterwards.
 */
package com.zenreren.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.homepage.ui.main.personalCenter.PersonActivity;

import com.zenreren.aiLessonPreparatio.ShadowMMKV;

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
import android.app.Dialog;

import com.zenreren.homepage.ui.main.personalCenter.sub.aboutUs.AboutUsActivity;

import org.robolectric.shadows.ShadowDialog;

/**
 * "检查更新" on the about screen asks the platform for the newest app
 * (getMobileUpdateInfo); a newer version than this one shows the update dialog with its notes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class AppUpdateJobTest {

    @After
    public void tearDown() {
        // Stopping both after each test lets the next test start the stub and Koin again from
        // scratch.
        PlatformServer.stop();
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void newerVersionShowsUpdateDialog() throws Exception {
        JobLogin.start("/platform/person-jobs.json");
        PersonActivity person = PersonPage.open();

        Intent started = PersonPage.press(person, "关于我们");
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class, started).setup().get();
        JobScreen.tap(about.findViewById(R.id.tv_update));
        // The null check comes first because getLatestDialog returns null until some dialog has
        // been shown.
        assertTrue("no update dialog", JobLogin.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing(), 10000));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("检查到新版本", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("修复已知问题，提升稳定性。", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        // The button text carries the download size from the update data, here 52.3M.
        assertEquals("更新(52.3M)", ((TextView) dialog.findViewById(R.id.tv_ensure)).getText().toString());
    }

    /** A download that fails gives back the update and close buttons, so the user can retry or close. */
    @Test
    public void failedDownloadOffersUpdateAgain() throws Exception {
        JobLogin.start("/platform/person-jobs.json");
        PersonActivity person = PersonPage.open();

        Intent started = PersonPage.press(person, "关于我们");
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class, started).setup().get();
        JobScreen.tap(about.findViewById(R.id.tv_update));
        assertTrue("no update dialog", JobLogin.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing(), 10000));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The button view is kept so the wait below can watch this same view become visible again.
        View ensure = dialog.findViewById(R.id.tv_ensure);
        JobScreen.tap(ensure);
        // This is checked straight after the tap, before any wait, so it shows that the download
        // began.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.progress_download).getVisibility());

        // The sample's APK address serves nothing, so the download fails.
        assertTrue("update button not back", JobLogin.idleUntil(() -> ensure.getVisibility() == View.VISIBLE, 15000));
        // The dialog stays open after the failure; only its controls change back.
        assertTrue(dialog.isShowing());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.img_close).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.progress_download).getVisibility());
    }
}
