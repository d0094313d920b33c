/*
 * Data binding for the ev_fragment_single layout that exposes its one view, optionComponent, as a
 * final field. Each inflate and bind overload ends in a deprecated variant that takes a binding
 * component, using DataBindingUtil's default component when none is passed. The class declares no
 * layout variables.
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
import com.zenreren.answer.component.OptionComponent;

public abstract class EvFragmentSingleBinding extends ViewDataBinding {
  @NonNull
  public final OptionComponent optionComponent;

  /**
   * Protected; a concrete subclass creates instances, and the reference is stored once after the
   * superclass constructor runs.
   */
  protected EvFragmentSingleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      OptionComponent optionComponent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.optionComponent = optionComponent;
  }

  @NonNull
  public static EvFragmentSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component may be null; root and attachToRoot reach the inflater unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  @NonNull
  public static EvFragmentSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EvFragmentSingleBinding>inflateInternal(inflater, R.layout.ev_fragment_single, root, attachToRoot, component);
  }

  @NonNull
  public static EvFragmentSingleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  @NonNull
  public static EvFragmentSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and attaches nothing, so the caller adds getRoot() where it is
    // needed.
    return ViewDataBinding.<EvFragmentSingleBinding>inflateInternal(inflater, R.layout.ev_fragment_single, null, false, component);
  }

  public static EvFragmentSingleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static EvFragmentSingleBinding bind(@NonNull View view, @Nullable Object component) {
    // The binding is resolved by layout id, and the cast succeeds only for a view from
    // ev_fragment_single.
    return (EvFragmentSingleBinding)bind(component, view, R.layout.ev_fragment_single);
  }
}
