/*
 * Shows a camera preview on a SurfaceView, takes a JPEG, rotates it by the device orientation and,
 * when a crop overlay is used, cuts out the frame chosen in that overlay before writing it to a
 * file. Control runs from surfaceCreated to openCamera, then to open, which is queued through
 * Global.submit and runs under the view's monitor. From there it goes to doStartPreview and
 * setParameters, which pick sizes and, once, resize the view and add the crop overlay to the
 * parent. takePicture hands a TakePictureCallback to the camera, whose onPictureTaken stops the
 * preview and runs saveImage, createBitmap, handlerRect and saveBitmap in turn, reporting through
 * OnTakePictureListener. CameraCompat can keep one process-wide camera handle and releases it
 * before each open from this view.
 */
package com.zenreren.ai.test.gallery.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.zenreren.ai.test.base.lib.Global;
import com.zenreren.ai.test.base.lib.ScreenSizeUtil;
import com.zenreren.ai.test.base.lib.ToastUtil;
import com.zenreren.ai.test.gallery.view.ucrop.CutLayerLayout;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 自定义相机
 */
public class CameraView extends SurfaceView implements SurfaceHolder.Callback {

    private static final String TAG = "com.zenreren.ai.test.gallery.view.CameraView";

    /**
     * Fixed in init from the screen size at construction; steers display rotation, size matching,
     * layout and the rotation of saved images.
     */
    private boolean mIsLandScape;
    /**
     * Set by open and cleared by stopCamera; both run while holding this view's monitor.
     */
    private Camera mCamera;
    private boolean mIsSurfaceCreated;
    private boolean mIsDestroy;
    private OnTakePictureListener mTakePictureListener;
    private TakePictureCallback mPictureCallback;
    private CutLayerLayout mCutView;
    /**
     * True from a successful takePicture call until onPictureTaken finishes or the call throws;
     * while true, further takePicture calls return at once.
     */
    private boolean mSafeToTakePicture;
    /**
     * Makes adjustLayout run only once per view, even when the camera is reopened.
     */
    private boolean mIsLayout;
    private boolean mUseCrop;
    /**
     * Read in saveImage as degrees: values within 10 of 0, 90, 180 or 270 pick a rotation, and
     * anything else falls to a default branch.
     */
    private int mOrientation;
    private boolean mIsNoSmartCut;
    /**
     * Length in pixels of the preview part that fits on screen along the long axis, width in
     * landscape and height in portrait; createBitmap scales it to bitmap pixels.
     */
    private int mVisibleSize;
    /**
     * 是否开启前置摄像头
     */
    private boolean mIsOpenFront;
    /**
     * 单纯用于记录当前预览状态
     */
    private boolean mIsPreviewing;

    /**
     * Receives the JPEG from Camera.takePicture; one instance is reused for all captures and its
     * path is overwritten before each.
     */
    private class TakePictureCallback implements Camera.PictureCallback {

        /**
         * Folder the next image goes into; saveBitmap appends a generated file name.
         */
        private String path;

        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            if (data != null) {
                if (mTakePictureListener != null) {
                    mTakePictureListener.onSaveStarted();	//开始保存照片
                }
                stopPreview();				//停止预览
                String imgPath = saveImage(data, path);	//保存照片
                if (mTakePictureListener != null) {
                    mTakePictureListener.onSaveEnded(imgPath);	//保存照片后
                }
            }
            // Cleared even when data is null so a later takePicture is not blocked; the preview
            // stays stopped after a save, so startPreview must be called before another shot.
            mSafeToTakePicture = false;
        }

    }

    public static final String ACTION_NOTIFICATION_NO_OTHER_CAMERA = "action_notification_no_other_camera";
    public static final String ACTION_NOTIFICATION_RELEASE_CAMERA = "action_notification_release_camera";

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Runs from every constructor; the surface callbacks registered here drive the opening and
     * closing of the camera.
     */
    public void init() {
        SurfaceHolder holder = getHolder();
        holder.setFormat(PixelFormat.TRANSPARENT);
        holder.addCallback(this);
        Context context = getContext();
        int screenWidth = ScreenSizeUtil.getScreenWidth(context.getApplicationContext());
        int screenHeight = ScreenSizeUtil.getScreenHeight(context.getApplicationContext());
        mIsLandScape = screenWidth > screenHeight;
    }

    public boolean isLandScape() {
        return mIsLandScape;
    }

    public void setOpenFront(boolean openFront) {
        mIsOpenFront = openFront;
    }

    public void setUseCrop(boolean useCrop) {
        mUseCrop = useCrop;
    }

    /**
     * Cannot be undone once set; saveImage then ignores mOrientation for the back camera and
     * rotates only by screen orientation.
     */
    public void setNoSmartCut() {
        mIsNoSmartCut = true;	//不做自动裁剪
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Never reset, so after detaching, open and openCamera refuse to open a camera for the
        // rest of this view's life.
        mIsDestroy = true;
    }

    public void setOrientation(int orientation) {
        mOrientation = orientation;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Must be set before openCamera, whose check would otherwise skip opening.
        mIsSurfaceCreated = true;
        openCamera();	//创建成功后再开启摄像头
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared first so an open task still waiting to run sees it and does nothing.
        mIsSurfaceCreated = false;
        stopCamera();
    }

    /**
     * Does nothing unless the surface exists and the view is attached; the work is queued through
     * Global.submit, so mCamera may still be null when this returns.
     */
    private void openCamera() {
        if (mIsSurfaceCreated && !mIsDestroy) {
            if (mCamera == null) {
                Global.submit(new Runnable() {

                    @Override
                    public void run() {
                        // Same monitor as the synchronized stopCamera, so opening and releasing
                        // never overlap.
                        synchronized (CameraView.this) {
                            open();
                        }
                    }
                });
            }
        }
    }

    /**
     * Rechecks every condition because state may have changed between submit and run; an exception
     * from parameter or preview setup is only printed, leaving mCamera set.
     */
    private void open() {
        if (mCamera != null) {
            return;
        }
        if (mIsDestroy || !mIsSurfaceCreated) {
            return;
        }
        // Frees any camera kept by CameraCompat before opening a new one.
        CameraCompat.release();
        mCamera = CameraCompat.open(mIsOpenFront);
        if (mCamera == null) {
            return;
        }
        try {
            doStartPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void doStartPreview() {
        setParameters();
        // In portrait the preview is rotated 90 degrees for display; landscape keeps the camera's
        // default display orientation.
        if (!mIsLandScape) {
            mCamera.setDisplayOrientation(90);
        }
        try {
            mCamera.setPreviewDisplay(getHolder());
            startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Can be called repeatedly, since mIsPreviewing lets the start happen once. With no camera yet
     * it only queues an open, whose own doStartPreview starts the preview later.
     */
    public void startPreview() {
        if (mCamera == null) {
            openCamera();
        }
        if (mCamera != null && !mIsPreviewing) {
            mCamera.startPreview();
            mIsPreviewing = true;
            final CutLayerLayout cutView = mCutView;
            if (null != cutView) {
                // Shown again through post, which runs on the UI thread, because this method is
                // also reached from the task queued by openCamera.
                post(new Runnable() {

                    @Override
                    public void run() {
                        cutView.setAlpha(1.0f);
                        cutView.fresh();
                    }
                });
            }
        }
    }

    /**
     * Hides the crop overlay while no live image is behind it; an exception from the camera is
     * printed and the state is still marked stopped.
     */
    private void stopPreview() {
        if (mCamera != null && mIsPreviewing) {
            try {
                mCamera.stopPreview();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (null != mCutView) {
                mCutView.setAlpha(0f);
            }
            mIsPreviewing = false;
        }
    }

    /**
     * Needs mCamera set. Picks a preview size close to the screen, uses the same picture size when
     * supported so the saved image matches what was shown, and turns on continuous video focus if
     * offered.
     */
    private void setParameters() {
        Camera.Parameters parameters = mCamera.getParameters();
        parameters.setPictureFormat(PixelFormat.JPEG);
        int previewWidth = 0;
        int previewHeight = 0;
        // Sides are swapped in landscape so screenWidth is always the short side and screenHeight
        // the long one, matching how checkSize compares them with a size's height and width.
        int screenWidth = mIsLandScape ? ScreenSizeUtil.getScreenHeight(getContext()) : ScreenSizeUtil.getScreenWidth(getContext());
        int screenHeight = mIsLandScape ? ScreenSizeUtil.getScreenWidth(getContext()) : ScreenSizeUtil.getScreenHeight(getContext());
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes.size() > 1) {
            Camera.Size size = checkSize(sizes, screenWidth, screenHeight);
            previewWidth = size.width;
            previewHeight = size.height;
            parameters.setPreviewSize(previewWidth, previewHeight);
            // Picture sizes are only looked at when there is more than one preview size.
            sizes = parameters.getSupportedPictureSizes();
            if (sizes.contains(size)) {
                parameters.setPictureSize(previewWidth, previewHeight);
            } else if (sizes.size() > 1) {
                size = checkSize(sizes, screenWidth, screenHeight);
                parameters.setPictureSize(size.width, size.height);
            }
        } else if (sizes.size() == 1) {
            // With a single size neither preview nor picture size is set; its dimensions only feed
            // the layout ratio.
            Camera.Size size = sizes.get(0);
            previewWidth = size.width;
            previewHeight = size.height;
        }
        List<String> modes = parameters.getSupportedFocusModes();
        if (modes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        }
        mCamera.setParameters(parameters);
        // Only the first open resizes the view; later reopens keep the layout and crop overlay
        // already made.
        if (!mIsLayout) {
            adjustLayout(previewWidth, previewHeight);
            mIsLayout = true;
        }
    }

    /**
     * Sorts the given list in place by height, then walks it from the tallest size down, keeping
     * the size whose summed distance to the screen (height against the short side, width against
     * the long side) is smallest. Example: a 1080 by 1920 screen with sizes 1920x1080 and 1280x720
     * gives distances 0 and 360+640=1000, so 1920x1080 wins.
     */
    private Camera.Size checkSize(List<Camera.Size> list, int screenWidth, int screenHeight) {
        Collections.sort(list, new Comparator<Camera.Size>() {
            @Override
            public int compare(Camera.Size lhs, Camera.Size rhs) {
                if (lhs.height == rhs.height) {
                    return 0;
                } else if (lhs.height > rhs.height) {
                    return 1;
                } else {
                    return -1;
                }
            }
        });
        Camera.Size ret = null;
        int index = list.size() - 1;
        int idiff = -1;
        for (; index >= 0; index--) {
            Camera.Size s = list.get(index);
            //尺寸像素差值
            int diff = Math.abs(s.height - screenWidth) + Math.abs(s.width - screenHeight);
            //当前没有预览尺寸
            if (idiff == -1) {
                idiff = diff;
                ret = s;
            } else if (idiff > diff) {	//如果差值大于当前
                idiff = diff;
                ret = s;
            } else if (idiff == diff) {	//差值相等
                // On a tie, a later, shorter size replaces the current one only if it is closer on
                // either side alone.
                if (Math.abs(ret.height - screenWidth) > Math.abs(s.height - screenWidth)
                        || Math.abs(ret.width - screenHeight) > Math.abs(s.width - screenHeight)) {
                    idiff = diff;
                    ret = s;
                }
            }
        }
        return ret;
    }

    /**
     * Runs through post on the UI thread and keeps the preview ratio. Portrait keeps the width: a
     * 1920x1080 preview on a 1080-wide view gives height 1080/0.5625 = 1920. If the view is only
     * 1800 high the surface stays 1920 high and mVisibleSize becomes 1800; if it fits, it is
     * centred with a top margin.
     */
    private void adjustLayout(final int sizeWidth, final int sizeHeight) {
        post(new Runnable() {

            @Override
            public void run() {
                float ratio = sizeHeight * 1f / sizeWidth;
                if (mIsLandScape) {
                    float h = getHeight();
                    float w = h / ratio;	//根据高度比例计算宽度
                    FrameLayout.LayoutParams params;
                    if (w <= getWidth()) {	//计算的宽度在可视范围内
                        params = new FrameLayout.LayoutParams((int) w, (int) h);
                        //设置左右边距
                        params.leftMargin = (int) ((getWidth() - w) / 2f);
                    } else {
                        // Too wide to fit, so the surface keeps its computed width with no margin
                        // and only the view's own width counts as visible.
                        params = new FrameLayout.LayoutParams((int) w, (int) h);
                        w = getWidth();	//可见宽度为视图宽度
                    }
                    setLayoutParams(params);
                    //记录可见预览区域（有边距时不包含边距）
                    mVisibleSize = (int) w;
                    //创建裁剪布局
                    setCrop(mVisibleSize, (int) h, params.leftMargin, params.topMargin);
                } else {
                    float w = getWidth();
                    float h = w / ratio;	//根据宽度比例计算高度
                    FrameLayout.LayoutParams params;
                    if (h <= getHeight()) {	//计算的高度在可视范围内
                        params = new FrameLayout.LayoutParams((int) w, (int) h);
                        //设置上下边距
                        params.topMargin = (int) ((getHeight() - h) / 2f);
                    } else {
                        params = new FrameLayout.LayoutParams((int) w, (int) h);
                        h = getHeight();	//可见高度为视图高度
                    }
                    setLayoutParams(params);
                    //记录可见预览区域（有边距时不包含边距）
                    mVisibleSize = (int) h;
                    //创建裁剪布局
                    setCrop((int) w, mVisibleSize, params.leftMargin, params.topMargin);
                }
            }
        });
    }

    /**
     * Creates the overlay once and only when cropping is on; it is inserted at index 1 of the
     * parent, which must be a FrameLayout, with the visible size and the same margins so it covers
     * the shown preview.
     */
    private void setCrop(int w, int h, int l, int t) {
        if (mUseCrop && null == mCutView) {	//需要裁剪且未创建裁剪布局
            //实例化布局参数(设置为SurfaceView尺寸大小)
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(w, h);
            //设置裁剪视图与SurfaceView重叠
            params.leftMargin = l;
            params.topMargin = t;
            //创建裁剪布局
            mCutView = new CutLayerLayout(getContext());
            //添加裁剪布局(必须作为父布局的第二层)
            ((FrameLayout) getParent()).addView(mCutView, 1, params);
        }
    }

    /**
     * The camera is released and set to null so the next surfaceCreated opens a new one.
     */
    private synchronized void stopCamera() {
        stopPreview();
        if (null != mCamera) {
            try {
                mCamera.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mCamera = null;
        }
    }

    /**
     * Returns without capturing while a capture is pending, when cropping is on but no non-empty
     * crop rectangle exists, or when no preview is running. The result arrives later in
     * TakePictureCallback.
     */
    public void takePicture(String path) {
        if (mSafeToTakePicture) {
            return;
        }
        if (mUseCrop && (null == mCutView || mCutView.getCropRect().isEmpty())) {
            return;
        }
        if (mCamera == null || !mIsPreviewing) {
            return;
        }
        mSafeToTakePicture = true;
        if (mPictureCallback == null) {
            mPictureCallback = new TakePictureCallback();
        }
        // Set before the capture starts so the callback saves into this folder.
        mPictureCallback.path = path;
        try {
            mCamera.takePicture(new Camera.ShutterCallback() {
                @Override
                public void onShutter() {

                }
            }, null, mPictureCallback);
        } catch (Exception e) {
            e.printStackTrace();
            // Reset so a failed start does not block later captures.
            mSafeToTakePicture = false;
        }
    }

    /**
     * Builds a rotation from camera facing, screen orientation and mOrientation, and records how
     * the overlay's rectangle maps onto the rotated bitmap. evenRotation keeps the rectangle's
     * sides unswapped, topToLeft picks which quarter-turn mapping is used, flipRect mirrors the
     * rectangle through the centre, and needHandlerRect false means no crop is tried.
     */
    private String saveImage(byte[] data, String path) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        Matrix matrix = new Matrix();
        //旋转为0度或180度（裁剪范围无需交换宽高）
        boolean evenRotation = false;
        //交换宽高时，以原裁剪范围的上边作为左边
        boolean topToLeft = true;
        //裁剪范围需要中心翻转
        boolean flipRect = false;
        // False only for the back camera with smart crop on, when mOrientation is outside every
        // marked range.
        boolean needHandlerRect = true;
        if (mIsOpenFront) {
            if (mOrientation > 350 || mOrientation < 10) {            // 0度
                matrix.postRotate(-90);
            } else if (mOrientation > 80 && mOrientation < 100) {       // 90度
                matrix.postRotate(-180);
                evenRotation = true;
                topToLeft = false;
            } else if (mOrientation > 170 && mOrientation < 190) {      // 180度
                matrix.postRotate(-270);
                flipRect = true;
            } else if (mOrientation > 260 && mOrientation < 280) {      // 270度
                matrix.postRotate(0);
                evenRotation = true;
            } else {
                matrix.postRotate(-90);
            }
            //镜像水平翻转
            matrix.postScale(-1, 1);
        } else if (mIsNoSmartCut) {
            // With smart crop off, the back camera image is turned 90 degrees in portrait and left
            // unrotated in landscape, whatever mOrientation is.
            if (mIsLandScape) {
                evenRotation = true;
            } else {
                matrix.postRotate(90);
            }
        } else if (mIsLandScape) {
            if (mOrientation > 350 || mOrientation < 10) {            // 0度
                matrix.postRotate(90);
                topToLeft = false;
            } else if (mOrientation > 80 && mOrientation < 100) {       // 90度
                matrix.postRotate(180);
                evenRotation = true;
                flipRect = true;
            } else if (mOrientation > 170 && mOrientation < 190) {      // 180度
                matrix.postRotate(270);
            } else if (mOrientation > 260 && mOrientation < 280) {      // 270度
                matrix.postRotate(0);
                evenRotation = true;
            } else {                                                // 设备未保持平衡
                matrix.postRotate(90);
                needHandlerRect = false;
            }
        } else {
            if (mOrientation > 350 || mOrientation < 10) {            // 0度
                matrix.postRotate(90);
            } else if (mOrientation > 80 && mOrientation < 100) {       // 90度
                matrix.postRotate(180);
                evenRotation = true;
                topToLeft = false;
            } else if (mOrientation > 170 && mOrientation < 190) {      // 180度
                matrix.postRotate(270);
                flipRect = true;
            } else if (mOrientation > 260 && mOrientation < 280) {      // 270度
                matrix.postRotate(0);
                evenRotation = true;
            } else {                                                // 设备未保持平衡
                matrix.postRotate(90);
                needHandlerRect = false;
            }
        }
        // Trims the sensor image to the visible part of the preview and applies the rotation and
        // mirroring in one step.
        bitmap = createBitmap(bitmap, matrix);
        if (mCutView != null) {
            boolean cut = false;
            if (needHandlerRect) {
                int originWidth = bitmap.getWidth();        //原图宽
                int originHeight = bitmap.getHeight();      //原图高
                // The overlay's size equals the visible preview area set in setCrop, so its crop
                // rectangle is in those view pixels.
                float viewWidth = mCutView.getWidth();      //预览宽
                float viewHeight = mCutView.getHeight();    //预览高
                //裁剪（相对可见预览区域的裁剪范围）
                RectF rectF = new RectF(mCutView.getCropRect());
                // handlerRect scales the rectangle from view pixels to bitmap pixels in place; it
                // fails unless the aspect ratios match exactly, either way round.
                if (handlerRect(viewWidth, viewHeight, originWidth, originHeight, rectF)) {
                    float mw = rectF.width();
                    float mh = rectF.height();
                    cut = true;
                    if (mIsLandScape) {
                        // A cut happens only when the rectangle fits inside the bitmap and is not
                        // the whole of it; otherwise cut stays true and the full rotated image is
                        // saved.
                        boolean notEqualOriginSize = mw <= originWidth && mh <= originHeight &&
                                !(mw == originWidth && mh == originHeight);
                        if (evenRotation) {
                            if (notEqualOriginSize) {
                                if (flipRect) {
                                    // Mirrors the rectangle through the bitmap centre. Example: in
                                    // a 1000x800 bitmap, left 100, top 50, right 300, bottom 250
                                    // becomes 700, 550, 900, 750.
                                    rectF.set(originWidth - rectF.right, originHeight - rectF.bottom, originWidth - rectF.left, originHeight - rectF.top);
                                    mw = rectF.width();
                                    mh = rectF.height();
                                }
                                try {
                                    bitmap = Bitmap.createBitmap(bitmap, (int) rectF.left, (int) rectF.top, (int) mw, (int) mh);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    cut = false;
                                    Global.runOnUiThread(new Runnable() {

                                        @Override
                                        public void run() {
                                            ToastUtil.fail("剪切异常A，请手动剪切（或反馈）！");
                                        }
                                    });
                                }
                            }
                        } else if (mw <= originHeight && mh <= originWidth &&
                                !(mw == originHeight && mh == originWidth)) {
                            if (topToLeft) {
                                // Turns the rectangle a quarter turn so its top becomes the left
                                // edge: with bitmap height 800, left 100, top 50, right 300,
                                // bottom 250 becomes 50, 500, 250, 700. The other branch measures
                                // from the right edge using the bitmap width instead.
                                rectF.set(rectF.top, originHeight - rectF.right, rectF.bottom, originHeight - rectF.left);
                            } else {
                                rectF.set(originWidth - rectF.bottom, rectF.left, originWidth - rectF.top, rectF.right);
                            }
                            mw = rectF.width();
                            mh = rectF.height();
                            try {
                                bitmap = Bitmap.createBitmap(bitmap, (int) rectF.left, (int) rectF.top, (int) mw, (int) mh);
                            } catch (Exception e) {
                                e.printStackTrace();
                                cut = false;
                                Global.runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        ToastUtil.fail("剪切异常B，请手动剪切（或反馈）！");
                                    }
                                });
                            }
                        }
                    } else {
                        // Portrait tests the fit against swapped sides when evenRotation is set,
                        // and against the same sides in the branch below otherwise.
                        boolean notEqualOriginSize = mw <= originHeight && mh <= originWidth &&
                                !(mw == originHeight && mh == originWidth);
                        if (evenRotation) {
                            if (notEqualOriginSize) {
                                if (topToLeft) {
                                    rectF.set(rectF.top, originHeight - rectF.right, rectF.bottom, originHeight - rectF.left);
                                } else {
                                    rectF.set(originWidth - rectF.bottom, rectF.left, originWidth - rectF.top, rectF.right);
                                }
                                mw = rectF.width();
                                mh = rectF.height();
                                try {
                                    bitmap = Bitmap.createBitmap(bitmap, (int) rectF.left, (int) rectF.top, (int) mw, (int) mh);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    cut = false;
                                    Global.runOnUiThread(new Runnable() {

                                        @Override
                                        public void run() {
                                            ToastUtil.fail("剪切异常A，请手动剪切（或反馈）！");
                                        }
                                    });
                                }
                            }
                        } else {
                            boolean notEqualSameSideSize = mw <= originWidth && mh <= originHeight &&
                                    !(mw == originWidth && mh == originHeight);
                            if (notEqualSameSideSize) {
                                if (flipRect) {
                                    rectF.set(originWidth - rectF.right, originHeight - rectF.bottom, originWidth - rectF.left, originHeight - rectF.top);
                                    mw = rectF.width();
                                    mh = rectF.height();
                                }
                                try {
                                    bitmap = Bitmap.createBitmap(bitmap, (int) rectF.left, (int) rectF.top, (int) mw, (int) mh);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    cut = false;
                                    Global.runOnUiThread(new Runnable() {

                                        @Override
                                        public void run() {
                                            ToastUtil.fail("剪切异常B，请手动剪切（或反馈）！");
                                        }
                                    });
                                }
                            }
                        }
                    }
                } else {
                    Global.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            ToastUtil.fail("设备参数不支持，请手动剪切！");
                        }
                    });
                }
            } else {
                Global.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        ToastUtil.fail("设备未保持平衡，请手动剪切！");
                    }
                });
            }
            // A failed cut does not stop saving: the listener is told, and the rotated image is
            // still written below.
            if (!cut && mTakePictureListener != null) {
                mTakePictureListener.onCutFail();
            }
        }
        // Writes the rotated, possibly cropped bitmap and then frees it; the returned path goes to
        // onSaveEnded.
        String imageUrl = saveBitmap(bitmap, path);
        //释放该次生成的图片
        bitmap.recycle();
        return imageUrl;
    }

    /**
     * Keeps the strip of sensor columns that maps to the visible preview. Example in portrait:
     * mVisibleSize 1800, view width 1080 and a 1920x1080 image give crop 1800*1080/1080 = 1800, so
     * columns 0 to 1799 are kept; the front camera instead starts at x 120.
     */
    private Bitmap createBitmap(Bitmap origin, Matrix matrix) {
        Bitmap bitmap;
        if (mIsLandScape) {
            int visibleSize = mVisibleSize;
            // Landscape divides by the view height, held here in screenWidth, since the preview is
            // fitted to the height.
            int screenWidth = getHeight();
            int bitmapHeight = origin.getHeight();
            int bitmapWidth = origin.getWidth();
            int crop = (int) (visibleSize * 1.0 * bitmapHeight / screenWidth);
            int width = Math.min(crop, bitmapWidth);
            int x = 0;
            if (mIsOpenFront) {
                x = Math.max(0, bitmapWidth - crop);
            }
            // x falls back to 0 when it is not below the kept width.
            bitmap = Bitmap.createBitmap(origin, x < width ? x : 0, 0, width, bitmapHeight, matrix, false);
        } else {
            int screenWidth = getWidth();
            int visibleSize = mVisibleSize;
            int bitmapHeight = origin.getHeight();
            int bitmapWidth = origin.getWidth();
            int crop = (int) (visibleSize * 1.0 * bitmapHeight / screenWidth);
            int width = Math.min(crop, bitmapWidth);
            int x = 0;
            if (mIsOpenFront) {
                x = Math.max(0, bitmapWidth - crop);
            }
            bitmap = Bitmap.createBitmap(origin, x < width ? x : 0, 0, width, bitmapHeight, matrix, false);
        }
        return bitmap;
    }

    /**
     * Compares the ratios with exact float equality, so view and bitmap must have the same aspect
     * ratio, either way round. Example: a 540x900 overlay on a 1080x1800 bitmap gives a factor of
     * 2, and a rectangle 100,100,300,300 becomes 200,200,600,600, scaled about the origin along
     * with its size.
     */
    private boolean handlerRect(float viewWidth, float viewHeight, int originWidth, int originHeight, RectF rectF) {
        //视图比
        float viewRate = viewWidth / viewHeight;
        //原始单位比
        float originRate = originWidth * 1f / originHeight;
        //即不是横屏单位比，又不是竖屏单位比，则不做处理
        if (viewRate != originRate && viewRate != (originHeight * 1f / originWidth)) {
            return false;
        }
        //视图尺寸与原图尺寸相同（或宽高互换）时无需缩放
        if (viewWidth != originWidth || viewHeight != originHeight) {
            // Same size, either way round, needs no scaling.
            if (viewWidth != originHeight || viewHeight != originWidth) {
                //总比例
                float totalRate = 1f;
                // Equal ratios compare widths; swapped ratios compare the bitmap width with the
                // view height.
                if (viewRate == originRate) {            //比例相同时，对比原始宽度与可见预览宽度
                    totalRate = originWidth / viewWidth;
                } else if (viewRate == originHeight * 1f / originWidth) {  //宽高互换时，对比原始宽度与可见预览高度
                    totalRate = originWidth / viewHeight;
                }
                //根据比例调整裁剪的范围
                float hw = rectF.width() / 2f * totalRate;
                float hh = rectF.height() / 2.0f * totalRate;
                float cx = rectF.centerX() * totalRate;
                float cy = rectF.centerY() * totalRate;
                //按比例调整左边
                rectF.left = cx - hw;
                //按比例调整右边
                rectF.right = cx + hw;
                //按比例调整上边
                rectF.top = cy - hh;
                //按比例调整下边
                rectF.bottom = cy + hh;
            }
        }
        return true;
    }

    /**
     * 保存图片到文件
     */
    private String saveBitmap(Bitmap bitmap, String folder) {
        BufferedOutputStream bos = null;
        //保存文件名为当前时间戳+后缀名
        String path = folder + File.separator + "camera_" + System.currentTimeMillis() + ".jpg";
        // Writes at JPEG quality 100; an IOException is only printed, and the path built above is
        // returned either way.
        try {
            bos = new BufferedOutputStream(new FileOutputStream(path));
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
        return path;
    }

    /**
     * Called from the picture callback; with no listener, saves still happen without notice.
     */
    public void setOnTakePictureListener(OnTakePictureListener listener) {
        mTakePictureListener = listener;
    }

    /**
     * onSaveStarted fires before the preview stops and the image is processed, onCutFail only when
     * a crop overlay exists and no cut was made, and onSaveEnded last with the file path.
     */
    public interface OnTakePictureListener {

        void onSaveStarted();

        void onSaveEnded(String filePath);

        void onCutFail();

    }

    /**
     * Process-wide holder that keeps the last opened camera only while caching is on.
     */
    public static class CameraCompat {

        private static Camera sCamera;
        private static boolean sNeedCache;

        public static void setNeedCache(boolean needCache) {
            sNeedCache = needCache;
        }

        /**
         * A release error is printed and the cache is cleared regardless.
         */
        public static void release() {
            if (null != sCamera) {
                try {
                    sCamera.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            sCamera = null;
        }

        /**
         * Synchronized on the class so only one open runs at a time. For the front camera the loop
         * keeps the last front-facing index found; with none, null is returned. Any open failure
         * is printed and also yields null.
         */
        public synchronized static Camera open(boolean openFront) {
            Camera c = null;
            try {
                if (openFront) {
                    Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                    int cameraCount = Camera.getNumberOfCameras();
                    int frontIdx = -1;
                    for (int camIdx = 0; camIdx < cameraCount; camIdx++) {
                        Camera.getCameraInfo(camIdx, cameraInfo);
                        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                            frontIdx = camIdx;
                        }
                    }
                    if (frontIdx >= 0) {
                        c = Camera.open(frontIdx);
                    }
                } else {
                    c = Camera.open();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // When called from CameraView.open, sCamera is already null here because release runs
            // first.
            if (sNeedCache) {
                sCamera = c;
            }
            return c;
        }
    }

}
