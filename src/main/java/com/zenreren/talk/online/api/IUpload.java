/*
 * One callback that receives the array of preview image strings to upload.
 */
package com.zenreren.talk.online.api;

/**
 * 处理上传方法
 */

public interface IUpload {
    void startUpload(String[] previewImages);
}
