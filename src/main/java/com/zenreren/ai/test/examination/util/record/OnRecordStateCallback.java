package com.zenreren.ai.test.examination.util.record;

/**
 * 监控录像的开始与结束
 */
public interface OnRecordStateCallback {

    /**
     * @param filePath 录像文件；为 null 表示未能开始
     */
    void onRecordStart(String filePath);

    void onRecordStop(boolean success);
}
