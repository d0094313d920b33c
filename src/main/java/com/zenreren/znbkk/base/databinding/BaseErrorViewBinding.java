/*
 * Data-binding class for base_error_view, exposing an empty-state container, a retry text and an
 * error-message text. Every inflate and bind overload ends in the ViewDataBinding runtime with
 * this layout id. The overloads that take no component fill in DataBindingUtil's default
 * component. The class is abstract, so the instance returned is the one the runtime builds for
 * this layout id.
 */
package com.zenreren.znbkk.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenreren.znbkk.base.R;

public abstract class BaseErrorViewBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayoutCompat llViewEmpty;

  @NonNull
  public final TextView tvClickRetry;

  @NonNull
  public final TextView tvErrorMsg;

  /**
   * Called by the runtime with the views it has found; _root and _localFieldCount go to
   * ViewDataBinding unchanged.
   */
  protected BaseErrorViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayoutCompat llViewEmpty, TextView tvClickRetry, TextView tvErrorMsg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llViewEmpty = llViewEmpty;
    this.tvClickRetry = tvClickRetry;
    this.tvErrorMsg = tvErrorMsg;
  }

  @NonNull
  public static BaseErrorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Unlike the view-binding classes, which call addView themselves, this path passes
    // attachToRoot straight to the runtime's inflate.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static BaseErrorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The explicit type argument lets inflateInternal return this type without a cast at the call
    // site.
    return ViewDataBinding.<BaseErrorViewBinding>inflateInternal(inflater, R.layout.base_error_view, root, attachToRoot, component);
  }

  @NonNull
  public static BaseErrorViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the two-argument overload, which inflates with no parent and no attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static BaseErrorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false, the root is inflated on its own and not attached anywhere.
    return ViewDataBinding.<BaseErrorViewBinding>inflateInternal(inflater, R.layout.base_error_view, null, false, component);
  }

  public static BaseErrorViewBinding bind(@NonNull View view) {
    // Uses the default component, so callers that have set none still get a binding.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static BaseErrorViewBinding bind(@NonNull View view, @Nullable Object component) {
    // Passing the layout id lets the runtime pick the binding for base_error_view; the result is
    // then cast to this class.
    return (BaseErrorViewBinding)bind(component, view, R.layout.base_error_view);
  }
}
