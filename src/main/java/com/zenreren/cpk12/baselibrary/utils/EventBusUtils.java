/*
 * Static shortcuts that post any event object to the default EventBus, either as a plain event or
 * as a sticky one.
 */
package com.zenreren.cpk12.baselibrary.utils;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBus 工具
 */
public class EventBusUtils {

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }

    /**
     * 粘性事件，之后注册的订阅者也能收到最近一次的事件
     */
    public static void postSticky(Object event) {
        EventBus.getDefault().postSticky(event);
    }
}
