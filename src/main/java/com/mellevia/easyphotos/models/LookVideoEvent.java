/*
 * Immutable event carrying one video path or URL, set once in the constructor.
 */
package com.mellevia.easyphotos.models;

/**
 * EventBus 事件：预览中点击了视频，url 为视频地址
 */
public class LookVideoEvent {
    private final String url;

    public LookVideoEvent(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
