// Stand-in for RxLife (com.rxjava.rxlife, not served): what Completable.as(RxLife.as(...))
// returns.
package com.rxjava.rxlife;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

/** A Completable whose subscriptions end with their scope; subscribe as on the Completable. */
public final class CompletableLife {

    private final Completable source;

    CompletableLife(Completable source) {
        this.source = source;
    }

    public Disposable subscribe() {
        return source.subscribe();
    }

    public Disposable subscribe(Action onComplete) {
        return source.subscribe(onComplete);
    }

    public Disposable subscribe(Action onComplete, Consumer<? super Throwable> onError) {
        return source.subscribe(onComplete, onError);
    }

    public void subscribe(CompletableObserver observer) {
        source.subscribe(observer);
    }

    public <E extends CompletableObserver> E subscribeWith(E observer) {
        return source.subscribeWith(observer);
    }
}
