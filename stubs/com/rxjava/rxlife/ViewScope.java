// Stand-in for RxLife (com.rxjava.rxlife, not served): the scope of RxLife.as(View...).
package com.rxjava.rxlife;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import io.reactivex.disposables.Disposable;

/**
 * Disposes one subscription when the view is detached from its window. Without ignoreAttach a
 * subscription started while the view is detached is disposed at once. The view is only touched
 * on the main thread.
 */
final class ViewScope implements Scope, View.OnAttachStateChangeListener {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final View view;
    private final boolean ignoreAttach;
    private Disposable disposable;

    ViewScope(View view, boolean ignoreAttach) {
        this.view = view;
        this.ignoreAttach = ignoreAttach;
    }

    @Override
    public void onScopeStart(Disposable d) {
        disposable = d;
        runOnMain(() -> {
            if (d.isDisposed()) {
                return;
            }
            if (!ignoreAttach && !view.isAttachedToWindow()) {
                d.dispose();
                return;
            }
            view.addOnAttachStateChangeListener(this);
        });
    }

    @Override
    public void onViewAttachedToWindow(View v) {
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        view.removeOnAttachStateChangeListener(this);
        disposable.dispose();
    }

    @Override
    public void onScopeEnd() {
        runOnMain(() -> view.removeOnAttachStateChangeListener(this));
    }

    private static void runOnMain(Runnable action) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            MAIN.post(action);
        }
    }
}
