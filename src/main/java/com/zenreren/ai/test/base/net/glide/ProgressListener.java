/*
 * Receives download progress as a whole percentage from 0 to 100.
 */
package com.zenreren.ai.test.base.net.glide;

/**
 * 图片下载进度（0–100）
 */
public interface ProgressListener {

    void onProgress(int progress);
}
