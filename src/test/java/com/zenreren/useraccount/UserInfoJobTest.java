package com.zenreren.useraccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.zenreren.aiLessonPreparatio.ShadowMMKV;
import com.zenreren.homepage.PersonPage;
import com.zenreren.homepage.ui.main.personalCenter.PersonActivity;
import com.zenreren.useraccount.userinfosetting.activities.OperateActivity;
import com.zenreren.useraccount.userinfosetting.activities.UserInfoActivity;
import com.zenreren.useraccount.userinfosetting.bean.InfoItem;

import platform.stub.JobLogin;
import platform.stub.PlatformServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * Job A10: the personal centre's photo opens the profile through Personalset; it shows the platform's
 * record; editing the signature saves it (UpdateBasicInfo) and the profile shows the new one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class UserInfoJobTest {

    @After
    public void tearDown() {
        PlatformServer.stop();
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void profileShowsAndEditsSignature() throws Exception {
        JobLogin.start();
        PersonActivity person = PersonPage.open();

        person.findViewById(com.zenreren.homepage.R.id.person_pic).findViewById(com.zenreren.homepage.R.id.img).performClick();
        Intent started = shadowOf(person).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), started.getComponent().getClassName());
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class, started).setup().get();
        ListView list = info.findViewById(R.id.lv_userinfo_userinfosetting);
        assertTrue(JobLogin.idleUntil(() -> row(list, R.string.manager_person_sign) >= 0, 10000));
        assertEquals("张小明", ((InfoItem) list.getAdapter().getItem(row(list, R.string.manager_person_name))).getModCon());

        int sign = row(list, R.string.manager_person_sign);
        list.performItemClick(null, sign, sign);
        ShadowActivity.IntentForResult toOperate = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(OperateActivity.class.getName(), toOperate.intent.getComponent().getClassName());
        OperateActivity operate = Robolectric.buildActivity(OperateActivity.class, toOperate.intent).setup().get();
        ((EditText) operate.findViewById(R.id.editText)).setText("天天向上");
        operate.findViewById(R.id.tvFinish).performClick();
        assertTrue(JobLogin.idleUntil(operate::isFinishing, 10000));

        shadowOf(info).receiveResult(toOperate.intent, shadowOf(operate).getResultCode(), shadowOf(operate).getResultIntent());
        assertEquals("天天向上", ((InfoItem) list.getAdapter().getItem(row(list, R.string.manager_person_sign))).getModCon());
        // The platform keeps it: the profile opened again reads it back.
        UserInfoActivity again = Robolectric.buildActivity(UserInfoActivity.class, started).setup().get();
        ListView list2 = again.findViewById(R.id.lv_userinfo_userinfosetting);
        assertTrue(JobLogin.idleUntil(() -> row(list2, R.string.manager_person_sign) >= 0, 10000));
        assertEquals("天天向上", ((InfoItem) list2.getAdapter().getItem(row(list2, R.string.manager_person_sign))).getModCon());
    }

    private static int row(ListView list, int desc) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof InfoItem && ((InfoItem) item).getDesc() == desc) {
                return i;
            }
        }
        return -1;
    }
}
