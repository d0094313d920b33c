/*
 * Declares the data binding holder for the adapter_item_weak_zsd layout, exposing its single
 * TextView and leaving the binding state to a concrete subclass. Each inflate overload ends in
 * ViewDataBinding.inflateInternal with this layout id, and each bind overload ends in
 * ViewDataBinding.bind. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() into the deprecated component variants, so those variants
 * carry the actual work.
 */
package com.zenreren.znbkxx.testreview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenreren.znbkxx.testreview.R;

public abstract class AdapterItemWeakZsdBinding extends ViewDataBinding {
  @NonNull
  public final TextView TvZsd;

  /**
   * The superclass receives _localFieldCount, which tells it how many observable fields it must
   * track for this binding.
   */
  protected AdapterItemWeakZsdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView TvZsd) {
    super(_bindingComponent, _root, _localFieldCount);
    this.TvZsd = TvZsd;
  }

  @NonNull
  public static AdapterItemWeakZsdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterItemWeakZsdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterItemWeakZsdBinding>inflateInternal(inflater, R.layout.adapter_item_weak_zsd, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterItemWeakZsdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterItemWeakZsdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attach false returns the layout detached, so the caller decides where it is
    // added.
    return ViewDataBinding.<AdapterItemWeakZsdBinding>inflateInternal(inflater, R.layout.adapter_item_weak_zsd, null, false, component);
  }

  public static AdapterItemWeakZsdBinding bind(@NonNull View view) {
    // Uses the component registered on DataBindingUtil, so callers do not need one of their own.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterItemWeakZsdBinding bind(@NonNull View view, @Nullable Object component) {
    return (AdapterItemWeakZsdBinding)bind(component, view, R.layout.adapter_item_weak_zsd);
  }
}
