// Stand-in for RxLife (com.rxjava.rxlife, not served): the subscriber that ties one subscription
// of a Flowable to its scope.
package com.rxjava.rxlife;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.FlowableSubscriber;
import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * Sits between the upstream and the downstream Subscriber. It gives itself to the scope as the
 * subscription's Disposable; disposing it cancels the upstream. The scope is ended once.
 */
final class LifeSubscriber<T> extends AtomicReference<Subscription>
        implements FlowableSubscriber<T>, Subscription, Disposable {

    private static final Subscription CANCELLED = new Subscription() {
        @Override
        public void request(long n) {
        }

        @Override
        public void cancel() {
        }
    };

    private final Scope scope;
    private final Subscriber<? super T> downstream;
    private final AtomicBoolean ended = new AtomicBoolean();

    LifeSubscriber(Scope scope, Subscriber<? super T> downstream) {
        this.scope = scope;
        this.downstream = downstream;
    }

    @Override
    public void onSubscribe(Subscription s) {
        if (!compareAndSet(null, s)) {
            s.cancel();
            return;
        }
        downstream.onSubscribe(this);
        if (!isDisposed()) {
            scope.onScopeStart(this);
        }
    }

    @Override
    public void onNext(T t) {
        if (!isDisposed()) {
            downstream.onNext(t);
        }
    }

    @Override
    public void onError(Throwable t) {
        if (terminate()) {
            downstream.onError(t);
        } else {
            RxJavaPlugins.onError(t);
        }
    }

    @Override
    public void onComplete() {
        if (terminate()) {
            downstream.onComplete();
        }
    }

    private boolean terminate() {
        Subscription current = get();
        if (current == CANCELLED || !compareAndSet(current, CANCELLED)) {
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
    public void request(long n) {
        Subscription current = get();
        if (current != null) {
            current.request(n);
        }
    }

    @Override
    public void cancel() {
        dispose();
    }

    @Override
    public void dispose() {
        Subscription current = getAndSet(CANCELLED);
        if (current != CANCELLED) {
            if (current != null) {
                current.cancel();
            }
            endScope();
        }
    }

    @Override
    public boolean isDisposed() {
        return get() == CANCELLED;
    }
}
