/*
 * Marks the trailing add-picture cell of the publisher; its constructor sets the type to 2.
 */
package com.zenreren.talk.online.bean.publish;

/**
 * 发布器末尾的“添加图片”格子（类型 2），resId 为其图标。
 */
public class PublishAdd extends Publish {
    private int resId;

    public PublishAdd() {
        setType(2);
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }
}
