package com.zenreren.znbkxx.outschool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zenreren.aiLessonPreparatio.ShadowMMKV;
import com.zenreren.znbkk.base.base.BaseApp;
import com.zenreren.znbkk.base.net.URLConstant;
import com.zenreren.znbkk.base.route.OutSchoolFragmentUtil;
import com.zenreren.znbkxx.outschool.activity.PaperAnswerActivity;
import com.zenreren.znbkxx.outschool.fragment.AiOnlineUnlockFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import platform.stub.JobLogin;
import platform.stub.PlatformServer;

/**
 * Job E49: a student who bought the tutoring package sees its levels (papers all made); the first
 * level opens its papers, on the one in progress, ready to start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class, shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class OutSchoolPurchasedJobTest {

    @Before
    public void setUp() {
        JobLogin.startKoin();
        JobLogin.startLoadSir();
    }

    @After
    public void tearDown() {
        GlobalContext.INSTANCE.stopKoin();
        PlatformServer.stop();
    }

    private static boolean later() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return true;
    }

    @Test
    public void purchasedLevelOpensItsPapers() throws Exception {
        String address = JobLogin.start("/platform/zn-jobs.json", "/platform/znplan-jobs.json");
        JobLogin.logIn("stu001", "stu123456");
        Map<String, Object> bought = new HashMap<>();
        bought.put("IsPurchase", true);
        bought.put("IsLimitedFree", false);
        bought.put("PurchasePackageType", 1);
        PlatformServer.setPurchase("api/Paper/GetPurchasePackage", "stu001", bought);
        URLConstant.Companion.setONEONONE_URL(address + "P12/");
        ARouter.init(RuntimeEnvironment.getApplication());

        // The levels page's loading popup bobs without end: frames run only as the test moves the
        // clock on (later()), so idling returns.
        ShadowChoreographer.setPaused(true);
        AppCompatActivity home = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        home.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        Fragment tab = OutSchoolFragmentUtil.INSTANCE.newInstance(false);
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();

        Fragment[] levels = new Fragment[1];
        assertTrue("no levels page", JobLogin.idleUntil(() -> later() && (levels[0] =
                tab.getChildFragmentManager().findFragmentById(R.id.fragment_layout)) instanceof AiOnlineUnlockFragment, 15000));
        TextView target = levels[0].requireView().findViewById(R.id.tv1_cognize_value);
        assertTrue("no level shown", JobLogin.idleUntil(() -> later() && "90分".contentEquals(target.getText()), 15000));

        levels[0].requireView().findViewById(R.id.iv_bottom1).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        PaperAnswerActivity papers = Robolectric.buildActivity(PaperAnswerActivity.class, started).setup().get();
        assertEquals("第一关", ((TextView) papers.findViewById(R.id.tvTitle)).getText().toString());
        assertTrue("no paper ready", JobLogin.idleUntil(() -> later() && papers.findViewById(R.id.tvBtnStart) != null
                && "开始训练".contentEquals(((TextView) papers.findViewById(R.id.tvBtnStart)).getText()), 15000));
    }
}
