/*
 * Declares the data-binding type for the listen-match layout, with fields for an answer
 * FrameLayout, an InteractWebView and the binding of an included result layout, and a constructor
 * for subclasses. Its static inflate and bind methods delegate to ViewDataBinding, which picks the
 * concrete binding class for the layout id and returns it cast to this type.
 */
package com.zenreren.answer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenreren.answer.R;
import com.zenreren.answer.component.InteractWebView;

public abstract class EvFragmentListenMatchBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flAnswer;

  @NonNull
  public final InteractWebView interactWv;

  @NonNull
  public final EvDialogLayoutPhrasalContextResultBinding resultView;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass tracks; the
   * concrete binding passes 0.
   */
  protected EvFragmentListenMatchBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout flAnswer, InteractWebView interactWv,
      EvDialogLayoutPhrasalContextResultBinding resultView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flAnswer = flAnswer;
    this.interactWv = interactWv;
    this.resultView = resultView;
  }

  @NonNull
  public static EvFragmentListenMatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component, which is null unless one was set through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EvFragmentListenMatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EvFragmentListenMatchBinding>inflateInternal(inflater, R.layout.ev_fragment_listen_match, root, attachToRoot, component);
  }

  @NonNull
  public static EvFragmentListenMatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EvFragmentListenMatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the layout is built detached and without parent layout
    // params.
    return ViewDataBinding.<EvFragmentListenMatchBinding>inflateInternal(inflater, R.layout.ev_fragment_listen_match, null, false, component);
  }

  public static EvFragmentListenMatchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EvFragmentListenMatchBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects which binding class the base method builds; the cast to this type
    // relies on that choice.
    return (EvFragmentListenMatchBinding)bind(component, view, R.layout.ev_fragment_listen_match);
  }
}
