package com.example.memberVip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.memberVip.api.VipApi;
import com.example.memberVip.ui.VipPayForActivity;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.englishtrain.view.activity.EnglishTrainResourceSecondListActivity;
import com.zenreren.publiclib.constants.HttpConnectionConstants;

import platform.stub.JobLogin;
import platform.stub.NullTextToastShadow;
import platform.stub.PlatformServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import zenreren.com.net.retrofitrxjava.network.Network;

/**
 * Job E52: with membership open at the school and the platform saying the student is no member,
 * a member-only listening resource shows the limit dialog; "去开通" opens the pay screen, which
 * shows the prices and the not-a-member state; paying is answered unpaid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = NullTextToastShadow.class)
public class VipJobTest {

    @After
    public void tearDown() {
        VipManager.isVipOpened = false;
        VipManager.memberInfoBeanList = null;
        PlatformServer.stop();
    }

    @Test
    public void memberOnlyResourceLeadsToUnpaidPayScreen() throws Exception {
        String address = JobLogin.start("/platform/vip-jobs.json");
        Activity list = JobLogin.logIn("stu001", "stu123456");
        // What the home screen keeps after log-in: sub-system addresses, the user, the member list.
        HttpConnectionConstants.vipUrl = address + "990/";
        HttpConnectionConstants.ListenTrainUrl = address + "623/";
        list.getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE).edit()
                .putString("currentUserId", CurrentUser.UserID).apply();
        VipManager.memberInfoBeanList = Network.getJsonData1(VipApi.class, HttpConnectionConstants.vipUrl)
                .getVipState(CurrentUser.UserID).blockingFirst().getData();
        VipManager.isVipOpened = true;

        EnglishTrainResourceSecondListActivity.launch(list, "校园生活", 1, 0);
        Intent started = shadowOf(list).getNextStartedActivityForResult().intent;
        EnglishTrainResourceSecondListActivity second = Robolectric.buildActivity(EnglishTrainResourceSecondListActivity.class, started).setup().visible().get();
        assertTrue(JobLogin.idleUntil(() -> {
            RecyclerView rv = second.findViewById(R.id.recycler_view);
            return rv != null && rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0;
        }, 10000));
        RecyclerView resources = second.findViewById(R.id.recycler_view);
        resources.measure(0, 0);
        resources.layout(0, 0, 1080, 1920);
        resources.getChildAt(0).findViewById(R.id.rl_convert).performClick();
        JobLogin.idleUntil(() -> false, 200);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertEquals("该内容为会员专享，开通会员即可学习",
                ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        dialog.findViewById(R.id.tv_sure).performClick();
        Intent toPay = shadowOf(second).getNextStartedActivity();
        assertEquals(VipPayForActivity.class.getName(), toPay.getComponent().getClassName());

        VipPayForActivity pay = Robolectric.buildActivity(VipPayForActivity.class, toPay).setup().visible().get();
        assertTrue(JobLogin.idleUntil(() -> pay.findViewById(R.id.tv_submit) != null, 10000));
        assertEquals("确定支付¥ 30", ((TextView) pay.findViewById(R.id.tv_submit)).getText().toString());
        assertEquals(View.GONE, pay.findViewById(R.id.tv_date).getVisibility());
        pay.findViewById(R.id.tv_submit).performClick();
        JobLogin.idleUntil(() -> false, 1000);
        // The platform answers the order unpaid: no payment page opens.
        assertEquals(0, ((ViewGroup) pay.findViewById(R.id.frame_layout)).getChildCount());
        assertEquals(View.GONE, pay.findViewById(R.id.tv_date).getVisibility());
    }
}
