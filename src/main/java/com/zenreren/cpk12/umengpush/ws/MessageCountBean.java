/*
 * Plain data holder for the unread counts that StewardLoader.getNewRemindCount returns, with one
 * int, a getter and a setter for each category.
 */
package com.zenreren.cpk12.umengpush.ws;

/**
 * 各类未读消息数
 */
public class MessageCountBean {
    /**
     * The capitalized field names are what a name-based JSON converter such as Gson matches
     * against response keys, so renaming them changes which keys fill them; an absent key leaves
     * its count at 0.
     */
    private int TotalCount;
    private int MessageCount;
    private int TodoListCount;
    private int NoticeCount;
    private int NewsCount;
    private int ChatCount;

    public int getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(int totalCount) {
        TotalCount = totalCount;
    }

    public int getMessageCount() {
        return MessageCount;
    }

    public void setMessageCount(int messageCount) {
        MessageCount = messageCount;
    }

    public int getTodoListCount() {
        return TodoListCount;
    }

    public void setTodoListCount(int todoListCount) {
        TodoListCount = todoListCount;
    }

    public int getNoticeCount() {
        return NoticeCount;
    }

    public void setNoticeCount(int noticeCount) {
        NoticeCount = noticeCount;
    }

    public int getNewsCount() {
        return NewsCount;
    }

    public void setNewsCount(int newsCount) {
        NewsCount = newsCount;
    }

    public int getChatCount() {
        return ChatCount;
    }

    public void setChatCount(int chatCount) {
        ChatCount = chatCount;
    }
}
