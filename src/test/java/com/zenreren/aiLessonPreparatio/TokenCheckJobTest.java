package com.zenreren.aiLessonPreparatio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;

import androidx.test.platform.app.InstrumentationRegistry;

import com.zenreren.cpbase.authentication.base.CurrentUser;

import org.junit.After;
import org.koin.core.context.GlobalContext;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.HttpURLConnection;
import java.net.URL;

import platform.stub.JobLogin;
import platform.stub.PlatformServer;

/**
 * When the app comes back to the foreground, App's lifecycle callbacks check the token
 * (LoginOperate.tokenCheck); a token the platform no longer holds is replaced by a silent
 * re-login with the saved account.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class TokenCheckJobTest {

    @After
    public void tearDown() {
        PlatformServer.stop();
        // App starts Koin once per process; the next test that builds App starts it again.
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void expiredTokenIsRenewedOnReturn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(App.class, app.getClass());
        JobLogin.start();
        Activity screen = JobLogin.logIn("stu001", "stu123456");
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        String old = CurrentUser.Token;

        // The app goes to the background, and meanwhile the platform ends the session.
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(screen);
        HttpURLConnection end = (HttpURLConnection) new URL(JobLogin.address + "BaseApi/Login/Logout?token=" + old).openConnection();
        assertEquals(200, end.getResponseCode());
        assertTrue(!JobLogin.isSession(old));

        // Back to the foreground.
        Robolectric.buildActivity(Activity.class).setup();
        assertTrue("no new session", JobLogin.idleUntil(() -> JobLogin.isSession(CurrentUser.Token), 15000));
        assertNotEquals(old, CurrentUser.Token);
    }
}
