// Stand-in for LoadSir (com.kingja.loadsir, not served): the frame that takes the target view's
// place and shows either the target or one state page over it.
package com.kingja.loadsir.core;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds the target view (the success page) and the state pages. Showing a state page hides the
 * target (INVISIBLE, keeping its size) and lays the page over it; showing success removes the page.
 */
public class LoadLayout extends FrameLayout {

    private final Map<Class<? extends Callback>, Callback> callbacks = new LinkedHashMap<>();
    private final Context context;
    private final Callback.OnReloadListener onReloadListener;
    private View successView;
    private Callback currentCallback;
    private Class<? extends Callback> currentCallbackClass;

    public LoadLayout(Context context, Callback.OnReloadListener onReloadListener) {
        super(context);
        this.context = context;
        this.onReloadListener = onReloadListener;
    }

    void setupSuccessLayout(SuccessCallback callback) {
        successView = callback.getRootView();
        callbacks.put(SuccessCallback.class, callback);
        addView(successView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        currentCallbackClass = SuccessCallback.class;
    }

    /** Adds a page; this layout keeps its own instance of the page class. */
    void addCallback(Callback callback) {
        Class<? extends Callback> type = callback.getClass();
        if (!callbacks.containsKey(type)) {
            Callback own = newInstance(type, callback);
            own.setCallback(null, context, onReloadListener);
            callbacks.put(type, own);
        }
    }

    /**
     * A fresh instance of the page class (each layout inflates its own view), or the given one
     * when the class has no no-argument constructor.
     */
    private static Callback newInstance(Class<? extends Callback> type, Callback fallback) {
        try {
            return type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | RuntimeException e) {
            return fallback;
        }
    }

    Callback obtainCallback(Class<? extends Callback> type) {
        Callback callback = callbacks.get(type);
        if (callback == null) {
            // A page class that was not added to the builder is added on first use.
            Callback created = newInstance(type, null);
            if (created == null) {
                throw new IllegalArgumentException(
                        "The Callback (" + type.getSimpleName() + ") is nonexistent.");
            }
            addCallback(created);
            callback = callbacks.get(type);
        }
        return callback;
    }

    public void showCallback(Class<? extends Callback> type) {
        obtainCallback(type);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show(type);
        } else {
            post(() -> show(type));
        }
    }

    private void show(Class<? extends Callback> type) {
        if (type == currentCallbackClass && (type == SuccessCallback.class || currentCallback != null)) {
            return;
        }
        if (currentCallback != null) {
            removeView(currentCallback.getRootView());
            currentCallback.detach();
            currentCallback = null;
        }
        currentCallbackClass = type;
        if (type == SuccessCallback.class) {
            successView.setVisibility(View.VISIBLE);
            return;
        }
        Callback callback = callbacks.get(type);
        View page = callback.getRootView();
        ViewGroup oldParent = (ViewGroup) page.getParent();
        if (oldParent != null) {
            oldParent.removeView(page);
        }
        successView.setVisibility(View.INVISIBLE);
        addView(page, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        currentCallback = callback;
        callback.attach();
    }

    public Class<? extends Callback> getCurrentCallback() {
        return currentCallbackClass;
    }

    void setCallBack(Class<? extends Callback> type, Transport transport) {
        if (transport != null) {
            transport.order(context, obtainCallback(type).getRootView());
        }
    }
}
