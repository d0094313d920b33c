/*
 * Read-only record of one message: source, template, sort and IDs, content, per-platform links,
 * remind and expire times, and schedule fields. Every getter returns its field unchanged except
 * the two time getters, which trim the stored text.
 */
package com.zenreren.homepage.ui.main.personalCenter.sub.notification.bean;

public class MessageBean {
    private String InfoSourceID;
    private String InfoSourceName;
    private String TemplateID;
    private String SortID;
    private String InfoID;
    private String InfoContent;
    private String SysID;
    private String IOSLink;
    private String AndroidLink;
    private String PCLink;
    private String PCLinkType;
    private String RemindTime;
    private String ExpireTime;
    private String ScheduleContent;
    private String AddScheduleID;

    public String getInfoSourceID() {
        return InfoSourceID;
    }

    public String getInfoSourceName() {
        return InfoSourceName;
    }

    public String getTemplateID() {
        return TemplateID;
    }

    public String getSortID() {
        return SortID;
    }

    public String getInfoID() {
        return InfoID;
    }

    public String getInfoContent() {
        return InfoContent;
    }

    public String getSysID() {
        return SysID;
    }

    public String getIOSLink() {
        return IOSLink;
    }

    public String getAndroidLink() {
        return AndroidLink;
    }

    public String getPCLink() {
        return PCLink;
    }

    public String getPCLinkType() {
        return PCLinkType;
    }

    /**
     * Drops the last three characters when the value has at least four, so a 19-character value
     * comes back as its first 16; null and values of one to three characters are returned as
     * stored.
     */
    public String getRemindTime() {
        if (RemindTime != null && RemindTime.length() >= 4) {
            return RemindTime.substring(0, RemindTime.length() - 3);
        }
        return RemindTime;
    }

    /**
     * Applies the same trim as getRemindTime, so both times come back shortened the same way.
     */
    public String getExpireTime() {
        if (ExpireTime != null && ExpireTime.length() >= 4) {
            return ExpireTime.substring(0, ExpireTime.length() - 3);
        }
        return ExpireTime;
    }

    public String getScheduleContent() {
        return ScheduleContent;
    }

    public String getAddScheduleID() {
        return AddScheduleID;
    }
}
