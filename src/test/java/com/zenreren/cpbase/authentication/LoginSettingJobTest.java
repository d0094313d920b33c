package com.zenreren.cpbase.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.cpbase.authentication.activities.LoginActivity;
import com.zenreren.cpbase.authentication.activities.LoginSettingActivity;
import com.zenreren.cpbase.authentication.activities.SelectAllSchoolActivity;
import com.zenreren.cpbase.authentication.base.AddressOperater;

import platform.stub.JobLogin;
import platform.stub.PlatformServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * Job A3: on the log-in screen "登录设置" opens the server setting; "选择学校" lists the platform's
 * schools; picking one checks its address and saves it with the school's name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginSettingJobTest {

    @After
    public void tearDown() {
        PlatformServer.stop();
    }

    @Test
    public void pickSchoolSetsServerAddress() throws Exception {
        String address = JobLogin.start();
        JobLogin.logIn("stu001", "stu123456");

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_authentication_right).performClick();
        Intent toSetting = shadowOf(login).getNextStartedActivity();
        assertEquals(LoginSettingActivity.class.getName(), toSetting.getComponent().getClassName());

        ActivityController<LoginSettingActivity> setting = Robolectric.buildActivity(LoginSettingActivity.class, toSetting).setup();
        setting.get().findViewById(R.id.iv_type_select_school).performClick();
        ShadowActivity.IntentForResult toSchools = shadowOf(setting.get()).getNextStartedActivityForResult();
        assertEquals(SelectAllSchoolActivity.class.getName(), toSchools.intent.getComponent().getClassName());

        SelectAllSchoolActivity schools = Robolectric.buildActivity(SelectAllSchoolActivity.class, toSchools.intent).setup().get();
        RecyclerView list = schools.findViewById(R.id.rv_school);
        assertTrue(JobLogin.idleUntil(() -> list.getAdapter().getItemCount() == 1, 10000));
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        TextView name = list.getChildAt(0).findViewById(R.id.tv_school_name);
        assertEquals("第一实验中学", name.getText().toString());
        list.getChildAt(0).performClick();
        assertTrue(schools.isFinishing());

        shadowOf(setting.get()).receiveResult(toSchools.intent, shadowOf(schools).getResultCode(), shadowOf(schools).getResultIntent());
        assertTrue(JobLogin.idleUntil(() -> setting.get().isFinishing(), 10000));
        assertEquals(LoginSettingActivity.SET_SERVER_SUCCESS_CODE, shadowOf(setting.get()).getResultCode());
        AddressOperater operater = new AddressOperater(setting.get());
        assertEquals(address, operater.getBaseAddress());
        assertEquals("第一实验中学", operater.getAddressType().getSchoolName());
    }
}
