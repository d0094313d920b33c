/*
 * Full-screen camera screen that asks for storage and camera permission, then starts a live
 * preview, saves a photo into a camera folder under the app's file root, and shows that photo so
 * the user can accept it or take another. Accepting returns the photo path in one of two ways: as
 * an activity result when opened through openCameraForResult, or as a broadcast carrying the
 * launch flag when opened through openCamera. An orientation listener keeps the latest device
 * angle in a field, and that angle is handed to the camera view just before each shot. When the
 * screen is destroyed it broadcasts how many whole seconds it was open.
 */
package com.zenreren.note.ui.create.camera;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.zenreren.answer.helper.ToastHelper;
import com.zenreren.note.R;
import com.zenreren.note.manager.file.FileManager;
import com.zenreren.note.manager.permission.PermissionsManager;
import com.zenreren.note.manager.permission.PermissionsResultAction;
import com.zenreren.note.ui.create.widget.CameraView;
import com.zenreren.note.ui.create.widget.ImagePreview;

import java.io.File;

import zenreren.com.learningbaselib.utils.ToolsUtils;

/**
 * Description：拍照
 */
public class CameraActivity extends Activity implements View.OnClickListener {

    /**
     * Assigned only in the grant callback, the same place the button listeners are attached, so
     * the click handlers run only after these are set.
     */
    private CameraView mCameraView;
    private ImagePreview mImagePreview;
    /**
     * Path of the last saved photo, set when saving ends and null before that; reset deletes this
     * file and use passes it on.
     */
    private String mFilePath;
    /**
     * Caller's "Flag" extra, echoed in the broadcast on use; null when launched through
     * openCameraForResult.
     */
    private String mFlag;

    private OrientationEventListener mOrientationListener;
    /**
     * Latest angle from the orientation listener, 0 until the first reading; read each time the
     * shutter is pressed.
     */
    private int mOrientation;
    private boolean isHori = false;
    /**
     * Holds the start time in milliseconds from onCreate, then onDestroy overwrites it with the
     * elapsed milliseconds.
     */
    private Long time;
    private boolean isForResult = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        time = System.currentTimeMillis();
        // Immersive flags are applied before the content view is set; IMMERSIVE_STICKY needs API
        // 19, so older devices keep their system bars.
        if (Build.VERSION.SDK_INT >= 19) {
            // 沉浸式全屏
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |  //隐藏导航栏
                            View.SYSTEM_UI_FLAG_FULLSCREEN | // 隐藏状态栏
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.note_activity_camera);
        // Camera setup, preview and all click listeners are wired only in onGranted; if a
        // permission is denied, the user only sees a toast and the screen has no preview.
        PermissionsManager.getInstance()
                .requestPermissionsIfNecessaryForResult(this, new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA
                }, new PermissionsResultAction() {
                    @Override
                    public void onGranted() {
                        Log.e("aaaa", "相机已授权");
                        // Must run before the shutter is used, because onClick builds the save
                        // path from FileManager.getRootDir.
                        FileManager.init(getApplicationContext(), "ZenrerenLjjFileSystem");
                        //初始化相机
                        initData();
                        findView();
                        initView();
                        setListener();
                    }

                    @Override
                    public void onDenied(String permission) {
                        ToastHelper.showToast(getApplicationContext(), Toast.LENGTH_SHORT,
                                R.string.note_all_permissions_allowed);
                    }
                });


        // Created whatever the permission outcome, which is why onDestroy can disable it
        // unconditionally.
        mOrientationListener =
                new OrientationEventListener(this, SensorManager.SENSOR_DELAY_NORMAL) {
                    @Override
                    public void onOrientationChanged(int orientation) {
                        Log.v("aaaaaaaaaaaaaaaa", "Orientation changed to " + orientation);
                        mOrientation = orientation;
                    }
                };

        // Without a usable sensor, mOrientation stays 0 for every shot.
        if (mOrientationListener.canDetectOrientation()) {
            Log.v("aaaaaaaaaaa", "Can detect orientation");
            mOrientationListener.enable();
        } else {
            Log.v("aaaaaaaaaaaa", "Cannot detect orientation");
            mOrientationListener.disable();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the system's answer to PermissionsManager, which then calls the onGranted or
        // onDenied callback registered in onCreate.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Sets no IsForResult extra, so the use button later takes the broadcast path.
     */
    public static void openCamera(Context context, String flag) {
        Intent intent = new Intent(context, CameraActivity.class);
        intent.putExtra("Flag", flag);
        context.startActivity(intent);
    }

    /**
     * Starts with request code 1, and only when the context is an Activity; any other context
     * starts nothing.
     */
    public static void openCameraForResult(Context context) {
        Intent intent = new Intent(context, CameraActivity.class);
        intent.putExtra("IsForResult", true);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 1);
        }
    }

    private void initData() {
        mFlag = getIntent().getStringExtra("Flag");
    }

    private void findView() {
        mCameraView = (CameraView) findViewById(R.id.cameraView);
        mImagePreview = (ImagePreview) findViewById(R.id.preview);
    }

    private void initView() {
        View statusView = findViewById(R.id.statusBarView);
        // Sizes a spacer view to the status bar height, because the layout draws behind the hidden
        // status bar.
        ViewGroup.LayoutParams p = statusView.getLayoutParams();
        if (p != null) {
            p.width = ViewGroup.LayoutParams.MATCH_PARENT;
            p.height = ToolsUtils.getStatusHeight(getApplicationContext());
            statusView.setLayoutParams(p);
        }
        //启动预览
        mCameraView.startPreview();
    }

    private void setListener() {
        findViewById(R.id.backBtn).setOnClickListener(this);
        findViewById(R.id.cameraBtn).setOnClickListener(this);
        findViewById(R.id.resetBtn).setOnClickListener(this);
        findViewById(R.id.useBtn).setOnClickListener(this);
        mCameraView.setOnTakePictureListener(new CameraView.OnTakePictureListener() {
            @Override
            public void onSaveStarted() {
                showToast("正在保存照片...");
            }

            @Override
            public void onSaveEnded(String path) {
                mFilePath = path;
                // Decodes the whole saved file; setImage posts its view changes through
                // runOnUiThread, so this callback works whichever thread calls it.
                Bitmap bitmap = BitmapFactory.decodeFile(path);
                setImage(bitmap);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.backBtn) {
            finish();
        } else if (id == R.id.cameraBtn) {
            if (mCameraView == null) return;
            // Saves into root/VisitImage/camera; only the directory is passed, and the camera view
            // picks the file name.
            File rootDir = FileManager.getRootDir();
            File visitDir = FileManager.getDir(rootDir, "VisitImage");
            File imageDir = FileManager.getDir(visitDir, "camera");
            String filePath = imageDir.getAbsolutePath();

            // Set before takePicture so the shot uses the angle at the moment of the press.
            mCameraView.setOrientation(mOrientation);

            Log.e("aaaa", "拍照存储路径：" + filePath);
            //启动预览
            mCameraView.startPreview();
            //拍照并保存
            mCameraView.takePicture(filePath);
        } else if (id == R.id.resetBtn) {
            // Reverses what setImage did: hides the preview, shows the shutter and camera,
            // restarts the preview, then deletes the rejected photo.
            mImagePreview.setVisibility(View.GONE);
            findViewById(R.id.previewLayout).setVisibility(View.GONE);

            findViewById(R.id.cameraBtn).setVisibility(View.VISIBLE);
            mCameraView.setVisibility(View.VISIBLE);

            mCameraView.startPreview();
            //删除照片
            if (mFilePath != null) FileManager.deleteFile(new File(mFilePath));

        } else if (id == R.id.useBtn) {
            // Read from the launch intent each time, so the choice follows whichever launcher
            // started this screen.
            boolean isForResult = getIntent().getBooleanExtra("IsForResult", false);
            if (isForResult) {
                //结果返回到指定的activity
                Intent intent = new Intent();
                intent.putExtra("ImageFile", mFilePath);
                setResult(Activity.RESULT_OK, intent);
                finish();
            } else {
                //发广播，结果返回到课本目录
                Intent intent = new Intent("visit_image_action_broadcast_image");
                intent.putExtra("Flag", mFlag);
                intent.putExtra("visit_image_image_path", new String[]{mFilePath});
                sendBroadcast(intent);
                //关闭该界面
                finish();
            }
        }
    }


    /**
     * Swaps the live camera for the still image: the shutter and camera hide, the preview fades
     * in, and then the accept/reset layout appears.
     */
    private void setImage(final Bitmap bitmap) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                findViewById(R.id.cameraBtn).setVisibility(View.GONE);
                mCameraView.setVisibility(View.GONE);

                showByAnimate(mImagePreview);
                mImagePreview.setImageBitmap(bitmap);
                mImagePreview.updateSafely();

                findViewById(R.id.previewLayout).setVisibility(View.VISIBLE);
            }
        });
    }

    private void showToast(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * Starts fully transparent and fades to opaque over 1000 ms; setListener(null) removes any
     * listener left on this view's animator.
     */
    private void showByAnimate(View view) {
        view.setAlpha(0);
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(1).setDuration(1000).setListener(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Long division happens before the int cast, so a visit of 65,400 ms is broadcast as 65
        // seconds.
        time = System.currentTimeMillis() - time;
        mOrientationListener.disable();
        //发获取学习时长广播
        Intent studyTimeIntent = new Intent("action_broadcaset_studyTime");
        studyTimeIntent.putExtra("studyTime", (int) (time / 1000));
        sendBroadcast(studyTimeIntent);
    }
}
