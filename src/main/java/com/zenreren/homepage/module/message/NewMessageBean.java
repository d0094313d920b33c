/*
 * Wraps one entry of a mixed message list. msgType is a plain int tag, and the three object fields
 * hold the payload for a message, a notice or a task. Nothing here ties msgType to which payload
 * field is set, so code that fills and reads this bean must keep them consistent.
 */
package com.zenreren.homepage.module.message;

import com.zenreren.homepage.ui.main.personalCenter.sub.notification.bean.MessageBean;
import com.zenreren.homepage.ui.main.personalCenter.sub.notification.bean.NoticeBean;

public class NewMessageBean {
    private int msgType;
    private MessageBean messageBean;
    private NoticeBean noticeBean;
    private MsgTaskInfo msgTaskInfo;

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public MessageBean getMessageBean() {
        return messageBean;
    }

    public void setMessageBean(MessageBean messageBean) {
        this.messageBean = messageBean;
    }

    public NoticeBean getNoticeBean() {
        return noticeBean;
    }

    public void setNoticeBean(NoticeBean noticeBean) {
        this.noticeBean = noticeBean;
    }

    public MsgTaskInfo getMsgTaskInfo() {
        return msgTaskInfo;
    }

    public void setMsgTaskInfo(MsgTaskInfo msgTaskInfo) {
        this.msgTaskInfo = msgTaskInfo;
    }
}
