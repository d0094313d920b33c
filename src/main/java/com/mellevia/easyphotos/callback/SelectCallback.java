package com.mellevia.easyphotos.callback;

import com.mellevia.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;

/**
 * 选择/拍摄完成的回调；取消时不回调 onResult
 */
public abstract class SelectCallback {

    /**
     * @param photos     结果
     * @param paths      结果的本地路径（已压缩时为压缩后的路径）
     * @param isOriginal 是否选择了原图
     */
    public abstract void onResult(ArrayList<Photo> photos, ArrayList<String> paths, boolean isOriginal);

    public void onCancel() {
    }
}
