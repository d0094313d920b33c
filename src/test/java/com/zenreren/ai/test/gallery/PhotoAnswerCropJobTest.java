package com.zenreren.ai.test.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static platform.stub.JobScreen.idle;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zenreren.ai.test.examination.ui.FaceActivity;
import com.zenreren.ai.test.gallery.view.CameraView;
import com.zenreren.ai.test.org.StudentExamJobTest;
import com.zenreren.aiLessonPreparatio.ShadowMMKV;
import com.zenreren.homepage.HomeTabs;
import com.zenreren.homepage.ui.main.AIMainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;

import platform.stub.JobLogin;
import platform.stub.PlatformServer;
import platform.stub.JobScreen;

/**
 * The face photo the exam system checks the student against: the AI test tab's face
 * button opens the face page, whose 点击拍照 opens the front camera; the picture just taken opens
 * the round crop screen (UCropActivity), whose "完成" crops it and hands it back to the face page,
 * which uploads it to the exam system and then offers a new photo.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowMMKV.class, PhotoAnswerCropJobTest.DeviceCamera.class}, instrumentedPackages = "com.tencent.mmkv")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoAnswerCropJobTest {

    /** The device's camera: a picture taken is a JPEG of what is in front of it (one grey frame). */
    @Implements(Camera.class)
    public static class DeviceCamera extends ShadowCamera {

        @RealObject
        private Camera camera;

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            Bitmap frame = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
            frame.eraseColor(0xFF8899AA);
            ByteArrayOutputStream picture = new ByteArrayOutputStream();
            frame.compress(Bitmap.CompressFormat.JPEG, 90, picture);
            if (shutter != null) {
                shutter.onShutter();
            }
            jpeg.onPictureTaken(picture.toByteArray(), camera);
        }
    }

    private ActivityController<AIMainActivity> home;

    @After
    public void tearDown() {
        if (home != null) home.destroy();
        PlatformServer.stop();
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void facePhotoIsCroppedAndUploaded() throws Exception {
        TextView button = cropFacePhoto("/platform/exam-jobs.json", "/platform/examTests-jobs.json");

        // The face page uploads the cropped photo and offers to take it again.
        assertTrue("not uploaded", JobLogin.idleUntil(() -> "上传成功！".equals(ShadowToast.getTextOfLatestToast()), 15000));
        assertEquals("重新拍照", button.getText().toString());
        // What the exam system got: the crop as a JPEG (Base64 of its bytes) under the crop's file name.
        String sent = JobLogin.kept("751/api/AISysImage/GetStuPicPhone");
        assertTrue(sent, sent.contains("\"\":\"/9j/") && sent.contains("\"PhotoName\":\"ucrop_"));
    }

    /** An upload answer the page can't read is told as 上传失败！, not left at 正在上传. */
    @Test
    public void unreadableUploadAnswerShowsFailure() throws Exception {
        cropFacePhoto("/platform/exam-jobs.json", "/platform/examTests-jobs.json", "/platform/examTests-facebusy.json");
        assertTrue("no failure shown", JobLogin.idleUntil(() -> "上传失败！".equals(ShadowToast.getTextOfLatestToast()), 15000));
    }

    /** Logs in, opens the face page and takes and crops a photo; returns the page's camera button. */
    private TextView cropFacePhoto(String... dataFiles) throws Exception {
        JobLogin.start(dataFiles);
        StudentExamJobTest.grantAll();
        home = HomeTabs.home();
        Fragment tab = HomeTabs.press(home.get(), com.zenreren.homepage.R.id.action_ai_test);
        StudentExamJobTest.page(tab, "f0", "八年级英语期末测试");
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);

        // The face page, with no photo yet.
        JobScreen.tap(tab.requireView().findViewById(com.zenreren.ai.test.student.R.id.layout_face));
        FaceActivity face = Robolectric.buildActivity(FaceActivity.class, StudentExamJobTest.next(home.get())).setup().visible().get();
        TextView button = face.findViewById(com.zenreren.ai.test.examination.R.id.btn_camera);
        assertEquals("点击拍照", button.getText().toString());

        // 点击拍照 opens the front camera; once the window has its preview surface, the shutter takes the picture.
        JobScreen.tap(button);
        Intent started = StudentExamJobTest.next(face);
        assertTrue(started.getBooleanExtra("IsHead", false));
        Activity camera = Robolectric.buildActivity(CameraActivity.class, started).setup().visible().get();
        CameraView preview = camera.findViewById(R.id.camera_view);
        SurfaceHolder holder = preview.getHolder();
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // The preview shows once the view has fitted itself to the camera's picture size.
        assertTrue("no preview", idle(() -> preview.getLayoutParams().height > 0));
        View shutter = camera.findViewById(R.id.iv_take);
        assertTrue("no picture taken", idle(() -> {
            JobScreen.tap(shutter);
            return shadowOf(camera).peekNextStartedActivity() != null;
        }));

        // The round crop screen shows the picture; 完成 crops it and hands it to the face page.
        Intent crop = StudentExamJobTest.next(camera);
        assertEquals(UCropActivity.class.getName(), crop.getComponent().getClassName());
        assertTrue(crop.getBooleanExtra("IsCircle", false));
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop).setup().visible().get();
        View picture = cropper.findViewById(R.id.ucv);
        assertTrue("picture not shown", JobLogin.idleUntil(() -> picture.getAlpha() == 1f, 10000));
        JobScreen.tap(cropper.findViewById(R.id.iv_done));
        assertTrue("not cropped", JobLogin.idleUntil(cropper::isFinishing, 10000));
        return button;
    }
}
