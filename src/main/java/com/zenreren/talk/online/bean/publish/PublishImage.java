/*
 * Holds one uploaded discussion image; its constructor sets the type to 1, which tells it apart
 * from the add cell's type 2.
 */
package com.zenreren.talk.online.bean.publish;

/**
 * 已上传的讨论图片（类型 1）。
 * url：服务器上的图片地址；primaryUrl：原图地址；originalUrl：本地原图路径，用于预览。
 */
public class PublishImage extends Publish {
    private String url;
    private String primaryUrl;
    /**
     * Unlike the two server addresses above, this is a path on the device; all three stay null
     * until set.
     */
    private String originalUrl;

    public PublishImage() {
        setType(1);
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPrimaryUrl() {
        return primaryUrl;
    }

    public void setPrimaryUrl(String primaryUrl) {
        this.primaryUrl = primaryUrl;
    }

    public String getOriginalUrl() {
        return originalUrl;
    }

    public void setOriginalUrl(String originalUrl) {
        this.originalUrl = originalUrl;
    }
}
