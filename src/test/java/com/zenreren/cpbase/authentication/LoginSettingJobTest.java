package com.zenreren.cpbase.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.aiLessonPreparatio.ShadowMMKV;
import com.zenreren.cpbase.authentication.activities.LoginActivity;
import com.zenreren.cpbase.authentication.activities.LoginSettingActivity;
import com.zenreren.cpbase.authentication.activities.SelectAllSchoolActivity;
import com.zenreren.cpbase.authentication.base.AddressOperater;
import com.zenreren.cpbase.authentication.utils.ScopedStorageUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import platform.stub.JobLogin;
import platform.stub.JobScreen;
import platform.stub.PlatformServer;

/**
 * On the log-in screen "登录设置" opens the server setting. A first user types the
 * platform's address by hand (an empty one is refused); once the platform answers, it is saved and
 * the log-in screen shows it. "选择学校" then lists the platform's schools by letter; picking one
 * checks its address and saves it with the school's name, which the setting screen shows. With no
 * saved address, the toolbar's 取消 asks before leaving the app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class LoginSettingJobTest {

    @After
    public void tearDown() {
        PlatformServer.stop();
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void typeAddressThenPickSchool() throws Exception {
        String address = JobLogin.start("/platform/engTests-jobs.json");
        String typed = address.substring("http://".length(), address.length() - 1);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().visible().get();
        EditText loginAddress = login.findViewById(R.id.et_login_address);
        assertEquals("", loginAddress.getText().toString());

        // By hand: an empty address is refused, the platform's is checked and saved.
        LoginSettingActivity setting = openSetting(login);
        assertTrue(JobScreen.texts(setting.getWindow().getDecorView()),
                JobScreen.shows(setting.getWindow().getDecorView(), "您可以通过以下三种方式进行设置:"));
        // With no saved address, the toolbar's 取消 asks before leaving the app; its 取消 stays here.
        JobScreen.tap(JobScreen.findText(setting.findViewById(R.id.toolbar), "取消"));
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(JobScreen.texts(exit.getWindow().getDecorView()),
                JobScreen.shows(exit.getWindow().getDecorView(), "您尚未配置服务器地址,确定要退出吗?"));
        JobScreen.tap(exit.findViewById(R.id.tv_cancel));
        assertTrue(!exit.isShowing() && !setting.isFinishing());
        JobScreen.tap(setting.findViewById(R.id.iv_type_handle_input));
        AlertDialog input = (AlertDialog) ShadowDialog.getLatestDialog();
        JobScreen.tap(input.findViewById(R.id.tv_sure));
        assertEquals("服务器地址不能为空!", ShadowToast.getTextOfLatestToast());
        ((EditText) input.findViewById(R.id.edt_input_server)).setText(typed);
        JobScreen.tap(input.findViewById(R.id.tv_sure));
        assertTrue("address not saved", JobLogin.idleUntil(setting::isFinishing, 10000));
        returnTo(login, setting);
        assertEquals(typed, loginAddress.getText().toString());

        // A school: the list is sorted by letter; the school is saved with its address and name.
        setting = openSetting(login);
        assertEquals(address, ((TextView) setting.findViewById(R.id.tv_select_address)).getText().toString());
        JobScreen.tap(setting.findViewById(R.id.iv_type_select_school));
        ShadowActivity.IntentForResult toSchools = shadowOf(setting).getNextStartedActivityForResult();
        assertEquals(SelectAllSchoolActivity.class.getName(), toSchools.intent.getComponent().getClassName());
        SelectAllSchoolActivity schools = Robolectric.buildActivity(SelectAllSchoolActivity.class, toSchools.intent).setup().visible().get();
        RecyclerView list = schools.findViewById(R.id.rv_school);
        assertTrue("no schools", JobLogin.idleUntil(() -> list.getAdapter().getItemCount() == 2, 10000));
        JobScreen.layout(list);
        assertEquals("城南外国语学校", ((TextView) list.getChildAt(0).findViewById(R.id.tv_school_name)).getText().toString());
        assertEquals("第一实验中学", ((TextView) list.getChildAt(1).findViewById(R.id.tv_school_name)).getText().toString());
        JobScreen.tap(list.getChildAt(0));
        assertTrue(schools.isFinishing());
        shadowOf(setting).receiveResult(toSchools.intent, shadowOf(schools).getResultCode(), shadowOf(schools).getResultIntent());
        LoginSettingActivity picked = setting;
        assertTrue("school not saved", JobLogin.idleUntil(picked::isFinishing, 10000));
        assertEquals(LoginSettingActivity.SET_SERVER_SUCCESS_CODE, shadowOf(picked).getResultCode());
        assertEquals("城南外国语学校", new AddressOperater(login).getAddressType().getSchoolName());
        returnTo(login, picked);

        setting = openSetting(login);
        assertEquals("(城南外国语学校)", ((TextView) setting.findViewById(R.id.tv_select_school)).getText().toString());
    }

    @Test
    public void pickSchoolOverAddressSavedWithoutType() throws Exception {
        String address = JobLogin.start("/platform/engTests-jobs.json");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().visible().get();
        // The address alone is saved, with no type beside it, as an earlier install left it.
        new File(ScopedStorageUtil.getExternalStorageDirectory(), "zenreren/.authen").mkdirs();
        new AddressOperater(login).writeAddress(address);

        LoginSettingActivity setting = openSetting(login);
        assertEquals(address, ((TextView) setting.findViewById(R.id.tv_select_address)).getText().toString());
        JobScreen.tap(setting.findViewById(R.id.iv_type_select_school));
        ShadowActivity.IntentForResult toSchools = shadowOf(setting).getNextStartedActivityForResult();
        SelectAllSchoolActivity schools = Robolectric.buildActivity(SelectAllSchoolActivity.class, toSchools.intent).setup().visible().get();
        RecyclerView list = schools.findViewById(R.id.rv_school);
        assertTrue("no schools", JobLogin.idleUntil(() -> list.getAdapter().getItemCount() == 2, 10000));
        JobScreen.layout(list);
        JobScreen.tap(list.getChildAt(0));
        shadowOf(setting).receiveResult(toSchools.intent, shadowOf(schools).getResultCode(), shadowOf(schools).getResultIntent());
        assertTrue("school not saved", JobLogin.idleUntil(setting::isFinishing, 10000));
        assertEquals("城南外国语学校", new AddressOperater(login).getAddressType().getSchoolName());
    }

    /** Presses the log-in screen's "登录设置" and shows the setting screen it opens. */
    private static LoginSettingActivity openSetting(LoginActivity login) {
        View right = JobScreen.findText(login.getWindow().getDecorView(), "登录设置");
        JobScreen.tap(right);
        Intent toSetting = shadowOf(login).peekNextStartedActivityForResult().intent;
        assertEquals(LoginSettingActivity.class.getName(), toSetting.getComponent().getClassName());
        ActivityController<LoginSettingActivity> setting = Robolectric.buildActivity(LoginSettingActivity.class, toSetting);
        return setting.setup().visible().get();
    }

    /** Hands the setting screen's result back to the log-in screen. */
    private static void returnTo(LoginActivity login, LoginSettingActivity setting) {
        ShadowActivity.IntentForResult sent = shadowOf(login).getNextStartedActivityForResult();
        shadowOf(login).receiveResult(sent.intent, shadowOf(setting).getResultCode(), shadowOf(setting).getResultIntent());
    }
}
