package com.zenreren.znbkxx.outschool;

import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zenreren.aiLessonPreparatio.ShadowMMKV;
import com.zenreren.znbkk.base.base.BaseApp;
import com.zenreren.znbkk.base.net.URLConstant;
import com.zenreren.znbkk.base.route.OutSchoolFragmentUtil;
import com.zenreren.znbkxx.outschool.fragment.AiOnlineFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

import platform.stub.JobLogin;
import platform.stub.PlatformServer;

/**
 * Job E49: with tutoring open (lock P12 = 1) the student home's tab 2 is the tutoring page
 * (OutSchoolFragmentUtil → route service); a student on the free trial who has bought no package
 * is shown the online-learning page, marked as limited-free, not the papers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class, shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class OutSchoolTrialJobTest {

    @Before
    public void setUp() {
        JobLogin.startKoin();
        JobLogin.startLoadSir();
    }

    private ActivityController<AppCompatActivity> host;

    @After
    public void tearDown() {
        // The tab's LiveDataBus observers are static: a host left started would still get the next test's events.
        if (host != null) host.destroy();
        GlobalContext.INSTANCE.stopKoin();
        PlatformServer.stop();
    }

    @Test
    public void trialWithoutPurchaseShowsOnlineLearning() throws Exception {
        String address = JobLogin.start("/platform/zn-jobs.json");
        JobLogin.logIn("stu001", "stu123456");
        Map<String, Object> trial = new HashMap<>();
        trial.put("IsPurchase", false);
        trial.put("IsLimitedFree", true);
        trial.put("PurchasePackageType", 1);
        PlatformServer.setPurchase("api/Paper/GetPurchasePackage", "stu001", trial);
        URLConstant.Companion.setONEONONE_URL(address + "P12/");
        ARouter.init(RuntimeEnvironment.getApplication());

        host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        AppCompatActivity home = host.get();
        home.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        Fragment tab = OutSchoolFragmentUtil.INSTANCE.newInstance(false);
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();

        Fragment[] online = new Fragment[1];
        assertTrue("no online-learning page", JobLogin.idleUntil(() -> (online[0] =
                tab.getChildFragmentManager().findFragmentById(R.id.fragment_layout)) != null, 15000));
        assertTrue(online[0] instanceof AiOnlineFragment);
        assertTrue(online[0].requireArguments().getBoolean("key_is_limit_free"));
    }
}
