package com.zenreren.znbkxx.testreview.quesFavourite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zenreren.aiLessonPreparatio.ShadowMMKV;
import com.zenreren.homepage.ui.main.personalCenter.sub.myCollection.MyCollectionActivity;
import com.zenreren.znbkk.base.base.BaseApp;
import com.zenreren.znbkk.base.model.UserInfoBean;
import com.zenreren.znbkxx.testreview.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import platform.stub.JobLogin;
import platform.stub.PlatformServer;

/**
 * Job C40: my collections, page "错题本", lists the student's favourite questions; a question
 * opens its favourite-question page (through the route service).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class, shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class FavouriteQuesJobTest {

    @Before
    public void setUp() {
        JobLogin.startKoin();
    }

    @After
    public void tearDown() {
        GlobalContext.INSTANCE.stopKoin();
        PlatformServer.stop();
    }

    @Test
    public void favouritesListAndOpenQuestion() throws Exception {
        String address = JobLogin.start("/platform/zn-jobs.json");
        JobLogin.logIn("stu001", "stu123456");
        UserInfoBean.CNT_URL = address + "640/api/";
        ARouter.init(RuntimeEnvironment.getApplication());

        Activity person = Robolectric.buildActivity(Activity.class).setup().get();
        MyCollectionActivity.launch(person);
        Intent started = shadowOf(person).getNextStartedActivity();
        MyCollectionActivity collections = Robolectric.buildActivity(MyCollectionActivity.class, started).setup().get();
        ViewPager2 pages = collections.findViewById(com.zenreren.homepage.R.id.viewPager);
        pages.setCurrentItem(3, false);

        RecyclerView[] list = new RecyclerView[1];
        assertTrue("no favourite listed", JobLogin.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            list[0] = collections.findViewById(R.id.rvMyNote);
            return list[0] != null && list[0].getChildCount() > 1;
        }, 15000));
        View row = list[0].getChildAt(1);
        assertEquals("单项选择", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        row.performClick();
        Intent question = shadowOf(collections).getNextStartedActivity();
        assertEquals(AibkQuesFavouriteActivity.class.getName(), question.getComponent().getClassName());
        assertEquals("Q1", question.getStringExtra("QuesID"));
    }
}
