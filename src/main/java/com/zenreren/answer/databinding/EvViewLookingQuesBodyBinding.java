/*
 * Declares the binding type for ev_view_looking_ques_body. It exposes an InteractWebView and a
 * nested EvDialogLayoutPhrasalContextResultBinding for the included result layout. It has no
 * variables, so callers work directly with these two fields. Every inflate and bind overload
 * resolves through ViewDataBinding with R.layout.ev_view_looking_ques_body, and uses
 * DataBindingUtil.getDefaultComponent() when no component is passed.
 */
package com.zenreren.answer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.zenreren.answer.R;
import com.zenreren.answer.component.InteractWebView;

/**
 * Data binding for the question body shown when looking at an answered question: the web body and the phrase-context result.
 */
@SuppressWarnings("all")
public abstract class EvViewLookingQuesBodyBinding extends ViewDataBinding {
  @NonNull
  public final InteractWebView interactWv;

  /**
   * Holds a separate binding object for the result layout rather than a plain view, so that
   * layout's own fields are reached through it.
   */
  @NonNull
  public final EvDialogLayoutPhrasalContextResultBinding resultView;

  protected EvViewLookingQuesBodyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      InteractWebView interactWv,
      EvDialogLayoutPhrasalContextResultBinding resultView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.interactWv = interactWv;
    this.resultView = resultView;
  }

  @NonNull
  public static EvViewLookingQuesBodyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EvViewLookingQuesBodyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EvViewLookingQuesBodyBinding>inflateInternal(inflater, R.layout.ev_view_looking_ques_body, root, attachToRoot, component);
  }

  @NonNull
  public static EvViewLookingQuesBodyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EvViewLookingQuesBodyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and attachToRoot false, so the caller attaches the returned root itself.
    return ViewDataBinding.<EvViewLookingQuesBodyBinding>inflateInternal(inflater, R.layout.ev_view_looking_ques_body, null, false, component);
  }

  public static EvViewLookingQuesBodyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EvViewLookingQuesBodyBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding for a view inflated from ev_view_looking_ques_body; the cast assumes
    // the view came from that layout.
    return (EvViewLookingQuesBodyBinding)bind(component, view, R.layout.ev_view_looking_ques_body);
  }
}
