/*
 * Wraps RxJava timer and interval observables so callbacks run on the Android main thread. The
 * instance holds one subscription at a time: each start method cancels the previous one, stores
 * the new Disposable, then optionally ties it to a LifecycleOwner so it is disposed on ON_DESTROY.
 * Errors are only printed.
 */
package zenreren.com.learningbaselib.utils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import zenreren.com.learningbaselib.interfaces.RxAction;

/**
 * 基于 Rx 的定时器（单位：毫秒），回调在主线程；传入 LifecycleOwner 时页面销毁自动取消
 */
public class RxTimer {

    /**
     * Current subscription, replaced on every start and disposed by cancel or by the lifecycle
     * observer.
     */
    private Disposable mDisposable;

    /**
     * milliseconds 毫秒后执行一次
     */
    public void timer(long milliseconds, RxAction action) {
        timer(milliseconds, action, null);
    }

    public void timer(long milliseconds, RxAction action, LifecycleOwner owner) {
        cancel();
        // The callback receives the emitted value, which for a timer is always 0.
        mDisposable = Observable.timer(milliseconds, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(number -> {
                    if (action != null) {
                        action.action(number);
                    }
                }, Throwable::printStackTrace);
        bind(owner);
    }

    /**
     * 每隔 milliseconds 毫秒执行一次
     */
    public void interval(long milliseconds, RxAction action) {
        interval(milliseconds, null, action);
    }

    public void interval(long milliseconds, LifecycleOwner owner, RxAction action) {
        cancel();
        // Emits 0, 1, 2, ... with the first tick after one full period, e.g. 1000 ms ticks at 1 s,
        // 2 s, 3 s.
        mDisposable = Observable.interval(milliseconds, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(number -> {
                    if (action != null) {
                        action.action(number);
                    }
                }, Throwable::printStackTrace);
        bind(owner);
    }

    /**
     * 取消订阅
     */
    public void cancel() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    private void bind(LifecycleOwner owner) {
        if (owner == null) {
            return;
        }
        // Captures the subscription just created, so a later restart that replaces mDisposable
        // does not change what this observer disposes.
        final Disposable disposable = mDisposable;
        owner.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    if (!disposable.isDisposed()) {
                        disposable.dispose();
                    }
                    // Removing itself keeps the owner's lifecycle from holding this observer after
                    // destruction.
                    source.getLifecycle().removeObserver(this);
                }
            }
        });
    }
}
