/*
 * Asks the host to handle images for one answer spot. It carries the spot's position (section,
 * question, child, blank and ask indexes), an operateType, the local image paths, and the image's
 * position inside the answer area. ImageCallBackEventBean carries a matching position, so a result
 * can be traced back to this request. All ints default to 0, and imgList is null until set.
 */
package com.zenreren.answer.model.eventBean;

import java.util.List;

/**
 * 图片作答请求：拍照/选图后交给宿主上传
 */
public class ImageEventBean {

    private int typeIndex;
    private int queseIndex;
    private int childIndex;
    private int itemIndex;
    private int itemAskIndex;
    /**
     * 1 上传
     */
    private int operateType;
    /**
     * 本地图片路径
     */
    private List<String> imgList;
    /**
     * 图片在作答区中的位置
     */
    private int position;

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

    public int getOperateType() {
        return operateType;
    }

    public void setOperateType(int operateType) {
        this.operateType = operateType;
    }

    public List<String> getImgList() {
        return imgList;
    }

    public void setImgList(List<String> imgList) {
        this.imgList = imgList;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
