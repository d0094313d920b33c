/*
 * Declares the data-binding holder for the submit-wait dialog layout, with an ImageView and four
 * TextViews. It extends ViewDataBinding and stays abstract; its subclass fills these fields from
 * the views it maps. Overloads without a component use DataBindingUtil's default one. The
 * deprecated component-taking forms call ViewDataBinding.inflateInternal or bind with the
 * aibk_dialog_k_submit_wait layout id.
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

public abstract class AibkDialogKSubmitWaitBinding extends ViewDataBinding {
  @NonNull
  public final ImageView IvDialogLogo;

  @NonNull
  public final TextView TvCancel;

  @NonNull
  public final TextView TvContinue;

  @NonNull
  public final TextView TvMessage;

  @NonNull
  public final TextView TvTitle;

  /**
   * Parameter order here differs from the view slot order in the subclass, which passes
   * bindings[1], [4], [5], [3] and [2] to match these parameters.
   */
  protected AibkDialogKSubmitWaitBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView IvDialogLogo, TextView TvCancel, TextView TvContinue,
      TextView TvMessage, TextView TvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.IvDialogLogo = IvDialogLogo;
    this.TvCancel = TvCancel;
    this.TvContinue = TvContinue;
    this.TvMessage = TvMessage;
    this.TvTitle = TvTitle;
  }

  @NonNull
  public static AibkDialogKSubmitWaitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static AibkDialogKSubmitWaitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<AibkDialogKSubmitWaitBinding>inflateInternal(inflater, R.layout.aibk_dialog_k_submit_wait, parent, attachToParent, component);
  }

  @NonNull
  public static AibkDialogKSubmitWaitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static AibkDialogKSubmitWaitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned root is detached and its layout params are
    // not resolved against any container.
    return ViewDataBinding.<AibkDialogKSubmitWaitBinding>inflateInternal(inflater, R.layout.aibk_dialog_k_submit_wait, null, false, component);
  }

  @NonNull
  public static AibkDialogKSubmitWaitBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static AibkDialogKSubmitWaitBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast succeeds only when bind returns a binding made for this layout id.
    return (AibkDialogKSubmitWaitBinding)bind(component, view, R.layout.aibk_dialog_k_submit_wait);
  }
}
