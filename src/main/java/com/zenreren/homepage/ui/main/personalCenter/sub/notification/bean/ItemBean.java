/*
 * Read-only holder for a total, a list of notices and one notice detail; with no setters, its
 * fields are filled from outside the class.
 */
package com.zenreren.homepage.ui.main.personalCenter.sub.notification.bean;

import java.util.List;

public class ItemBean {
    private int Total;
    private List<NoticeBean> NoticeList;
    private NoticeDetailsBean NoticeMain;

    public int getTotal() {
        return Total;
    }

    public List<NoticeBean> getNoticeList() {
        return NoticeList;
    }

    public NoticeDetailsBean getNoticeMain() {
        return NoticeMain;
    }
}
