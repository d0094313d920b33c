/*
 * Shows a camera preview in a TextureView clipped to a rounded square, and takes still pictures
 * and videos from it. The surface callbacks, onResume/onPause and startPreview decide when the
 * camera is opened on a background task and when it is stopped. Opening applies the parameters,
 * resizes the view to the preview's aspect ratio and installs a buffered frame callback. Picture
 * requests wait in a queue that the frame callback drains one per frame, turning a copied frame
 * into a cropped, compressed JPEG off the callback thread. Recording either hands the unlocked
 * camera to a MediaRecorder or feeds preview frames to an ElegantRecord, and release relocks the
 * camera afterwards.
 */
package com.zenreren.ai.test.examination.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Outline;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Build;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

import com.zenreren.ai.test.base.lib.BitmapCompress;
import com.zenreren.ai.test.base.lib.Global;
import com.zenreren.ai.test.base.lib.ScreenSizeUtil;
import com.zenreren.ai.test.base.lib.Util;
import com.zenreren.ai.test.examination.util.record.ElegantRecord;
import com.zenreren.ai.test.examination.util.record.OnRecordStateCallback;
import com.zenreren.ai.test.gallery.view.CameraView;
import com.nineoldandroids.view.ViewPropertyAnimator;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class RoundCamera extends TextureView implements TextureView.SurfaceTextureListener {

    /**
     * Null whenever no camera is held; open, stopCamera, takePicture and the recording paths all
     * test it, so stopCamera must clear it after release.
     */
    private Camera mCamera;
    /**
     * Set once the texture exists; openCamera does nothing until then, because setPreviewTexture
     * needs the view's SurfaceTexture.
     */
    private boolean mTextureAvailable;
    private MediaRecorder mRecorder;
    private ElegantRecord mQuietRecord;
    private float mRadius;
    private boolean mIsRecording;
    /**
     * Set on detach and never cleared, so a detached view refuses to open the camera again.
     */
    private boolean mIsDestroy;
    private boolean mIsPreviewing;
    /**
     * Volatile because the background open reads it after the camera is acquired; a pause that
     * happens during opening makes open release the camera at once.
     */
    private volatile boolean mIsPaused;
    /**
     * Set by startPreview, so a texture that becomes available later opens the camera without
     * another call.
     */
    private boolean mCanOpenAutomatic;
    private OnTakePictureListener mTakePictureListener;
    private OnRecordStateCallback mRecordStateCallback;
    /**
     * Touched only through the synchronized add and poll methods, since requests come from callers
     * while the preview callback drains it on another thread.
     */
    private Queue<PictureTask> mPictureQueue;
    /**
     * -1 means the layout's original top margin is not yet captured; adjustLayout records it once
     * so repeated calls offset from the original instead of stacking shifts.
     */
    private int mTopMargin = -1;

    public RoundCamera(Context context) {
        this(context, null);
    }

    public RoundCamera(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundCamera(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @SuppressLint("NewApi")
    public RoundCamera(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public void setRadius(float radius) {
        mRadius = radius;
    }

    @SuppressLint("NewApi")
    private void init() {
        setSurfaceTextureListener(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The outline is a square as wide as the view, centred vertically on a phone and at
            // the bottom on a pad, matching the crop in saveImage. For a 1080x1440 view the spare
            // height is 360, so a phone gets top 180 and the square spans 180 to 1260, while a pad
            // spans 360 to 1440.
            setOutlineProvider(new ViewOutlineProvider() {
                @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                @Override
                public void getOutline(View view, Outline outline) {
                    int width = view.getMeasuredWidth();
                    int height = view.getMeasuredHeight() - width;
                    int top = height;
                    if (!Util.isPad(getContext().getApplicationContext())) {
                        top = (int) (height / 2f);
                    }
                    outline.setRoundRect(new Rect(0, top, width, top + width), mRadius);
                }
            });
            // Clipping is what makes the rounded outline visible on the content; without it the
            // outline would only shape shadows.
            setClipToOutline(true);
        }
        setKeepScreenOn(true);
        mPictureQueue = new LinkedList<>();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mIsDestroy = true;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        mTextureAvailable = true;
        if (mCanOpenAutomatic) {
            openCamera();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // The preview surface is gone, so the camera and both recorders are stopped; returning
        // true lets the view release the SurfaceTexture itself.
        stopCamera();
        stopRecord();
        stopRecordQuiet();
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    /**
     * Acts only from API 26 up; on older versions the camera is opened and released only through
     * the surface callbacks, startPreview and stopCamera.
     */
    public void onResume() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mIsPaused = false;
            openCamera();
        }
    }

    public void onPause() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mIsPaused = true;
            stopCamera();
            stopRecord();
            stopRecordQuiet();
        }
    }

    private void openCamera() {
        // 将预览状态先设置为透明，等开启摄像头后再显示
        setAlpha(0f);
        if (!mTextureAvailable || mIsDestroy) {
            return;
        }
        if (mCamera == null) {
            // 预览动画
            showByAnimate(this);
            // 开启摄像头指定在子线程中，防止阻塞ui线程
            Global.submit(new Runnable() {
                @Override
                public void run() {
                    // The lock keeps two queued open tasks from acquiring the camera at the same
                    // time; open re-checks mCamera inside it, so the second one returns.
                    synchronized ("openZenrerenRoundCamera") {
                        open();
                    }
                }
            });
        } else {
            setAlpha(1f);
        }
    }

    private void open() {
        if (mCamera != null || mIsDestroy) {
            return;
        }
        // 放在子线程可以避免阻塞ui
        CameraView.CameraCompat.release();
        mCamera = CameraView.CameraCompat.open(true);
        // A null camera means opening failed; the listener is told and nothing more happens.
        if (mCamera == null) {
            if (mTakePictureListener != null)
                mTakePictureListener.onOpenCameraFail();
            return;
        }
        // Checked again after the slow open so that an onPause that ran meanwhile wins and the
        // camera is released.
        if (mIsPaused) {
            stopCamera();
            return;
        }
        try {
            // Exceptions from parameter setting or preview start are only logged, leaving the
            // camera held without a running preview.
            doStartPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parameters must be applied before the texture is attached and the preview starts; preview()
     * installs the buffered callback before startPreview so it is in place when frames begin.
     */
    private void doStartPreview() {
        setParameters();
        // 设置预览方向
        mCamera.setDisplayOrientation(90);
        try {
            // 设置预览视图
            mCamera.setPreviewTexture(getSurfaceTexture());
            preview();
            startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Allocates a single callback buffer sized for one frame and reuses it, because each frame is
     * handed back with addCallbackBuffer at the end of onPreviewFrame. NV21 uses 12 bits per
     * pixel, so a 1280x720 preview needs 1280*720*1.5 = 1382400 bytes. release calls this again
     * after recording to restore the callback.
     */
    private void preview() {
        final Camera.Size size = mCamera.getParameters().getPreviewSize(); //获取预览大小
        final int imageFormat = mCamera.getParameters().getPreviewFormat(); //获取图片格式
        final int w = size.width;  //宽度
        final int h = size.height;
        final double bytesPerPixel = ImageFormat.getBitsPerPixel(imageFormat) / 8.0; //每个像素点字节数
        int bufferSize = (int) (w * h * bytesPerPixel);  //数据缓冲大小
        mCamera.addCallbackBuffer(new byte[bufferSize]); //设置数据缓存
        mCamera.setPreviewCallbackWithBuffer(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, final Camera camera) {
                if (data != null) {
                    // At most one queued picture is taken per frame, so several requests are
                    // served by consecutive frames.
                    PictureTask task = pollPictureTask();
                    // 添加截图任务
                    if (task != null) {
                        final String path = task.path;
                        final int flag = task.flag;
                        // The frame is copied because the buffer goes back to the camera at the
                        // end of this callback and would be overwritten while the background task
                        // encodes it.
                        final byte[] picture = new byte[data.length];
                        System.arraycopy(data, 0, picture, 0, data.length);
                        Global.submit(new Runnable() {
                            @Override
                            public void run() {
                                // A failed JPEG conversion reports onSaveFail; otherwise the saved
                                // path goes to onSaveEnded with the request's flag.
                                byte[] result = takePicture(picture, camera);
                                if (result == null) {
                                    if (mTakePictureListener != null)
                                        mTakePictureListener.onSaveFail();
                                    return;
                                }
                                String capturePath = saveImage(result, path);
                                if (mTakePictureListener != null)
                                    mTakePictureListener.onSaveEnded(capturePath, flag);
                            }
                        });
                    }
                }
                // Every frame is also passed to the quiet recorder while one exists, before the
                // buffer is handed back.
                if (data != null && mQuietRecord != null) {
                    mQuietRecord.onPreviewFrame(data);
                }
                camera.addCallbackBuffer(data);
            }
        });
    }

    /**
     * Chooses preview and picture sizes near the screen size, sets focus and NV21, and applies
     * everything in one setParameters call; sizes are chosen only when more than one preview size
     * is offered, otherwise the camera defaults stay.
     */
    private void setParameters() {
        Camera.Parameters parameters = mCamera.getParameters();

        // 设置照片质量
        parameters.setPictureFormat(PixelFormat.JPEG);

        // 为了省电，一般不打开闪光灯
        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);

        int width = ScreenSizeUtil.getScreenWidth(getContext());
        int height = ScreenSizeUtil.getScreenHeight(getContext());
        // 设置预览大小
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes.size() > 1) {
            Camera.Size previewSize = checkSize(sizes, width, height);
            parameters.setPreviewSize(previewSize.width, previewSize.height);
            // 设置照片大小
            sizes = parameters.getSupportedPictureSizes();
            // 优先设置与预览大小相同
            int index = sizes.indexOf(previewSize);
            if (index >= 0) {
                parameters.setPictureSize(previewSize.width, previewSize.height);
            } else if (sizes.size() > 1) {
                // Reached only when no identical picture size exists; with one or no picture size
                // offered the default picture size stays.
                Camera.Size pictureSize = checkSize(sizes, width, height);
                parameters.setPictureSize(pictureSize.width, pictureSize.height);
            }
        }

        // 平稳录制
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes.contains("continuous-video"))
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);

        // 设置预览界面大小
        Camera.Size size1 = parameters.getPreviewSize();
        if (size1 != null) {
            // 保证预览方向正确
            adjustLayout(size1.width, size1.height);
        }
        // 设置NV21格式
        parameters.setPreviewFormat(ImageFormat.NV21);
        mCamera.setParameters(parameters);
    }

    /**
     * Sorts the list in place by height, then scans from tallest down for the size with the
     * smallest summed width and height distance from the targets; on a tie it takes the new size
     * if it is closer in height or in width. setParameters passes the screen width as maxHeight
     * and the screen height as maxWidth: for a 1080x1920 screen a 1920x1080 size scores 0 and
     * 1280x720 scores 360 + 640 = 1000. Returns null only for an empty list.
     */
    private Camera.Size checkSize(List<Camera.Size> sizeList, int maxHeight, int maxWidth) {
        // 对size进行从小到大顺序排列
        Collections.sort(sizeList, new Comparator<Camera.Size>() {
            @Override
            public int compare(Camera.Size o1, Camera.Size o2) {
                // Equal heights compare equal, and because Collections.sort is stable they keep
                // their original order.
                if (o1.height == o2.height) {
                    return 0;
                }
                return o1.height > o2.height ? 1 : -1;
            }
        });
        Camera.Size optionSize = null;
        int diff = -1;
        for (int i = sizeList.size() - 1; i >= 0; i--) {
            Camera.Size size = sizeList.get(i);
            // 找到差值最小的一个，即为最优分辨率
            int currentDiff = Math.abs(size.height - maxHeight) + Math.abs(size.width - maxWidth);
            if (diff == -1
                    || diff > currentDiff
                    || (diff == currentDiff
                    && (Math.abs(optionSize.height - maxHeight) > Math.abs(size.height - maxHeight)
                    || Math.abs(optionSize.width - maxWidth) > Math.abs(size.width - maxWidth)
            ))) {
                diff = currentDiff;
                optionSize = size;
            }
        }
        return optionSize;
    }

    /**
     * Keeps the view's width and sets its height from the preview ratio so the rotated preview is
     * not stretched, then pulls the view up with a negative top margin so the visible square sits
     * where the outline is. For a 1280x720 preview on a 1080-wide view the ratio is 0.5625 and the
     * height becomes 1920; a phone's margin shifts by -(1920-1080)/2 = -420 from the original, a
     * pad's by -840. The layout params must be FrameLayout.LayoutParams for the cast to succeed.
     */
    private void adjustLayout(final int width, final int height) {
        post(new Runnable() {
            @Override
            public void run() {
                // 获取以宽为基准的高宽比例
                float previewRate = 1f * height / width;
                float canvasWidth = getWidth();
                // 用修改高度的形式保证图片不会被裁剪以及图片方向正确。
                float canvasHeight = canvasWidth / previewRate;
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
                params.height = (int) canvasHeight;
                if (mTopMargin == -1) {
                    mTopMargin = params.topMargin;
                }
                if (Util.isPad(getContext().getApplicationContext())) {
                    params.topMargin = -(int) (canvasHeight - canvasWidth) + mTopMargin;
                } else {
                    params.topMargin = -(int) ((canvasHeight - canvasWidth) / 2f) + mTopMargin;
                }

                setLayoutParams(params);
            }
        });
    }

    /**
     * Public entry for both the first start and a restart; with no camera held it opens one
     * asynchronously instead, and that background open calls back here to start the preview.
     */
    public void startPreview() {
        if (mCamera == null) {
            openCamera();
        } else if (!mIsPreviewing) {
            mCamera.startPreview();
            mIsPreviewing = true;
        }
        mCanOpenAutomatic = true;
    }

    public boolean isPreviewing() {
        return mIsPreviewing;
    }

    /**
     * The preview is stopped and the callback cleared before release, and mCamera is cleared even
     * if release throws, so a later open acquires a fresh camera.
     */
    public void stopCamera() {
        stopPreview();
        if (mCamera != null) {
            try {
                mCamera.setPreviewCallbackWithBuffer(null);
                mCamera.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mCamera = null;
        }
    }

    private void stopPreview() {
        if (mCamera != null && mIsPreviewing) {
            try {
                mCamera.stopPreview();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mIsPreviewing = false;
        }
    }

    private void showByAnimate(final View view) {
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        final ViewPropertyAnimator animate = ViewPropertyAnimator.animate(view);
        // Clearing the listener means nothing runs when the fade ends.
        animate.alpha(1f).setDuration(3000).setListener(null);
    }

    /**
     * Only queues a request, which the next preview frame fulfils; without a running preview it
     * fails at once through onSaveFail.
     */
    public void takePicture(String path, int captureFlag) {
        if (mCamera == null || !mIsPreviewing) {
            if (mTakePictureListener != null)
                mTakePictureListener.onSaveFail();
            return;
        }
        addPictureTask(new PictureTask(path, captureFlag));
    }

    /**
     * While the camera is closed or not previewing, a request is dropped if one with the same
     * flag, 0 or 1, is already queued; requests with other flags, and every request while
     * previewing, are queued.
     */
    private synchronized void addPictureTask(PictureTask task) {
        if (mCamera == null || !mIsPreviewing) {
            boolean hasFirst = false, hasLast = false;
            for (PictureTask pt : mPictureQueue) {
                if (!hasFirst && pt.flag == 0) hasFirst = true;
                if (!hasLast && pt.flag == 1) hasLast = true;
            }
            if (hasFirst && task.flag == 0) return;
            if (hasLast && task.flag == 1) return;
        }

        mPictureQueue.offer(task);
    }

    private synchronized PictureTask pollPictureTask() {
        return mPictureQueue.poll();
    }

    /**
     * Encodes the NV21 frame, sized by the current preview size, to a JPEG at quality 100; a false
     * result or an exception yields null.
     */
    private byte[] takePicture(byte[] data, Camera camera) {
        Camera.Parameters parameters = camera.getParameters();
        final int w = parameters.getPreviewSize().width;  //宽度
        final int h = parameters.getPreviewSize().height; //高度
        final YuvImage image = new YuvImage(data, ImageFormat.NV21, w, h, null); //将提供的yuv数据封装成yuvImage对象
        ByteArrayOutputStream stream = new ByteArrayOutputStream(data.length);
        try {
            boolean com = image.compressToJpeg(new Rect(0, 0, w, h), 100, stream); //将stream转化为Jpeg格式文件
            if (!com) return null;
            return stream.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Rotates the decoded image by -90 degrees and mirrors it horizontally, then crops a square
     * placed the same way as the outline. A 1280x720 frame becomes 720x1280; the spare 560 pixels
     * give an offset of 280 on a phone and 560 on a pad.
     */
    private String saveImage(byte[] data, String path) {
        Bitmap source = BitmapFactory.decodeByteArray(data, 0, data.length);
        // 旋转图片
        Matrix matrix = new Matrix();
        matrix.postRotate(-90f);
        matrix.postScale(-1, 1);
        Bitmap rotateBitmap = Bitmap.createBitmap(source, 0, 0,
                source.getWidth(),
                source.getHeight(), matrix, false);
        // 裁剪中心正方形
        int width = rotateBitmap.getWidth();
        int height = rotateBitmap.getHeight() - width;
        int offset = height;
        if (!Util.isPad(getContext().getApplicationContext())) {
            offset = (int) (height / 2f);
        }
        Bitmap cropped = Bitmap.createBitmap(rotateBitmap,
                0,
                offset,
                width, width
        );
        String result = saveBitmap(cropped, path);
        cropped.recycle();
        return result;
    }

    private String saveBitmap(Bitmap bitmap, String path) {
        // A full-quality temporary file is written first, named with the current time.
        String pathStr = path + File.separator + "header_tmp_" + System.currentTimeMillis() + ".jpg";
        BufferedOutputStream bufferedOutputStream = null;
        try {
            bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(pathStr));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bufferedOutputStream);
            bufferedOutputStream.flush();
        } catch (IOException ioException) {
            ioException.printStackTrace();
        } finally {
            if (bufferedOutputStream != null) {
                try {
                    bufferedOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        String outputPath = path + File.separator + "header_" + System.currentTimeMillis() + ".jpg";
        // BitmapCompress gets a 720x720 bound; when it returns a positive count and compression
        // succeeds, the temporary file is deleted and the compressed path returned, otherwise the
        // temporary path is returned.
        int count = BitmapCompress.getSimpleSize(pathStr, 720, 720);
        if (count > 0) {
            if (BitmapCompress.compressForSize(pathStr, outputPath, count)) {
                new File(pathStr).delete();
                pathStr = outputPath;
            }
        }
        return pathStr;
    }

    public void setTakePictureListener(OnTakePictureListener listener) {
        mTakePictureListener = listener;
    }

    /**
     * Marks recording at once, so a second call or a stop sees it, then builds the recorder on a
     * background task; without a previewing camera, or while already recording, it fails through
     * onRecordStart(null).
     */
    public synchronized void startRecord(final String path) {
        if (mCamera == null || !mIsPreviewing || mIsRecording) {
            if (mRecordStateCallback != null)
                mRecordStateCallback.onRecordStart(null);
            return;
        }
        mIsRecording = true;
        Global.submit(new Runnable() {
            @Override
            public void run() {
                // Taking the view's lock makes this wait for, and be cancelled by, a stopRecord
                // that cleared mIsRecording first.
                synchronized (RoundCamera.this) {
                if (!mIsRecording) return;
                final String videoPath = path + File.separator + "video_" + System.currentTimeMillis() + ".mp4";
                try {
                Camera.Size size = mCamera.getParameters().getPreviewSize();
                final int w = size.width;
                final int h = size.height;
                mRecorder = new MediaRecorder();
                // The camera must be unlocked before MediaRecorder can use it; release locks it
                // again.
                mCamera.unlock();
                mRecorder.setCamera(mCamera);
                mRecorder.setOrientationHint(270);
                // MediaRecorder needs its sources set before the output format, and encoders, size
                // and output file after it, so this order must be kept.
                mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                mRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
                mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC); //设置音频编码
                mRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264); //设置视频编码
                mRecorder.setVideoSize(w, h);
                // 5242880 bits per second is 5 * 1024 * 1024.
                mRecorder.setVideoEncodingBitRate(5242880);
                mRecorder.setOutputFile(videoPath);
                    mRecorder.prepare();
                    mRecorder.start();
                    if (mRecordStateCallback != null)
                        mRecordStateCallback.onRecordStart(videoPath);
                } catch (Exception e) {
                    e.printStackTrace();
                    // release restores the camera and clears the recording flag before the null
                    // path is reported.
                    release();
                    if (mRecordStateCallback != null)
                        mRecordStateCallback.onRecordStart(null);
                }
                }
            }
        });
    }

    /**
     * Synchronized with the start task, so a stop cannot run while the recorder is being set up.
     */
    public synchronized void stopRecord() {
        if (mRecorder == null) {
            // A start still pending in the background task sees this and does not begin.
            mIsRecording = false;
            return;
        }
        boolean result = true;
        // 调用之前需要加判断，确保MediaRecorder已初始化，否者会出现stop failed错误
        try {
            mRecorder.stop();
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        // The recorder is released and the camera relocked whether or not stop succeeded;
        // onRecordStop reports whether stop threw.
        release();
        if (mRecordStateCallback != null)
            mRecordStateCallback.onRecordStop(result);
    }

    /**
     * Used after both success and failure; preview() reinstalls the buffered frame callback on the
     * relocked camera.
     */
    private void release() {
        if (mRecorder != null) mRecorder.release();
        mRecorder = null;
        if (mCamera != null) {
            mCamera.lock();
            preview();
        }
        mIsRecording = false;
    }

    public void setRecordStateCallback(OnRecordStateCallback recordStateCallback) {
        mRecordStateCallback = recordStateCallback;
    }

    /**
     * Frame-based recording: the ElegantRecord is created once with the callback set at that
     * moment, so a later setRecordStateCallback does not reach it, and it receives frames through
     * the preview callback. Errors from its start are only logged.
     */
    public void startRecordQuiet(final String path) {
        if (mCamera == null || !mIsPreviewing) {
            if (mRecordStateCallback != null)
                mRecordStateCallback.onRecordStart(null);
            return;
        }
        if (mQuietRecord == null) {
            mQuietRecord = new ElegantRecord(mRecordStateCallback);
        }
        try {
            mQuietRecord.startRecord(mCamera, path);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stopRecordQuiet() {
        if (mQuietRecord != null) {
            mQuietRecord.stopRecord();
        }
    }

    /**
     * onOpenCameraFail and onSaveEnded come from tasks submitted through Global.submit; onSaveFail
     * comes from such a task or directly from takePicture's caller.
     */
    public interface OnTakePictureListener {

        void onOpenCameraFail();

        void onSaveEnded(String path, int flag);

        void onSaveFail();
    }

    /**
     * A pending capture: the directory to save into and a flag passed back unchanged to
     * onSaveEnded; flags 0 and 1 also drive de-duplication in addPictureTask.
     */
    private static class PictureTask {
        private String path;
        private int flag;

        public PictureTask(String path, int flag) {
            this.path = path;
            this.flag = flag;
        }
    }
}
