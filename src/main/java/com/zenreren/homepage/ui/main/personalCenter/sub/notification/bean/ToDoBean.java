/*
 * Read-only page of messages: a total count, a server time string and the MessageBean children,
 * none of which this class sets.
 */
package com.zenreren.homepage.ui.main.personalCenter.sub.notification.bean;

import java.util.List;

public class ToDoBean {
    private int TotalCount;
    private String ServerTime;
    private List<MessageBean> Children;

    public List<MessageBean> getChildren() {
        return Children;
    }

    public String getServerTime() {
        return ServerTime;
    }

    public int getTotalCount() {
        return TotalCount;
    }
}
