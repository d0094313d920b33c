package com.zenreren.homepage.ui.main.personalCenter.sub.notification.bean;

/**
 * One attachment of a notice (the "attachments" list of GetNoticeContent): its id, file name,
 * download address and size in bytes.
 */
public class AttachmentBean {
    private String attachmentId;
    private String name;
    private String url;
    private long size;

    public String getAttachmentId() {
        return attachmentId;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public long getSize() {
        return size;
    }
}
