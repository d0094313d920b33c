/*
 * Declares typed references to the three views of the ev_fragment_exams_homework_list layout: a
 * LoadDataLayout, a RecyclerView and a SmartRefreshLayout. It also offers static factories that
 * inflate the layout or bind an existing view of it. Each factory passes
 * R.layout.ev_fragment_exams_homework_list to ViewDataBinding. The subclass then sets the three
 * final fields once in the protected constructor.
 */
package com.zenreren.znbkxx.testreview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.example.loaddatalibrary.LoadDataLayout;
import com.zenreren.znbkxx.testreview.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class EvFragmentExamsHomeworkListBinding extends ViewDataBinding {
  @NonNull
  public final LoadDataLayout LoadDataLayoutView;

  @NonNull
  public final RecyclerView RvList;

  @NonNull
  public final SmartRefreshLayout SRefreshLayout;

  /**
   * Arguments are in field order, which differs from the slot order the subclass maps:
   * SRefreshLayout sits in slot 1 but is passed last.
   */
  protected EvFragmentExamsHomeworkListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LoadDataLayout LoadDataLayoutView, RecyclerView RvList,
      SmartRefreshLayout SRefreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.LoadDataLayoutView = LoadDataLayoutView;
    this.RvList = RvList;
    this.SRefreshLayout = SRefreshLayout;
  }

  @NonNull
  public static EvFragmentExamsHomeworkListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The parent and attachToRoot go straight to inflation; with false, the parent only supplies
    // layout params and the view is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EvFragmentExamsHomeworkListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EvFragmentExamsHomeworkListBinding>inflateInternal(inflater, R.layout.ev_fragment_exams_homework_list, root, attachToRoot, component);
  }

  @NonNull
  public static EvFragmentExamsHomeworkListBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the tree without a parent, so the returned root must be attached by the caller.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EvFragmentExamsHomeworkListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<EvFragmentExamsHomeworkListBinding>inflateInternal(inflater, R.layout.ev_fragment_exams_homework_list, null, false, component);
  }

  public static EvFragmentExamsHomeworkListBinding bind(@NonNull View view) {
    // Binds an existing view inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EvFragmentExamsHomeworkListBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (EvFragmentExamsHomeworkListBinding)bind(component, view, R.layout.ev_fragment_exams_homework_list);
  }
}
