/*
 * Holds final references to the views of the ev_fragment_same_result_answer_sheet layout as a data
 * binding. An instance is created either by inflating that layout or by binding a view tree
 * already inflated from it. Every entry point ends in one of the deprecated overloads, with
 * DataBindingUtil's default component filled in when the caller supplies none. The class declares
 * no layout variables, so apart from the superclass its only state is the view fields set by the
 * constructor.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.answer.R;
import com.zenreren.answer.widget.CountNumberView;

public abstract class EvFragmentSameResultAnswerSheetBinding extends ViewDataBinding {
  public final ImageView IvPassPicture;

  public final LinearLayout LlPassMessage;

  public final RelativeLayout RlScoreView1;

  public final RecyclerView RvAnswerSheetParent;

  public final CountNumberView TvMyScoreRate;

  public final TextView TvPassMessage1;

  public final TextView TvPassMessage2;

  public final TextView TvPercentSign;

  /**
   * Protected; a concrete subclass creates instances through inflate or bind, and each view is
   * assigned exactly once after the superclass setup.
   */
  protected EvFragmentSameResultAnswerSheetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView IvPassPicture, LinearLayout LlPassMessage,
      RelativeLayout RlScoreView1, RecyclerView RvAnswerSheetParent, CountNumberView TvMyScoreRate,
      TextView TvPassMessage1, TextView TvPassMessage2, TextView TvPercentSign) {
    super(_bindingComponent, _root, _localFieldCount);
    this.IvPassPicture = IvPassPicture;
    this.LlPassMessage = LlPassMessage;
    this.RlScoreView1 = RlScoreView1;
    this.RvAnswerSheetParent = RvAnswerSheetParent;
    this.TvMyScoreRate = TvMyScoreRate;
    this.TvPassMessage1 = TvPassMessage1;
    this.TvPassMessage2 = TvPassMessage2;
    this.TvPercentSign = TvPercentSign;
  }

  @NonNull
  public static EvFragmentSameResultAnswerSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes parent and the attach flag through unchanged and adds the default component, which
    // may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  @NonNull
  public static EvFragmentSameResultAnswerSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout into root as requested and returns its binding, typed to
    // this class.
    return ViewDataBinding.<EvFragmentSameResultAnswerSheetBinding>inflateInternal(inflater, R.layout.ev_fragment_same_result_answer_sheet, root, attachToRoot, component);
  }

  @NonNull
  public static EvFragmentSameResultAnswerSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  @NonNull
  public static EvFragmentSameResultAnswerSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and no attaching, so the caller must add getRoot() to a container.
    return ViewDataBinding.<EvFragmentSameResultAnswerSheetBinding>inflateInternal(inflater, R.layout.ev_fragment_same_result_answer_sheet, null, false, component);
  }

  public static EvFragmentSameResultAnswerSheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static EvFragmentSameResultAnswerSheetBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The binding is resolved by this layout id, and the cast holds only for a view inflated from
    // ev_fragment_same_result_answer_sheet.
    return (EvFragmentSameResultAnswerSheetBinding)bind(component, view, R.layout.ev_fragment_same_result_answer_sheet);
  }
}
