package com.zenreren.useraccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.zenreren.aiLessonPreparatio.ShadowMMKV;
import com.zenreren.cpbase.authentication.base.AddressOperater;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.useraccount.nopassword.activitys.NonePasswordActivity;
import com.zenreren.useraccount.userinfosetting.base.Personalset;

import platform.stub.JobLogin;
import platform.stub.JobScreen;
import platform.stub.PlatformServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The password-free log-in setting shows this device as not bound; "绑定本机" binds it on
 * the platform (BindDevice), and the screen opened again shows it bound. No control reaches it
 * (SystemSettingActivity never adds its row, README), so it is entered as that row's case calls it:
 * Personalset.goNoPasswordActivity with the base address, token, user ID and name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class NonePasswordJobTest {

    @After
    public void tearDown() {
        PlatformServer.stop();
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void bindThisDevice() throws Exception {
        JobLogin.start();
        Activity settings = JobLogin.logIn("stu001", "stu123456");

        new Personalset().goNoPasswordActivity(settings, new AddressOperater(settings).getBaseAddress(),
                CurrentUser.Token, CurrentUser.UserID, CurrentUser.UserName);
        Intent started = shadowOf(settings).getNextStartedActivity();
        NonePasswordActivity device = Robolectric.buildActivity(NonePasswordActivity.class, started).setup().get();
        TextView bind = device.findViewById(R.id.tv_bind_current_device);
        assertTrue(JobLogin.idleUntil(() -> "绑定本机".contentEquals(bind.getText()), 10000));
        assertEquals("暂未绑定", ((TextView) device.findViewById(R.id.tv_current_device_name)).getText().toString());

        JobScreen.tap(bind);
        assertTrue(JobLogin.idleUntil(() -> "解除绑定".contentEquals(bind.getText()), 10000));
        NonePasswordActivity again = Robolectric.buildActivity(NonePasswordActivity.class, started).setup().get();
        TextView bindAgain = again.findViewById(R.id.tv_bind_current_device);
        assertTrue(JobLogin.idleUntil(() -> "解除绑定".contentEquals(bindAgain.getText()), 10000));
    }
}
