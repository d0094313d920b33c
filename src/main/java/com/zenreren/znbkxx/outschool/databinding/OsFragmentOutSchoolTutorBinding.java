/*
 * Binds the os_fragment_out_school_tutor layout to five typed views: two pagers, a top background
 * image, a top view and a title text. It declares no bindable variable, so after inflate or bind
 * the caller fills the views directly, for example by giving each pager an adapter.
 */
package com.zenreren.znbkxx.outschool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.zenreren.znbkxx.outschool.R;
import com.wangpeiyuan.cycleviewpager2.CycleViewPager2;

/**
 * Unlike OsFragmentOutSchoolBinding, it has no included top layout; topBg, topView and tvOutTitle
 * are plain views here.
 */
public abstract class OsFragmentOutSchoolTutorBinding extends ViewDataBinding {
  /**
   * myViewPager is a plain ViewPager2 while viewPager is a CycleViewPager2. They are separate
   * views, so an adapter or current page set on one does not affect the other.
   */
  @NonNull
  public final ViewPager2 myViewPager;

  @NonNull
  public final ImageView topBg;

  @NonNull
  public final View topView;

  @NonNull
  public final TextView tvOutTitle;

  @NonNull
  public final CycleViewPager2 viewPager;

  /**
   * The superclass constructor runs first; after that, each view is stored once and never
   * reassigned.
   */
  protected OsFragmentOutSchoolTutorBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ViewPager2 myViewPager, ImageView topBg, View topView, TextView tvOutTitle,
      CycleViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.myViewPager = myViewPager;
    this.topBg = topBg;
    this.topView = topView;
    this.tvOutTitle = tvOutTitle;
    this.viewPager = viewPager;
  }

  /**
   * Delegates with the default component; root and attachToRoot follow LayoutInflater's rules, so
   * a null root means nothing is attached.
   */
  @NonNull
  public static OsFragmentOutSchoolTutorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Use is discouraged.
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static OsFragmentOutSchoolTutorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<OsFragmentOutSchoolTutorBinding>inflateInternal(inflater, R.layout.os_fragment_out_school_tutor, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root is not attached and its XML layout params are not applied
   * until the caller adds it to a container.
   */
  @NonNull
  public static OsFragmentOutSchoolTutorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Use is discouraged.
   * @deprecated Use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static OsFragmentOutSchoolTutorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<OsFragmentOutSchoolTutorBinding>inflateInternal(inflater, R.layout.os_fragment_out_school_tutor, null, false, component);
  }

  /**
   * Wraps a view already inflated from os_fragment_out_school_tutor, instead of inflating a new
   * one.
   */
  public static OsFragmentOutSchoolTutorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Use is discouraged.
   * @deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static OsFragmentOutSchoolTutorBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (OsFragmentOutSchoolTutorBinding)bind(component, view, R.layout.os_fragment_out_school_tutor);
  }
}
