/*
 * Gives typed, final access to the views of the ev_fragment_result_cognitive layout, plus a
 * Presenter variable that the layout's binding expressions can read. The inflate methods build a
 * new view tree through ViewDataBinding.inflateInternal, and the bind methods attach to a tree
 * that already exists. Each entry point goes through an overload that takes a binding component,
 * using DataBindingUtil's default component when the caller passes none. The constructor sets the
 * view fields once, and the presenter is the only mutable field declared here.
 */
package com.zenreren.answer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenreren.answer.R;
import com.zenreren.answer.view.base.Presenter;
import com.xujiaji.happybubble.BubbleLayout;

public abstract class EvFragmentResultCognitiveBinding extends ViewDataBinding {
  public final BubbleLayout BlChangeCognitive;

  public final BubbleLayout BlChangeEstimate;

  public final ImageView IvLoadingCognitive;

  public final ConstraintLayout LayoutCognitive;

  public final LinearLayout LlCognitiveView;

  public final LinearLayout LlEstimateGradeView;

  public final LinearLayout LlLoadingCognitive;

  public final RelativeLayout RlScaleCognitive;

  public final RelativeLayout RlScaleEstimate;

  public final TextView TvChangeCognitive;

  public final TextView TvChangeEstimate;

  public final TextView TvCognitiveIndex;

  public final TextView TvEstimateScore;

  public final View ViewCognitionProgress1;

  public final View ViewCognitionProgress2;

  public final View ViewCognitionProgress3;

  public final View ViewCognitionProgress4;

  public final View ViewEstimateProgress1;

  public final View ViewEstimateProgress2;

  public final View ViewEstimateProgress3;

  public final View ViewEstimateProgress4;

  /**
   * Bindable lets the layout's binding expressions refer to this value by name. It holds null
   * until a presenter is set, and getPresenter returns that null.
   */
  @Bindable
  protected Presenter mPresenter;

  /**
   * Protected, so instances come from a concrete subclass through inflate or bind rather than from
   * callers. After the superclass setup, each view reference is stored in its final field exactly
   * once.
   */
  protected EvFragmentResultCognitiveBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BubbleLayout BlChangeCognitive, BubbleLayout BlChangeEstimate, ImageView IvLoadingCognitive,
      ConstraintLayout LayoutCognitive, LinearLayout LlCognitiveView, LinearLayout LlEstimateGradeView,
      LinearLayout LlLoadingCognitive, RelativeLayout RlScaleCognitive, RelativeLayout RlScaleEstimate,
      TextView TvChangeCognitive, TextView TvChangeEstimate, TextView TvCognitiveIndex,
      TextView TvEstimateScore, View ViewCognitionProgress1, View ViewCognitionProgress2,
      View ViewCognitionProgress3, View ViewCognitionProgress4, View ViewEstimateProgress1,
      View ViewEstimateProgress2, View ViewEstimateProgress3, View ViewEstimateProgress4) {
    super(_bindingComponent, _root, _localFieldCount);
    this.BlChangeCognitive = BlChangeCognitive;
    this.BlChangeEstimate = BlChangeEstimate;
    this.IvLoadingCognitive = IvLoadingCognitive;
    this.LayoutCognitive = LayoutCognitive;
    this.LlCognitiveView = LlCognitiveView;
    this.LlEstimateGradeView = LlEstimateGradeView;
    this.LlLoadingCognitive = LlLoadingCognitive;
    this.RlScaleCognitive = RlScaleCognitive;
    this.RlScaleEstimate = RlScaleEstimate;
    this.TvChangeCognitive = TvChangeCognitive;
    this.TvChangeEstimate = TvChangeEstimate;
    this.TvCognitiveIndex = TvCognitiveIndex;
    this.TvEstimateScore = TvEstimateScore;
    this.ViewCognitionProgress1 = ViewCognitionProgress1;
    this.ViewCognitionProgress2 = ViewCognitionProgress2;
    this.ViewCognitionProgress3 = ViewCognitionProgress3;
    this.ViewCognitionProgress4 = ViewCognitionProgress4;
    this.ViewEstimateProgress1 = ViewEstimateProgress1;
    this.ViewEstimateProgress2 = ViewEstimateProgress2;
    this.ViewEstimateProgress3 = ViewEstimateProgress3;
    this.ViewEstimateProgress4 = ViewEstimateProgress4;
  }

  /**
   * Abstract: the concrete subclass decides how the value is stored and passed to the views. Its
   * annotation accepts null.
   */
  public abstract void setPresenter(@Nullable Presenter presenter);

  @Nullable
  public Presenter getPresenter() {
    return mPresenter;
  }

  @NonNull
  public static EvFragmentResultCognitiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds DataBindingUtil's current default component, which may be null if none has been
    // registered. root and attachToRoot reach the inflater unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  @NonNull
  public static EvFragmentResultCognitiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout resource with the given parent and attach flag and
    // returns the binding for it, typed to this class.
    return ViewDataBinding.<EvFragmentResultCognitiveBinding>inflateInternal(inflater, R.layout.ev_fragment_result_cognitive, root, attachToRoot, component);
  }

  @NonNull
  public static EvFragmentResultCognitiveBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the LayoutInflater ignores the layout params on the root element and
    // attaches nothing.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  @NonNull
  public static EvFragmentResultCognitiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and attachToRoot false, so the caller must add getRoot() to a container
    // itself.
    return ViewDataBinding.<EvFragmentResultCognitiveBinding>inflateInternal(inflater, R.layout.ev_fragment_result_cognitive, null, false, component);
  }

  public static EvFragmentResultCognitiveBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static EvFragmentResultCognitiveBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The binding is resolved by this layout id, and the cast holds only for a view inflated from
    // ev_fragment_result_cognitive.
    return (EvFragmentResultCognitiveBinding)bind(component, view, R.layout.ev_fragment_result_cognitive);
  }
}
