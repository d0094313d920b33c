/*
 * Shows a bitmap through one cumulative matrix, mCurrentImageMatrix, in MATRIX scale mode.
 * setImageUri decodes the Uri on a new thread, subsampling by powers of two until neither side
 * exceeds the larger screen dimension. The result is passed on the main thread to setImageBitmap.
 * onImageLaidOut then fits and centres the image once the view has a size, and reports
 * onLoadComplete. postScale, postRotate and postTranslate compose onto the same matrix and apply
 * it, while getCurrentScale and getCurrentAngle read it back.
 */
package com.zenreren.ai.test.gallery.view.ucrop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.appcompat.widget.AppCompatImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * 以矩阵显示图片，可缩放、平移、旋转；图片从 Uri 按屏幕大小采样后在后台线程解码
 */
public class TransformImageView extends AppCompatImageView {

    /**
     * The load callbacks are posted to the main looper; onRotate and onScale run on whichever
     * thread calls postRotate or postScale.
     */
    public interface TransformImageListener {

        void onLoadComplete();

        void onLoadFailure(Exception e);

        void onRotate(float currentAngle);

        void onScale(float currentScale);
    }

    /**
     * Holds every transform. onImageLaidOut resets it, and the post methods build on it.
     */
    protected final Matrix mCurrentImageMatrix = new Matrix();
    /**
     * A buffer reused by the getters to read the matrix's nine values.
     */
    private final float[] mMatrixValues = new float[9];
    protected TransformImageListener mTransformImageListener;
    protected Bitmap mBitmap;
    protected Uri mImageInputUri;
    protected Uri mImageOutputUri;
    /**
     * Tells whether the current bitmap has been fitted; it is cleared for each new bitmap so the
     * next layout fits it.
     */
    protected boolean mBitmapLaidOut;

    public TransformImageView(Context context) {
        this(context, null);
    }

    public TransformImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TransformImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // ImageView applies setImageMatrix only in MATRIX mode.
        setScaleType(ScaleType.MATRIX);
    }

    public void setTransformImageListener(TransformImageListener listener) {
        mTransformImageListener = listener;
    }

    public Uri getImageInputUri() {
        return mImageInputUri;
    }

    public Uri getImageOutputUri() {
        return mImageOutputUri;
    }

    public Bitmap getViewBitmap() {
        return mBitmap;
    }

    /**
     * 在后台线程解码输入图片，完成后回调 onLoadComplete 或 onLoadFailure
     */
    public void setImageUri(final Uri imageUri, Uri outputUri) throws Exception {
        // Both Uris are stored before decoding begins, so the getters return them even while
        // decoding runs or if it fails.
        mImageInputUri = imageUri;
        mImageOutputUri = outputUri;
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        // For example, a 1080×2400 screen gives a maxSize of 2400.
        final int maxSize = Math.max(metrics.widthPixels, metrics.heightPixels);
        // The result is handed to the main thread, because view methods and the listener must run
        // there.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A null bitmap from undecodable data is reported as an IOException carrying
                    // the Uri. Exceptions thrown while opening or reading are reported as they
                    // are.
                    final Bitmap bitmap = decode(imageUri, maxSize);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (bitmap == null) {
                                if (mTransformImageListener != null) {
                                    mTransformImageListener.onLoadFailure(new IOException("decode failed: " + imageUri));
                                }
                                return;
                            }
                            setImageBitmap(bitmap);
                        }
                    });
                } catch (final Exception e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mTransformImageListener != null) {
                                mTransformImageListener.onLoadFailure(e);
                            }
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Makes two passes over the data: a bounds-only decode to read the size, then a real decode
     * with the sample factor. For a 6000×4000 image and a maxSize of 2400, 6000 is too large and
     * so is 6000/2 = 3000, but 6000/4 = 1500 fits, so sample becomes 4.
     */
    private Bitmap decode(Uri uri, int maxSize) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // The stream is opened again for the second pass, because the first pass consumes it.
        InputStream in = getContext().getContentResolver().openInputStream(uri);
        try {
            BitmapFactory.decodeStream(in, null, options);
        } finally {
            if (in != null) in.close();
        }
        int sample = 1;
        while (options.outWidth / sample > maxSize || options.outHeight / sample > maxSize) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        in = getContext().getContentResolver().openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            if (in != null) in.close();
        }
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // A new bitmap is fitted at once if the view already has a size; otherwise requestLayout
        // lets onLayout fit it.
        mBitmap = bm;
        mBitmapLaidOut = false;
        super.setImageBitmap(bm);
        if (getWidth() > 0) {
            onImageLaidOut();
        } else {
            requestLayout();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // A size change also refits the image, which discards any scale, rotation or translation
        // applied by the user.
        if (mBitmap != null && (changed || !mBitmapLaidOut)) {
            onImageLaidOut();
        }
    }

    /**
     * 图片首次摆放：居中并缩放到刚好放进视图
     */
    protected void onImageLaidOut() {
        // Scales first and translates second, so the centring offset uses the scaled size. In a
        // 1080×1920 view, a 2000×1000 bitmap gets scale min(0.54, 1.92) = 0.54 and becomes
        // 1080×540, then moves by (0, 690).
        mBitmapLaidOut = true;
        float scale = Math.min(getWidth() * 1f / mBitmap.getWidth(), getHeight() * 1f / mBitmap.getHeight());
        mCurrentImageMatrix.reset();
        mCurrentImageMatrix.postScale(scale, scale);
        mCurrentImageMatrix.postTranslate((getWidth() - mBitmap.getWidth() * scale) / 2f,
                (getHeight() - mBitmap.getHeight() * scale) / 2f);
        setImageMatrix(mCurrentImageMatrix);
        if (mTransformImageListener != null) {
            mTransformImageListener.onLoadComplete();
        }
    }

    /**
     * With rotation θ, MSCALE_X is s·cosθ and MSKEW_Y is s·sinθ, so the square root recovers s at
     * any angle; at s=2 and 90°, the values 0 and 2 give 2.
     */
    public float getCurrentScale() {
        mCurrentImageMatrix.getValues(mMatrixValues);
        float sx = mMatrixValues[Matrix.MSCALE_X];
        float skewY = mMatrixValues[Matrix.MSKEW_Y];
        return (float) Math.sqrt(sx * sx + skewY * skewY);
    }

    /**
     * MSKEW_X is −s·sinθ, so atan2 yields −θ and negating it gives θ in degrees. At 30°,
     * atan2(−0.5s, 0.866s) is −30°, so the result is 30.
     */
    public float getCurrentAngle() {
        mCurrentImageMatrix.getValues(mMatrixValues);
        return (float) -(Math.atan2(mMatrixValues[Matrix.MSKEW_X], mMatrixValues[Matrix.MSCALE_X]) * (180 / Math.PI));
    }

    /**
     * deltaScale is a factor about the point (px, py). A zero factor is ignored; a factor of 1
     * still notifies.
     */
    public void postScale(float deltaScale, float px, float py) {
        if (deltaScale != 0) {
            mCurrentImageMatrix.postScale(deltaScale, deltaScale, px, py);
            setImageMatrix(mCurrentImageMatrix);
            if (mTransformImageListener != null) {
                mTransformImageListener.onScale(getCurrentScale());
            }
        }
    }

    public void postRotate(float deltaAngle, float px, float py) {
        if (deltaAngle != 0) {
            mCurrentImageMatrix.postRotate(deltaAngle, px, py);
            setImageMatrix(mCurrentImageMatrix);
            if (mTransformImageListener != null) {
                mTransformImageListener.onRotate(getCurrentAngle());
            }
        }
    }

    /**
     * Translation does not notify the listener.
     */
    public void postTranslate(float deltaX, float deltaY) {
        if (deltaX != 0 || deltaY != 0) {
            mCurrentImageMatrix.postTranslate(deltaX, deltaY);
            setImageMatrix(mCurrentImageMatrix);
        }
    }
}
