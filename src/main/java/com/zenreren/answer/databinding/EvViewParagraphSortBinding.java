/*
 * Declares the binding type for ev_view_paragraph_sort. It gives direct access to a
 * ChildStatisticsView, a RecyclerView for the options and an InteractWebView for the child's
 * question. It has no @Bindable state, so it only locates these views and callers fill them
 * themselves. The inflate overloads go through ViewDataBinding.inflateInternal and the bind
 * overloads through ViewDataBinding.bind. Both are keyed on R.layout.ev_view_paragraph_sort and
 * default to DataBindingUtil.getDefaultComponent().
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

/**
 * Data binding for a paragraph-sorting child: statistics, the child ask and the option list.
 */
@SuppressWarnings("all")
public abstract class EvViewParagraphSortBinding extends ViewDataBinding {
  @NonNull
  public final ChildStatisticsView childStatisticsView;

  @NonNull
  public final RecyclerView optionRv;

  @NonNull
  public final InteractWebView tvChildAsk;

  /**
   * The order of the three view parameters must match the order in which the subclass reads them
   * from its mapped array.
   */
  protected EvViewParagraphSortBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ChildStatisticsView childStatisticsView,
      RecyclerView optionRv,
      InteractWebView tvChildAsk) {
    super(_bindingComponent, _root, _localFieldCount);
    this.childStatisticsView = childStatisticsView;
    this.optionRv = optionRv;
    this.tvChildAsk = tvChildAsk;
  }

  @NonNull
  public static EvViewParagraphSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root at once; with false, root only
    // lends its layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EvViewParagraphSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EvViewParagraphSortBinding>inflateInternal(inflater, R.layout.ev_view_paragraph_sort, root, attachToRoot, component);
  }

  @NonNull
  public static EvViewParagraphSortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EvViewParagraphSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the caller must add the returned root view to a hierarchy itself.
    return ViewDataBinding.<EvViewParagraphSortBinding>inflateInternal(inflater, R.layout.ev_view_paragraph_sort, null, false, component);
  }

  public static EvViewParagraphSortBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EvViewParagraphSortBinding bind(@NonNull View view, @Nullable Object component) {
    return (EvViewParagraphSortBinding)bind(component, view, R.layout.ev_view_paragraph_sort);
  }
}
