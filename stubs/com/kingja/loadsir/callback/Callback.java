// Stand-in for LoadSir (com.kingja.loadsir, not served): one state page (loading, empty, error...)
// that a LoadService can show in place of its target view.
package com.kingja.loadsir.callback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * A state page. Subclasses give the layout (onCreateView) and may adjust the inflated view
 * (onViewCreate), react to being shown or hidden (onAttach, onDetach) and to taps (onReloadEvent:
 * return true to keep the tap from the page's reload listener).
 */
public abstract class Callback {

    private View rootView;
    private Context context;
    private OnReloadListener onReloadListener;

    public Callback() {
    }

    protected Callback(View view, Context context, OnReloadListener onReloadListener) {
        this.rootView = view;
        this.context = context;
        this.onReloadListener = onReloadListener;
    }

    /** Hands the page the context to inflate in and the listener its taps go to. */
    public Callback setCallback(View view, Context context, OnReloadListener onReloadListener) {
        this.rootView = view;
        this.context = context;
        this.onReloadListener = onReloadListener;
        return this;
    }

    /** The page's view, inflated on first use. */
    public View getRootView() {
        if (rootView != null) {
            return rootView;
        }
        int layoutId = onCreateView();
        rootView = layoutId != 0
                ? LayoutInflater.from(context).inflate(layoutId, null, false)
                : onBuildView(context);
        rootView.setOnClickListener(v -> {
            if (onReloadEvent(context, rootView)) {
                return;
            }
            if (onReloadListener != null) {
                onReloadListener.onReload(v);
            }
        });
        onViewCreate(context, rootView);
        return rootView;
    }

    /** The page's view when onCreateView gives no layout. */
    protected View onBuildView(Context context) {
        return null;
    }

    protected abstract int onCreateView();

    protected void onViewCreate(Context context, View view) {
    }

    protected void onAttach(Context context, View view) {
    }

    protected void onDetach() {
    }

    protected boolean onReloadEvent(Context context, View view) {
        return false;
    }

    /** Called when the page is shown. */
    public void attach() {
        onAttach(context, rootView);
    }

    /** Called when another page replaces this one. */
    public void detach() {
        onDetach();
    }

    /** Tap on a state page, asking to load again. */
    public interface OnReloadListener {
        void onReload(View v);
    }
}
