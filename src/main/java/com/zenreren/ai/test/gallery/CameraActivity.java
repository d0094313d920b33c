/*
 * Runs a camera view in one of two modes picked by an intent extra: question mode with the rear
 * camera and a crop frame, or head mode with the front camera and no smart cut. The static open
 * methods store the matching callback and start the page. When the photo is saved, the path and
 * that callback go to UCropActivity and this page finishes.
 */
package com.zenreren.ai.test.gallery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zenreren.ai.test.base.base.BaseActivity;
import com.zenreren.ai.test.base.lib.FileManager;
import com.zenreren.ai.test.base.lib.ToastUtil;
import com.zenreren.ai.test.base.lib.UiManager;
import com.zenreren.ai.test.gallery.dao.OnGalleryResultCallback;
import com.zenreren.ai.test.gallery.dao.OnGalleryResultWithTextCallback;
import com.zenreren.ai.test.gallery.view.CameraView;

import java.io.File;

/**
 * 拍照页面：拍题（后置摄像头，带裁剪框，拍完进入裁剪识别页面）或拍头像（前置摄像头，拍完进入圆形裁剪）
 */
public class CameraActivity extends BaseActivity {

    /**
     * 回调不能放进 Intent，只保存在静态变量中，同一时间只有一个拍照页面，onDestroy 时清空
     */
    private static OnGalleryResultCallback sCallback;
    /**
     * After either open call, exactly one of the two callbacks is non-null, matching the mode
     * flag.
     */
    private static OnGalleryResultWithTextCallback sWithTextCallback;

    private CameraView mCameraView;
    private boolean mIsHead;

    /**
     * 拍题：拍照并裁剪后识别图片中的文字
     */
    public static void openCamera(Context context, OnGalleryResultWithTextCallback callback) {
        sCallback = null;
        sWithTextCallback = callback;
        start(context, false);
    }

    /**
     * 拍头像：前置摄像头，裁剪为圆形
     */
    public static void openCameraForHead(Activity activity, OnGalleryResultCallback callback) {
        sCallback = callback;
        sWithTextCallback = null;
        start(activity, true);
    }

    private static void start(Context context, boolean isHead) {
        Intent intent = new Intent(context, CameraActivity.class);
        intent.putExtra("IsHead", isHead);
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-Activity context needs a new task flag, or Android
            // throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        UiManager.addUi(this);
        // An absent extra means question mode.
        mIsHead = getIntent().getBooleanExtra("IsHead", false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ai_gallery_activity_camera;
    }

    @Override
    protected void findView() {
        mCameraView = findViewById(R.id.camera_view);
    }

    @Override
    protected void initView() {
        mCameraView.setOpenFront(mIsHead);
        mCameraView.setUseCrop(!mIsHead);
        if (mIsHead) {
            mCameraView.setNoSmartCut();
        }
    }

    @Override
    protected void setListener() {
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.iv_take).setOnClickListener(this);
        mCameraView.setOnTakePictureListener(new CameraView.OnTakePictureListener() {
            @Override
            public void onSaveStarted() {
            }

            @Override
            public void onSaveEnded(String filePath) {
                // A save that completes after the page began closing is ignored, so no crop page
                // opens behind a closed camera.
                if (isFinishing()) {
                    return;
                }
                if (mIsHead) {
                    // true selects the circular crop; the stored callback is passed along to the
                    // crop page.
                    UCropActivity.startUCrop(CameraActivity.this, filePath, true, sCallback);
                } else {
                    UCropActivity.startUCrop(CameraActivity.this, filePath, sWithTextCallback);
                }
                // Finishing here makes onDestroy see isFinishing and clear the static fields.
                finish();
            }

            @Override
            public void onCutFail() {
                ToastUtil.fail("图片裁剪失败，请重新拍照");
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close) {
            finish();
        } else if (id == R.id.iv_take) {
            // Each shot is written under a "camera" folder in the app's root directory.
            File dir = FileManager.getDir(FileManager.getRootDir(), "camera");
            mCameraView.takePicture(dir.getAbsolutePath());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UiManager.removeUi(this);
        // Camera resources are released on every destroy, recreation included.
        CameraView.CameraCompat.release();
        // 回调已交给裁剪页面，这里只清空本页面的引用
        if (isFinishing()) {
            // A destroy without finishing, such as a recreation, keeps both callbacks for the next
            // instance.
            sCallback = null;
            sWithTextCallback = null;
        }
    }
}
