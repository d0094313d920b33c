/*
 * Process-wide event bus keyed by tag. post wraps an event with its tag and pushes it into one
 * shared subject. Each subscribe adds a subscription filtered to one tag, grouped under a
 * subscriber key so unregister can dispose of them together. A subscription gets only events
 * posted after it exists, delivered inside post with no thread switch.
 */
package com.zenreren.useraccount.rxbus;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * 个人信息变动的事件总线：按 tag 发送和订阅，订阅者用 unregister 解除全部订阅
 * 已用的 tag："updateHead"（新头像地址）、"Update_Path"（头像路径已更新）、默认 tag（修改密码成功）
 */
public class UserInfoRxBus {

    public static final String DEFAULT_TAG = "UserInfoRxBus_default";

    /**
     * volatile lets the double-checked creation in getDefault publish a fully built instance.
     */
    private static volatile UserInfoRxBus instance;
    /**
     * toSerialized allows post from several threads while the subject still emits one event at a
     * time.
     */
    private final Subject<TagEvent> bus = PublishSubject.<TagEvent>create().toSerialized();
    private final Map<Object, CompositeDisposable> subscriptions = new HashMap<>();

    public static UserInfoRxBus getDefault() {
        if (instance == null) {
            synchronized (UserInfoRxBus.class) {
                if (instance == null) {
                    instance = new UserInfoRxBus();
                }
            }
        }
        return instance;
    }

    public interface Callback<T> {
        void onEvent(T t);
    }

    private static class TagEvent {
        final Object event;
        final String tag;

        TagEvent(Object event, String tag) {
            this.event = event;
            this.tag = tag;
        }
    }

    public void post(Object event) {
        post(event, DEFAULT_TAG);
    }

    public void post(Object event, String tag) {
        bus.onNext(new TagEvent(event, tag));
    }

    @SuppressWarnings("unchecked")
    public <T> void subscribe(Object subscriber, final String tag, final Callback<T> callback) {
        // Only events whose tag equals the requested one pass. The empty error consumer keeps
        // errors from reaching RxJavaPlugins' default handler.
        Disposable disposable = bus.filter(e -> tag.equals(e.tag))
                .subscribe(e -> {
                    try {
                        // The cast is unchecked at runtime, so a type mismatch surfaces as a
                        // ClassCastException where the callback uses the event. Catching it stops
                        // the exception from ending this subscription.
                        callback.onEvent((T) e.event);
                    } catch (ClassCastException ignored) {
                        // 事件类型与订阅不符
                    }
                }, throwable -> {
                });
        // The lock guards the plain HashMap against concurrent subscribe and unregister; each key
        // collects every disposable added for it until unregister.
        synchronized (subscriptions) {
            CompositeDisposable composite = subscriptions.get(subscriber);
            if (composite == null) {
                composite = new CompositeDisposable();
                subscriptions.put(subscriber, composite);
            }
            composite.add(disposable);
        }
    }

    public void unregister(Object subscriber) {
        synchronized (subscriptions) {
            // Removing and disposing together ends all of this subscriber's tags; an unknown
            // subscriber does nothing.
            CompositeDisposable composite = subscriptions.remove(subscriber);
            if (composite != null) {
                composite.dispose();
            }
        }
    }
}
