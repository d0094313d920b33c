/*
 * An event that carries one position, whose meaning depends on whether audio or video is playing.
 */
package com.zenreren.teacher.preview.entry.event;

/**
 * 字幕定位事件：音频为播放进度（-1表示播放结束），视频为当前字幕下标
 */
public class TeaSubtitlesLocationEventBean {

    private int position;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
