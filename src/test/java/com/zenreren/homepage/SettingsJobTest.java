/*
 * Drives the settings screen end to end. It starts the stub platform and login, opens the personal
 * centre and then the settings screen from it. It taps a switch and reads the stored flag back. It
 * then starts the font-size screen, builds it from the recorded intent and touches the slider at
 * its right end.
 */
package com.zenreren.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.homepage.ui.main.personalCenter.PersonActivity;

import com.zenreren.aiLessonPreparatio.ShadowMMKV;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import platform.stub.JobLogin;
import platform.stub.JobScreen;
import platform.stub.PlatformServer;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.zenreren.homepage.ui.main.personalCenter.sub.fontSize.FontSizeAdjustActivity;
import com.zenreren.homepage.ui.main.personalCenter.sub.systemSetting.SystemSettingActivity;

/**
 * The personal centre's settings icon opens the settings (SystemSettingActivity); the
 * "不确定标记" switch is kept as a preference, and "字体大小" opens FontSizeAdjustActivity, whose
 * slider keeps the chosen size for the answering screens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class SettingsJobTest {

    /**
     * Runs after each test. It stops the stub server and clears Koin's global context, so the next
     * test can start both again from nothing.
     */
    @After
    public void tearDown() {
        PlatformServer.stop();
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void switchAndFontSizeKept() throws Exception {
        JobLogin.start();
        PersonActivity person = PersonPage.open();

        SystemSettingActivity settings = PersonPage.settings(person);
        // The switch sits inside the row labelled 不确定标记. The next line reads the flag with no
        // wait, so the tap must write it at once.
        JobScreen.tap(PersonPage.settingsRow(settings, "不确定标记").findViewById(R.id.tb_healthEye));
        // The default is false, so this passes only if the tap actually stored true.
        assertTrue(settings.getSharedPreferences("sp_exame_name", Context.MODE_PRIVATE).getBoolean("sp_uncertain_mark", false));

        // The condition is never true, so this is a plain 600 ms idle. That moves past the 500 ms
        // window in which a second tap is dropped.
        JobLogin.idleUntil(() -> false, 600);
        JobScreen.tap(PersonPage.settingsRow(settings, "字体大小"));
        // Robolectric only records the started intent, so the test builds the screen from it
        // itself.
        Intent font = shadowOf(settings).getNextStartedActivity();
        assertEquals(FontSizeAdjustActivity.class.getName(), font.getComponent().getClassName());
        FontSizeAdjustActivity adjust = Robolectric.buildActivity(FontSizeAdjustActivity.class, font).setup().visible().get();
        View slider = adjust.findViewById(R.id.fsv_font_size);
        // The touch x comes from the width, so the slider must be laid out first. At width 0, x
        // would be -1.
        JobLogin.idleUntil(() -> slider.getWidth() > 0, 2000);
        long now = SystemClock.uptimeMillis();
        // This is one pixel inside the right edge, which is the largest size. For a 400 px slider,
        // x is 399.
        float x = slider.getWidth() - 1f;
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10f, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, 10f, 0));
        // The default here is 1, so a stored value above 1 shows the slider wrote a larger size.
        int size = adjust.getSharedPreferences("sp_exame_name", Context.MODE_PRIVATE).getInt("sp_font_size", 1);
        assertTrue("font size kept: " + size, size > 1);
        // The same size must also appear in a second preference file.
        assertEquals(size, adjust.getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE).getInt("sp_font_size", 1));
    }
}
