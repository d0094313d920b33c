package com.zenreren.cpk12.umengpush.umeng;

/**
 * 消息推送的公共常量与状态
 */
public class UMPushHelper {

    /**
     * 点击通知时发出的广播
     */
    public static final String UMENG_PUSH_BROADCAST_ACTION = "com.zenreren.cpk12.umengpush.NOTIFICATION_CLICK";
    /**
     * 广播中携带原始消息的 extra
     */
    public static final String UMENG_MESSAGE_EXTRA = "umeng_message";
    /**
     * 最近一条消息的 InfoID，用于去重
     */
    public static String infoID = "";
}
