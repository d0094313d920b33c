/*
 * Describes one notice row in the list: ID, title, status, publisher, attachment flag, target
 * lists, times, read counts and the read flag. The read flag is the only field with a setter.
 * NotificationFragment changes it from 0 to 1 locally, and NotificationAdapter greys the title
 * when it is 1.
 */
package com.zenreren.homepage.ui.main.personalCenter.sub.notification.bean;

public class NoticeBean {
    private String NoticeID;
    private String NoticeTitle;
    private String ReleaseStatus;
    private String PublisherIdentity;
    private int IsHaveAttachment;
    private String ObjTypeList;
    private String ObjNameList;
    private String ObjUniqIDList;
    private String PublishTime;
    private String EffectTime;
    private int AlreadyReadCount;
    private int IsRead;
    private int UnReadCount;
    private String PublisherName;

    public String getNoticeID() {
        return NoticeID;
    }

    public String getNoticeTitle() {
        return NoticeTitle;
    }

    public String getReleaseStatus() {
        return ReleaseStatus;
    }

    public String getPublisherIdentity() {
        return PublisherIdentity;
    }

    public int getIsHaveAttachment() {
        return IsHaveAttachment;
    }

    public String getObjTypeList() {
        return ObjTypeList;
    }

    public String getObjNameList() {
        return ObjNameList;
    }

    public String getObjUniqIDList() {
        return ObjUniqIDList;
    }

    public String getPublishTime() {
        return PublishTime;
    }

    public String getEffectTime() {
        return EffectTime;
    }

    public int getAlreadyReadCount() {
        return AlreadyReadCount;
    }

    public int getUnReadCount() {
        return UnReadCount;
    }

    /**
     * Returns the name without its last three characters when it has four or more, so a
     * seven-character value yields its first four; shorter values and null are returned as stored.
     */
    public String getPublisherName() {
        if (PublisherName != null && PublisherName.length() >= 4) {
            return PublisherName.substring(0, PublisherName.length() - 3);
        }
        return PublisherName;
    }


    public int getIsRead() {
        return IsRead;
    }

    public void setIsRead(int isRead) {
        IsRead = isRead;
    }
}
