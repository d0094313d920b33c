/*
 * Keeps a static map from event ID strings to subscriber lists and delivers each post to those
 * subscribers. register, unregister and clear lock on the class, while post copies the list under
 * that lock and calls each subscriber outside it. Subscribers whose isEventAlive returns false are
 * skipped but stay registered until unregister or clear removes them. The postUi variants route
 * each call through Global.runOnUiThread when the caller is off the main thread, and the plain
 * variants run on the calling thread. An optional post callback receives each subscriber's return
 * value, once per subscriber.
 */
package com.zenreren.ai.test.base.base;

import androidx.collection.ArrayMap;

import com.zenreren.ai.test.base.lib.Global;
import com.zenreren.ai.test.base.lib.Util;

import java.util.ArrayList;

public class EventBus {

    /**
     * Shared across the process; keys are only removed by clear, so a list emptied by unregister
     * stays in the map.
     */
    private static final ArrayMap<String, ArrayList<OnEventHandleCallback>> TARGET = new ArrayMap<>();

    /**
     * 事件订阅者，同一订阅者，订阅同一事件，有效订阅仅保留一次
     *
     * @param event    事件ID
     * @param callBack 事件响应回调
     */
    public static synchronized void register(String event, OnEventHandleCallback callBack) {
        ArrayList<OnEventHandleCallback> list = TARGET.get(event);
        if (list == null) {
            list = new ArrayList<>();
            TARGET.put(event, list);
        }

        if (!list.isEmpty()) {
            for (OnEventHandleCallback handler : list) {
                // This is an identity check: the same instance registered twice is stored once,
                // but an equal yet distinct instance is added again.
                if (handler == callBack)
                    return;
            }
        }
        list.add(callBack);
    }

    /**
     * 取消订阅事件
     *
     * @param event    事件ID
     * @param callBack 事件响应回调
     */
    public static synchronized void unregister(String event, OnEventHandleCallback callBack) {
        ArrayList<OnEventHandleCallback> list = TARGET.get(event);
        if (list != null && !list.isEmpty()) {
            // ArrayList.remove drops only the first element equal to callBack; an unknown event or
            // an unregistered callback is ignored.
            list.remove(callBack);
        }
    }

    /**
     * 清除所有订阅者
     */
    public static synchronized void clear() {
        // Each list is emptied before the map is cleared. A snapshot that post has already copied
        // is its own list and keeps running.
        for (String event : TARGET.keySet()) {
            TARGET.get(event).clear();
        }
        TARGET.clear();
    }

    /**
     * @param event 事件ID
     */
    public static void post(String event) {
        post(event, null, null, false);
    }

    /**
     * @param event  事件ID
     * @param handle 事件参数
     */
    public static void post(String event, EventHandle handle) {
        post(event, handle, null, false);
    }

    /**
     * @param event    事件ID
     * @param handle   事件参数
     * @param callback 事件发布结果
     */
    public static void post(String event, EventHandle handle, OnEventPostCallback callback) {
        post(event, handle, callback, false);
    }

    /**
     * 在主线程执行
     *
     * @param event 事件ID
     */
    public static void postUi(String event) {
        post(event, null, null, true);
    }

    /**
     * 在主线程执行
     *
     * @param event  事件ID
     * @param handle 事件参数
     */
    public static void postUi(String event, EventHandle handle) {
        post(event, handle, null, true);
    }

    /**
     * 在主线程执行
     *
     * @param event    事件ID
     * @param handle   事件参数
     * @param callback 事件发布结果
     */
    public static void postUi(String event, EventHandle handle, OnEventPostCallback callback) {
        post(event, handle, callback, true);
    }

    /**
     * @param event              事件id
     * @param parameter          事件参数
     * @param eventPostCallback  事件发布结果
     * @param forceExecInUiThread 是否强制在主线程中执行
     */
    private static void post(final String event, final EventHandle parameter,
                             final OnEventPostCallback eventPostCallback, boolean forceExecInUiThread) {
        ArrayList<OnEventHandleCallback> list;
        synchronized (EventBus.class) {
            list = TARGET.get(event);
            // Delivery runs over a copy, so subscribers may register or unregister meanwhile.
            list = list == null ? null : new ArrayList<>(list);
        }
        // An unknown event or an empty list delivers nothing, and the post callback is not called.
        if (list != null && !list.isEmpty()) {
            for (final OnEventHandleCallback callback : list) {
                if (!callback.isEventAlive()) {
                    continue;
                }
                // With the UI flag set off the main thread, each subscriber gets its own queued
                // Runnable and post returns before any of them runs; on the main thread the flag
                // changes nothing.
                if (forceExecInUiThread && !Util.isMainThread()) {
                    Global.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // parameter is null for the variants that take no EventHandle, and
                            // subscribers receive it unchanged.
                            EventHandle result = callback.onEventHandle(parameter);
                            if (eventPostCallback != null)
                                eventPostCallback.onEventPost(result);
                        }
                    });
                } else {
                    EventHandle result = callback.onEventHandle(parameter);
                    if (eventPostCallback != null)
                        eventPostCallback.onEventPost(result);
                }
            }
        }
    }

    /**
     * 事件订阅者回调
     */
    public interface OnEventHandleCallback {

        /**
         * 事件处理方法
         *
         * @param parameter 入参
         * @return 处理结果
         */
        EventHandle onEventHandle(EventHandle parameter);

        /**
         * 判断事件是否有效
         *
         * @return true：有效；false：无效，将不会再触发事件
         */
        boolean isEventAlive();
    }

    /**
     * 事件发布结果
     */
    public interface OnEventPostCallback {

        /**
         * 事件发布结果
         *
         * @param handle 事件处理结果
         */
        void onEventPost(EventHandle handle);
    }

    /**
     * 事件处理结果
     */
    public static class EventHandle {

        /**
         * The same type serves as the argument passed to subscribers and as the result they hand
         * back to the post callback.
         */
        public String event;
        public Object extra;

        public EventHandle(String event) {
            this.event = event;
        }

        public EventHandle(String event, Object extra) {
            this.event = event;
            this.extra = extra;
        }
    }
}
