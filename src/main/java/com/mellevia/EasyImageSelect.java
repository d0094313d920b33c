/*
 * Shows a bottom-anchored dialog with camera, album and cancel buttons, or opens the album or
 * camera directly, and returns the chosen media to the caller. A caller creates an ImageBuilder or
 * VideoBuilder, sets options with its chained setters, then calls show or one of its direct
 * actions. Each of those calls wraps the builder in a new EasyImageSelect holding just that one
 * builder. That instance turns the options into an EasyPhotos album or camera request,
 * substituting GlideEngine and LubanCompressEngine for unset engines. When a result arrives it is
 * passed to the callback, and release() drops the builder, its Activity and its callback.
 */
package com.mellevia;

import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.mellevia.easycrop.util.EasyDpUtils;
import com.mellevia.easyphotos.EasyPhotos;
import com.mellevia.easyphotos.R;
import com.mellevia.easyphotos.callback.SelectCallback;
import com.mellevia.easyphotos.constant.CaptureEvent;
import com.mellevia.easyphotos.constant.Type;
import com.mellevia.easyphotos.engine.CompressEngine;
import com.mellevia.easyphotos.engine.ImageEngine;
import com.mellevia.easyphotos.engine.RecognitionEngine;
import com.mellevia.easyphotos.models.album.entity.Photo;
import com.mellevia.easyphotos.setting.Setting;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Each instance is used for a single selection. Only one of imageBuilder and videoBuilder is set,
 * and that choice picks image or video behaviour in every method.
 */
public class EasyImageSelect implements View.OnClickListener {

    /**
     * 开始使用EasyImageSelect图片库
     *
     * @param context Activity上下文
     * @return 实例化的Builder类
     */
    public static ImageBuilder withImage(FragmentActivity context) {
        // Only creates the builder. Nothing is shown until show, openImageAlbum or captureImage is
        // called on it.
        return new ImageBuilder(context);
    }

    public static VideoBuilder withVideo(FragmentActivity context) {
        return new VideoBuilder(context);
    }

    /**
     * Opens the EasyPhotos preview on the given paths with GlideEngine, starting at the entry
     * numbered clickIndex in imagePathList.
     */
    public static void previewImages(FragmentActivity context, ArrayList<String> imagePathList, int clickIndex) {
        EasyPhotos.startPreviewPaths(context, GlideEngine.getInstance(), imagePathList, true, clickIndex);
    }

    /**
     * Set only by the image constructor. It stays null for video instances and is nulled by
     * release().
     */
    private ImageBuilder imageBuilder;

    /**
     * Set only by the video constructor. It stays null for image instances and is nulled by
     * release().
     */
    private VideoBuilder videoBuilder;

    /**
     * Private, so instances come only from the builders, which pass themselves.
     */
    private EasyImageSelect(ImageBuilder imageBuilder) {
        this.imageBuilder = imageBuilder;
    }

    private EasyImageSelect(VideoBuilder videoBuilder) {
        this.videoBuilder = videoBuilder;
    }

    /**
     * Created on the first show() and reused by later show() calls on the same instance.
     */
    private AlertDialog mDialog;

    /**
     * 弹出选择图片弹框，点击弹框按钮后会执行对应的方法
     */
    public void show() {
        // Set before the early return, so every call to show marks the EasyPhotos pages as entered
        // from here.
        Setting.isInEasyPage = true;
        if (mDialog != null) {
            mDialog.show();
            return;
        }
        // 图片和视频两种Builder共用同一个弹框
        FragmentActivity context = imageBuilder != null ? imageBuilder.context : videoBuilder.context;
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.ucrop_dialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.easy_image_select, null);
        builder.setView(view);
        // The dialog must exist before initView, because onClick dismisses mDialog after any of
        // the buttons wired there is pressed.
        mDialog = builder.create();
        initView(view);
        mDialog.show();
        // Gravity and width are set on the dialog's window after show(). For example, on a screen
        // 1080 px wide, a landscape image builder gives a 540 px dialog, and anything else gives
        // 1080 px.
        Window window = mDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        if (imageBuilder != null && imageBuilder.isLandscape) {
            lp.width = EasyDpUtils.getWidthInPx(context) / 2;
        } else {
            lp.width = EasyDpUtils.getWidthInPx(context);
        }

        window.setAttributes(lp);
        // The listener runs on every close, whichever button is pressed and also on back or
        // outside taps. It reads the builder when it fires, so if release() has already run it
        // finds no callback and does nothing.
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                ImageSelectCallBack callBack = imageBuilder != null ? imageBuilder.callBack
                        : videoBuilder != null ? videoBuilder.callBack : null;
                if (callBack != null) {
                    callBack.onDismiss();
                }
            }
        });
    }

    public void openImageAlbum() {
        // Album for images only, with puzzle, clean and crop turned off. The selection count is
        // maxImageNumber, which is 0 unless setMaxImageNumber was called. Compression and
        // recognition follow the builder flags, and the recognition engine is passed through even
        // when it is null.
        EasyPhotos.createAlbum(imageBuilder.context, true, imageBuilder.imageEngine == null ? GlideEngine.getInstance() : imageBuilder.imageEngine)
                .setCount(imageBuilder.maxImageNumber)
                .setPuzzleMenu(false)
                .setCleanMenu(false)
                .isCompress(imageBuilder.isNeedCompress)
                .setCompressEngine(imageBuilder.compressEngine == null ? LubanCompressEngine.getInstance() : imageBuilder.compressEngine)
                .isCrop(false)
                .isRecognite(imageBuilder.isNeedRecognite)
                .setRecognitionEngine(imageBuilder.recognitionEngine)
                .filter(Type.image())
                .start(new SelectCallback() {
                    @Override
                    public void onResult(ArrayList<Photo> photos, ArrayList<String> paths, boolean isOriginal) {
                        // The callback is optional. release() runs after delivery, so this
                        // instance cannot deliver a second result.
                        if (imageBuilder.callBack != null) {
                            imageBuilder.callBack.onImageSelectResult(paths, photos);
                        }
                        release();
                    }
                });
    }

    public void captureImage() {
        // Uses the system camera unless a custom camera was requested. The photo then goes to a
        // free-style crop that starts at 1:1, and single-check-back is enabled before compression
        // and recognition.
        EasyPhotos.createCamera(imageBuilder.context)
                .enableSystemCamera(!imageBuilder.isUseCustomCamera)
                .isCrop(true)
                .setFreeStyleCropEnabled(true)
                .enableSingleCheckedBack(true)
                .setAspectRatio(1, 1)
                .isCompress(imageBuilder.isNeedCompress)
                .setCompressEngine(imageBuilder.compressEngine == null ? LubanCompressEngine.getInstance() : imageBuilder.compressEngine)
                .isRecognite(imageBuilder.isNeedRecognite)
                .setRecognitionEngine(imageBuilder.recognitionEngine)
                .setHideBottomControls(true)
                .setCapture("IMAGE")
                .start(new SelectCallback() {
                    @Override
                    public void onResult(ArrayList<Photo> photos, ArrayList<String> paths, boolean isOriginal) {
                        if (imageBuilder.callBack != null) {
                            imageBuilder.callBack.onImageSelectResult(paths, photos);
                        }
                        release();
                    }
                });
    }



    /**
     * Same album flow as openImageAlbum but filtered to videos. No crop or recognition options are
     * passed here. maxImageNumber sets how many videos may be picked.
     */
    public void openVideoAlbum() {
        EasyPhotos.createAlbum(videoBuilder.context, true, videoBuilder.imageEngine == null ? GlideEngine.getInstance() : videoBuilder.imageEngine)
                .setCount(videoBuilder.maxImageNumber)
                .setPuzzleMenu(false)
                .setCleanMenu(false)
                .isCompress(videoBuilder.isNeedCompress)
                .setCompressEngine(videoBuilder.compressEngine == null ? LubanCompressEngine.getInstance() : videoBuilder.compressEngine)
                .filter(Type.video())
                .start(new SelectCallback() {
                    @Override
                    public void onResult(ArrayList<Photo> photos, ArrayList<String> paths, boolean isOriginal) {
                        if (videoBuilder.callBack != null) {
                            videoBuilder.callBack.onImageSelectResult(paths, photos);
                        }
                        release();
                    }
                });
    }

    /**
     * Records video with the system camera or the custom camera, with the same compression
     * defaults as the image paths. No crop or aspect settings are passed.
     */
    public void filmVideo() {
        EasyPhotos.createCamera(videoBuilder.context)
                .enableSystemCamera(!videoBuilder.isUseCustomCamera)
                .isCompress(videoBuilder.isNeedCompress)
                .setCompressEngine(videoBuilder.compressEngine == null ? LubanCompressEngine.getInstance() : videoBuilder.compressEngine)
                .setHideBottomControls(true)
                .setCapture("VIDEO")
                .start(new SelectCallback() {
                    @Override
                    public void onResult(ArrayList<Photo> photos, ArrayList<String> paths, boolean isOriginal) {
                        if (videoBuilder.callBack != null) {
                            videoBuilder.callBack.onImageSelectResult(paths, photos);
                        }
                        release();
                    }
                });


    }

    /**
     * In capture-only mode the album button and its divider are hidden. The camera button gets a
     * different background because it is the only action left. This applies only to image
     * builders.
     */
    private void initView(View view) {
        if (imageBuilder != null && imageBuilder.isOnlyCapture) {
            view.findViewById(R.id.selectBtn).setVisibility(View.GONE);
            view.findViewById(R.id.cameraBtn).setBackgroundResource(R.drawable.easy_shape_image_bg_4);

            View lineView = view.findViewById(R.id.line1);
            lineView.setVisibility(View.GONE);
        }
        // Listeners are attached even to the hidden album button. The cancel button has no branch
        // in onClick, so pressing it only dismisses the dialog.
        view.findViewById(R.id.cameraBtn).setOnClickListener(this);
        view.findViewById(R.id.selectBtn).setOnClickListener(this);
        view.findViewById(R.id.cancelBtn).setOnClickListener(this);
    }


    /**
     * Posts a CaptureEvent on the default EventBus before launching, so subscribers are notified
     * first.
     */
    private void gotoCameraActivity() {
        EventBus.getDefault().post(new CaptureEvent());
        if (imageBuilder != null) {
            // Unlike captureImage, this dialog path crops at 16:9 and also passes the flip-camera
            // and landscape flags to the camera.
            EasyPhotos.createCamera(imageBuilder.context)
                    .enableSystemCamera(!imageBuilder.isUseCustomCamera)
                    .isCrop(true).setFreeStyleCropEnabled(true)
                    .enableSingleCheckedBack(true)
                    .setAspectRatio(16, 9)
                    .isCompress(imageBuilder.isNeedCompress)
                    .setCompressEngine(imageBuilder.compressEngine == null ? LubanCompressEngine.getInstance() : imageBuilder.compressEngine)
                    .isRecognite(imageBuilder.isNeedRecognite)
                    .setRecognitionEngine(imageBuilder.recognitionEngine)
                    .setHideBottomControls(true)
                    .setFilpCamera(imageBuilder.isfilpCamera)
                    .setIsLandscape(imageBuilder.isLandscape)
                    .setCapture("IMAGE")
                    .start(new SelectCallback() {
                        @Override
                        public void onResult(ArrayList<Photo> photos, ArrayList<String> paths, boolean isOriginal) {
                            if (imageBuilder.callBack != null) {
                                imageBuilder.callBack.onImageSelectResult(paths, photos);
                            }
                            release();
                        }
                    });
        }
        // This check is independent of the image one, but because only one builder is ever set,
        // only one camera starts.
        if (videoBuilder != null) {
            EasyPhotos.createCamera(videoBuilder.context)
                    .enableSystemCamera(!videoBuilder.isUseCustomCamera)
                    .isCompress(videoBuilder.isNeedCompress)
                    .setCompressEngine(videoBuilder.compressEngine == null ? LubanCompressEngine.getInstance() : videoBuilder.compressEngine)
                    .setHideBottomControls(true)
                    .setCapture("VIDEO")
                    .start(new SelectCallback() {
                        @Override
                        public void onResult(ArrayList<Photo> photos, ArrayList<String> paths, boolean isOriginal) {
                            if (videoBuilder.callBack != null) {
                                videoBuilder.callBack.onImageSelectResult(paths, photos);
                            }
                            release();
                        }
                    });
        }
    }

    @Override
    public void onClick(View view) {
        // The camera button goes through gotoCameraActivity. The album button builds the same
        // request as openImageAlbum or openVideoAlbum, with the image options chained in a
        // different order.
        int id = view.getId();
        if (id == R.id.cameraBtn) {
            gotoCameraActivity();
        } else if (id == R.id.selectBtn) {
            if (imageBuilder != null) {

                EasyPhotos.createAlbum(imageBuilder.context, true, imageBuilder.imageEngine == null ? GlideEngine.getInstance() : imageBuilder.imageEngine)
                        .setCount(imageBuilder.maxImageNumber)
                        .setPuzzleMenu(false)
                        .setCleanMenu(false)
                        .isCompress(imageBuilder.isNeedCompress)
                        .isRecognite(imageBuilder.isNeedRecognite)
                        .setRecognitionEngine(imageBuilder.recognitionEngine)
                        .setCompressEngine(imageBuilder.compressEngine == null ? LubanCompressEngine.getInstance() : imageBuilder.compressEngine)
                        .isCrop(false)
                        .filter(Type.image())
                        .start(new SelectCallback() {
                            @Override
                            public void onResult(ArrayList<Photo> photos, ArrayList<String> paths, boolean isOriginal) {
                                if (imageBuilder.callBack != null) {
                                    imageBuilder.callBack.onImageSelectResult(paths, photos);
                                }
                                release();
                            }
                        });
            }
            if (videoBuilder != null) {

                EasyPhotos.createAlbum(videoBuilder.context, true, videoBuilder.imageEngine == null ? GlideEngine.getInstance() : videoBuilder.imageEngine)
                        .setCount(videoBuilder.maxImageNumber)
                        .setPuzzleMenu(false)
                        .setCleanMenu(false)
                        .isCompress(videoBuilder.isNeedCompress)
                        .setCompressEngine(videoBuilder.compressEngine == null ? LubanCompressEngine.getInstance() : videoBuilder.compressEngine)
                        .filter(Type.video())
                        .start(new SelectCallback() {
                            @Override
                            public void onResult(ArrayList<Photo> photos, ArrayList<String> paths, boolean isOriginal) {
                                if (videoBuilder.callBack != null) {
                                    videoBuilder.callBack.onImageSelectResult(paths, photos);
                                }
                                release();
                            }
                        });
            }
        }
        // Dismissal runs for all three buttons and triggers the dismiss listener set in show(),
        // which calls the caller's onDismiss.
        mDialog.dismiss();
    }

    /**
     * Clears the Activity and callback inside the builder as well as this instance's references.
     * The builder object may still be held by the caller, and without this it would keep the
     * Activity alive.
     */
    private void release() {
        if (imageBuilder != null) {
            imageBuilder.context = null;
            imageBuilder.callBack = null;
            imageBuilder = null;
        }
        if (videoBuilder != null) {
            videoBuilder.context = null;
            videoBuilder.callBack = null;
            videoBuilder = null;
        }
    }

    /**
     * onDismiss fires whenever the chooser dialog closes. onImageSelectResult receives the paths
     * and Photo objects EasyPhotos returned, in the order EasyPhotos gives them.
     */
    public interface ImageSelectCallBack {
        void onDismiss();

        void onImageSelectResult(List<String> pathList, List<Photo> photoList);
    }


    /**
     * Fluent options for video selection. It has no recognition, landscape, flip or capture-only
     * settings, so those stay off on the video paths.
     */
    public static class VideoBuilder {

        private ImageEngine imageEngine;
        private boolean isNeedCompress;
        private boolean isUseCustomCamera;
        private CompressEngine compressEngine;
        /**
         * Despite its name, this is the number of videos the album lets the user pick. It defaults
         * to 0 if never set.
         */
        private int maxImageNumber;

        public VideoBuilder setCompressEngine(CompressEngine compressEngine) {
            this.compressEngine = compressEngine;
            return this;
        }

        public VideoBuilder setImageEngine(ImageEngine imageEngine) {
            this.imageEngine = imageEngine;
            return this;
        }

        public VideoBuilder setNeedCompress(boolean needCompress) {
            isNeedCompress = needCompress;
            return this;
        }

        public VideoBuilder setUseCustomCamera(boolean useCustomCamera) {
            isUseCustomCamera = useCustomCamera;
            return this;
        }


        public VideoBuilder setCallBack(ImageSelectCallBack callBack) {
            this.callBack = callBack;
            return this;
        }

        /**
         * Set by setCallBack and cleared by release() once a result has been delivered.
         */
        private ImageSelectCallBack callBack;

        /**
         * Cleared by release(), so every later call that uses the builder's context, such as its
         * show(), needs a builder that has not yet delivered a result.
         */
        private FragmentActivity context;

        public VideoBuilder(FragmentActivity context) {
            this.context = context;
        }

        public VideoBuilder setMaxImageNumber(int maxImageNumber) {
            this.maxImageNumber = maxImageNumber;
            return this;
        }


        /**
         * 开启选择相册的弹框
         */
        public void show() {
            // Each call wraps this builder in a new instance, so a new dialog is built each time
            // rather than the previous one being reused.
            new EasyImageSelect(this).show();
        }

        /**
         * 调用相机拍视频
         */
        public void filmVideo() {
            // Skips the dialog and records video immediately.
            new EasyImageSelect(this).filmVideo();
        }

        /**
         * 选择视频相册
         */
        public void openVideoAlbum() {
            // Skips the dialog and opens the video-only album immediately.
            new EasyImageSelect(this).openVideoAlbum();
        }

    }


    /**
     * Fluent options for image selection. Every setter returns this, so calls can be chained
     * before show, openImageAlbum or captureImage.
     */
    public static class ImageBuilder {


        /**
         * Passed to EasyPhotos on every image path whether or not isNeedRecognite is set.
         */
        private RecognitionEngine recognitionEngine;
        private ImageEngine imageEngine;
        private boolean isNeedCompress;
        private boolean isUseCustomCamera;
        private CompressEngine compressEngine;
        /**
         * Number of images the album lets the user pick. It defaults to 0 if never set.
         */
        private int maxImageNumber;
        private boolean isNeedRecognite;
        /**
         * Halves the dialog width in show(). It is also passed to the camera only when the camera
         * is opened from the dialog.
         */
        private boolean isLandscape;
        /**
         * Passed to setFilpCamera only on the dialog's camera button path, not by captureImage.
         */
        private boolean isfilpCamera;
        /**
         * Read only by initView, where it hides the album button. The direct album and camera
         * methods ignore it.
         */
        private boolean isOnlyCapture;

        public ImageBuilder setOnlyCapture(boolean onlyCapture) {
            isOnlyCapture = onlyCapture;
            return this;
        }

        public ImageBuilder setIsfilpCamera(boolean isfilpCamera) {
            this.isfilpCamera = isfilpCamera;
            return this;
        }

        public ImageBuilder setIsLandscape(boolean isLandscape) {
            this.isLandscape = isLandscape;
            return this;
        }

        public ImageBuilder setNeedRecognite(boolean needRecognite) {
            isNeedRecognite = needRecognite;
            return this;
        }

        public ImageBuilder setRecognitionEngine(RecognitionEngine recognitionEngine) {
            this.recognitionEngine = recognitionEngine;
            return this;
        }

        public ImageBuilder setCompressEngine(CompressEngine compressEngine) {
            this.compressEngine = compressEngine;
            return this;
        }

        public ImageBuilder setImageEngine(ImageEngine imageEngine) {
            this.imageEngine = imageEngine;
            return this;
        }

        public ImageBuilder setNeedCompress(boolean needCompress) {
            isNeedCompress = needCompress;
            return this;
        }

        public ImageBuilder setUseCustomCamera(boolean useCustomCamera) {
            isUseCustomCamera = useCustomCamera;
            return this;
        }


        public ImageBuilder setCallBack(ImageSelectCallBack callBack) {
            this.callBack = callBack;
            return this;
        }

        /**
         * Set by setCallBack and cleared by release() once a result has been delivered.
         */
        private ImageSelectCallBack callBack;

        /**
         * Cleared by release(), so every later call that uses the builder's context, such as its
         * show(), needs a builder that has not yet delivered a result.
         */
        private FragmentActivity context;

        public ImageBuilder(FragmentActivity context) {
            this.context = context;
        }

        public ImageBuilder setMaxImageNumber(int maxImageNumber) {
            this.maxImageNumber = maxImageNumber;
            return this;
        }


        /**
         * 开启选择相册的弹框
         */
        public void show() {
            // Each call wraps this builder in a new instance, so a new dialog is built each time
            // rather than the previous one being reused.
            new EasyImageSelect(this).show();
        }

        /**
         * 选择图片相册
         */
        public void openImageAlbum() {
            // Skips the dialog and opens the image-only album with this builder's options.
            new EasyImageSelect(this).openImageAlbum();
        }

        /**
         * 调用相机拍照
         */
        public void captureImage() {
            // Skips the dialog and opens the 1:1 crop camera flow, not the 16:9 flow used by the
            // dialog's camera button.
            new EasyImageSelect(this).captureImage();
        }


    }

}
