/*
 * Holds typed references to the views of the ev_adapter_paper_item layout and offers static
 * factories that either inflate that layout or wrap a view already inflated from it. Every factory
 * ends in a ViewDataBinding call keyed by R.layout.ev_adapter_paper_item. The subclass instance
 * that comes back fills the final view fields through the protected constructor. Those fields are
 * the only state here, and each is assigned once and never reassigned. Callers pick inflate to
 * build a new view tree, or bind when the tree already exists.
 */
package com.zenreren.znbkxx.testreview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenreren.znbkxx.testreview.R;

/**
 * Abstract so that the layout-specific subclass supplies the view lookup; this type only declares
 * the view fields and the factories that reach it.
 */
public abstract class EvAdapterPaperItemBinding extends ViewDataBinding {
  /**
   * The A, B and C suffixes mark three sets of views that share name stems but not all members:
   * only B and C carry an average-score view, and only A has TvSubmittedA.
   */
  @NonNull
  public final ImageView IvModuleLayerA;

  @NonNull
  public final ImageView IvModuleLayerB;

  @NonNull
  public final ImageView IvModuleLayerC;

  @NonNull
  public final ImageView IvMyScoreBg;

  @NonNull
  public final ImageView IvScoreBgA;

  @NonNull
  public final ImageView IvScoreBgB;

  @NonNull
  public final ImageView IvScoreBgC;

  @NonNull
  public final RelativeLayout LayoutA1;

  @NonNull
  public final RelativeLayout LayoutA2;

  @NonNull
  public final RelativeLayout LayoutA3;

  @NonNull
  public final RelativeLayout LayoutB1;

  @NonNull
  public final RelativeLayout LayoutB2;

  @NonNull
  public final RelativeLayout LayoutB3;

  @NonNull
  public final RelativeLayout LayoutC1;

  @NonNull
  public final RelativeLayout LayoutC2;

  @NonNull
  public final RelativeLayout LayoutC3;

  @NonNull
  public final LinearLayout LlTimeA;

  @NonNull
  public final LinearLayout LlTimeB;

  @NonNull
  public final LinearLayout LlTimeC;

  @NonNull
  public final ProgressBar PbAnswered;

  @NonNull
  public final RelativeLayout RlIconA;

  @NonNull
  public final RelativeLayout RlIconB;

  @NonNull
  public final RelativeLayout RlIconC;

  @NonNull
  public final LinearLayout RlMaskView;

  /**
   * In the subclass's index table each of these three containers is listed just before its run of
   * suffixed views: RlPaperAnswering at 1 before the A views, RlPaperAnswered at 24 before the B
   * views, and RlPaperAnswerOvertime at 41 before the C views.
   */
  @NonNull
  public final RelativeLayout RlPaperAnswerOvertime;

  @NonNull
  public final RelativeLayout RlPaperAnswered;

  @NonNull
  public final RelativeLayout RlPaperAnswering;

  @NonNull
  public final TextView TvAverageScoreB;

  @NonNull
  public final TextView TvAverageScoreC;

  @NonNull
  public final TextView TvEndTime;

  @NonNull
  public final TextView TvFinishTime;

  @NonNull
  public final TextView TvFullScoreA;

  @NonNull
  public final TextView TvFullScoreB;

  @NonNull
  public final TextView TvFullScoreC;

  @NonNull
  public final TextView TvHighestScoreA;

  @NonNull
  public final TextView TvHighestScoreB;

  @NonNull
  public final TextView TvHighestScoreC;

  @NonNull
  public final TextView TvIconMask;

  @NonNull
  public final TextView TvLabel;

  @NonNull
  public final TextView TvMyScore;

  @NonNull
  public final TextView TvMyScoreUnit;

  @NonNull
  public final TextView TvNoMore;

  @NonNull
  public final TextView TvPaperNameA;

  @NonNull
  public final TextView TvPaperNameB;

  @NonNull
  public final TextView TvPaperNameC;

  @NonNull
  public final TextView TvStudyItemA;

  @NonNull
  public final TextView TvStudyItemB;

  @NonNull
  public final TextView TvStudyItemC;

  @NonNull
  public final TextView TvSubmittedA;

  @NonNull
  public final TextView TvTimeA;

  @NonNull
  public final TextView TvTimeB;

  @NonNull
  public final TextView TvTimeC;

  @NonNull
  public final TextView TvUnitTimeA;

  @NonNull
  public final TextView TvUnitTimeB;

  @NonNull
  public final TextView TvUnitTimeC;

  @NonNull
  public final View ViewDividingLine;

  /**
   * _localFieldCount is passed through to ViewDataBinding, which sizes its list of observed fields
   * from it; the subclass passes 0. The view parameters come in field-declaration order, so the
   * caller must cast each mapped slot into the matching position. Two same-typed views swapped,
   * such as two TextViews, would still compile and would quietly wire the wrong view.
   */
  protected EvAdapterPaperItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView IvModuleLayerA, ImageView IvModuleLayerB, ImageView IvModuleLayerC,
      ImageView IvMyScoreBg, ImageView IvScoreBgA, ImageView IvScoreBgB, ImageView IvScoreBgC,
      RelativeLayout LayoutA1, RelativeLayout LayoutA2, RelativeLayout LayoutA3,
      RelativeLayout LayoutB1, RelativeLayout LayoutB2, RelativeLayout LayoutB3,
      RelativeLayout LayoutC1, RelativeLayout LayoutC2, RelativeLayout LayoutC3,
      LinearLayout LlTimeA, LinearLayout LlTimeB, LinearLayout LlTimeC, ProgressBar PbAnswered,
      RelativeLayout RlIconA, RelativeLayout RlIconB, RelativeLayout RlIconC,
      LinearLayout RlMaskView, RelativeLayout RlPaperAnswerOvertime, RelativeLayout RlPaperAnswered,
      RelativeLayout RlPaperAnswering, TextView TvAverageScoreB, TextView TvAverageScoreC,
      TextView TvEndTime, TextView TvFinishTime, TextView TvFullScoreA, TextView TvFullScoreB,
      TextView TvFullScoreC, TextView TvHighestScoreA, TextView TvHighestScoreB,
      TextView TvHighestScoreC, TextView TvIconMask, TextView TvLabel, TextView TvMyScore,
      TextView TvMyScoreUnit, TextView TvNoMore, TextView TvPaperNameA, TextView TvPaperNameB,
      TextView TvPaperNameC, TextView TvStudyItemA, TextView TvStudyItemB, TextView TvStudyItemC,
      TextView TvSubmittedA, TextView TvTimeA, TextView TvTimeB, TextView TvTimeC,
      TextView TvUnitTimeA, TextView TvUnitTimeB, TextView TvUnitTimeC, View ViewDividingLine) {
    // super must run before the fields are set; the root given here is the view that getRoot later
    // returns.
    super(_bindingComponent, _root, _localFieldCount);
    this.IvModuleLayerA = IvModuleLayerA;
    this.IvModuleLayerB = IvModuleLayerB;
    this.IvModuleLayerC = IvModuleLayerC;
    this.IvMyScoreBg = IvMyScoreBg;
    this.IvScoreBgA = IvScoreBgA;
    this.IvScoreBgB = IvScoreBgB;
    this.IvScoreBgC = IvScoreBgC;
    this.LayoutA1 = LayoutA1;
    this.LayoutA2 = LayoutA2;
    this.LayoutA3 = LayoutA3;
    this.LayoutB1 = LayoutB1;
    this.LayoutB2 = LayoutB2;
    this.LayoutB3 = LayoutB3;
    this.LayoutC1 = LayoutC1;
    this.LayoutC2 = LayoutC2;
    this.LayoutC3 = LayoutC3;
    this.LlTimeA = LlTimeA;
    this.LlTimeB = LlTimeB;
    this.LlTimeC = LlTimeC;
    this.PbAnswered = PbAnswered;
    this.RlIconA = RlIconA;
    this.RlIconB = RlIconB;
    this.RlIconC = RlIconC;
    this.RlMaskView = RlMaskView;
    this.RlPaperAnswerOvertime = RlPaperAnswerOvertime;
    this.RlPaperAnswered = RlPaperAnswered;
    this.RlPaperAnswering = RlPaperAnswering;
    this.TvAverageScoreB = TvAverageScoreB;
    this.TvAverageScoreC = TvAverageScoreC;
    this.TvEndTime = TvEndTime;
    this.TvFinishTime = TvFinishTime;
    this.TvFullScoreA = TvFullScoreA;
    this.TvFullScoreB = TvFullScoreB;
    this.TvFullScoreC = TvFullScoreC;
    this.TvHighestScoreA = TvHighestScoreA;
    this.TvHighestScoreB = TvHighestScoreB;
    this.TvHighestScoreC = TvHighestScoreC;
    this.TvIconMask = TvIconMask;
    this.TvLabel = TvLabel;
    this.TvMyScore = TvMyScore;
    this.TvMyScoreUnit = TvMyScoreUnit;
    this.TvNoMore = TvNoMore;
    this.TvPaperNameA = TvPaperNameA;
    this.TvPaperNameB = TvPaperNameB;
    this.TvPaperNameC = TvPaperNameC;
    this.TvStudyItemA = TvStudyItemA;
    this.TvStudyItemB = TvStudyItemB;
    this.TvStudyItemC = TvStudyItemC;
    this.TvSubmittedA = TvSubmittedA;
    this.TvTimeA = TvTimeA;
    this.TvTimeB = TvTimeB;
    this.TvTimeC = TvTimeC;
    this.TvUnitTimeA = TvUnitTimeA;
    this.TvUnitTimeB = TvUnitTimeB;
    this.TvUnitTimeC = TvUnitTimeC;
    this.ViewDividingLine = ViewDividingLine;
  }

  @NonNull
  public static EvAdapterPaperItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's process-wide default component, which stays null unless the app has
    // installed one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * attachToRoot follows LayoutInflater rules: with true and a non-null root, the new tree is
   * added to root. The binding still wraps the layout's own root view, not the parent.
   */
  @NonNull
  @Deprecated
  public static EvAdapterPaperItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EvAdapterPaperItemBinding>inflateInternal(inflater, R.layout.ev_adapter_paper_item, root, attachToRoot, component);
  }

  @NonNull
  public static EvAdapterPaperItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given here, so the layout's root layout_ attributes are not turned into
    // LayoutParams, and the caller must add the returned root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EvAdapterPaperItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent and false are fixed, so this path never attaches the view anywhere.
    return ViewDataBinding.<EvAdapterPaperItemBinding>inflateInternal(inflater, R.layout.ev_adapter_paper_item, null, false, component);
  }

  /**
   * Wraps an existing view instead of inflating; the view must have been inflated from
   * ev_adapter_paper_item for the lookup to yield this type.
   */
  public static EvAdapterPaperItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EvAdapterPaperItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the ViewDataBinding that the library resolves for
    // R.layout.ev_adapter_paper_item to this abstract type.
    return (EvAdapterPaperItemBinding)bind(component, view, R.layout.ev_adapter_paper_item);
  }
}
