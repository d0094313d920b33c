/*
 * Asks for one image to be downloaded, identified by its network address. ConstantBean's map links
 * such addresses to local paths.
 */
package com.zenreren.answer.model.eventBean;

/**
 * 图片下载请求
 */
public class ImageDownLoadEventBean {

    /**
     * 图片的网络地址
     */
    private String imgServicePath;

    public String getImgServicePath() {
        return imgServicePath;
    }

    public void setImgServicePath(String imgServicePath) {
        this.imgServicePath = imgServicePath;
    }
}
