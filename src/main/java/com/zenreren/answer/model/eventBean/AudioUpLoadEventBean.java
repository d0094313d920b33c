/*
 * Holds one audio answer for upload: its duration, local file path, an operation type and several
 * int indices, all set and read through plain accessors with no checks.
 */
package com.zenreren.answer.model.eventBean;

/**
 * 音频上传请求
 */
public class AudioUpLoadEventBean {
    /**
     * Kept as a long with no unit fixed here, and 0 until set.
     */
    private long audioDuration;
    private String audioLocalPath;
    /**
     * Indices are never range-checked and all start at 0, so an index that was never set looks the
     * same as a real index 0.
     */
    private int typeIndex;
    private int queseIndex;
    private int childIndex;
    private int itemIndex;
    /**
     * Stored and returned unchanged; this class defines no allowed values for it.
     */
    private int operateType;
    /**
     * 子题中第几个作答问(多问作答时)
     */
    private int itemAskIndex;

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

    public String getAudioLocalPath() {
        return audioLocalPath;
    }

    public void setAudioLocalPath(String audioLocalPath) {
        this.audioLocalPath = audioLocalPath;
    }

    public int getOperateType() {
        return operateType;
    }

    public void setOperateType(int operateType) {
        this.operateType = operateType;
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
