/*
 * Holds three final view references for the ev_view_read_match layout. The subclass sets them once
 * through the protected constructor, in the order statistics view, option list, pager. The inflate
 * overloads create the layout and the binding together, and bind wraps a view already inflated
 * from the same layout. The overloads without a component delegate to the deprecated ones, using
 * DataBindingUtil's default component.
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
import androidx.viewpager2.widget.ViewPager2;
import com.zenreren.answer.R;
import com.zenreren.answer.widget.combinationView.ChildStatisticsView;

/**
 * Data binding for a reading-match child: statistics, the child asks in a pager and the option list.
 */
@SuppressWarnings("all")
public abstract class EvViewReadMatchBinding extends ViewDataBinding {
  @NonNull
  public final ChildStatisticsView childStatisticsView;

  @NonNull
  public final RecyclerView optionRv;

  @NonNull
  public final ViewPager2 vpChildAsk;

  protected EvViewReadMatchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ChildStatisticsView childStatisticsView,
      RecyclerView optionRv,
      ViewPager2 vpChildAsk) {
    // A local field count of zero means this binding observes no data fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.childStatisticsView = childStatisticsView;
    this.optionRv = optionRv;
    this.vpChildAsk = vpChildAsk;
  }

  @NonNull
  public static EvViewReadMatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EvViewReadMatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding created for it. When
    // attachToRoot is true, root becomes the parent of the inflated view.
    return ViewDataBinding.<EvViewReadMatchBinding>inflateInternal(inflater, R.layout.ev_view_read_match, root, attachToRoot, component);
  }

  @NonNull
  public static EvViewReadMatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EvViewReadMatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the caller must add the root view to a container itself.
    return ViewDataBinding.<EvViewReadMatchBinding>inflateInternal(inflater, R.layout.ev_view_read_match, null, false, component);
  }

  public static EvViewReadMatchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EvViewReadMatchBinding bind(@NonNull View view, @Nullable Object component) {
    // bind finds the binding class by the ev_view_read_match layout id, and the cast assumes view
    // was inflated from that layout.
    return (EvViewReadMatchBinding)bind(component, view, R.layout.ev_view_read_match);
  }
}
