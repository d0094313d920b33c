// Stand-in for RxLife (com.rxjava.rxlife, not served): what Maybe.as(RxLife.as(...)) returns.
package com.rxjava.rxlife;

import io.reactivex.Maybe;
import io.reactivex.MaybeObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

/** A Maybe whose subscriptions end with their scope; subscribe as on the Maybe. */
public final class MaybeLife<T> {

    private final Maybe<T> source;

    MaybeLife(Maybe<T> source) {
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

    public Disposable subscribe(Consumer<? super T> onSuccess, Consumer<? super Throwable> onError,
            Action onComplete) {
        return source.subscribe(onSuccess, onError, onComplete);
    }

    public void subscribe(MaybeObserver<? super T> observer) {
        source.subscribe(observer);
    }

    public <E extends MaybeObserver<? super T>> E subscribeWith(E observer) {
        return source.subscribeWith(observer);
    }
}
