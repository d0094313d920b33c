// Stand-in for RxLife (com.rxjava.rxlife, not served): the converter RxLife.as returns.
package com.rxjava.rxlife;

import io.reactivex.Completable;
import io.reactivex.CompletableConverter;
import io.reactivex.Flowable;
import io.reactivex.FlowableConverter;
import io.reactivex.Maybe;
import io.reactivex.MaybeConverter;
import io.reactivex.Observable;
import io.reactivex.ObservableConverter;
import io.reactivex.Single;
import io.reactivex.SingleConverter;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Turns an Observable, Flowable, Single, Maybe or Completable into its *Life counterpart, whose
 * subscriptions are tied to a scope; with onMain the downstream is moved to the main thread.
 */
public final class RxConverter<T> implements ObservableConverter<T, ObservableLife<T>>,
        FlowableConverter<T, FlowableLife<T>>, SingleConverter<T, SingleLife<T>>,
        MaybeConverter<T, MaybeLife<T>>, CompletableConverter<CompletableLife> {

    /** Makes the scope for one subscription. */
    interface ScopeFactory {
        Scope create();
    }

    private final ScopeFactory scopeFactory;
    private final boolean onMain;

    RxConverter(ScopeFactory scopeFactory, boolean onMain) {
        this.scopeFactory = scopeFactory;
        this.onMain = onMain;
    }

    @Override
    public ObservableLife<T> apply(Observable<T> upstream) {
        Observable<T> source = onMain ? upstream.observeOn(AndroidSchedulers.mainThread()) : upstream;
        return new ObservableLife<>(
                source.lift(downstream -> new LifeObserver<T>(scopeFactory.create(), downstream)));
    }

    @Override
    public FlowableLife<T> apply(Flowable<T> upstream) {
        Flowable<T> source = onMain ? upstream.observeOn(AndroidSchedulers.mainThread()) : upstream;
        return new FlowableLife<>(
                source.lift(downstream -> new LifeSubscriber<T>(scopeFactory.create(), downstream)));
    }

    @Override
    public SingleLife<T> apply(Single<T> upstream) {
        Single<T> source = onMain ? upstream.observeOn(AndroidSchedulers.mainThread()) : upstream;
        return new SingleLife<>(
                source.lift(downstream -> new LifeObserver<T>(scopeFactory.create(), downstream)));
    }

    @Override
    public MaybeLife<T> apply(Maybe<T> upstream) {
        Maybe<T> source = onMain ? upstream.observeOn(AndroidSchedulers.mainThread()) : upstream;
        return new MaybeLife<>(
                source.lift(downstream -> new LifeObserver<T>(scopeFactory.create(), downstream)));
    }

    @Override
    public CompletableLife apply(Completable upstream) {
        Completable source = onMain ? upstream.observeOn(AndroidSchedulers.mainThread()) : upstream;
        return new CompletableLife(
                source.lift(downstream -> new LifeObserver<Object>(scopeFactory.create(), downstream)));
    }
}
