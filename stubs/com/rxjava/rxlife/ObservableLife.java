// Stand-in for RxLife (com.rxjava.rxlife, not served): what Observable.as(RxLife.as(...)) returns.
package com.rxjava.rxlife;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

/** An Observable whose subscriptions end with their scope; subscribe as on the Observable. */
public final class ObservableLife<T> {

    private final Observable<T> source;

    ObservableLife(Observable<T> source) {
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

    public void subscribe(Observer<? super T> observer) {
        source.subscribe(observer);
    }

    public <E extends Observer<? super T>> E subscribeWith(E observer) {
        return source.subscribeWith(observer);
    }
}
