/*
 * Plain mutable event payload: a signal and six integer indexes, read and written only through
 * getters and setters. Nothing here validates values, so any int, including negatives, is
 * accepted, and a field that is never set reads as Java's default 0. Whoever builds the event must
 * fill every index the receiver reads, because the class attaches no meaning or defaults of its
 * own. Receivers must read each index in the same sense the sender used.
 */
package com.mellevia.easyphotos.constant;

/**
 * 拍照事件（EventBus）：signal 为 0 时表示打开相机，下标说明拍照属于哪道题
 */
public class CaptureEvent {
    private int signal;
    private int typeIndex;
    private int quesIndex;
    private int childIndex;
    private int itemIndex;
    private int itemAskIndex;
    private int itemIndexInPaper;

    public int getSignal() {
        return signal;
    }

    public void setSignal(int signal) {
        this.signal = signal;
    }

    public int getTypeIndex() {
        return typeIndex;
    }

    public void setTypeIndex(int typeIndex) {
        this.typeIndex = typeIndex;
    }

    public int getQuesIndex() {
        return quesIndex;
    }

    public void setQuesIndex(int quesIndex) {
        this.quesIndex = quesIndex;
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

    public int getItemIndexInPaper() {
        return itemIndexInPaper;
    }

    public void setItemIndexInPaper(int itemIndexInPaper) {
        this.itemIndexInPaper = itemIndexInPaper;
    }
}
