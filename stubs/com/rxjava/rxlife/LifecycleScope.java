// Stand-in for RxLife (com.rxjava.rxlife, not served): the scope of RxLife.as(LifecycleOwner...).
package com.rxjava.rxlife;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.disposables.Disposable;

/**
 * Disposes one subscription when the lifecycle reaches the given event; a subscription started
 * after the owner was destroyed is disposed at once. The lifecycle is only touched on the main
 * thread.
 */
final class LifecycleScope implements Scope, LifecycleEventObserver {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Lifecycle lifecycle;
    private final Lifecycle.Event event;
    private Disposable disposable;
    private boolean adding;

    LifecycleScope(Lifecycle lifecycle, Lifecycle.Event event) {
        this.lifecycle = lifecycle;
        this.event = event;
    }

    @Override
    public void onScopeStart(Disposable d) {
        disposable = d;
        runOnMain(() -> {
            if (d.isDisposed()) {
                return;
            }
            if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
                d.dispose();
                return;
            }
            // addObserver replays the events up to the current state; those are not the end.
            adding = true;
            lifecycle.addObserver(this);
            adding = false;
        });
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event e) {
        if (!adding && e == event) {
            lifecycle.removeObserver(this);
            disposable.dispose();
        }
    }

    @Override
    public void onScopeEnd() {
        runOnMain(() -> lifecycle.removeObserver(this));
    }

    private static void runOnMain(Runnable action) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            MAIN.post(action);
        }
    }
}
