/*
 * Shape of one message pushed over the steward WebSocket: a code, a push type, and a payload with
 * the info ID, the text, an Android link and the same unread counts as MessageCountBean. It has no
 * setters, so only deserialization fills its fields.
 */
package com.zenreren.cpk12.umengpush.ws;

/**
 * WebSocket 推送的消息
 */
public class ResultWsBean {
    private int code;
    private String pushtype;
    private MsgdataBean msgdata;

    public int getCode() {
        return code;
    }

    public String getPushtype() {
        // Returns an empty string instead of null, so callers can compare push types without
        // checking for null first.
        return pushtype == null ? "" : pushtype;
    }

    public MsgdataBean getMsgdata() {
        // Null when the message carries no msgdata object.
        return msgdata;
    }

    public static class MsgdataBean {
        private String InfoID;
        private String MessageContent;
        private String AndroidLink;
        private int TotalCount;
        private int ChatCount;
        private int MessageCount;
        private int NewsCount;
        private int TodoListCount;
        private int NoticeCount;

        public String getInfoID() {
            return InfoID;
        }

        public String getMessageContent() {
            return MessageContent;
        }

        public String getAndroidLink() {
            return AndroidLink;
        }

        public int getTotalCount() {
            return TotalCount;
        }

        public int getChatCount() {
            return ChatCount;
        }

        public int getMessageCount() {
            return MessageCount;
        }

        public int getNewsCount() {
            return NewsCount;
        }

        public int getTodoListCount() {
            return TodoListCount;
        }

        public int getNoticeCount() {
            return NoticeCount;
        }
    }
}
