/*
 * Holds the local file path of one image collected for recognition. The path is null until set.
 */
package com.zenreren.answer.model.entity;

/**
 * 拍照识别的一张图片
 */
public class ImgRecognitionCollectionBean {

    /**
     * 本地图片路径
     */
    private String localPath;

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }
}
