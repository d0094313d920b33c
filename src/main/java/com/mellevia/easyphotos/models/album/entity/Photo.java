/*
 * Mutable record of one picked or captured media item. EasyResultFragment builds it from file
 * metadata, then passes it through compression, recognition and delivery. Every field is public,
 * so engines can rewrite values in place, most often compressPath.
 */
package com.mellevia.easyphotos.models.album.entity;

import android.net.Uri;

/**
 * 选中或拍摄得到的一张图片（或一段视频）
 */
public class Photo {
    public String name;
    public Uri uri;
    /**
     * 本地文件路径
     */
    public String path;
    public long time;
    public int width;
    public int height;
    public long size;
    /**
     * 视频时长（毫秒），图片为 0
     */
    public long duration;
    /**
     * mime 类型，如 image/jpeg、video/mp4
     */
    public String type;
    public boolean selectedOriginal;
    /**
     * 压缩后的文件路径，未压缩时与 path 相同
     */
    public String compressPath;

    public Photo(String name, Uri uri, String path, long time, int width, int height, long size, long duration, String type) {
        this.name = name;
        this.uri = uri;
        this.path = path;
        this.time = time;
        this.width = width;
        this.height = height;
        this.size = size;
        this.duration = duration;
        this.type = type;
        this.compressPath = path;
    }

    public boolean isVideo() {
        // A null type counts as not video, and the prefix match is case-sensitive: "video/mp4" is
        // true, "Video/mp4" is false.
        return type != null && type.startsWith("video");
    }
}
