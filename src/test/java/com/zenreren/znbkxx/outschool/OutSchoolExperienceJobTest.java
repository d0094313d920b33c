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
import com.zenreren.znbkxx.outschool.bean.PayStateBean;
import com.zenreren.znbkxx.outschool.fragment.AiOnlineUnlockFragment;
import com.zenreren.znbkxx.outschool.utils.OSConstants;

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
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import platform.stub.JobLogin;
import platform.stub.PlatformServer;

/**
 * Job E49, the free trial: a student on the limited-free trial sees the two packages on the
 * online-learning page. 限免体验 on the basic package, whose papers are made (ExperienceState 2),
 * opens its trial papers, ready to start; on the luxury package, not made yet (ExperienceState 0),
 * it first has them made, showing the making, then opens them. 立即购买, free for the limited time,
 * turns the page into the package's levels. A bought package whose first level is done has its
 * second level made, the levels page showing how far that has got.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class, shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class OutSchoolExperienceJobTest {

    private ActivityController<AppCompatActivity> host;

    @Before
    public void setUp() {
        JobLogin.startKoin();
        JobLogin.startLoadSir();
    }

    @After
    public void tearDown() {
        if (host != null) host.destroy();
        GlobalContext.INSTANCE.stopKoin();
        PlatformServer.stop();
    }

    /** Opens tab 2 for a student on the limited-free trial; returns the online page once it shows the packages. */
    private Fragment trialPackages() throws Exception {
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
        host.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        tab = OutSchoolFragmentUtil.INSTANCE.newInstance(false);
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();

        Fragment[] online = new Fragment[1];
        assertTrue("no packages shown", JobLogin.idleUntil(() -> later() && (online[0] =
                tab.getChildFragmentManager().findFragmentById(R.id.fragment_layout)) != null
                && online[0].getView() != null
                && "基础版：目标提升 20 分".contentEquals(((TextView) online[0].requireView().findViewById(R.id.tvBaseDes)).getText()), 15000));
        return online[0];
    }

    private Fragment tab;

    private static boolean later() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return true;
    }

    @Test
    public void freeTrialOpensTrialPapers() throws Exception {
        trialPackages().requireView().findViewById(R.id.viewFreeExper).performClick();
        Intent started = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(0, started.getIntExtra("UseType", -1));
        PaperAnswerActivity papers = Robolectric.buildActivity(PaperAnswerActivity.class, started).setup().get();
        assertEquals("基础套餐体验", ((TextView) papers.findViewById(R.id.tvTitle)).getText().toString());
        assertTrue("no paper ready", JobLogin.idleUntil(() -> papers.findViewById(R.id.tvBtnStart) != null
                && "开始训练".contentEquals(((TextView) papers.findViewById(R.id.tvBtnStart)).getText()), 15000));
    }

    @Test
    public void freeTrialMakesPapersFirst() throws Exception {
        Fragment online = trialPackages();
        online.requireView().findViewById(R.id.viewLuxury).performClick();
        online.requireView().findViewById(R.id.viewFreeExper).performClick();

        assertTrue("no making shown", JobLogin.idleUntil(() -> later() && tab.requireView().findViewById(R.id.tv_making) != null
                && tab.requireView().findViewById(R.id.tv_making).isShown(), 15000));
        assertTrue("no papers opened", JobLogin.idleUntil(() -> later() && shadowOf(host.get()).peekNextStartedActivity() != null, 15000));
        PaperAnswerActivity papers = Robolectric.buildActivity(PaperAnswerActivity.class, shadowOf(host.get()).getNextStartedActivity()).setup().get();
        assertEquals("豪华套餐体验", ((TextView) papers.findViewById(R.id.tvTitle)).getText().toString());
    }

    @Test
    public void buyNowWhileFreeOpensLevels() throws Exception {
        Fragment online = trialPackages();
        PlatformServer.setPurchase("api/Paper/SaveUserPurchaseInfo", "stu001", true);
        // The levels page's loading popup bobs without end: frames run only as later() moves the clock.
        ShadowChoreographer.setPaused(true);
        online.requireView().findViewById(R.id.viewLuxury).performClick();
        online.requireView().findViewById(R.id.viewBuyNow).performClick();

        Fragment[] levels = new Fragment[1];
        assertTrue("no levels page", JobLogin.idleUntil(() -> later() && (levels[0] =
                tab.getChildFragmentManager().findFragmentById(R.id.fragment_layout)) instanceof AiOnlineUnlockFragment, 15000));
        assertEquals(2, ((PayStateBean) levels[0].requireArguments().getParcelable(OSConstants.KEY_PAY_TYPE)).getUseType());
        TextView target = levels[0].requireView().findViewById(R.id.tv1_cognize_value);
        assertTrue("no level shown", JobLogin.idleUntil(() -> later() && "90分".contentEquals(target.getText()), 15000));
    }

    @Test
    public void doneLevelHasTheNextMade() throws Exception {
        String address = JobLogin.start("/platform/zn-jobs.json", "/platform/znplan-jobs.json", "/platform/tutor-jobs.json");
        JobLogin.logIn("stu001", "stu123456");
        Map<String, Object> bought = new HashMap<>();
        bought.put("IsPurchase", true);
        bought.put("IsLimitedFree", false);
        bought.put("PurchasePackageType", 0);
        PlatformServer.setPurchase("api/Paper/GetPurchasePackage", "stu001", bought);
        URLConstant.Companion.setONEONONE_URL(address + "P12/");
        ARouter.init(RuntimeEnvironment.getApplication());
        ShadowChoreographer.setPaused(true);
        host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        host.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        tab = OutSchoolFragmentUtil.INSTANCE.newInstance(false);
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();

        TextView[] popup = new TextView[2];
        assertTrue("no making shown", JobLogin.idleUntil(() -> later() && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && (popup[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_paper_num)) != null
                && popup[0].getText().toString().startsWith("第二关第1份试卷"), 15000));
        popup[1] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_remind);
        assertEquals("正在制作模拟复习方案", popup[1].getText().toString());
    }
}
