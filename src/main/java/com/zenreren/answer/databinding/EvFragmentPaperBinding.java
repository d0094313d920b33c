/*
 * Abstract data-binding type for the ev_fragment_paper layout, exposing its ViewPager2 as vpPaper.
 * The inflate and bind overloads that take no component fetch DataBindingUtil's default component
 * and delegate to the deprecated overloads. Those overloads inflate or bind
 * R.layout.ev_fragment_paper through ViewDataBinding's static helpers.
 */
package com.zenreren.answer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.zenreren.answer.R;

public abstract class EvFragmentPaperBinding extends ViewDataBinding {
    @NonNull
    public final ViewPager2 vpPaper;

    /**
     * _localFieldCount is passed straight to ViewDataBinding as the number of observable fields
     * the subclass tracks.
     */
    protected EvFragmentPaperBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ViewPager2 vpPaper) {
        super(_bindingComponent, _root, _localFieldCount);
        this.vpPaper = vpPaper;
    }

    @NonNull
    public static EvFragmentPaperBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static EvFragmentPaperBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The type argument fixes the return type, so no cast is needed; attachToRoot decides
        // whether the inflated view is added to root.
        return ViewDataBinding.<EvFragmentPaperBinding>inflateInternal(inflater, R.layout.ev_fragment_paper, root, attachToRoot, component);
    }

    @NonNull
    public static EvFragmentPaperBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static EvFragmentPaperBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Passes no parent and attachToRoot false, so the returned root view is detached.
        return ViewDataBinding.<EvFragmentPaperBinding>inflateInternal(inflater, R.layout.ev_fragment_paper, null, false, component);
    }

    public static EvFragmentPaperBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static EvFragmentPaperBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells ViewDataBinding which binding to build for the existing view; the
        // result is cast to this type.
        return (EvFragmentPaperBinding)bind(component, view, R.layout.ev_fragment_paper);
    }
}
