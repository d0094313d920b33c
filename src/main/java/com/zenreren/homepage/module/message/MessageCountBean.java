/*
 * Holds six unread counters for all items, messages, to-do items, notices, news and chat. It
 * implements Parcelable so instances can travel in an Android Intent or Bundle. writeToParcel
 * writes the six ints in a fixed order, and the Parcel constructor, reached through CREATOR, reads
 * them back in that same order. TotalCount is stored as given and is never summed from the other
 * five.
 */
package com.zenreren.homepage.module.message;

import android.os.Parcel;
import android.os.Parcelable;

public class MessageCountBean implements Parcelable {

    private int TotalCount;
    private int MessageCount;
    private int TodoListCount;
    private int NoticeCount;
    private int NewsCount;
    private int ChatCount;

    public int getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(int TotalCount) {
        this.TotalCount = TotalCount;
    }

    public int getMessageCount() {
        return MessageCount;
    }

    public void setMessageCount(int MessageCount) {
        this.MessageCount = MessageCount;
    }

    public int getTodoListCount() {
        return TodoListCount;
    }

    public void setTodoListCount(int TodoListCount) {
        this.TodoListCount = TodoListCount;
    }

    public int getNoticeCount() {
        return NoticeCount;
    }

    public void setNoticeCount(int NoticeCount) {
        this.NoticeCount = NoticeCount;
    }

    public int getNewsCount() {
        return NewsCount;
    }

    public void setNewsCount(int NewsCount) {
        this.NewsCount = NewsCount;
    }

    public int getChatCount() {
        return ChatCount;
    }

    public void setChatCount(int ChatCount) {
        this.ChatCount = ChatCount;
    }


    /**
     * Returns 0 because the bean holds only ints and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the Parcel constructor exactly, since a Parcel holds no field
     * names. For example, swapping NewsCount and ChatCount on one side only would make chat counts
     * arrive as news counts.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.TotalCount);
        dest.writeInt(this.MessageCount);
        dest.writeInt(this.TodoListCount);
        dest.writeInt(this.NoticeCount);
        dest.writeInt(this.NewsCount);
        dest.writeInt(this.ChatCount);
    }

    public MessageCountBean() {
    }

    /**
     * Reads the ints in the order writeToParcel wrote them. It is protected, so outside code
     * rebuilds instances through CREATOR.
     */
    protected MessageCountBean(Parcel in) {
        this.TotalCount = in.readInt();
        this.MessageCount = in.readInt();
        this.TodoListCount = in.readInt();
        this.NoticeCount = in.readInt();
        this.NewsCount = in.readInt();
        this.ChatCount = in.readInt();
    }

    /**
     * Android looks up this static field by name to rebuild single instances and typed arrays from
     * a Parcel.
     */
    public static final Creator<MessageCountBean> CREATOR = new Creator<MessageCountBean>() {
        @Override
        public MessageCountBean createFromParcel(Parcel source) {
            return new MessageCountBean(source);
        }

        @Override
        public MessageCountBean[] newArray(int size) {
            return new MessageCountBean[size];
        }
    };
}
