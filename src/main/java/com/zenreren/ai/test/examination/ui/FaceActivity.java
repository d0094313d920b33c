/*
 * Shows the student's stored head photo and lets them take a new one, upload it and see whether it
 * was accepted. The start method opens it only for one header image source. initData and
 * checkSelfPermissions make sure storage permission and FileManager are ready before the photo
 * flow runs. The camera button hands off to CameraActivity with this activity as the callback.
 * onGalleryResult then shrinks and compresses the photo on a background thread, Base64-encodes it
 * and posts it. Back on the UI thread it updates the shared SystemConfig image URI and calls
 * setState, which reads mIsGoodFace to choose how the frame, prompt and button look.
 */
package com.zenreren.ai.test.examination.ui;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.zenreren.ai.test.base.base.BaseActivity;
import com.zenreren.ai.test.base.bean.SystemConfig;
import com.zenreren.ai.test.base.lib.BitmapCompress;
import com.zenreren.ai.test.base.lib.Constant;
import com.zenreren.ai.test.base.lib.FileManager;
import com.zenreren.ai.test.base.lib.Global;
import com.zenreren.ai.test.base.lib.ScreenSizeUtil;
import com.zenreren.ai.test.base.lib.ToastUtil;
import com.zenreren.ai.test.base.lib.Util;
import com.zenreren.ai.test.base.net.glide.ProgressInterceptor;
import com.zenreren.ai.test.base.net.glide.ProgressListener;
import com.zenreren.ai.test.base.view.ImageProgressView;
import com.zenreren.ai.test.base.widget.LoadDialog;
import com.zenreren.ai.test.base.widget.PermissionStatement;
import com.zenreren.ai.test.examination.R;
import com.zenreren.ai.test.examination.call.Post_StuPicPhone;
import com.zenreren.ai.test.examination.dao.FaceMonitor;
import com.zenreren.ai.test.examination.view.FaceLayout;
import com.zenreren.ai.test.gallery.CameraActivity;
import com.zenreren.ai.test.gallery.dao.OnGalleryResultCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class FaceActivity extends BaseActivity implements OnGalleryResultCallback {

    /**
     * Opens the screen only when a system config is loaded and its header image source equals 2;
     * in every other case the call does nothing.
     */
    public static void start(Activity activity) {
        if (SystemConfig.sInstance != null
                && SystemConfig.sInstance.getHeaderImage().getSource() == 2) {
            //启动人脸显示页面
            activity.startActivity(new Intent(activity, FaceActivity.class));
        }
    }

    private LoadDialog mLoadDialog;
    /**
     * Set only after the user has been sent to the app's settings page, so that the next onResume
     * rechecks storage permission exactly once.
     */
    private boolean mIsRequestPermission;

    /**
     * Holds the outcome of the last upload, which setState uses for the frame style and the
     * prompt's visibility; it starts true, so the first display shows no prompt.
     */
    private boolean mIsGoodFace = true;

    @Override
    protected void initData() {
        if (SystemConfig.sInstance == null) {
            mWillContinue = false;
            finish();
        } else {
            // Asks for storage permission up front, with an explanation first, so FileManager is
            // ready before any photo is taken.
            checkSelfPermissions(true);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ai_exam_activity_face;
    }

    private FaceLayout mFaceLayout;

    @Override
    protected void findView() {
        super.findView();
        mFaceLayout = findViewById(R.id.layout_face);
    }

    @Override
    protected void initView() {
        View closeIv = findViewById(R.id.closeBtn);
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) closeIv.getLayoutParams();
        // Moves the close button down by the status bar height so that the bar does not cover it.
        mlp.topMargin = ScreenSizeUtil.getStatusBarHeight(getApplicationContext());
        closeIv.setLayoutParams(mlp);
        // Loads the stored head image at once; passing true also lets an unset or default image
        // pick the "take photo" button style.
        setState(true);
    }

    @Override
    protected void setListener() {
        findViewById(R.id.closeBtn).setOnClickListener(this);
        findViewById(R.id.btn_camera).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.closeBtn) {
            onBackPressed();
        } else if (id == R.id.btn_camera) {
            // Storage is checked first because the upload pipeline writes temp files through
            // FileManager. If it is missing, a request is started and this tap is dropped, so the
            // user taps again after granting.
            if (!checkSelfPermissions(true)) {
                return;
            }
            // Without camera permission a statement dialog is shown first, and the camera opens
            // only if the user accepts it.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) !=
                    PackageManager.PERMISSION_GRANTED) {
                //未获取相机权限
                PermissionStatement.tipCameraPermission(aBoolean -> {
                    if (aBoolean) {
                        CameraActivity.openCameraForHead(mActivity, this);
                    }
                    return null;
                }, getSupportFragmentManager());
            } else {
                CameraActivity.openCameraForHead(mActivity, this);
            }
        }
    }

    /**
     * 检查文件读写权限
     */
    private boolean checkSelfPermissions(boolean withTip) {
        // Returns true only when write permission is already held, initialising FileManager if
        // needed. Otherwise it starts a request with code 0 and returns false; withTip true shows
        // a statement and requests only on acceptance, while false requests directly.
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            //无写权限
            if (withTip) {
                PermissionStatement.tipWritePermission(aBoolean -> {
                    if (aBoolean) {
                        ActivityCompat.requestPermissions(mActivity,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                    }
                    return null;
                }, getSupportFragmentManager());
            } else {
                ActivityCompat.requestPermissions(mActivity,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
            }
            return false;
        } else {
            //有写权限，初始化文件管理
            if (!FileManager.isInit()) {
                FileManager.init(getApplicationContext());
            }
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, matching the single permission requested; an empty
        // result, as from a cancelled request, is treated like a denial and shows the settings
        // dialog.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            //获取权限成功，初始化文件管理
            if (!FileManager.isInit()) {
                FileManager.init(getApplicationContext());
            }
        } else {
            //用户拒绝授权
            new AlertDialog.Builder(this).setTitle("权限申请")
                    .setMessage("在设置-应用-" + Util.getAppName(getApplicationContext()) + "-权限中开启存储权限")
                    .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Opens this app's details page in system settings, where the user can
                            // grant storage by hand.
                            Intent localIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                            localIntent.setData(Uri.fromParts("package", getPackageName(), null));
                            try {
                                startActivity(localIntent);
                                // Set only after the settings page has actually started, so a
                                // failed launch does not trigger a recheck on resume.
                                mIsRequestPermission = true;
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Declining to open settings leaves the screen through the normal back path.
                    onBackPressed();
                }
            }).create().show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mIsRequestPermission) {
            mIsRequestPermission = false;
            // Rechecks one second after returning from settings, without the tip, so a
            // still-missing permission goes straight to the system request. The check is skipped
            // if the activity is already closing.
            Global.postDelay(new Runnable() {
                @Override
                public void run() {
                    if (isFinishing()) {
                        return;
                    }
                    checkSelfPermissions(false);
                }
            }, 1000);
        }
    }

    /**
     * Loads headUri into FaceLayout's round image and shows a progress bar fed by
     * ProgressInterceptor under the same URI key. Both Glide callbacks remove that listener and
     * hide the bar, so listeners do not pile up across repeated loads.
     */
    private void loadImage(final String headUri) {
        ProgressListener progressListener = new ProgressListener() {

            ImageProgressView ipv = findViewById(R.id.v_progress);

            {
                // This initializer runs when the listener is created, so the bar is visible before
                // the request starts.
                ipv.setVisibility(View.VISIBLE);
            }

            @Override
            public void onProgress(int progress) {
                if (isFinishing()) {
                    return;
                }
                // Progress arrives as a percentage; for example, 45 becomes 0.45 for the view.
                ipv.notify(progress / 100f);
            }
        };
        ProgressInterceptor.addListener(headUri, progressListener);
        ImageView imageView = mFaceLayout.getRoundIv();
        imageView.setVisibility(View.VISIBLE);
        // Decodes at a third of the screen width; a 1080 px screen gives 360 px, which keeps the
        // bitmap small for the avatar.
        int code = ScreenSizeUtil.getScreenWidth(getApplicationContext()) / 3;
        RequestOptions requestOptions = RequestOptions.placeholderOf(R.mipmap.ai_gallery_ic_image_default)
                .error(R.mipmap.ai_gallery_ic_image_default)
                .override(code);
        //加载图片
        Glide.with(getApplicationContext())
                .setDefaultRequestOptions(requestOptions)
                .asBitmap()
                .load(headUri).listener(new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                        Target<Bitmap> target, boolean isFirstResource) {
                ProgressInterceptor.removeListener(headUri);
                findViewById(R.id.v_progress).setVisibility(View.GONE);
                // Returning false lets Glide carry on and apply the error image itself;
                // onResourceReady likewise lets the bitmap be set normally.
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target,
                                           DataSource dataSource, boolean isFirstResource) {
                ProgressInterceptor.removeListener(headUri);
                findViewById(R.id.v_progress).setVisibility(View.GONE);
                return false;
            }
        }).into(imageView);
    }

    private void setState(boolean hasImage) {
        TextView promptTv = findViewById(R.id.tv_prompt);
        AppCompatButton btn = findViewById(R.id.btn_camera);
        // Requires a loaded config, which initData guarantees by closing the screen when there is
        // none.
        String headUri = SystemConfig.sInstance.getHeaderImage().getImageUri();
        if (hasImage) {
            loadImage(headUri);
        }
        // The "take photo" style is used only when hasImage is true and the URI is empty or
        // contains "Default". Every setState(false) call, such as after a failed upload, goes to
        // the retake branch without reloading the config image.
        if (hasImage && (TextUtils.isEmpty(headUri) || headUri.contains("Default"))) {
            //未设置头像
            promptTv.setVisibility(View.INVISIBLE);
            btn.setText("点击拍照");
            btn.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ai_exam_vector_face_camera, 0, 0, 0);
        } else {
            //显示头像状态，可重新拍照
            mFaceLayout.setState(mIsGoodFace);
            promptTv.setVisibility(mIsGoodFace ? View.INVISIBLE : View.VISIBLE);
            btn.setText("重新拍照");
            btn.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ai_exam_vector_face_camera_refresh, 0, 0, 0);
        }
    }

    @Override
    public void onGalleryResult(@NonNull final String localPath) {

        // Built once and reused for later uploads; it cannot be cancelled, so the user waits for
        // the result.
        if (mLoadDialog == null) {
            mLoadDialog = new LoadDialog.Builder(this)
                    .setMsg("正在上传...")
                    .setCancelable(false)
                    .build();
        }
        mLoadDialog.show();

        // Compression, encoding and the network request run off the UI thread.
        Global.submit(new Runnable() {
            @Override
            public void run() {
                File bitmapFile = new File(localPath);
                File simpleFile = null;
                File compressedFile = null;

                //1.缩小尺寸
                int scale = BitmapCompress.getSimpleSize(localPath, 720, 720);
                boolean isSimple = false;
                // A positive sample size means a smaller copy is written to tmp; if that write
                // fails the copy is deleted and the original file is used.
                if (scale > 0) {
                    //需缩小尺寸
                    String simpleName = System.currentTimeMillis() + "_1_" + bitmapFile.getName();
                    simpleFile = FileManager.getFile(FileManager.getDir(FileManager.getRootDir(), "tmp"), simpleName);
                    if (BitmapCompress.compressForSize(localPath, simpleFile.getAbsolutePath(), scale)) {
                        bitmapFile = simpleFile;
                        isSimple = true;
                    } else {
                        FileManager.deleteFile(simpleFile);
                    }
                }

                //2.减小文件大小
                long maxBytes = 1024 * 1024;
                // Files over 1,048,576 bytes are recompressed by quality. When that succeeds, the
                // resized copy is deleted because the quality copy replaces it.
                if (bitmapFile.length() > maxBytes) {
                    //文件太大
                    String compressName = System.currentTimeMillis() + "_2_" + bitmapFile.getName();
                    compressedFile = FileManager.getFile(FileManager.getDir(FileManager.getRootDir(), "tmp"), compressName);
                    if (BitmapCompress.compressForQuality(bitmapFile, maxBytes, compressedFile)) {
                        if (isSimple) {
                            FileManager.deleteFile(bitmapFile);
                        }
                        bitmapFile = compressedFile;
                    }
                } else {
                    // Under the limit, the resized copy, if any, is recorded here so that the
                    // single delete after the upload removes it.
                    compressedFile = isSimple ? simpleFile : null;
                }

                // Returns an empty string when reading fails or the file is empty.
                String base64 = fileToString(bitmapFile);
                //请求服务器
                String headUrl = new Post_StuPicPhone().request(Constant.sSystemAddress, Constant.sToken, base64,
                        bitmapFile.getName());
                // Removes the temp copy whatever the outcome; localPath itself is kept, since a
                // failed upload still displays it.
                FileManager.deleteFile(compressedFile);
                FaceMonitor.deleteHeader();
                Global.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mLoadDialog.dismiss();
                        // A non-empty URL counts as success; it is stored in the shared config and
                        // then reloaded through setState(true).
                        if (!TextUtils.isEmpty(headUrl)) {
                            SystemConfig.sInstance.getHeaderImage().setImageUri(headUrl);
                            mIsGoodFace = true;
                            setState(true);
                            ToastUtil.success("上传成功！");
                        } else {
                            mIsGoodFace = false;
                            // On failure the local photo is shown instead, and setState(false)
                            // marks the frame as bad and reveals the prompt.
                            loadImage(localPath);
                            setState(false);
                            ToastUtil.fail("上传失败！");
                        }
                    }
                });
            }
        });
    }

    /**
     * 将文件内容转换为Base64
     */
    private String fileToString(File file) {
        // Reads the whole file into a buffer sized by available(); it stays null if opening the
        // file fails.
        byte[] buffer = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            buffer = new byte[fis.available()];
            fis.read(buffer);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // An unread or empty file yields an empty string instead of an encoded one.
        return buffer != null && buffer.length > 0 ? encode(buffer) : "";
    }

    /**
     * 将byte字节数组转换成Base64
     */
    private String encode(byte[] content) {
        if (content == null) {
            return "";
        }
        // With the DEFAULT flag, Android's Base64 inserts a line break every 76 output characters.
        return Base64.encodeToString(content, Base64.DEFAULT);
    }
}
