/*
 * Carries one int subtitle line position in an event; it is 0 until set.
 */
package com.zenreren.lessonPlan.preview.entity.event;

/**
 * 播放进度对应的字幕行位置，-1 表示播放结束
 */
public class SubtitlesLocationEventBean {
    private int position;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
