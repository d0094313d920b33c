/*
 * Declares the data-binding holder for ev_fragment_option. It has final fields for the
 * ChildStatisticsView, answer FrameLayout, InteractWebView, OptionComponent and SplitView, plus a
 * protected field behind the bindable presenter variable. The static inflate and bind overloads
 * all end in ViewDataBinding.inflateInternal or bind with R.layout.ev_fragment_option, which
 * return the generated subclass. That subclass locates the views and passes them to the protected
 * constructor.
 */
package com.zenreren.answer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenreren.answer.R;
import com.zenreren.answer.component.InteractWebView;
import com.zenreren.answer.component.OptionComponent;
import com.zenreren.answer.view.base.Presenter;
import com.zenreren.answer.widget.SplitView;
import com.zenreren.answer.widget.combinationView.ChildStatisticsView;

public abstract class EvFragmentOptionBinding extends ViewDataBinding {
    @NonNull
    public final ChildStatisticsView childStatisticsView;
    @NonNull
    public final FrameLayout flAnswer;
    @NonNull
    public final InteractWebView interactWv;
    @NonNull
    public final OptionComponent optionComponent;
    @NonNull
    public final com.zenreren.answer.widget.SplitView splitView;
  // Bindable data
  @Bindable
  protected Presenter mPresenter;
  /**
   * The views arrive already located by the subclass; _localFieldCount tells the base class how
   * many observable fields it will listen to.
   */
  protected EvFragmentOptionBinding(@NonNull Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull ChildStatisticsView childStatisticsView,
      @NonNull FrameLayout flAnswer, @NonNull InteractWebView interactWv,
      @NonNull OptionComponent optionComponent, @NonNull SplitView splitView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.childStatisticsView = childStatisticsView;
    this.flAnswer = flAnswer;
    this.interactWv = interactWv;
    this.optionComponent = optionComponent;
    this.splitView = splitView;
  }
  /**
   * Subclasses decide what storing the presenter does; getPresenter just returns mPresenter.
   */
  public abstract void setPresenter(@Nullable Presenter presenter);
  @Nullable
  public Presenter getPresenter() {
    return mPresenter;
  }
  @NonNull
  public static EvFragmentOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component registered with DataBindingUtil, which is null when none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static EvFragmentOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<EvFragmentOptionBinding>inflateInternal(inflater, R.layout.ev_fragment_option, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static EvFragmentOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static EvFragmentOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Same as the three-argument form with no parent and no attach, so the root has no layout
    // parameters from a container.
    return ViewDataBinding.<EvFragmentOptionBinding>inflateInternal(inflater, R.layout.ev_fragment_option, null, false, bindingComponent);
  }
  public static EvFragmentOptionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static EvFragmentOptionBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The layout id picks the generated binding class for this view; the cast assumes the view
    // belongs to this layout.
    return (EvFragmentOptionBinding)bind(bindingComponent, view, R.layout.ev_fragment_option);
  }
}
