package com.zenreren.ai.test.base.lib;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * 屏幕截图工具类
 * <p>
 * 使用时，需先通过 newInstance() 创建实例，再通过 start(Activity) 请求用户授权，授权后在 onActivityResult 调用 onActivityResult()
 */
public class ScreenCapture {

    /**
     * onActivityResult accepts a result only when it carries this code. start() sends the same
     * value as a literal.
     */
    public static final int REQUEST_CODE = 10387;
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private MediaProjection mProjection;
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private ImageReader mReader;
    private VirtualDisplay mDisplay;
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private MediaProjectionManager mManager;
    private boolean mNeedStop;
    private static ScreenCapture sCapture;
    private OnImageAvailableCallback mCallback;

    /**
     * Lazy singleton, not synchronized. recycle() clears it, so the next call builds a fresh
     * instance.
     */
    public static ScreenCapture newInstance() {
        if (sCapture != null) return sCapture;
        return sCapture = new ScreenCapture();
    }

    public static ScreenCapture getInstance() {
        return sCapture;
    }

    /**
     * 返回 true 表示本次新建了 MediaProjectionManager 并发起了授权请求
     */
    public boolean start(Activity activity) {
        // True only when this call created the manager and no projection exists yet. A repeat call
        // while the grant is pending asks again but returns false.
        boolean granted = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            boolean created = false;
            if (mManager == null) {
                mManager = (MediaProjectionManager) activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
                created = true;
            }
            if (mProjection == null) {
                // The result reaches the Activity's onActivityResult, which must forward it to
                // onActivityResult(...) here.
                activity.startActivityForResult(mManager.createScreenCaptureIntent(), 10387);
                granted = created;
            }
        } else {
            takeScreenshot();
        }
        return granted;
    }

    public boolean onActivityResult(Context context, int requestCode, int resultCode, Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (!(requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK && intent != null)) {
                return false;
            }
            // On Android 10+ the projection is obtained inside ScreenCaptureService, which hands
            // it back through setProjection. So mProjection is still null when this returns, and
            // mNeedStop tells recycle() to stop that service.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Intent serviceIntent = new Intent(context, ScreenCaptureService.class);
                serviceIntent.putExtra("ResultCode", resultCode);
                serviceIntent.putExtra("Data", intent);
                context.startForegroundService(serviceIntent);
                mNeedStop = true;
            } else {
                // mManager is set only by start(), so start() must have run first.
                mProjection = mManager.getMediaProjection(resultCode, intent);
            }
        }
        // Also true below Lollipop, where nothing was requested.
        return true;
    }

    public void setProjection(@Nullable MediaProjection projection) {
        mProjection = projection;
    }

    @SuppressLint("WrongConstant")
    public void createVirtualDisplay(Context context, WindowManager wm) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        // Without a projection, no reader is created either, and available() returns without doing
        // anything.
        if (mProjection == null) {
            return;
        }
        // The real screen size, system bars included, so the capture is the whole screen.
        DisplayMetrics metrics = new DisplayMetrics();
        Display display = wm.getDefaultDisplay();
        display.getRealMetrics(metrics);
        final int width = metrics.widthPixels;
        final int height = metrics.heightPixels;
        // Holds at most one image. Until close() runs on the worker, newer frames cannot be
        // acquired.
        mReader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 1);
        try {
            // If this throws, the failure is only logged and mDisplay stays null.
            mDisplay = mProjection.createVirtualDisplay("ScreenCapture", width, height, metrics.densityDpi,
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, mReader.getSurface(), null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Releases the reader, display and projection, then clears the singleton. The service is
     * stopped only if onActivityResult started it.
     */
    public void recycle(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (mReader != null) {
                mReader.close();
            }
            if (mDisplay != null) {
                mDisplay.release();
            }
            if (mProjection != null) {
                mProjection.stop();
            }
        }
        sCapture = null;
        if (mNeedStop) {
            context.stopService(new Intent(context, ScreenCaptureService.class));
        }
    }

    public void setOnImageAvailableCallback(OnImageAvailableCallback callback) {
        mCallback = callback;
    }

    /**
     * Takes only the newest frame. Copying, saving and closing happen on a worker. The callback
     * runs on the UI thread with the file path and the caller's type unchanged.
     */
    @RequiresApi(Build.VERSION_CODES.KITKAT)
    public void available(int type) {
        if (mReader == null) {
            return;
        }
        Image image;
        try {
            image = mReader.acquireLatestImage();
        } catch (IllegalStateException e) {
            return;
        }
        if (image == null) {
            return;
        }
        Global.submit(new Runnable() {
            @Override
            public void run() {
                int width = image.getWidth();
                int height = image.getHeight();
                Image.Plane[] planes = image.getPlanes();
                ByteBuffer buffer = planes[0].getBuffer();
                int pixelStride = planes[0].getPixelStride();
                int rowStride = planes[0].getRowStride();
                // Rows may be padded. Example: width 1080, pixelStride 4, rowStride 4352 gives
                // rowPadding 32 bytes. The bitmap is then 1088 px wide so the buffer copies row by
                // row, and it is cropped back to 1080.
                int rowPadding = rowStride - pixelStride * width;
                Bitmap bitmap = Bitmap.createBitmap(width + rowPadding / pixelStride, height, Bitmap.Config.ARGB_8888);
                bitmap.copyPixelsFromBuffer(buffer);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height);
                image.close();
                // The path is null if writing the file failed, and the callback is then skipped.
                final String path = ScreenCapture.this.saveBitmap(bitmap);
                if (mCallback != null && path != null) {
                    Global.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mCallback.onImageAvailable(path, type);
                        }
                    });
                }
            }
        });
    }

    private String saveBitmap(final Bitmap bitmap) {
        final File dir = FileManager.getDir(FileManager.getRootDir(), "capture");
        // File names are unique only down to the millisecond.
        String path = dir.getAbsolutePath() + File.separator + "capture_" + System.currentTimeMillis() + ".jpg";
        BufferedOutputStream outputStream = null;
        try {
            outputStream = new BufferedOutputStream(new FileOutputStream(path));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
            path = null;
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return path;
    }

    public interface OnImageAvailableCallback {
        void onImageAvailable(String path, int type);
    }

    private void takeScreenshot() {
    }
}
