/*
 * Holds one notice's full details: ID, title, content, publisher, effect time, an attachment list,
 * and a single attachment's ID, URL, name and size. Only the single-attachment fields have
 * setters, so they are the only ones that can be changed once the object exists.
 */
package com.zenreren.homepage.ui.main.personalCenter.sub.notification.bean;

import java.util.List;

public class NoticeDetailsBean {
    private String NoticeID;
    private String NoticeTitle;
    private String NoticeContent;
    private String PublisherName;
    private String EffectTime;
    private String AttachmentID;
    private String AttachmentUrl;
    private List<AttachmentBean> attachments;
    private String AttachmentName;
    /**
     * Size is a long and stays 0 until setAttachmentSize runs or the field is filled from outside.
     */
    private long AttachmentSize;

    public String getNoticeID() {
        return NoticeID;
    }

    public String getNoticeTitle() {
        return NoticeTitle;
    }

    public String getNoticeContent() {
        return NoticeContent;
    }

    public String getPublisherName() {
        return PublisherName;
    }

    public String getAttachmentID() {
        return AttachmentID;
    }

    public String getAttachmentUrl() {
        return AttachmentUrl;
    }

    public String getAttachmentName() {
        return AttachmentName;
    }

    public long getAttachmentSize() {
        return AttachmentSize;
    }

    public String getEffectTime() {
        return EffectTime;
    }

    /**
     * May return null, since nothing in this class assigns the list.
     */
    public List<AttachmentBean> getAttachments() {
        return attachments;
    }

    public void setAttachmentUrl(String attachmentUrl) {
        AttachmentUrl = attachmentUrl;
    }

    public void setAttachmentName(String attachmentName) {
        AttachmentName = attachmentName;
    }

    public void setAttachmentSize(long attachmentSize) {
        AttachmentSize = attachmentSize;
    }

    public void setAttachmentID(String attachmentID) {
        AttachmentID = attachmentID;
    }
}
