package com.zenreren.znbkxx.outschool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.kingja.loadsir.core.LoadSir;
import com.zenreren.aiLessonPreparatio.ShadowMMKV;
import com.zenreren.homepage.App_moduleKt;
import com.zenreren.znbkk.base.base.BaseApp;
import com.zenreren.znbkk.base.cognitiveCallBack.EmptyCallback;
import com.zenreren.znbkk.base.cognitiveCallBack.ErrorCallback;
import com.zenreren.znbkk.base.cognitiveCallBack.LoadingCallback;
import com.zenreren.znbkk.base.cognitiveCallBack.TimeoutCallback;
import com.zenreren.znbkk.base.livedata.LiveDataBus;
import com.zenreren.znbkk.base.net.URLConstant;
import com.zenreren.znbkk.base.route.OutSchoolFragmentUtil;
import com.zenreren.znbkxx.outschool.activity.PaperAnswerActivity;
import com.zenreren.znbkxx.outschool.utils.OSConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.android.ext.koin.KoinExtKt;
import org.koin.core.KoinApplication;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import platform.stub.JobLogin;
import platform.stub.PlatformServer;

/**
 * Job E49, the free trial: a student on the limited-free trial sees the two packages on the
 * online-learning page; 限免体验 on the basic package, whose papers are made (ExperienceState 2),
 * opens the basic package's trial papers, ready to start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class, shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class OutSchoolExperienceJobTest {

    private ActivityController<AppCompatActivity> host;

    @Before
    public void setUp() {
        KoinApplication koin = KoinApplication.Companion.init();
        KoinExtKt.androidContext(koin, RuntimeEnvironment.getApplication());
        koin.modules(App_moduleKt.getAppModule());
        GlobalContext.INSTANCE.startKoin(koin);
        LoadSir.beginBuilder()
                .addCallback(new ErrorCallback())
                .addCallback(new EmptyCallback())
                .addCallback(new LoadingCallback())
                .addCallback(new TimeoutCallback())
                .setDefaultCallback(LoadingCallback.class)
                .commit();
    }

    @After
    public void tearDown() throws Exception {
        if (host != null) host.destroy();
        // The bus keeps its last value for the process; a new process starts without the choice,
        // so the next test's tab does not get it.
        Field bus = LiveDataBus.class.getDeclaredField("bus");
        bus.setAccessible(true);
        ((Map<?, ?>) bus.get(null)).remove(OSConstants.KEY_PAY_TYPE);
        GlobalContext.INSTANCE.stopKoin();
        PlatformServer.stop();
    }

    @Test
    public void freeTrialOpensTrialPapers() throws Exception {
        String address = JobLogin.start("/platform/zn-jobs.json", "/platform/znplan-jobs.json", "/platform/tutor-jobs.json");
        JobLogin.logIn("stu001", "stu123456");
        Map<String, Object> trial = new HashMap<>();
        trial.put("IsPurchase", false);
        trial.put("IsLimitedFree", true);
        trial.put("PurchasePackageType", 0);
        PlatformServer.setPurchase("api/Paper/GetPurchasePackage", "stu001", trial);
        URLConstant.Companion.setONEONONE_URL(address + "P12/");
        ARouter.init(RuntimeEnvironment.getApplication());

        host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        AppCompatActivity home = host.get();
        home.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        Fragment tab = OutSchoolFragmentUtil.INSTANCE.newInstance(false);
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();

        Fragment[] online = new Fragment[1];
        assertTrue("no packages shown", JobLogin.idleUntil(() -> (online[0] =
                tab.getChildFragmentManager().findFragmentById(R.id.fragment_layout)) != null
                && online[0].getView() != null
                && "基础版：目标提升 20 分".contentEquals(((TextView) online[0].requireView().findViewById(R.id.tvBaseDes)).getText()), 15000));

        online[0].requireView().findViewById(R.id.viewFreeExper).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(0, started.getIntExtra("UseType", -1));
        PaperAnswerActivity papers = Robolectric.buildActivity(PaperAnswerActivity.class, started).setup().get();
        assertEquals("基础套餐体验", ((TextView) papers.findViewById(R.id.tvTitle)).getText().toString());
        assertTrue("no paper ready", JobLogin.idleUntil(() -> papers.findViewById(R.id.tvBtnStart) != null
                && "开始训练".contentEquals(((TextView) papers.findViewById(R.id.tvBtnStart)).getText()), 15000));
    }
}
