/*
 * Reports the result of an image upload for one answer spot. It carries a success flag, the
 * position (section, question, child, blank and an ask index), the uploaded image addresses, and
 * optional audio path and duration. success is stored separately from imgList, so a receiver
 * checks the flag rather than the list. The list stays null unless it was set.
 */
package com.zenreren.answer.model.eventBean;

import java.util.List;

/**
 * 图片上传结果回调
 */
public class ImageCallBackEventBean {

    /**
     * Defaults to false, so an event that was never filled in reads as a failure.
     */
    private boolean success;
    private int typeIndex;
    private int queseIndex;
    private int childIndex;
    private int itemIndex;
    private int itemAskIndex;
    /**
     * 上传后的图片地址
     */
    private List<String> imgList;
    private String audioPath;
    /**
     * A long that defaults to 0, which also means no audio duration was set.
     */
    private long audioDuration;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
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

    public List<String> getImgList() {
        return imgList;
    }

    public void setImgList(List<String> imgList) {
        this.imgList = imgList;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public long getAudioDuration() {
        return audioDuration;
    }

    public void setAudioDuration(long audioDuration) {
        this.audioDuration = audioDuration;
    }
}
