/*
 * Checks the profile screen against the stub platform. The test reaches the personal centre from
 * the home, opens the profile from the photo, edits the signature through the operate screen, and
 * follows the result back to the home. Results between screens are passed by hand, because
 * Robolectric neither launches started activities nor returns their results, and loads and row let
 * the checks rely on neither image data nor row order.
 */
package com.zenreren.useraccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.zenreren.aiLessonPreparatio.ShadowMMKV;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.homepage.PersonPage;
import com.zenreren.homepage.ui.main.AIMainActivity;
import com.zenreren.homepage.ui.main.personalCenter.PersonActivity;
import com.zenreren.useraccount.userinfosetting.activities.OperateActivity;
import com.zenreren.useraccount.userinfosetting.activities.UserInfoActivity;
import com.zenreren.useraccount.userinfosetting.bean.InfoItem;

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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/**
 * The personal centre's photo opens the profile through Personalset; it shows the platform's
 * record, and the home takes the record's photo for its user and header; editing the signature saves
 * it (UpdateBasicInfo) and the profile shows the new one; an empty one is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class UserInfoJobTest {

    /**
     * The photo address held by the fixture's record; the home's header and CurrentUser.PhotoPath
     * are compared against it.
     */
    private static final String PHOTO = "http://127.0.0.1:0/UserInfo/Photo/stu001.jpg";

    @After
    public void tearDown() {
        PlatformServer.stop();
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void profileShowsAndEditsSignature() throws Exception {
        // The platform's record holds a photo (AvatarPath, as the profile reads it) that the log-in
        // did not give the home (PhotoPath).
        JobLogin.start("/platform/acc-jobs.json");
        AIMainActivity home = PersonPage.home();
        ImageView head = home.findViewById(com.zenreren.homepage.R.id.img_user_head);
        // Before the profile is opened, the header is not loading the record's photo, so the final
        // check shows that the home took it up later.
        assertFalse(loads(head).startsWith(PHOTO));
        PersonActivity person = PersonPage.open(home);

        JobScreen.tap(person.findViewById(com.zenreren.homepage.R.id.person_pic).findViewById(com.zenreren.homepage.R.id.img));
        Intent started = shadowOf(person).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), started.getComponent().getClassName());
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class, started).setup().get();
        ListView list = info.findViewById(R.id.lv_userinfo_userinfosetting);
        // The list stays empty until the platform's record arrives, so polling for the signature
        // row waits for it.
        assertTrue(JobLogin.idleUntil(() -> row(list, R.string.manager_person_sign) >= 0, 10000));
        assertEquals("张小明", ((InfoItem) list.getAdapter().getItem(row(list, R.string.manager_person_name))).getModCon());

        int sign = row(list, R.string.manager_person_sign);
        // Clicks the row through the list's item-click listener with no view; the position and the
        // id are both the row's index.
        list.performItemClick(null, sign, sign);
        ShadowActivity.IntentForResult toOperate = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(OperateActivity.class.getName(), toOperate.intent.getComponent().getClassName());
        OperateActivity operate = Robolectric.buildActivity(OperateActivity.class, toOperate.intent).setup().get();
        ((EditText) operate.findViewById(R.id.editText)).setText("天天向上");
        JobScreen.tap(operate.findViewById(R.id.tvFinish));
        assertTrue(JobLogin.idleUntil(operate::isFinishing, 10000));

        // Robolectric does not deliver results on its own, so the operate screen's result code and
        // intent are handed to the profile, whose result handling updates the row.
        shadowOf(info).receiveResult(toOperate.intent, shadowOf(operate).getResultCode(), shadowOf(operate).getResultIntent());
        assertEquals("天天向上", ((InfoItem) list.getAdapter().getItem(row(list, R.string.manager_person_sign))).getModCon());
        // The platform keeps it: the profile opened again reads it back.
        UserInfoActivity again = Robolectric.buildActivity(UserInfoActivity.class, started).setup().get();
        ListView list2 = again.findViewById(R.id.lv_userinfo_userinfosetting);
        assertTrue(JobLogin.idleUntil(() -> row(list2, R.string.manager_person_sign) >= 0, 10000));
        assertEquals("天天向上", ((InfoItem) list2.getAdapter().getItem(row(list2, R.string.manager_person_sign))).getModCon());

        // An empty signature is refused with its message.
        int sign2 = row(list2, R.string.manager_person_sign);
        list2.performItemClick(null, sign2, sign2);
        OperateActivity empty = Robolectric.buildActivity(OperateActivity.class,
                shadowOf(again).getNextStartedActivityForResult().intent).setup().get();
        ((EditText) empty.findViewById(R.id.editText)).setText("");
        JobScreen.tap(empty.findViewById(R.id.tvFinish));
        assertEquals("个性签名不能为空", ShadowToast.getTextOfLatestToast());
        // The refused empty signature leaves the operate screen open.
        assertFalse(empty.isFinishing());

        // Back on the home: its user and its header have the record's photo.
        empty.finish();
        again.finish();
        info.finish();
        person.finish();
        assertEquals(PHOTO, CurrentUser.PhotoPath);
        // The header's address has a "?t=" query after the photo address, so it is matched by
        // prefix, and the failure message shows what was actually loaded.
        assertTrue(loads(head), loads(head).startsWith(PHOTO + "?t="));
    }

    /** The address Glide was last asked to load into the view. */
    private static String loads(View view) throws Exception {
        // Glide keeps its request on the view under this tag; the request's private field model
        // holds what was passed to load, which is read by reflection and turned into text.
        Object request = view.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        return String.valueOf(model.get(request));
    }

    private static int row(ListView list, int desc) {
        // Returns the first index whose InfoItem has the given label resource as its desc, or -1
        // while the adapter is missing or has no such row, which lets idleUntil poll it.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof InfoItem && ((InfoItem) item).getDesc() == desc) {
                return i;
            }
        }
        return -1;
    }
}
