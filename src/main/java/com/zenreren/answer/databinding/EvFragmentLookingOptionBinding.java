/*
 * Declares the data-binding holder for ev_fragment_looking_option. Public final fields expose the
 * ChildStatisticsView, answer FrameLayout, InteractWebView, included result binding, option
 * RecyclerView and SplitView, and a protected field backs the bindable presenter variable. Every
 * inflate and bind overload ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.ev_fragment_looking_option, which return the generated subclass instance for that
 * layout. That subclass fills these fields through the protected constructor. Overloads without a
 * component argument pass DataBindingUtil.getDefaultComponent().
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
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.answer.R;
import com.zenreren.answer.component.InteractWebView;
import com.zenreren.answer.view.base.Presenter;
import com.zenreren.answer.widget.SplitView;
import com.zenreren.answer.widget.combinationView.ChildStatisticsView;

public abstract class EvFragmentLookingOptionBinding extends ViewDataBinding {
    @NonNull
    public final ChildStatisticsView childStatisticsView;
    @NonNull
    public final FrameLayout flAnswer;
    @NonNull
    public final InteractWebView interactWv;
    /**
     * resultView wraps an included layout with that layout's own binding class rather than a
     * single view.
     */
    @NonNull
    public final com.zenreren.answer.databinding.EvDialogLayoutPhrasalContextResultBinding resultView;
    @NonNull
    public final RecyclerView rvOption;
    @NonNull
    public final com.zenreren.answer.widget.SplitView splitView;
  // Bindable data
  @Bindable
  protected Presenter mPresenter;
  /**
   * _localFieldCount is the number of observable fields the subclass tracks. The views arrive
   * already located and cast by the subclass constructor.
   */
  protected EvFragmentLookingOptionBinding(@NonNull Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull ChildStatisticsView childStatisticsView,
      @NonNull FrameLayout flAnswer, @NonNull InteractWebView interactWv,
      @NonNull EvDialogLayoutPhrasalContextResultBinding resultView,
      @NonNull RecyclerView rvOption, @NonNull SplitView splitView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.childStatisticsView = childStatisticsView;
    this.flAnswer = flAnswer;
    this.interactWv = interactWv;
    this.resultView = resultView;
    this.rvOption = rvOption;
    this.splitView = splitView;
  }
  /**
   * Implemented by the subclass; getPresenter only reads back the last value stored in mPresenter.
   */
  public abstract void setPresenter(@Nullable Presenter presenter);
  @Nullable
  public Presenter getPresenter() {
    return mPresenter;
  }
  @NonNull
  public static EvFragmentLookingOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot is passed through, so the inflater adds the root to the parent when it is true.
    // When it is false, the parent only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static EvFragmentLookingOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<EvFragmentLookingOptionBinding>inflateInternal(inflater, R.layout.ev_fragment_looking_option, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static EvFragmentLookingOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static EvFragmentLookingOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates with no parent, so the root gets no layout parameters from a container until the
    // caller adds it somewhere.
    return ViewDataBinding.<EvFragmentLookingOptionBinding>inflateInternal(inflater, R.layout.ev_fragment_looking_option, null, false, bindingComponent);
  }
  public static EvFragmentLookingOptionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static EvFragmentLookingOptionBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The layout id selects which generated binding class is created for the view; the cast
    // assumes the view came from this layout.
    return (EvFragmentLookingOptionBinding)bind(bindingComponent, view, R.layout.ev_fragment_looking_option);
  }
}
