// Stand-in for RxLife (com.rxjava.rxlife, not served): what Flowable.as(RxLife.as(...)) returns.
package com.rxjava.rxlife;

import org.reactivestreams.Subscriber;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

/** A Flowable whose subscriptions end with their scope; subscribe as on the Flowable. */
public final class FlowableLife<T> {

    /**
     * Calls just pass to this source; unlike RxLife, nothing disposes them when the scope ends.
     */
    private final Flowable<T> source;

    FlowableLife(Flowable<T> source) {
        this.source = source;
    }

    public Disposable subscribe() {
        return source.subscribe();
    }

    public Disposable subscribe(Consumer<? super T> onNext) {
        return source.subscribe(onNext);
    }

    public Disposable subscribe(Consumer<? super T> onNext, Consumer<? super Throwable> onError) {
        return source.subscribe(onNext, onError);
    }

    public Disposable subscribe(Consumer<? super T> onNext, Consumer<? super Throwable> onError,
            Action onComplete) {
        return source.subscribe(onNext, onError, onComplete);
    }

    public void subscribe(Subscriber<? super T> subscriber) {
        source.subscribe(subscriber);
    }

    public <E extends Subscriber<? super T>> E subscribeWith(E subscriber) {
        return source.subscribeWith(subscriber);
    }
}
