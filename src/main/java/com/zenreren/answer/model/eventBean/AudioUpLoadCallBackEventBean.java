/*
 * Groups the result of an audio upload into one object: a success flag, the nested indices of the
 * question slot it belongs to, and the audio's path and duration. The fields are independent and
 * nothing is validated. audioPath stays null and every number stays 0 until set.
 */
package com.zenreren.answer.model.eventBean;

/**
 * 描述:
 * 音频文件上传回调
 */
public class AudioUpLoadCallBackEventBean {
    /**
     * The accessors are named isSuccess and setSuccess, so bean-style tools see this property as
     * "success", not as "isSuccess".
     */
    private boolean isSuccess;
    private int itemIndex;
    /**
     * A separate index from itemIndex; neither is derived from the other here, and both are stored
     * exactly as given.
     */
    private int itemAskIndex;
    private int typeIndex;
    private int queseIndex;
    private int childIndex;
    private String audioPath;
    /**
     * Held as a long; the code gives it no unit and never checks it.
     */
    private long audioDuration;

    public void setAudioDuration(long audioDuration) {
        this.audioDuration = audioDuration;
    }

    public long getAudioDuration() {
        return audioDuration;
    }

    public int getTypeIndex() {
        return typeIndex;
    }

    public void setTypeIndex(int typeIndex) {
        this.typeIndex = typeIndex;
    }

    public int getQueseIndex() {
        return queseIndex;
    }

    public void setQueseIndex(int queseIndex) {
        this.queseIndex = queseIndex;
    }

    public int getChildIndex() {
        return childIndex;
    }

    public void setChildIndex(int childIndex) {
        this.childIndex = childIndex;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    public int getItemIndex() {
        return itemIndex;
    }

    public void setItemIndex(int itemIndex) {
        this.itemIndex = itemIndex;
    }

    public int getItemAskIndex() {
        return itemAskIndex;
    }

    public void setItemAskIndex(int itemAskIndex) {
        this.itemAskIndex = itemAskIndex;
    }
}
