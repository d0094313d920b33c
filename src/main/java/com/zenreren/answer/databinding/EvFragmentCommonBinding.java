/*
 * Declares the data-binding holder for ev_fragment_common: four child views in final fields plus a
 * Presenter variable that the layout can bind to. The class is abstract, and instances come from
 * ViewDataBinding's inflateInternal or bind for R.layout.ev_fragment_common, cast to this type.
 * Each non-deprecated overload only adds DataBindingUtil's default component and forwards to a
 * deprecated overload that takes the component explicitly.
 */
package com.zenreren.answer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zenreren.answer.R;
import com.zenreren.answer.component.InteractWebView;
import com.zenreren.answer.view.base.Presenter;
import com.zenreren.answer.widget.SplitView;

public abstract class EvFragmentCommonBinding extends ViewDataBinding {
  /**
   * Holds the value last passed to setPresenter; it is null until one is set, and getPresenter
   * returns it.
   */
  @Bindable
  protected Presenter mPresenter;

  @NonNull
  public final FrameLayout flAnswer;

  @NonNull
  public final FrameLayout flQuesBody;

  @NonNull
  public final InteractWebView interactWv;

  @NonNull
  public final SplitView splitView;

  /**
   * The view references arrive already resolved from the subclass; _localFieldCount tells
   * ViewDataBinding how many observable fields to track.
   */
  protected EvFragmentCommonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flAnswer, FrameLayout flQuesBody, InteractWebView interactWv,
      SplitView splitView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flAnswer = flAnswer;
    this.flQuesBody = flQuesBody;
    this.interactWv = interactWv;
    this.splitView = splitView;
  }

  /**
   * The concrete subclass implements this; setVariable with BR.presenter also routes here.
   */
  public abstract void setPresenter(@Nullable Presenter presenter);

  @Nullable
  public Presenter getPresenter() {
    return mPresenter;
  }

  @NonNull
  public static EvFragmentCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the default component, so it behaves like the four-argument overload with that value.
    return inflate(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static EvFragmentCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates the layout, attaches only when attachToParent is true, and returns
    // the binding for it.
    return ViewDataBinding.<EvFragmentCommonBinding>inflateInternal(inflater, R.layout.ev_fragment_common, parent, attachToParent, component);
  }

  @NonNull
  public static EvFragmentCommonBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is created detached.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static EvFragmentCommonBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<EvFragmentCommonBinding>inflateInternal(inflater, R.layout.ev_fragment_common, null, false, component);
  }

  @NonNull
  public static EvFragmentCommonBinding bind(@NonNull View view) {
    // Binds an already inflated ev_fragment_common tree using the default component.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static EvFragmentCommonBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout ID tells ViewDataBinding which binding class to produce; the result is cast back
    // to this type.
    return (EvFragmentCommonBinding)bind(component, view, R.layout.ev_fragment_common);
  }
}
