package com.zenreren.aiLessonPreparatio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.zenreren.aiLessonPreparatio.ui.splash.SplashActivity;
import com.zenreren.cpbase.authentication.activities.LoginActivity;
import com.zenreren.homepage.ui.main.AIMainActivity;
import com.zenreren.homepage.ui.welcome.AiWelcomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import platform.stub.JobLogin;
import platform.stub.JobScreen;
import platform.stub.PlatformServer;

/**
 * On the first run the launcher (SplashActivity) opens the welcome guide (four pages) with
 * the privacy dialog; without agreeing, "立即体验" only shows the dialog again; once agreed, it goes
 * back to the splash, which opens the log-in screen; the address, account and password typed there
 * lead, through the splash, to the student home, which greets the student by the platform's name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class FirstRunJobTest {

    @After
    public void tearDown() {
        PlatformServer.stop();
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void guidePrivacyLogInHome() throws Exception {
        String served = JobLogin.start();
        AppScreens screens = new AppScreens();
        AiWelcomeActivity welcome = (AiWelcomeActivity) screens.next(screens.launch());
        assertEquals(4, ((ViewPager2) welcome.findViewById(R.id.viewPager)).getAdapter().getItemCount());
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        assertTrue(((TextView) privacy.findViewById(R.id.tv_message)).getText().toString()
                .contains("《AI一体化教学平台用户使用协议》、《AI一体化教学平台隐私政策》"));

        // Not agreed: entering shows the dialog again and goes nowhere.
        JobScreen.tap(privacy.findViewById(R.id.tv_disagree));
        assertFalse(privacy.isShowing());
        JobScreen.tap(welcome.findViewById(R.id.tv_enter));
        assertTrue(privacy.isShowing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        JobScreen.tap(privacy.findViewById(R.id.tv_agree));
        assertFalse(privacy.isShowing());
        JobLogin.idleUntil(() -> false, 600);
        JobScreen.tap(welcome.findViewById(R.id.tv_enter));
        SplashActivity splash = (SplashActivity) screens.next(welcome);
        LoginActivity login = (LoginActivity) screens.next(splash);

        ((EditText) login.findViewById(R.id.et_login_address)).setText(served.replaceFirst("^http://", "").replaceAll("/+$", ""));
        ((EditText) login.findViewById(R.id.et_login_account)).setText("stu001");
        ((EditText) login.findViewById(R.id.et_login_password)).setText("stu123456");
        JobScreen.tap(login.findViewById(R.id.btn_login));
        AIMainActivity home = (AIMainActivity) screens.next(screens.next(login));
        View screen = home.getWindow().getDecorView();
        assertTrue(JobScreen.texts(screen), JobLogin.idleUntil(() -> JobScreen.shows(screen, "张小明同学，欢迎你~"), 20000));
    }
}
