package com.zenreren.ai.test.gallery.dao;

import java.util.ArrayList;

/**
 * 图库选图完成回调
 */
public interface OnImageSelectedCallback {

    /**
     * tempFiles 为选中图片的本地路径，至少一张
     */
    void onImageSelected(ArrayList<String> tempFiles);
}
