// Stand-in for LoadSir (com.kingja.loadsir, not served): the handle LoadSir.register returns.
package com.kingja.loadsir.core;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;

/** Switches the registered target between its content (success) and the state pages. */
public class LoadService<T> {

    private final LoadLayout loadLayout;

    LoadService(LoadLayout loadLayout) {
        this.loadLayout = loadLayout;
    }

    public void showSuccess() {
        loadLayout.showCallback(SuccessCallback.class);
    }

    /** Shows the page of that class (any thread). */
    public void showCallback(Class<? extends Callback> callback) {
        loadLayout.showCallback(callback);
    }

    public Class<? extends Callback> getCurrentCallback() {
        return loadLayout.getCurrentCallback();
    }

    /**
     * The frame that took the target's place; a target that had no parent is only reachable
     * through it, to be placed by the caller.
     */
    public LoadLayout getLoadLayout() {
        return loadLayout;
    }

    /** Lets transport adjust the view of that page (created now if need be). */
    public LoadService<T> setCallBack(Class<? extends Callback> callback, Transport transport) {
        loadLayout.setCallBack(callback, transport);
        return this;
    }
}
