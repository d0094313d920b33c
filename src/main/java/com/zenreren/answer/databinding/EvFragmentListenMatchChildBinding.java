/*
 * Declares the data-binding type for the listen-match child layout. It holds a
 * ChildStatisticsView, an options RecyclerView, the binding of an included result layout, and an
 * InteractWebView kept as tvChildAsk. Subclasses fill these through the protected constructor, and
 * the static inflate and bind overloads reduce to ViewDataBinding's inflateInternal or bind, keyed
 * by ev_fragment_listen_match_child.
 */
package com.zenreren.answer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.answer.R;
import com.zenreren.answer.component.InteractWebView;
import com.zenreren.answer.widget.combinationView.ChildStatisticsView;

public abstract class EvFragmentListenMatchChildBinding extends ViewDataBinding {
  @NonNull
  public final ChildStatisticsView childStatisticsView;

  @NonNull
  public final RecyclerView optionRv;

  @NonNull
  public final EvDialogLayoutPhrasalContextResultBinding resultView;

  @NonNull
  public final InteractWebView tvChildAsk;

  /**
   * Each argument is assigned to a final field once here, so the views a binding exposes cannot be
   * swapped later.
   */
  protected EvFragmentListenMatchChildBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ChildStatisticsView childStatisticsView, RecyclerView optionRv,
      EvDialogLayoutPhrasalContextResultBinding resultView, InteractWebView tvChildAsk) {
    super(_bindingComponent, _root, _localFieldCount);
    this.childStatisticsView = childStatisticsView;
    this.optionRv = optionRv;
    this.resultView = resultView;
    this.tvChildAsk = tvChildAsk;
  }

  @NonNull
  public static EvFragmentListenMatchChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; the four-argument overload does the work.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EvFragmentListenMatchChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id fixes which layout is inflated and which binding class the base picks to wrap
    // it.
    return ViewDataBinding.<EvFragmentListenMatchChildBinding>inflateInternal(inflater, R.layout.ev_fragment_listen_match_child, root, attachToRoot, component);
  }

  @NonNull
  public static EvFragmentListenMatchChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EvFragmentListenMatchChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<EvFragmentListenMatchChildBinding>inflateInternal(inflater, R.layout.ev_fragment_listen_match_child, null, false, component);
  }

  public static EvFragmentListenMatchChildBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EvFragmentListenMatchChildBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Same layout id as the inflate overloads, so bound and freshly inflated views map to the same
    // binding type.
    return (EvFragmentListenMatchChildBinding)bind(component, view, R.layout.ev_fragment_listen_match_child);
  }
}
