// Stand-in for RxLife (com.rxjava.rxlife, not served): what Single.as(RxLife.as(...)) returns.
package com.rxjava.rxlife;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Consumer;

/** A Single whose subscriptions end with their scope; subscribe as on the Single. */
public final class SingleLife<T> {

    private final Single<T> source;

    SingleLife(Single<T> source) {
        this.source = source;
    }

    public Disposable subscribe() {
        return source.subscribe();
    }

    public Disposable subscribe(Consumer<? super T> onSuccess) {
        return source.subscribe(onSuccess);
    }

    public Disposable subscribe(Consumer<? super T> onSuccess, Consumer<? super Throwable> onError) {
        return source.subscribe(onSuccess, onError);
    }

    public Disposable subscribe(BiConsumer<? super T, ? super Throwable> onCallback) {
        return source.subscribe(onCallback);
    }

    public void subscribe(SingleObserver<? super T> observer) {
        source.subscribe(observer);
    }

    public <E extends SingleObserver<? super T>> E subscribeWith(E observer) {
        return source.subscribeWith(observer);
    }
}
