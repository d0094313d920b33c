/*
 * Declares the binding for ev_view_cloze, exposing a statistics view, a ViewPager2 with its
 * container, and a nested binding for an included result layout. It declares no bindable
 * variables, so its work is view lookup only. Inflate overloads go through
 * ViewDataBinding.inflateInternal with the layout id, bind overloads through ViewDataBinding.bind,
 * and the forms without a component use DataBindingUtil's default.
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
import com.zenreren.answer.widget.ViewPager2Container;
import com.zenreren.answer.widget.combinationView.ChildStatisticsView;

@SuppressWarnings("all")
public abstract class EvViewClozeBinding extends ViewDataBinding {
  @NonNull
  public final ChildStatisticsView childStatisticsView;

  /**
   * A binding object, not a view: the included layout's views are reached through its fields and
   * its root through getRoot.
   */
  @NonNull
  public final EvDialogLayoutPhrasalContextResultBinding resultView;

  @NonNull
  public final ViewPager2 vpChildAsk;

  @NonNull
  public final ViewPager2Container vpContainer;

  /**
   * _localFieldCount is the number of observable fields the binding watches; this constructor only
   * stores the views passed to it.
   */
  protected EvViewClozeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ChildStatisticsView childStatisticsView, EvDialogLayoutPhrasalContextResultBinding resultView,
      ViewPager2 vpChildAsk, ViewPager2Container vpContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.childStatisticsView = childStatisticsView;
    this.resultView = resultView;
    this.vpChildAsk = vpChildAsk;
    this.vpContainer = vpContainer;
  }

  @NonNull
  public static EvViewClozeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component, null unless the app has set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EvViewClozeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EvViewClozeBinding>inflateInternal(inflater, R.layout.ev_view_cloze, root, attachToRoot, component);
  }

  @NonNull
  public static EvViewClozeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EvViewClozeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false attach return a tree with no parent, so the root element's layout
    // attributes do not become LayoutParams.
    return ViewDataBinding.<EvViewClozeBinding>inflateInternal(inflater, R.layout.ev_view_cloze, null, false, component);
  }

  public static EvViewClozeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EvViewClozeBinding bind(@NonNull View view, @Nullable Object component) {
    // Works on an already inflated view; the cast fails if the layout id maps to a different
    // binding class.
    return (EvViewClozeBinding)bind(component, view, R.layout.ev_view_cloze);
  }
}
