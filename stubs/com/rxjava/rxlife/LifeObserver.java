// Stand-in for RxLife (com.rxjava.rxlife, not served): the observer that ties one subscription of
// an Observable, Single, Maybe or Completable to its scope.
package com.rxjava.rxlife;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.CompletableObserver;
import io.reactivex.MaybeObserver;
import io.reactivex.Observer;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * Sits between the upstream and one downstream (exactly one of the four kinds). It gives itself
 * to the scope as the subscription's Disposable; disposing it disposes the upstream. The scope is
 * ended once, on the terminal event or on dispose.
 */
final class LifeObserver<T> extends AtomicReference<Disposable>
        implements Observer<T>, SingleObserver<T>, MaybeObserver<T>, CompletableObserver, Disposable {

    /** Marks the end; an object of its own, as upstreams hand out the shared empty Disposable. */
    private static final Disposable DISPOSED = Disposables.empty();

    private final Scope scope;
    private final Observer<? super T> observer;
    private final SingleObserver<? super T> singleObserver;
    private final MaybeObserver<? super T> maybeObserver;
    private final CompletableObserver completableObserver;
    private final AtomicBoolean ended = new AtomicBoolean();

    LifeObserver(Scope scope, Observer<? super T> observer) {
        this(scope, observer, null, null, null);
    }

    LifeObserver(Scope scope, SingleObserver<? super T> singleObserver) {
        this(scope, null, singleObserver, null, null);
    }

    LifeObserver(Scope scope, MaybeObserver<? super T> maybeObserver) {
        this(scope, null, null, maybeObserver, null);
    }

    LifeObserver(Scope scope, CompletableObserver completableObserver) {
        this(scope, null, null, null, completableObserver);
    }

    private LifeObserver(Scope scope, Observer<? super T> observer,
            SingleObserver<? super T> singleObserver, MaybeObserver<? super T> maybeObserver,
            CompletableObserver completableObserver) {
        this.scope = scope;
        this.observer = observer;
        this.singleObserver = singleObserver;
        this.maybeObserver = maybeObserver;
        this.completableObserver = completableObserver;
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (!compareAndSet(null, d)) {
            d.dispose();
            return;
        }
        if (observer != null) {
            observer.onSubscribe(this);
        } else if (singleObserver != null) {
            singleObserver.onSubscribe(this);
        } else if (maybeObserver != null) {
            maybeObserver.onSubscribe(this);
        } else {
            completableObserver.onSubscribe(this);
        }
        if (!isDisposed()) {
            scope.onScopeStart(this);
        }
    }

    @Override
    public void onNext(T t) {
        if (!isDisposed()) {
            observer.onNext(t);
        }
    }

    @Override
    public void onSuccess(T t) {
        if (terminate()) {
            if (singleObserver != null) {
                singleObserver.onSuccess(t);
            } else {
                maybeObserver.onSuccess(t);
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        if (!terminate()) {
            RxJavaPlugins.onError(e);
            return;
        }
        if (observer != null) {
            observer.onError(e);
        } else if (singleObserver != null) {
            singleObserver.onError(e);
        } else if (maybeObserver != null) {
            maybeObserver.onError(e);
        } else {
            completableObserver.onError(e);
        }
    }

    @Override
    public void onComplete() {
        if (terminate()) {
            if (observer != null) {
                observer.onComplete();
            } else if (maybeObserver != null) {
                maybeObserver.onComplete();
            } else {
                completableObserver.onComplete();
            }
        }
    }

    /** Marks the end of the stream; false when it had already ended or been disposed. */
    private boolean terminate() {
        Disposable current = get();
        if (current == DISPOSED || !compareAndSet(current, DISPOSED)) {
            return false;
        }
        endScope();
        return true;
    }

    private void endScope() {
        if (ended.compareAndSet(false, true)) {
            scope.onScopeEnd();
        }
    }

    @Override
    public void dispose() {
        Disposable current = getAndSet(DISPOSED);
        if (current != DISPOSED) {
            if (current != null) {
                current.dispose();
            }
            endScope();
        }
    }

    @Override
    public boolean isDisposed() {
        return get() == DISPOSED;
    }
}
