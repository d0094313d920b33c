/*
 * Declares the typed binding for layout os_fragment_aionlie_new: nine final references to parts of
 * that layout. One of them, includeTop, is a nested binding for an included layout rather than a
 * View. Every static inflate and bind overload ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with this layout id. The library then builds the concrete subclass, which
 * passes the located views into the protected constructor. Overloads without a component argument
 * fill it in with DataBindingUtil.getDefaultComponent().
 */
package com.zenreren.znbkxx.outschool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.zenreren.znbkxx.outschool.R;

public abstract class OsFragmentAionlieNewBinding extends ViewDataBinding {
  @NonNull
  public final FragmentContainerView fragmentLayout;

  @NonNull
  public final Group groupPlace;

  /**
   * Holds a binding object, not a view, so its views are reached as includeTop plus a field name,
   * and it runs its own rebind cycle.
   */
  @NonNull
  public final OsFragmentTopDesBinding includeTop;

  @NonNull
  public final ImageView ivPlace;

  @NonNull
  public final AppCompatImageView ivPlaceMessage;

  @NonNull
  public final ImageView topBg;

  @NonNull
  public final View topView;

  @NonNull
  public final TextView tvOutTitle;

  @NonNull
  public final View viewPlaceBottomBg;

  /**
   * _localFieldCount is how many observable fields the subclass tracks; each view argument is
   * stored as given, with no null checks.
   */
  protected OsFragmentAionlieNewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FragmentContainerView fragmentLayout, Group groupPlace, OsFragmentTopDesBinding includeTop,
      ImageView ivPlace, AppCompatImageView ivPlaceMessage, ImageView topBg, View topView,
      TextView tvOutTitle, View viewPlaceBottomBg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentLayout = fragmentLayout;
    this.groupPlace = groupPlace;
    this.includeTop = includeTop;
    this.ivPlace = ivPlace;
    this.ivPlaceMessage = ivPlaceMessage;
    this.topBg = topBg;
    this.topView = topView;
    this.tvOutTitle = tvOutTitle;
    this.viewPlaceBottomBg = viewPlaceBottomBg;
  }

  @NonNull
  public static OsFragmentAionlieNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the app-wide default component, so callers need not supply one.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static OsFragmentAionlieNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // With attachToParent true the inflated root is added to parent; with false, parent only
    // supplies layout params.
    return ViewDataBinding.<OsFragmentAionlieNewBinding>inflateInternal(inflater, R.layout.os_fragment_aionlie_new, parent, attachToParent, component);
  }

  @NonNull
  public static OsFragmentAionlieNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static OsFragmentAionlieNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false returns a detached root that has no parent layout params.
    return ViewDataBinding.<OsFragmentAionlieNewBinding>inflateInternal(inflater, R.layout.os_fragment_aionlie_new, null, false, component);
  }

  public static OsFragmentAionlieNewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static OsFragmentAionlieNewBinding bind(@NonNull View view, @Nullable Object component) {
    // The library builds the binding for this layout id from the given view's tree; the result is
    // cast to this type.
    return (OsFragmentAionlieNewBinding)bind(component, view, R.layout.os_fragment_aionlie_new);
  }
}
