/*
 * Configuration holder read mostly through getters; apart from setMTCMsg and
 * HeaderImage.setImageUri it has no setters. getMTCMsg merges two message fields into one non-null
 * result.
 */
package com.zenreren.ai.test.base.bean;

public class SystemConfig {

    public static SystemConfig sInstance;

    private int MTCState;
    // 由 setMTCMsg 设置，优先于 MTCMsg 返回
    private Object MTCMsg_;
    private String MTCMsg = "";
    private String applicationVersion;
    private HeaderImage headerImage;
    private int isAllowImageAnswer;
    private String zmqNoticeUri;
    private String zmqServerUri;

    public String getApplicationVersion() {
        return applicationVersion;
    }

    public String getZmqNoticeUri() {
        return zmqNoticeUri;
    }

    public String getZmqServerUri() {
        return zmqServerUri;
    }

    public int getIsAllowImageAnswer() {
        return isAllowImageAnswer;
    }

    public HeaderImage getHeaderImage() {
        return headerImage;
    }

    public int getMTCState() {
        return MTCState;
    }

    public void setMTCMsg(CharSequence MTCMsg) {
        this.MTCMsg_ = MTCMsg;
    }

    public CharSequence getMTCMsg() {
        // Resolution order: after setMTCMsg("x") this returns "x"; while MTCMsg_ is null it falls
        // back to MTCMsg, which is "" by default, and to "" if MTCMsg is null. The cast holds
        // because setMTCMsg is the only writer of MTCMsg_ in this class.
        return MTCMsg_ == null ? (MTCMsg == null ? "" : MTCMsg) : (CharSequence) MTCMsg_;
    }

    /**
     * 一般是用在登录界面的，就是替换掉默认的那张背景图
     */
    public static class HeaderImage {
        /**
         * 0为道教网 1为校讯通
         */
        private int source;
        /**
         * 图片地址
         */
        private String imageUri;

        public int getSource() {
            return source;
        }

        public String getImageUri() {
            return imageUri;
        }

        public void setImageUri(String imageUri) {
            this.imageUri = imageUri;
        }
    }
}
