package com.example.memberVip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.memberVip.ui.VipPayForActivity;
import com.zenreren.aiLessonPreparatio.ShadowMMKV;
import com.zenreren.homepage.PersonPage;
import com.zenreren.homepage.ui.main.personalCenter.PersonActivity;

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
 * As the first commit has it: the home asks VipHelper for the membership state, and
 * VipHelper turns membership off on every platform but one development address, so the personal
 * centre hides its VIP card and no member-only content asks to pay (README). The pay screen is
 * entered here as the card's button calls it (VipManager.gotoVipMemberActivity): it shows the
 * platform's prices and the not-a-member state; paying is answered unpaid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class VipJobTest {

    @After
    public void tearDown() {
        PlatformServer.stop();
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void cardHiddenPayScreenUnpaid() throws Exception {
        JobLogin.start("/platform/acc-jobs.json");
        PersonActivity person = PersonPage.open();
        assertEquals(View.GONE, person.findViewById(com.zenreren.homepage.R.id.rl_vip).getVisibility());

        VipManager.gotoVipMemberActivity(person, 1);
        Intent toPay = shadowOf(person).getNextStartedActivity();
        assertEquals(VipPayForActivity.class.getName(), toPay.getComponent().getClassName());
        VipPayForActivity pay = Robolectric.buildActivity(VipPayForActivity.class, toPay).setup().visible().get();
        View screen = pay.getWindow().getDecorView();
        assertTrue(JobScreen.texts(screen), JobLogin.idleUntil(() -> JobScreen.shows(screen, "12个月会员"), 10000));
        RecyclerView prices = pay.findViewById(R.id.recycler_view_vip);
        assertEquals(2, prices.getChildCount());
        assertEquals("1个月会员", ((TextView) prices.getChildAt(0).findViewById(R.id.tv_price_name)).getText().toString());
        assertEquals("¥298/12个月", ((TextView) prices.getChildAt(1).findViewById(R.id.tv_price_number)).getText().toString());
        assertEquals("确定支付¥ 30", ((TextView) pay.findViewById(R.id.tv_submit)).getText().toString());
        assertEquals(View.GONE, pay.findViewById(R.id.tv_date).getVisibility());

        JobLogin.idleUntil(() -> false, 600);
        JobScreen.tap(pay.findViewById(R.id.tv_submit));
        JobLogin.idleUntil(() -> false, 1000);
        // The platform answers the order unpaid: no payment page opens.
        assertEquals(0, ((ViewGroup) pay.findViewById(R.id.frame_layout)).getChildCount());
        assertEquals(View.GONE, pay.findViewById(R.id.tv_date).getVisibility());
    }
}
