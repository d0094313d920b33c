package com.zenreren.ai.test.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import com.zenreren.ai.test.base.lib.FileManager;
import com.zenreren.ai.test.gallery.dao.OnGalleryResultCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Job 45 (photo answer / face photo): the picture just taken opens the crop screen
 * (UCropActivity, as CameraActivity opens it); "完成" crops it, saves the crop and hands its path
 * to the caller.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PhotoAnswerCropJobTest {

    @Test
    public void cropsThePhotoAndReturnsItsPath() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        FileManager.init(app);
        assertTrue(FileManager.isInit());
        File photo = new File(app.getCacheDir(), "camera_1.png");
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        FileOutputStream out = new FileOutputStream(photo);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        // The camera screen hands its picture on from its own activity.
        android.app.Activity camera = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        final String[] result = new String[1];
        UCropActivity.startUCrop(camera, photo.getAbsolutePath(), true, new OnGalleryResultCallback() {
            @Override
            public void onGalleryResult(String localPath) {
                result[0] = localPath;
            }
        });
        Intent started = shadowOf(camera).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(UCropActivity.class.getName(), started.getComponent().getClassName());

        ActivityController<UCropActivity> controller = Robolectric.buildActivity(UCropActivity.class, started).setup();
        UCropActivity activity = controller.get();
        View done = activity.findViewById(R.id.iv_done);
        // The photo is decoded on a background thread; then the crop view fades in.
        View crop = activity.findViewById(R.id.ucv);
        for (int i = 0; i < 50 && crop.getAlpha() < 1f; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        }
        assertEquals(1f, crop.getAlpha(), 0f);

        done.performClick();
        for (int i = 0; i < 50 && result[0] == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(result[0]);
        assertTrue(new File(result[0]).length() > 0);
        assertTrue(activity.isFinishing());
    }
}
