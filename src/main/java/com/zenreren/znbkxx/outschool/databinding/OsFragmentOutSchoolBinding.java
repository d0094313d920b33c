/*
 * Binds the os_fragment_out_school layout to typed view references and one bindable OutSchoolVM
 * variable. The top area comes from an included layout exposed as a nested binding, includeTop.
 * The FreeLimitTime group, icon, marquee text and view belong to the root layout itself. A caller
 * inflates or binds, then passes the model to setVm; the concrete subclass stores it and reacts to
 * it, and getVm returns what was last set.
 */
package com.zenreren.znbkxx.outschool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenreren.znbkk.base.uikit.MarqueeTextView;
import com.zenreren.znbkxx.outschool.R;
import com.zenreren.znbkxx.outschool.vm.OutSchoolVM;

public abstract class OsFragmentOutSchoolBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flRoot;

  @NonNull
  public final FrameLayout fragmentLayout;

  @NonNull
  public final Group groupFreeLimitTime;

  @NonNull
  public final ImageView iconFreeLimitTime;

  /**
   * An included layout gets its own binding rather than plain views, so its children are reached
   * through includeTop, for example includeTop.tvTitle.
   */
  @NonNull
  public final OsFragmentTopDesBinding includeTop;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView topBg;

  @NonNull
  public final View topView;

  @NonNull
  public final MarqueeTextView tvFreeLimitTime;

  @NonNull
  public final TextView tvOutTitle;

  @NonNull
  public final View vStub;

  @NonNull
  public final View viewFreeLimitTime;

  @Bindable
  protected OutSchoolVM mVm;

  protected OsFragmentOutSchoolBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flRoot, FrameLayout fragmentLayout, Group groupFreeLimitTime,
      ImageView iconFreeLimitTime, OsFragmentTopDesBinding includeTop, ImageView ivBg,
      ImageView topBg, View topView, MarqueeTextView tvFreeLimitTime, TextView tvOutTitle,
      View vStub, View viewFreeLimitTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flRoot = flRoot;
    this.fragmentLayout = fragmentLayout;
    this.groupFreeLimitTime = groupFreeLimitTime;
    this.iconFreeLimitTime = iconFreeLimitTime;
    this.includeTop = includeTop;
    this.ivBg = ivBg;
    this.topBg = topBg;
    this.topView = topView;
    this.tvFreeLimitTime = tvFreeLimitTime;
    this.tvOutTitle = tvOutTitle;
    this.vStub = vStub;
    this.viewFreeLimitTime = viewFreeLimitTime;
  }

  /**
   * Abstract because storing the model, marking what needs a rebind and requesting the rebind are
   * left to the implementation for this layout.
   */
  public abstract void setVm(@Nullable OutSchoolVM vm);

  @Nullable
  public OutSchoolVM getVm() {
    return mVm;
  }

  /**
   * These inflate and bind entry points all resolve through R.layout.os_fragment_out_school; the
   * overloads without a component use DataBindingUtil's default one.
   */
  @NonNull
  public static OsFragmentOutSchoolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Use is discouraged.
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static OsFragmentOutSchoolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<OsFragmentOutSchoolBinding>inflateInternal(inflater, R.layout.os_fragment_out_school, root, attachToRoot, component);
  }

  @NonNull
  public static OsFragmentOutSchoolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Use is discouraged.
   * @deprecated Use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static OsFragmentOutSchoolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<OsFragmentOutSchoolBinding>inflateInternal(inflater, R.layout.os_fragment_out_school, null, false, component);
  }

  /**
   * Binding an existing view does not supply a model, so setVm must still be called afterwards
   * before the free-limit-time group reflects one.
   */
  public static OsFragmentOutSchoolBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Use is discouraged.
   * @deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static OsFragmentOutSchoolBinding bind(@NonNull View view, @Nullable Object component) {
    return (OsFragmentOutSchoolBinding)bind(component, view, R.layout.os_fragment_out_school);
  }
}
