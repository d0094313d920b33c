/*
 * Pluggable recognition hook; EasyResultFragment skips it for video sessions and delivers
 * whichever photo list the callback returns.
 */
package com.mellevia.easyphotos.engine;

import android.content.Context;

import com.mellevia.easyphotos.callback.RecogniteCallback;
import com.mellevia.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;

/**
 * 图片识别引擎（如拍照作答的文字识别）
 */
public interface RecognitionEngine {
    void recognite(Context context, ArrayList<Photo> photos, RecogniteCallback callBack);
}
