/*
 * Drives the bitmap and current matrix of TransformImageView from touch: the pointer centroid
 * pans, the scale detector zooms about the pinch focus, and the angle between the first two
 * pointers rotates. A page supplies the crop frame in view coordinates through setCropRect.
 * cropAndSaveImage snapshots the matrix, frame and scale, renders that region on a background
 * thread with the zoom undone, writes it to the output Uri, and reports back on the main thread.
 */
package com.zenreren.ai.test.gallery.view.ucrop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.zenreren.ai.test.gallery.view.ucrop.callback.BitmapCropCallback;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * 手势裁剪图片：单指拖动、双指缩放与旋转；按遮罩层的裁剪框把图片裁下并保存到输出 Uri
 */
public class GestureCropImageView extends TransformImageView {

    /**
     * Empty until setCropRect is called; an empty rect makes cropping use the whole view.
     */
    private final RectF mCropRect = new RectF();
    private ScaleGestureDetector mScaleDetector;
    private boolean mIsRotateEnabled = true;
    private boolean mIsScaleEnabled = true;
    private float mLastX;
    private float mLastY;
    /**
     * NaN means there is no two-finger baseline yet, so the first rotation step is skipped.
     */
    private float mLastAngle = Float.NaN;
    /**
     * Pointer count of the previous event, used to notice fingers being added or lifted.
     */
    private int mActivePointers;

    public GestureCropImageView(Context context) {
        this(context, null);
    }

    public GestureCropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GestureCropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (mIsScaleEnabled) {
                    // Returning true even when scaling is disabled makes the detector start a new
                    // baseline, so factors do not pile up.
                    postScale(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                }
                return true;
            }
        });
    }

    public void setRotateEnabled(boolean rotateEnabled) {
        mIsRotateEnabled = rotateEnabled;
    }

    public void setScaleEnabled(boolean scaleEnabled) {
        mIsScaleEnabled = scaleEnabled;
    }

    /**
     * 遮罩层的裁剪框（视图坐标）
     */
    public void setCropRect(RectF cropRect) {
        mCropRect.set(cropRect);
    }

    /**
     * 没有动画需要停止，保留给页面在 onStop 时调用
     */
    public void cancelAllAnimations() {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBitmap == null) {
            // Without a bitmap, touches are not consumed and go to the views below.
            return false;
        }
        // Every event goes to the detector first, so pinch scaling runs alongside the pan and
        // rotate below.
        mScaleDetector.onTouchEvent(event);
        int count = event.getPointerCount();
        float x = 0, y = 0;
        for (int i = 0; i < count; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        // Averaging all pointers gives the centroid, so a two-finger drag pans by its midpoint.
        x /= count;
        y /= count;
        // Resetting the baseline when the pointer count changes avoids a jump; e.g. a second
        // finger landing moves the centroid from (100,100) to (150,100), which would otherwise pan
        // the image 50 px at once.
        if (count != mActivePointers || event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mActivePointers = count;
            mLastX = x;
            mLastY = y;
            mLastAngle = count >= 2 ? angle(event) : Float.NaN;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                postTranslate(x - mLastX, y - mLastY);
                mLastX = x;
                mLastY = y;
                if (count >= 2 && mIsRotateEnabled) {
                    float angle = angle(event);
                    if (!Float.isNaN(mLastAngle)) {
                        // Turns about the centroid by the change in angle since the last move.
                        postRotate(angle - mLastAngle, x, y);
                    }
                    mLastAngle = angle;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mActivePointers = 0;
                break;
        }
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    private float angle(MotionEvent event) {
        // Degrees of the line from pointer 0 to pointer 1; atan2 handles all four quadrants.
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }

    /**
     * 在后台线程按原图分辨率裁剪裁剪框内的部分并写入输出 Uri，结果回到主线程
     */
    public void cropAndSaveImage(final Bitmap.CompressFormat format, final int quality, final BitmapCropCallback callback) {
        final Handler handler = new Handler(Looper.getMainLooper());
        // Fails on the caller's thread before any thread starts.
        if (mBitmap == null || getImageOutputUri() == null) {
            callback.onCropFailure(new IllegalStateException("image not loaded"));
            return;
        }
        // The frame, matrix, scale, bitmap and Uri are captured here so gestures during the save
        // cannot change the result.
        final RectF crop = mCropRect.isEmpty() ? new RectF(0, 0, getWidth(), getHeight()) : new RectF(mCropRect);
        final Matrix matrix = new Matrix(mCurrentImageMatrix);
        final float scale = getCurrentScale();
        final Bitmap source = mBitmap;
        final Uri output = getImageOutputUri();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final int width = Math.max(1, Math.round(crop.width() / scale));
                    // e.g. a 600×400 frame at scale 2 gives a 300×200 image; the floor of 1 keeps
                    // createBitmap from receiving zero.
                    final int height = Math.max(1, Math.round(crop.height() / scale));
                    Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(result);
                    // Parts of the frame the image does not cover come out white.
                    canvas.drawColor(0xFFFFFFFF);
                    canvas.scale(1 / scale, 1 / scale);
                    canvas.translate(-crop.left, -crop.top);
                    // Shifting by the frame origin and then scaling by 1/scale maps view point
                    // (crop.left, crop.top) to (0,0) and undoes the zoom.
                    canvas.drawBitmap(source, matrix, null);
                    // 本地文件直接写，其它 Uri 交给 ContentResolver
                    OutputStream out = "file".equals(output.getScheme())
                            ? new FileOutputStream(output.getPath())
                            : getContext().getContentResolver().openOutputStream(output);
                    try {
                        result.compress(format, quality, out);
                    } finally {
                        // The stream is closed even if compress throws.
                        if (out != null) out.close();
                    }
                    result.recycle();
                    final RectF imageRect = new RectF(0, 0, source.getWidth(), source.getHeight());
                    // Mapping the bitmap bounds through the matrix places the image on screen,
                    // which gives the crop offset in source pixels; e.g. frame left 100, image
                    // left 40, scale 2 gives x offset 30.
                    matrix.mapRect(imageRect);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onBitmapCropped(output, Math.round((crop.left - imageRect.left) / scale),
                                    Math.round((crop.top - imageRect.top) / scale), width, height);
                        }
                    });
                } catch (final Throwable t) {
                    // Any Throwable, including running out of memory for the result bitmap, is
                    // reported on the main thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onCropFailure(t);
                        }
                    });
                }
            }
        }).start();
    }
}
