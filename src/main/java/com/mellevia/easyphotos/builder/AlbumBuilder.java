package com.mellevia.easyphotos.builder;

import androidx.fragment.app.FragmentActivity;

import com.mellevia.easyphotos.callback.SelectCallback;
import com.mellevia.easyphotos.constant.Type;
import com.mellevia.easyphotos.engine.CompressEngine;
import com.mellevia.easyphotos.engine.ImageEngine;
import com.mellevia.easyphotos.engine.RecognitionEngine;
import com.mellevia.easyphotos.models.EasyPhotoLifeEvent;
import com.mellevia.easyphotos.ui.EasyResultFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * 相册/相机的参数，start 后由 EasyResultFragment 打开系统相册或相机并处理结果：
 * 拍照可裁剪，之后依次压缩、识别，最后回调 SelectCallback
 */
public class AlbumBuilder {

    public final FragmentActivity activity;
    public final boolean isCamera;
    public boolean isShowCamera;
    public ImageEngine imageEngine;
    public int count = 1;
    public boolean isPuzzleMenu = true;
    public boolean isCleanMenu = true;
    public boolean isCompress;
    public CompressEngine compressEngine;
    public boolean isCrop;
    public boolean isRecognite;
    public RecognitionEngine recognitionEngine;
    public String[] filterTypes = {Type.IMAGE};
    public boolean isSystemCamera = true;
    public boolean isFreeStyleCrop;
    public boolean isSingleCheckedBack;
    public float aspectRatioX = 1;
    public float aspectRatioY = 1;
    public boolean isHideBottomControls;
    /**
     * "IMAGE" 拍照，"VIDEO" 录像
     */
    public String capture = "IMAGE";
    public boolean isFlipCamera;
    public boolean isLandscape;

    private AlbumBuilder(FragmentActivity activity, boolean isCamera) {
        this.activity = activity;
        this.isCamera = isCamera;
    }

    public static AlbumBuilder createAlbum(FragmentActivity activity, boolean isShowCamera, ImageEngine imageEngine) {
        AlbumBuilder builder = new AlbumBuilder(activity, false);
        builder.isShowCamera = isShowCamera;
        builder.imageEngine = imageEngine;
        return builder;
    }

    public static AlbumBuilder createCamera(FragmentActivity activity) {
        return new AlbumBuilder(activity, true);
    }

    /**
     * 最多选择的数量
     */
    public AlbumBuilder setCount(int count) {
        this.count = count;
        return this;
    }

    public AlbumBuilder setPuzzleMenu(boolean puzzleMenu) {
        this.isPuzzleMenu = puzzleMenu;
        return this;
    }

    public AlbumBuilder setCleanMenu(boolean cleanMenu) {
        this.isCleanMenu = cleanMenu;
        return this;
    }

    public AlbumBuilder isCompress(boolean compress) {
        this.isCompress = compress;
        return this;
    }

    public AlbumBuilder setCompressEngine(CompressEngine compressEngine) {
        this.compressEngine = compressEngine;
        return this;
    }

    /**
     * 拍照后是否裁剪
     */
    public AlbumBuilder isCrop(boolean crop) {
        this.isCrop = crop;
        return this;
    }

    public AlbumBuilder isRecognite(boolean recognite) {
        this.isRecognite = recognite;
        return this;
    }

    public AlbumBuilder setRecognitionEngine(RecognitionEngine recognitionEngine) {
        this.recognitionEngine = recognitionEngine;
        return this;
    }

    /**
     * 只显示某类文件，见 {@link Type}
     */
    public AlbumBuilder filter(String... types) {
        this.filterTypes = types;
        return this;
    }

    /**
     * true 使用系统相机；自定义相机不可用时也使用系统相机
     */
    public AlbumBuilder enableSystemCamera(boolean systemCamera) {
        this.isSystemCamera = systemCamera;
        return this;
    }

    public AlbumBuilder setFreeStyleCropEnabled(boolean freeStyleCrop) {
        this.isFreeStyleCrop = freeStyleCrop;
        return this;
    }

    public AlbumBuilder enableSingleCheckedBack(boolean singleCheckedBack) {
        this.isSingleCheckedBack = singleCheckedBack;
        return this;
    }

    /**
     * 裁剪框的宽高比
     */
    public AlbumBuilder setAspectRatio(float x, float y) {
        this.aspectRatioX = x;
        this.aspectRatioY = y;
        return this;
    }

    public AlbumBuilder setHideBottomControls(boolean hideBottomControls) {
        this.isHideBottomControls = hideBottomControls;
        return this;
    }

    public AlbumBuilder setCapture(String capture) {
        this.capture = capture;
        return this;
    }

    public AlbumBuilder setFilpCamera(boolean flipCamera) {
        this.isFlipCamera = flipCamera;
        return this;
    }

    public AlbumBuilder setIsLandscape(boolean landscape) {
        this.isLandscape = landscape;
        return this;
    }

    public boolean isVideo() {
        if (isCamera) {
            return "VIDEO".equals(capture);
        }
        for (String type : filterTypes) {
            if (Type.VIDEO.equals(type)) {
                return true;
            }
        }
        return false;
    }

    public void start(SelectCallback callback) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        EventBus.getDefault().post(new EasyPhotoLifeEvent());
        EasyResultFragment.start(activity, this, callback);
    }
}
