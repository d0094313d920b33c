/*
 * Shows a live camera preview in a SurfaceView and saves still photos as JPEG files. When the
 * surface is created, a background thread opens the camera, picks preview and picture sizes close
 * to the screen, resizes the view once to match the preview aspect ratio, and starts the preview.
 * The field mCamera is shared between that thread and the surface callbacks, guarded by one shared
 * lock. takePicture only works while the preview runs; the photo is rotated by the orientation set
 * by the caller, written to the given directory, and reported through OnTakePictureListener.
 */
package com.zenreren.note.ui.create.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import zenreren.com.learningbaselib.utils.ToolsUtils;

public class CameraView extends SurfaceView implements SurfaceHolder.Callback {

    /**
     * Non-null only between a successful open and stopCamera, which releases it and clears it
     * under the same lock used when opening.
     */
    private Camera mCamera;
    private TakePictureCallback mPictureCallback;
    private OnTakePictureListener mTakePictureListener;
    /**
     * Keeps the camera's startPreview and stopPreview from being called twice in a row;
     * takePicture does nothing while this is false.
     */
    private boolean mIsPreviewing;
    /**
     * Set after the first adjustLayout, so the view is resized once per instance even if the
     * camera is reopened.
     */
    private boolean mIsLayout;
    /**
     * Written by the surface callbacks and read on the open thread, so a surface destroyed before
     * that thread runs stops the camera from being opened.
     */
    private volatile boolean mSurfaceReady;
    /**
     * Degrees read only by saveImage to choose how to rotate the saved photo.
     */
    private int orientation;

    public void setOrientation(int orientation) {
        this.orientation = orientation;

    }

    private boolean isHori = false;

    public void setHori(boolean hori) {
        isHori = hori;
    }

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        SurfaceHolder holder = getHolder();
        holder.setFormat(PixelFormat.TRANSPARENT);
        holder.addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceReady = true;
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.e("aaaa", "拍照界面销毁了");
        mSurfaceReady = false;
        stopCamera();
    }

    //打开相机
    private void openCamera() {
        new Thread(() -> {
            // The string literal is interned, so every CameraView shares this lock. The camera is
            // opened only when none is held and the surface is still alive.
            synchronized ("ZenrerenCamera") {
                if (mCamera == null && mSurfaceReady) {
                    try {
                        mCamera = Camera.open();
                        doStartPreview();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    private void doStartPreview() {
        setParameters();
        // The preview is turned a quarter turn; checkSize likewise compares each size's height
        // with the screen width.
        mCamera.setDisplayOrientation(90);
        try {
            mCamera.setPreviewDisplay(getHolder());
            startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //开始预览
    public void startPreview() {
        // The open runs on another thread, and once it succeeds it reaches this method again
        // through doStartPreview.
        if (mCamera == null) {
            openCamera();
        }
        if (mCamera != null && !mIsPreviewing) {
            mCamera.startPreview();
            mIsPreviewing = true;
        }
    }

    //停止预览
    private void stopPreview() {
        if (mCamera != null && mIsPreviewing) {
            mCamera.stopPreview();
            mIsPreviewing = false;
        }
    }

    private void setParameters() {
        // 获取相机参数
        Camera.Parameters params = mCamera.getParameters();
        // 设置照片格式
        params.setPictureFormat(ImageFormat.JPEG);
        int screenWidth = ToolsUtils.getWidthInPx(getContext());
        int screenHeight = ToolsUtils.getHeightInPx(getContext());
        //设置预览宽高
        int previewWidth = 0;
        int previewHeight = 0;
        //获取相机支持的分辨率
        List<Camera.Size> supportedPreviewSizes = params.getSupportedPreviewSizes();
        // With more than one size the closest match is set; with exactly one, its dimensions are
        // used only for the layout and not set on the parameters; with none, both stay 0.
        if (supportedPreviewSizes.size() > 1) {
            Camera.Size size = checkSize(supportedPreviewSizes, screenWidth, screenHeight);
            previewWidth = size.width;
            previewHeight = size.height;
            params.setPreviewSize(previewWidth, previewHeight);

            List<Camera.Size> supportedPictureSizes = params.getSupportedPictureSizes();
            // Camera.Size equality compares width and height, so a picture size equal to the
            // preview size is reused and the photo keeps the preview's shape. Otherwise the
            // closest picture size is chosen, and a single picture size leaves the default in
            // place.
            if (supportedPictureSizes.contains(size)) {
                params.setPictureSize(previewWidth, previewHeight);
            } else if (supportedPictureSizes.size() > 1) {
                size = checkSize(supportedPictureSizes, screenWidth, screenHeight);
                params.setPictureSize(size.width, size.height);
            }
        } else if (supportedPreviewSizes.size() == 1) {
            Camera.Size size = supportedPreviewSizes.get(0);
            previewWidth = size.width;
            previewHeight = size.height;
        }

        // 设置自动聚焦
        if (params.getSupportedFocusModes().contains("continuous-video")) {
            params.setFocusMode("continuous-video");
        }

        mCamera.setParameters(params);

        if (!mIsLayout) {
            adjustLayout(previewWidth, previewHeight);
            mIsLayout = true;
        }
    }

    /**
     * Sorts the given list in place by ascending height, then scans from the tallest size down,
     * scoring each by |height − screenWidth| + |width − screenHeight|. For example, on a 1080×1920
     * screen, 1920×1080 scores 0 and 1280×720 scores 360 + 640 = 1000, so 1920×1080 wins.
     */
    private Camera.Size checkSize(List<Camera.Size> previewSizes, int screenWidth, int screenHeight) {
        // 调整大小顺序（从小到大）
        Collections.sort(previewSizes, new Comparator<Camera.Size>() {
            @Override
            public int compare(Camera.Size lSize, Camera.Size rSize) {
                if (lSize.height == rSize.height) {
                    return 0;
                } else if (lSize.height > rSize.height) {
                    return 1;
                } else {
                    return -1;
                }
            }
        });
        // 选择预览尺寸和屏幕尺寸的高宽差值之和最小的预览尺寸
        Camera.Size previewSize = null;
        // -1 marks that no size has been scored yet; an empty list would return null, but both
        // callers pass more than one size.
        int diff = -1;
        int size = previewSizes.size();
        for (int i = size - 1; i >= 0; i--) {
            Camera.Size s = previewSizes.get(i);
            // 相机分辨率是反的，需要取反
            int d = Math.abs(s.height - screenWidth) + Math.abs(s.width - screenHeight);
            if (diff == -1 || diff > d) {
                previewSize = s;
                diff = d;
            } else if (diff == d && (Math.abs(previewSize.height - screenWidth) > Math.abs(s.height - screenWidth)
                    || Math.abs(previewSize.width - screenHeight) > Math.abs(s.width - screenHeight))) {
                // 取高或宽差值较小的一个
                previewSize = s;
                diff = d;
            }
        }
        return previewSize;
    }

    private void adjustLayout(final int width, final int height) {
        // Posted so it runs on the UI thread, where getWidth and getHeight hold the measured size.
        post(new Runnable() {
            @Override
            public void run() {
                // Fits the camera size into the view with its aspect ratio kept, centred by a
                // margin. For 1920×1080 the ratio is 0.5625; a 1080×1800 view gives nf = 1920,
                // which is more than 1800, so the width becomes 1800 × 0.5625 = 1012 and
                // leftMargin = 33.
                float ratio = height * 1.0f / width;

                FrameLayout.LayoutParams lp;
                float nf = getWidth() / ratio;
                if (nf <= getHeight()) {
                    lp = new FrameLayout.LayoutParams(getWidth(), (int) nf);
                    lp.topMargin = (int) ((getHeight() - nf) / 2);
                } else {
                    float nf2 = getHeight() * ratio;
                    lp = new FrameLayout.LayoutParams((int) nf2, getHeight());
                    lp.leftMargin = (int) ((getWidth() - nf2) / 2);
                }

                // Replaces whatever layout params the view had with FrameLayout ones.
                setLayoutParams(lp);
            }
        });
    }

    //关闭相机
    private void stopCamera() {
        // Uses the same lock as openCamera, so releasing cannot interleave with an open in
        // progress.
        synchronized ("ZenrerenCamera") {
            stopPreview();
            if (mCamera != null) {
                mCamera.release();
                mCamera = null;
            }
        }
    }

    //拍照
    public void takePicture(String path) {
        if (mCamera == null || !mIsPreviewing) {
            return;
        }
        if (mPictureCallback == null) {
            mPictureCallback = new TakePictureCallback();
        }
        // The path is kept on the single reused callback and read when the photo arrives.
        mPictureCallback.path = path;
        try {
            mCamera.takePicture(new Camera.ShutterCallback() {
                @Override
                public void onShutter() {
                }
            }, null, mPictureCallback);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Notifies the start of saving, stops the preview, saves the photo, then reports the path. The
     * preview stays stopped afterwards, so takePicture returns at once until startPreview is
     * called again.
     */
    private class TakePictureCallback implements Camera.PictureCallback {
        private String path;

        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            if (data == null) return;
            if (mTakePictureListener != null) {
                mTakePictureListener.onSaveStarted();
            }
            // 停止预览
            stopPreview();
            String savePath = saveImage(data, path);
            if (mTakePictureListener != null) {
                mTakePictureListener.onSaveEnded(savePath);
            }
        }
    }

    /**
     * Maps orientation windows of ±10 degrees to a rotation: near 0 or 360 → 90, near 90 → 180,
     * near 180 → 270, near 270 → 0, and anything else → 90. For example, 95 gives 180.
     */
    private String saveImage(byte[] data, String path) {
        // 本地保存
        Bitmap bm = BitmapFactory.decodeByteArray(data, 0, data.length);
        Matrix matrix = new Matrix();
        if (orientation > 350 || orientation < 10) {
            matrix.postRotate(90);
        } else if (orientation > 80 && orientation < 100) {
            matrix.postRotate(180);
        } else if (orientation > 170 && orientation < 190) {
            matrix.postRotate(270);
        } else if (orientation > 260 && orientation < 280) {
            matrix.postRotate(0);
        } else {
            matrix.postRotate(90);
        }

        Bitmap relsult = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, false);
        path = saveBitmap(relsult, path);
        // Only the rotated copy is recycled, after it has been written.
        relsult.recycle();
        return path;
    }

    private String saveBitmap(Bitmap bitmap, String basePath) {
        // The name comes from the current time in milliseconds, so basePath is used as a
        // directory; if the file cannot be opened, FileOutputStream throws an IOException and the
        // path becomes null.
        String fileName = "subject_" + System.currentTimeMillis() + ".jpg";
        String filePath = basePath + File.separator + fileName;
        BufferedOutputStream bos = null;

        try {
            bos = new BufferedOutputStream(new FileOutputStream(filePath));

            // Quality 100 is the highest JPEG quality setting.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            filePath = null;
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The path is built before writing and returned, or null when writing failed.
        return filePath;
    }


    public void setOnTakePictureListener(OnTakePictureListener pictureListener) {
        this.mTakePictureListener = pictureListener;
    }

    /**
     * onSaveStarted comes before the file is written; onSaveEnded receives the full file path, or
     * null if writing failed.
     */
    public interface OnTakePictureListener {
        void onSaveStarted();

        void onSaveEnded(String fileName);
    }
}
