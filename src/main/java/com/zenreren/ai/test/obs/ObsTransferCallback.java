package com.zenreren.ai.test.obs;

/**
 * OBS 传输的进度与结果
 */
public interface ObsTransferCallback {

    /**
     * @param rate 进度 0–1
     */
    void onObsTransfer(double rate);

    void onObsTransferComplete();

    void onObsTransferFail(String message);
}
