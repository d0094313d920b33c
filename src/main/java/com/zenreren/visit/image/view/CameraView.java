/*
 * Shows a live camera preview on a SurfaceView and saves captured frames as rotated JPEG files.
 * Surface callbacks drive the lifecycle: surfaceCreated hands an open task to Global.submit, and
 * that task opens the camera, applies parameters and starts the preview. surfaceDestroyed stops
 * the preview and releases the camera. A string-literal lock keeps the open task and stopCamera
 * from interleaving. takePicture captures only while previewing; the shared TakePictureCallback
 * then stops the preview, rotates and writes the image, and reports start and end to the
 * OnTakePictureListener.
 */
package com.zenreren.visit.image.view;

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

import com.zenreren.visit.image.global.Global;
import com.zenreren.visit.image.global.ScreenSizeUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * @Description: 拍照
 */
public class CameraView extends SurfaceView implements SurfaceHolder.Callback {

    /**
     * Angle read by saveImage to choose the rotation of the saved picture; it is set from outside
     * through setOrientation.
     */
    private int orientation;
    private boolean isHori = false;

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setHori(boolean hori) {
        isHori = hori;
    }

    /**
     * Camera handle, non-null only between a successful open and stopCamera; opening and releasing
     * it happen under the "ZenrerenCamera" lock.
     */
    private Camera mCamera;
    /**
     * Tracks whether startPreview ran without a matching stopPreview, so repeated calls to either
     * do nothing; takePicture also requires it.
     */
    private boolean mIsPreviewing;
    /**
     * Set after the first adjustLayout, so the view is resized at most once per instance even if
     * the camera is reopened.
     */
    private boolean mIsLayout;
    /**
     * Volatile because the open task reads it and the surface callbacks write it; a false value
     * makes a pending open task do nothing.
     */
    private volatile boolean mSurfaceReady;

    /**
     * Both shorter constructors chain into the three-argument one, so init runs once whichever
     * constructor is used.
     */
    public CameraView(Context context) {
        this(context,null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }



    //初始化
    public void init() {
        SurfaceHolder mHolder = getHolder();
        // Registering this view as the holder callback is what ties opening and releasing the
        // camera to the surface's lifetime.
        mHolder.setFormat(PixelFormat.TRANSPARENT);
        mHolder.addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The flag is set before openCamera because the open task checks it and skips opening when
        // it is false.
        mSurfaceReady = true;
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.e("aaaa","拍照界面销毁了");
        // Cleared before releasing so that an open task still pending skips opening on a surface
        // that is gone.
        mSurfaceReady = false;
        stopCamera();
    }

    private void openCamera() {
        Global.submit(new Runnable() {
            @Override
            public void run() {
                synchronized ("ZenrerenCamera") {
                    try {
                        // Re-checked inside the lock, so an open task that runs after
                        // surfaceDestroyed, or while a camera is already held, opens nothing.
                        if (mCamera == null && mSurfaceReady) {
                            mCamera = Camera.open();
                            doStartPreview();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A failure anywhere in open or preview setup releases whatever was
                        // acquired, leaving mCamera null so a later surfaceCreated can retry.
                        stopCamera();
                    }
                }
            }
        });
    }

    private void doStartPreview() {
        /* 设置参数，并开始预览 */
        setParameters();
        /**
         * setDisplayOrientation这个方法是直接旋转屏幕上看到的预览图像
         * setDisplayOrientation这个方法本身是解决旋转手机的时候预览图像也旋转的问题，所以一般我们会根据手机的ORIENTATION_PORTRAIT或ORIENTATION_LANDSCAPE手动设置它的旋转角度，但是同样这样只是能把看到的预览图像变正，android系统并不会对照片做任何旋转，最终照片还是横屏的。
         */
        mCamera.setDisplayOrientation(90);
        try {
            // The preview display must be attached before startPreview; an IOException here is
            // only printed, and no preview starts.
            mCamera.setPreviewDisplay(getHolder());
            startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //-------------- 相机参数控制设置 ----------------//

    /**
     * 开启预览
     */
    public void startPreview() {
        // When no camera exists yet, this only schedules the open task; the check below starts a
        // preview only if a camera is already present, otherwise the open task starts it through
        // doStartPreview.
        if (mCamera == null) {
            openCamera();
        }
        if (mCamera != null) {
            if (mIsPreviewing) {
                return;
            }
            mCamera.startPreview();
            mIsPreviewing = true;
        }
    }

    /**
     * 结束预览
     */
    private void stopPreview() {
        if (mCamera != null) {
            if (!mIsPreviewing) {
                return;
            }
            mCamera.stopPreview();
            mIsPreviewing = false;
        }
    }

    /**
     * 配置相机参数信息
     */
    private void setParameters() {
        Camera.Parameters parameters = mCamera.getParameters();
        //设置图片格式为jpg
        parameters.setPictureFormat(ImageFormat.JPEG);
        // 设置图片的宽度和高度
        int width = ScreenSizeUtil.getScreenWidth(getContext());// 屏幕宽度
        int height = ScreenSizeUtil.getScreenHeight(getContext());// 屏幕高度
        int previewWidth = 0;
        int previewHeight = 0;
        // Only lists with more than one size go through checkSize. With exactly one size, its
        // dimensions feed adjustLayout but setPreviewSize is not called.
        List<Camera.Size> previewSizes = parameters.getSupportedPreviewSizes();
        if (previewSizes.size() > 1) {
            Camera.Size cs = checkSize(previewSizes, width, height);
            previewWidth = cs.width; // 预览的宽度
            previewHeight = cs.height; // 预览的高度
            parameters.setPreviewSize(previewWidth, previewHeight);
            List<Camera.Size> pictureSizes = parameters.getSupportedPictureSizes();
            // Camera.Size equality compares width and height, so the chosen preview size is reused
            // as picture size when the camera supports it. Otherwise a separate best match is
            // picked from the picture sizes.
            if (pictureSizes.contains(cs)) {
                parameters.setPictureSize(cs.width, cs.height);
            } else {
                if (pictureSizes.size() > 1) {
                    cs = checkSize(pictureSizes, width, height);
                    parameters.setPictureSize(cs.width, cs.height);
                }
            }
        } else if (previewSizes.size() == 1) {
            Camera.Size cs = previewSizes.get(0);
            previewWidth = cs.width; // 预览的宽度
            previewHeight = cs.height; // 预览的高度
        }
        if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        }
        mCamera.setParameters(parameters);
        // 调整SurfaceView的layout_params 使预览的比例正确
        if (!mIsLayout) {
            adjustLayout(previewWidth, previewHeight);
            mIsLayout = true;
        }
    }

    /**
     * Sorts the given list in place by ascending height, then walks from the tallest down and
     * keeps the size with the smallest |size.height - width| + |size.width - height|. For width
     * 1080 and height 1920, 1920x1080 scores 0 and 1280x720 scores 360 + 640 = 1000, so 1920x1080
     * wins. On a tie, the candidate replaces the current best if either its height gap or its
     * width gap alone is strictly smaller. Returns null for an empty list.
     */
    private Camera.Size checkSize(List<Camera.Size> sizes, int width, int height) {
        // 按高度升序排序
        Collections.sort(sizes, new Comparator<Camera.Size>() {
            @Override
            public int compare(Camera.Size lhs, Camera.Size rhs) {
                return lhs.height == rhs.height ? 0 : (lhs.height > rhs.height ? 1 : -1);
            }
        });
        int startIndex = sizes.size() - 1;
        int minDexNum = -1;
        Camera.Size minCs = null;
        // 预览尺寸为横向，高度与屏幕宽度比较，宽度与屏幕高度比较
        for (int i = startIndex; i >= 0; i--) {
            Camera.Size cs = sizes.get(i);
            int dexNum = Math.abs(cs.height - width) + Math.abs(cs.width - height);
            if (minDexNum == -1 || minDexNum > dexNum) {
                minDexNum = dexNum;
                minCs = cs;
            } else if (minDexNum == dexNum) {
                if (Math.abs(minCs.height - width) > Math.abs(cs.height - width)
                        || Math.abs(minCs.width - height) > Math.abs(cs.width - height)) {
                    minCs = cs;
                    minDexNum = dexNum;
                }
            }
        }
        return minCs;
    }

    /**
     * 调整SurfaceView的大小，使预览的图片不会被拉伸
     *
     * @param width  原始图像的宽度
     * @param height 原始图像的高度
     */
    private void adjustLayout(final int width, final int height) {
        // Posted to the UI thread because setParameters can run inside the open task, and layout
        // changes must happen on the UI thread after the view has its size.
        post(new Runnable() {
            @Override
            public void run() {
                // Example: preview 1920x1080 gives ratio 0.5625. A view 1080 wide gets h = 1920;
                // if the view is 2000 tall, the result is 1080x1920 with a top margin of 40. If h
                // overflows, the height is kept and the width is shrunk and centred with a left
                // margin.
                float ratio = height * 1.0f / width;
                float w, h;
                int tw, th;
                FrameLayout.LayoutParams layoutParameters;
                int tm, lm;
                w = getWidth();
                h = w / ratio;

                if (h <= getHeight()) {
                    tw = (int) (w);
                    th = (int) h;
                    tm = (int) ((getHeight() - h) / 2f);
                    layoutParameters = new FrameLayout.LayoutParams(tw, th);
                    layoutParameters.topMargin = tm;
                } else {
                    h = getHeight();
                    w = h * ratio;
                    tw = (int) w;
                    th = (int) h;
                    lm = (int) ((getWidth() - w) / 2f);
                    layoutParameters = new FrameLayout.LayoutParams(tw, th);
                    layoutParameters.leftMargin = lm;
                }
                setLayoutParams(layoutParameters);
            }
        });
    }

    /**
     * 停止预览释放Camera
     */
    private void stopCamera() {
        // Shares the open task's lock, so a release cannot run in the middle of an open, and the
        // reverse.
        synchronized ("ZenrerenCamera") {
            stopPreview();
            if (mCamera != null) {
                mCamera.release();
                mCamera = null;
            }
        }
    }

    private TakePictureCallback mPictureCallback;

    /**
     * 拍照，尽量不与上面两个方法放在一个方法中
     */
    public void takePicture(String path) {
        // Silently ignores a request when there is no camera or no running preview.
        if (mCamera == null || !mIsPreviewing) {
            return;
        }

        if (mPictureCallback == null) {
            mPictureCallback = new TakePictureCallback();
        }
        // One callback instance is reused; it reads path only when the JPEG arrives, so the most
        // recent path given is the one saved to.
        mPictureCallback.path = path;
        mCamera.takePicture(new Camera.ShutterCallback() {
            @Override
            public void onShutter() {
            }
        }, null, mPictureCallback);
    }

    private class TakePictureCallback implements Camera.PictureCallback {

        private String path;

        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            if (data == null) {
                return;
            }
            if (mTakePictureListener != null) {
                mTakePictureListener.onSaveStarted();
            }

            //停止预览
            stopPreview();

            //保存图片
            String bitmapPath = saveImage(data, path);

            if (mTakePictureListener != null) {
                mTakePictureListener.onSaveEnded(bitmapPath);
            }
        }
    }

    private String saveImage(byte[] data, String path) {
        Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length);

        Matrix matrix = new Matrix();
        int currentOrientation = orientation;
        int degrees;
        // Angles from 10 to 350 are bucketed: 81–99 gives 180, 171–189 gives 90, 261–279 gives 0,
        // and anything else gives 90. For example, 90 rotates by 180, 270 leaves the image as it
        // is, and 5 rotates by 90.
        if ((currentOrientation <= 350) && (currentOrientation >= 10)) {
            if ((currentOrientation > 80) && (currentOrientation < 100)) {
                degrees = 180;
            } else if ((currentOrientation > 170) && (currentOrientation < 190)) {
                degrees = 90;
            } else if ((currentOrientation > 260) && (currentOrientation < 280)) {
                degrees = 0;
            } else {
                degrees = 90;
            }
        } else {
            degrees = 90;
        }
        matrix.postRotate(degrees);
        bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, false);
        String savedPath = saveBitmap(bmp, path);
        bmp.recycle();
        return savedPath;
    }

    private String saveBitmap(Bitmap bitmap, String path) {
        // The name is "subject_" plus the current millisecond time, inside the given directory.
        // Two captures within the same millisecond would get the same name.
        String savedPath = path + File.separator + "subject_" + System.currentTimeMillis() + ".jpg";
        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(savedPath));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return savedPath;
    }

    //-------------- 相机状态变化接口 ----------------//
    public interface OnTakePictureListener {

        void onSaveStarted();

        void onSaveEnded(String path);
    }

    private OnTakePictureListener mTakePictureListener;

    public void setOnTakePictureListener(OnTakePictureListener listener) {
        mTakePictureListener = listener;
    }
}
