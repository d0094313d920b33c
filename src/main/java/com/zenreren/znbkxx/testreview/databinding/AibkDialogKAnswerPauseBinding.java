/*
 * Declares the data-binding holder for the answer-pause dialog, exposing an AppCompatButton, an
 * ImageView and two TextViews. Unlike the plain view bindings, it extends ViewDataBinding and
 * stays abstract, so a subclass supplies the view mapping and rebinding. Each overload without a
 * component argument forwards to one that takes DataBindingUtil's default component. Those
 * overloads hand off to ViewDataBinding.inflateInternal or bind, using the
 * aibk_dialog_k_answer_pause layout id.
 */
package com.zenreren.znbkxx.testreview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenreren.znbkxx.testreview.R;

public abstract class AibkDialogKAnswerPauseBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton BtnContinue;

  @NonNull
  public final ImageView IvDialogLogo;

  @NonNull
  public final TextView TvMessage;

  @NonNull
  public final TextView TvTitle;

  /**
   * Called by the subclass, which passes 0 as _localFieldCount along with the views it mapped from
   * the layout.
   */
  protected AibkDialogKAnswerPauseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton BtnContinue, ImageView IvDialogLogo, TextView TvMessage, TextView TvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.BtnContinue = BtnContinue;
    this.IvDialogLogo = IvDialogLogo;
    this.TvMessage = TvMessage;
    this.TvTitle = TvTitle;
  }

  @NonNull
  public static AibkDialogKAnswerPauseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static AibkDialogKAnswerPauseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates the layout and obtains the binding through the data-binding
    // library, so the object returned at runtime is a concrete subclass of this abstract type.
    return ViewDataBinding.<AibkDialogKAnswerPauseBinding>inflateInternal(inflater, R.layout.aibk_dialog_k_answer_pause, parent, attachToParent, component);
  }

  @NonNull
  public static AibkDialogKAnswerPauseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static AibkDialogKAnswerPauseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AibkDialogKAnswerPauseBinding>inflateInternal(inflater, R.layout.aibk_dialog_k_answer_pause, null, false, component);
  }

  @NonNull
  public static AibkDialogKAnswerPauseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static AibkDialogKAnswerPauseBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from this layout, since
    // ViewDataBinding.bind is told which layout id the view belongs to.
    return (AibkDialogKAnswerPauseBinding)bind(component, view, R.layout.aibk_dialog_k_answer_pause);
  }
}
