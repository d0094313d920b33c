/*
 * Binds the os_fragment_top_des layout, which OsFragmentOutSchoolBindingImpl includes and exposes
 * as includeTop. It holds a ConstraintLayout, two images and three texts, and declares no
 * variables. When it is included, the outer binding drives its invalidation, rebinding and
 * lifecycle owner; used on its own, it is created through inflate or bind.
 */
package com.zenreren.znbkxx.outschool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenreren.znbkxx.outschool.R;

public abstract class OsFragmentTopDesBinding extends ViewDataBinding {
  /**
   * The only container among the fields; the other five are single views.
   */
  @NonNull
  public final ConstraintLayout clBg;

  @NonNull
  public final ImageView ivCir1;

  @NonNull
  public final ImageView ivCir2;

  /**
   * Like every field here, it is final and set once in the constructor, so it points at the view
   * found when the binding was created.
   */
  @NonNull
  public final TextView tvDes1;

  @NonNull
  public final TextView tvDes2;

  @NonNull
  public final TextView tvTitle;

  /**
   * Receives the views in field order, after the superclass stores the component and root.
   */
  protected OsFragmentTopDesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clBg, ImageView ivCir1, ImageView ivCir2, TextView tvDes1, TextView tvDes2,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clBg = clBg;
    this.ivCir1 = ivCir1;
    this.ivCir2 = ivCir2;
    this.tvDes1 = tvDes1;
    this.tvDes2 = tvDes2;
    this.tvTitle = tvTitle;
  }

  /**
   * Delegates with the default component; with a null root, nothing is attached.
   */
  @NonNull
  public static OsFragmentTopDesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Use is discouraged.
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static OsFragmentTopDesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<OsFragmentTopDesBinding>inflateInternal(inflater, R.layout.os_fragment_top_des, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the caller must add the root to a container.
   */
  @NonNull
  public static OsFragmentTopDesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Use is discouraged.
   * @deprecated Use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static OsFragmentTopDesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<OsFragmentTopDesBinding>inflateInternal(inflater, R.layout.os_fragment_top_des, null, false, component);
  }

  /**
   * Wraps a view already inflated from os_fragment_top_des; the overload below supplies the layout
   * id that selects this binding.
   */
  public static OsFragmentTopDesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Use is discouraged.
   * @deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static OsFragmentTopDesBinding bind(@NonNull View view, @Nullable Object component) {
    return (OsFragmentTopDesBinding)bind(component, view, R.layout.os_fragment_top_des);
  }
}
