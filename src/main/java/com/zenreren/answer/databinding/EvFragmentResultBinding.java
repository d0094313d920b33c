/*
 * Declares the data-binding type for ev_fragment_result: four RelativeLayout references plus a
 * bindable Presenter variable whose setter a subclass supplies. Every static inflate and bind
 * overload funnels into ViewDataBinding with the ev_fragment_result layout id. Each one uses the
 * default DataBindingComponent unless a component is passed, and returns the result as this type.
 */
package com.zenreren.answer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenreren.answer.R;
import com.zenreren.answer.view.base.Presenter;

public abstract class EvFragmentResultBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout fmResult1;

  @NonNull
  public final RelativeLayout fmResult2;

  @NonNull
  public final RelativeLayout fmResult3;

  @NonNull
  public final RelativeLayout fmResultTop;

  /**
   * Read through getPresenter and written only by a subclass's setPresenter; null means no
   * presenter has been set.
   */
  @Bindable
  protected Presenter mPresenter;

  /**
   * _localFieldCount goes to ViewDataBinding as the number of observable fields the binding
   * tracks; EvFragmentResultBindingImpl passes 0.
   */
  protected EvFragmentResultBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout fmResult1, RelativeLayout fmResult2, RelativeLayout fmResult3,
      RelativeLayout fmResultTop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fmResult1 = fmResult1;
    this.fmResult2 = fmResult2;
    this.fmResult3 = fmResult3;
    this.fmResultTop = fmResultTop;
  }

  public abstract void setPresenter(@Nullable Presenter presenter);

  @Nullable
  public Presenter getPresenter() {
    return mPresenter;
  }

  @NonNull
  public static EvFragmentResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the deprecated four-argument form, filling in the app-wide default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EvFragmentResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EvFragmentResultBinding>inflateInternal(inflater, R.layout.ev_fragment_result, root, attachToRoot, component);
  }

  @NonNull
  public static EvFragmentResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EvFragmentResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<EvFragmentResultBinding>inflateInternal(inflater, R.layout.ev_fragment_result, null, false, component);
  }

  public static EvFragmentResultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EvFragmentResultBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding which binding class to build for view; the cast then
    // narrows that result to this type.
    return (EvFragmentResultBinding)bind(component, view, R.layout.ev_fragment_result);
  }
}
