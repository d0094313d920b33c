/*
 * Callback for a file upload or download: progress as a 0–1 fraction, then completion or a failure
 * message.
 */
package com.zenreren.ai.test.examination.dao.file;

/**
 * 文件传输（上传、下载）的进度与结果
 */
public interface TransferCallback {

    /**
     * @param progress 进度 0–1
     */
    void onTransfer(double progress);

    void onTransferComplete();

    void onTransferFail(String message);
}
