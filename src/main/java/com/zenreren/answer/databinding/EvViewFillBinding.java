/*
 * Declares the binding for ev_view_fill, whose only exposed view is an InteractWebView and which
 * declares no bindable variables. Every inflate overload ends in ViewDataBinding.inflateInternal
 * with this layout id and every bind overload in ViewDataBinding.bind, with the shorter forms
 * supplying DataBindingUtil's default component.
 */
package com.zenreren.answer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenreren.answer.R;
import com.zenreren.answer.component.InteractWebView;

@SuppressWarnings("all")
public abstract class EvViewFillBinding extends ViewDataBinding {
  /**
   * Set once in the constructor from the view found when the layout is bound.
   */
  @NonNull
  public final InteractWebView interactWv;

  protected EvViewFillBinding(Object _bindingComponent, View _root, int _localFieldCount,
      InteractWebView interactWv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.interactWv = interactWv;
  }

  @NonNull
  public static EvViewFillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component, null unless the app has set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EvViewFillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EvViewFillBinding>inflateInternal(inflater, R.layout.ev_view_fill, root, attachToRoot, component);
  }

  @NonNull
  public static EvViewFillBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EvViewFillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root element's layout attributes do not become LayoutParams until the
    // caller adds the view somewhere.
    return ViewDataBinding.<EvViewFillBinding>inflateInternal(inflater, R.layout.ev_view_fill, null, false, component);
  }

  public static EvViewFillBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EvViewFillBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast fails if the layout id resolves to a binding of another class.
    return (EvViewFillBinding)bind(component, view, R.layout.ev_view_fill);
  }
}
