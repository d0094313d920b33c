/*
 * Builds a square recognition widget whose side is 45% of the screen width (35% on a pad),
 * stacking a round camera preview, a hidden photo view, a scanning bar, a result badge and a
 * progress ring. A caller runs startScanner to show the live preview with the moving scanner,
 * takePicture to save a shot, and then setState with the result, which stops the scanner and plays
 * the ring. When the ring finishes, the badge shows success or failure, the saved photo is decoded
 * off the UI thread and shown over the preview, and the completion listener gets the result.
 * mFilePath and mIsOk carry the photo path and the result from those calls to the ring's callback.
 */
package com.zenreren.ai.test.examination.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenreren.ai.test.base.lib.Global;
import com.zenreren.ai.test.base.lib.ScreenSizeUtil;
import com.zenreren.ai.test.base.lib.Util;
import com.zenreren.ai.test.base.view.RoundImageView;

/**
 * 识别界面
 */
public class RecognitionLayout extends FrameLayout {
    /**
     * Screen width in pixels, read once at construction; every size in this layout is a fraction
     * of it.
     */
    private int mScreenWidth;
    private RoundCamera mCamera;
    private RecognitionScanner mScanner;
    private RecognitionState mState;
    private RecognitionRing mRing;
    private RoundImageView mRoundIv;
    /**
     * Result passed to setState, read when the ring animation ends to choose the badge and the
     * value given to the listener.
     */
    private boolean mIsOk;
    /**
     * Path of the last saved picture, or null after a camera or save failure so that no stale
     * photo is shown.
     */
    private String mFilePath;

    public RecognitionLayout(@NonNull Context context) {
        this(context, null);
    }

    public RecognitionLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecognitionLayout(@NonNull Context context,
                             @Nullable AttributeSet attrs,
                             int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RecognitionLayout(@NonNull Context context,
                             @Nullable AttributeSet attrs,
                             int defStyleAttr,
                             int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        init(context);
    }

    private void init(Context context) {
        mScreenWidth = ScreenSizeUtil.getScreenWidth(context.getApplicationContext());
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured with the incoming specs first; this view's own size is then forced
        // to a size-by-size square, whatever the XML asks for.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int size = (int) (mScreenWidth * 0.45);
        if (Util.isPad(getContext().getApplicationContext())) {
            size = (int) (mScreenWidth * 0.35);
        }
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Children are built in code here, so this view must be inflated from XML, and the public
        // methods below rely on the fields set in this method; any children declared in XML are
        // dropped.
        removeAllViews();
        Context context = getContext();
        int size = (int) (mScreenWidth * 0.45);
        if (Util.isPad(getContext().getApplicationContext())) {
            size = (int) (mScreenWidth * 0.35);
        }
        // Inner diameter with the ring stroke taken off both sides: for example, a screen 1080px
        // wide gives size 486, and with a 12px stroke s is 462.
        int s = (int) (size - 2 * RecognitionRing.STROKE_WIDTH);
        FrameLayout.LayoutParams lp;

        mCamera = new RoundCamera(context);
        // From Lollipop on, the camera view rounds itself with setRadius; older versions wrap it
        // in a frame that clips its drawing to an oval instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mCamera.setRadius(s / 2f);
            lp = new LayoutParams(s, s);
            lp.topMargin = (int) RecognitionRing.STROKE_WIDTH;
            lp.leftMargin = (int) RecognitionRing.STROKE_WIDTH;
            addView(mCamera, lp);
        } else {
            int x = (int) (size - RecognitionRing.STROKE_WIDTH);
            FrameLayout fl = new FrameLayout(context) {
                Path path = new Path();
                RectF oval = new RectF();
                @Override
                protected void dispatchDraw(Canvas canvas) {
                    int width = getWidth();
                    // 画圆
                    int height = getHeight() - width;
                    // The circle takes the full width and is centred vertically, so a 300 by 400
                    // frame gets an oval from y 50 to 350; on a pad it is pushed to the bottom
                    // instead.
                    height = (int) (height / 2f);
                    if (Util.isPad(getContext().getApplicationContext())) {
                        height = getHeight() - width;
                    }
                    oval.top = height;
                    oval.left = 0;
                    oval.right = width;
                    oval.bottom = height + width;
                    path.reset();
                    path.addOval(oval, Path.Direction.CW);
                    // Clipping before super.dispatchDraw makes the camera child draw only inside
                    // the oval.
                    canvas.clipPath(path);
                    super.dispatchDraw(canvas);
                }
            };
            // The frame and the camera inside it each get half a stroke of top and left margin.
            int a = (int) (RecognitionRing.STROKE_WIDTH / 2f);
            LayoutParams lpp = new LayoutParams(x, x);
            lpp.topMargin = a;
            lpp.leftMargin = a;
            fl.addView(mCamera, lpp);

            lpp = new LayoutParams(x, x);
            lpp.topMargin = a;
            lpp.leftMargin = a;
            addView(fl, lpp);
        }

        // Same box as the camera, so the decoded photo covers the preview exactly; it stays
        // invisible until a result image is ready.
        mRoundIv = new RoundImageView(context);
        mRoundIv.setHasCircle(false);
        mRoundIv.setVisibility(View.INVISIBLE);
        lp = new LayoutParams(s, s);
        lp.topMargin = (int) RecognitionRing.STROKE_WIDTH;
        lp.leftMargin = (int) RecognitionRing.STROKE_WIDTH;
        addView(mRoundIv, lp);

        mScanner = new RecognitionScanner(context);
        // The scanner sweeps over the full outer size, while the badge below is sized from the
        // inner diameter.
        mScanner.setData(size);
        lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(mScanner, lp);

        mState = new RecognitionState(context);
        mState.setData(s);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        // Raised by one stroke so the badge sits just inside the ring.
        lp.bottomMargin = (int) RecognitionRing.STROKE_WIDTH;
        addView(mState, lp);

        // Added last so the ring draws above all the other children.
        mRing = new RecognitionRing(context);
        lp = new LayoutParams(size, size);
        addView(mRing, lp);
        mRing.setPlayCompleteListener(new RecognitionRing.OnPlayCompleteListener() {
            @Override
            public void onPlayComplete() {
                // For RecognitionState, 0 means success and 1 means failure.
                mState.setState(mIsOk ? 0 : 1);
                if (mFilePath != null) {
                    // 在子线程处理图片，避免卡主UI线程
                    Global.submit(new Runnable() {
                        @Override
                        public void run() {
                            // decodeFile returns null if the file cannot be decoded, which leaves
                            // the image view empty.
                            final Bitmap bitmap = BitmapFactory.decodeFile(mFilePath);
                            // post hands the bitmap back to the UI thread, because views may only
                            // be touched there.
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    mRoundIv.setVisibility(View.VISIBLE);
                                    mRoundIv.setImageBitmap(bitmap);
                                }
                            });
                        }
                    });
                }

                // The listener runs right after the decode is queued, so it can fire before the
                // photo is visible.
                if (mCompleteListener != null) {
                    mCompleteListener.onRecognitionComplete(mIsOk);
                }
            }
        });
    }

    /**
     * 设置拍照监听
     * @param listener 监听
     */
    private RoundCamera.OnTakePictureListener mPictureListener;
    /**
     * Call only after inflation, because mCamera is created in onFinishInflate; the listener must
     * be non-null, since each callback forwards to it without a check.
     */
    public void setTakePictureListener(final RoundCamera.OnTakePictureListener listener) {
        mPictureListener = listener;
        // The wrapper records or clears mFilePath before forwarding, so the ring's completion
        // callback sees the outcome of the latest shot.
        RoundCamera.OnTakePictureListener l = new RoundCamera.OnTakePictureListener() {
            @Override
            public void onOpenCameraFail() {
                mFilePath = null;
                mPictureListener.onOpenCameraFail();
            }
            @Override
            public void onSaveFail() {
                mFilePath = null;
                mPictureListener.onSaveFail();
            }
            @Override
            public void onSaveEnded(String filePath, int orientationType) {
                mFilePath = filePath;
                mPictureListener.onSaveEnded(filePath, orientationType);
            }
        };
        mCamera.setTakePictureListener(l);
    }

    /**
     * 设置识别完成监听
     */
    private OnRecognitionCompleteListener mCompleteListener;
    public void setRecognitionCompleteListener(OnRecognitionCompleteListener listener) {
        mCompleteListener = listener;
    }

    /**
     * 启动扫描器
     */
    public void startScanner() {
        // Resets the widget for a new attempt: live preview and scanner on, while the previous
        // photo, the badge and the ring progress are cleared.
        mCamera.startPreview();
        mScanner.startAnimation();
        mRoundIv.setVisibility(View.INVISIBLE);
        mRing.reset();
        mState.setVisibility(View.INVISIBLE);
    }

    /**
     * 拍照
     * @param filePath 保存filePath
     */
    public void takePicture(String filePath) {
        // The picture is saved to filePath, and the outcome reaches the wrapper set in
        // setTakePictureListener.
        mCamera.takePicture(filePath, 0);
    }

    /**
     * 设置识别结果
     * @param isOk true，成功 false，失败
     */
    public void setState(boolean isOk) {
        // Stored for the ring's completion callback, which runs when the one-second sweep ends;
        // calling this while the ring is already running does not restart it.
        mIsOk = isOk;
        mScanner.clearAnimation();
        mRing.startAnimation();
    }

    public ImageView getRoundIv() {
        return mRoundIv;
    }

    /**
     * 识别完成监听 {@link #setRecognitionCompleteListener}
     */
    public interface OnRecognitionCompleteListener {
        void onRecognitionComplete(boolean isOk);
    }
}
