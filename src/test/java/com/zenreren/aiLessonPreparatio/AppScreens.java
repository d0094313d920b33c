package com.zenreren.aiLessonPreparatio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import platform.stub.JobLogin;

/**
 * The app's screens as the system shows them, from the manifest's launcher on: each screen the app
 * starts is built and shown, and a screen that finished itself is destroyed once the next one is
 * open (as a device does, so a screen's work after its onDestroy shows).
 */
public final class AppScreens {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> shown = new ArrayList<>();

    /** The manifest's MAIN/LAUNCHER screen, started as the home screen of the device starts it. */
    public Activity launch() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        String launcher = app.getPackageManager().queryIntentActivities(main, 0).get(0).activityInfo.name;
        assertEquals("com.zenreren.aiLessonPreparatio.ui.splash.SplashActivity", launcher);
        return start(main.setClassName(app, launcher));
    }

    public Activity start(Intent intent) throws Exception {
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().visible();
        shown.add(screen);
        return screen.get();
    }

    /** The screen the app opens next (waiting for the network meanwhile). */
    public Activity next(Activity from) throws Exception {
        assertTrue("nothing opened after " + from.getClass().getSimpleName() + "; last toast: "
                        + ShadowToast.getTextOfLatestToast(),
                JobLogin.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null, 20000));
        Intent started = shadowOf(app).getNextStartedActivity();
        for (ActivityController<? extends Activity> screen : shown) {
            if (screen.get().isFinishing() && !screen.get().isDestroyed()) {
                screen.pause().stop().destroy();
            }
        }
        return start(started);
    }
}
