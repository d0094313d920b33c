package com.zenreren.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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
 * Job A14: "检查更新" on the about screen asks the platform for the newest app
 * (getMobileUpdateInfo); a newer version than this one shows the update dialog with its notes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class AppUpdateJobTest {

    @After
    public void tearDown() {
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
        assertTrue("no update dialog", JobLogin.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing(), 10000));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("检查到新版本", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("修复已知问题，提升稳定性。", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("更新(52.3M)", ((TextView) dialog.findViewById(R.id.tv_ensure)).getText().toString());
    }
}
