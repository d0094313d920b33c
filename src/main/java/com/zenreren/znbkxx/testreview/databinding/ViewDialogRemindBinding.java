/*
 * Declares the data-binding type for the view_dialog_remind layout, with final references to its
 * logo ImageView and four TextViews. Instances are built by ViewDataBinding's inflateInternal and
 * bind. The overloads without a component pass DataBindingUtil.getDefaultComponent() and forward
 * to the ones that take it. The class is abstract, so only a subclass passes the views to the
 * protected constructor.
 */
package com.zenreren.znbkxx.testreview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenreren.znbkxx.testreview.R;

public abstract class ViewDialogRemindBinding extends ViewDataBinding {
  @NonNull
  public final ImageView IvDialogLogo;

  @NonNull
  public final TextView TvCancel;

  @NonNull
  public final TextView TvEnsure;

  @NonNull
  public final TextView TvMessage;

  @NonNull
  public final TextView TvTitle;

  /**
   * Passes the binding component, root and local field count to ViewDataBinding, then stores the
   * five child views; none are checked for null here.
   */
  protected ViewDialogRemindBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView IvDialogLogo, TextView TvCancel, TextView TvEnsure, TextView TvMessage,
      TextView TvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.IvDialogLogo = IvDialogLogo;
    this.TvCancel = TvCancel;
    this.TvEnsure = TvEnsure;
    this.TvMessage = TvMessage;
    this.TvTitle = TvTitle;
  }

  @NonNull
  public static ViewDialogRemindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil, then delegates to the overload that takes
    // an explicit component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.view_dialog_remind, root, attachToRoot, component)
   */
  @Deprecated
  @NonNull
  public static ViewDialogRemindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates view_dialog_remind under root, attaching when attachToRoot is true,
    // and returns the binding typed by the explicit type argument.
    return ViewDataBinding.<ViewDialogRemindBinding>inflateInternal(inflater, R.layout.view_dialog_remind, root, attachToRoot, component);
  }

  @NonNull
  public static ViewDialogRemindBinding inflate(@NonNull LayoutInflater inflater) {
    // The no-parent form: forwards the default component to the overload below, which inflates
    // with a null root and no attachment.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.view_dialog_remind, null, false, component)
   */
  @Deprecated
  @NonNull
  public static ViewDialogRemindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewDialogRemindBinding>inflateInternal(inflater, R.layout.view_dialog_remind, null, false, component);
  }

  @NonNull
  public static ViewDialogRemindBinding bind(@NonNull View view) {
    // Supplies the default component and delegates to the two-argument bind.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  @NonNull
  public static ViewDialogRemindBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited bind is keyed by view_dialog_remind; its result is cast to this type before
    // returning.
    return (ViewDialogRemindBinding)bind(component, view, R.layout.view_dialog_remind);
  }
}
