/*
 * Contract a RecognitionEngine uses to report start, then success or failure, each time returning
 * the photo list.
 */
package com.mellevia.easyphotos.callback;

import com.mellevia.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;

/**
 * 图片识别的进度回调，onSuccess / onFailed 后结果交给选择回调
 */
public interface RecogniteCallback {
    void onStart();

    void onSuccess(ArrayList<Photo> photos);

    void onFailed(ArrayList<Photo> photos, String message);
}
