// Stand-in for RxLife (com.rxjava.rxlife, not served): ties an Rx subscription to a lifecycle,
// a view or a Scope. Used as upstream.as(RxLife.as(...)).subscribe(...).
package com.rxjava.rxlife;

import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

public final class RxLife {

    private RxLife() {
    }

    /** Disposes the subscription when the owner is destroyed. */
    public static <T> RxConverter<T> as(LifecycleOwner owner) {
        return lifecycle(owner, Lifecycle.Event.ON_DESTROY, false);
    }

    /** Disposes the subscription when the owner reaches event. */
    public static <T> RxConverter<T> as(LifecycleOwner owner, Lifecycle.Event event) {
        return lifecycle(owner, event, false);
    }

    /**
     * Disposes the subscription when the owner is destroyed; with onMain the downstream callbacks
     * run on the main thread.
     */
    public static <T> RxConverter<T> as(LifecycleOwner owner, boolean onMain) {
        return lifecycle(owner, Lifecycle.Event.ON_DESTROY, onMain);
    }

    private static <T> RxConverter<T> lifecycle(LifecycleOwner owner, Lifecycle.Event event,
            boolean onMain) {
        return new RxConverter<>(() -> new LifecycleScope(owner.getLifecycle(), event), onMain);
    }

    /**
     * Disposes the subscription when the view is detached from its window. A subscription made
     * while the view is detached is disposed at once.
     */
    public static <T> RxConverter<T> as(View view) {
        return as(view, false);
    }

    /**
     * With ignoreAttach a subscription made while the view is detached runs on (e.g. a list row
     * being bound before it is attached) and ends at the view's next detach.
     */
    public static <T> RxConverter<T> as(View view, boolean ignoreAttach) {
        return new RxConverter<>(() -> new ViewScope(view, ignoreAttach), false);
    }

    /** Hands the subscription to scope, which disposes it when it ends. */
    public static <T> RxConverter<T> as(Scope scope) {
        return new RxConverter<>(() -> scope, false);
    }
}
