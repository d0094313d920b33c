/*
 * Holds fourteen view references from the paper result score card, whose root is a RelativeLayout.
 * bind fetches them one at a time, in the order of the constructor's parameters. At the first view
 * not found it throws a NullPointerException naming its resource, so no binding is ever returned
 * partly filled. Several fields use custom widget types, CountNumberView, ShapeCornerBgView and
 * DilatingDotsProgressBar, so each lookup also needs the view in the layout to be of that class.
 * The paper result page builds this binding as its IncludeA by calling this class's bind on the
 * included root.
 */
package com.zenreren.answer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenreren.answer.R;
import com.zenreren.answer.widget.CountNumberView;
import com.zenreren.answer.widget.DilatingDotsProgressBar;
import com.zenreren.answer.widget.ShapeCornerBgView;

/**
 * View binding for R.layout.ev_xg_pa_layout_result. Score card of the paper result: score, full score, duration and the estimate and cognition changes.
 */
public final class EvXgPaLayoutResultBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as DilatingDotsProgressBar. If the layout holds another class under this id, the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final DilatingDotsProgressBar DotProgressBar;

  @NonNull
  public final LinearLayout LlScoreChangeView;

  @NonNull
  public final LinearLayout LlScoreInforView;

  @NonNull
  public final RelativeLayout RlCenterView;

  @NonNull
  public final TextView TvFullScore;

  /**
   * A CountNumberView rather than a plain TextView, as are TvScoreChange1 and TvScoreChange2.
   */
  @NonNull
  public final CountNumberView TvMyScore;

  /**
   * Bound as a ShapeCornerBgView even though its name begins with Tv.
   */
  @NonNull
  public final ShapeCornerBgView TvPaperDuration;

  @NonNull
  public final CountNumberView TvScoreChange1;

  @NonNull
  public final CountNumberView TvScoreChange2;

  @NonNull
  public final TextView TvScoreSymbols1;

  @NonNull
  public final TextView TvScoreSymbols2;

  @NonNull
  public final TextView TvScoreTitle2;

  @NonNull
  public final TextView TvUnit1;

  @NonNull
  public final TextView TvUnit2;

  /**
   * The constructor only stores references and changes no view state. Text and visibility stay as
   * the layout defines them until callers set them.
   */
  private EvXgPaLayoutResultBinding(@NonNull RelativeLayout rootView, @NonNull DilatingDotsProgressBar DotProgressBar, @NonNull LinearLayout LlScoreChangeView, @NonNull LinearLayout LlScoreInforView, @NonNull RelativeLayout RlCenterView, @NonNull TextView TvFullScore, @NonNull CountNumberView TvMyScore, @NonNull ShapeCornerBgView TvPaperDuration, @NonNull CountNumberView TvScoreChange1, @NonNull CountNumberView TvScoreChange2, @NonNull TextView TvScoreSymbols1, @NonNull TextView TvScoreSymbols2, @NonNull TextView TvScoreTitle2, @NonNull TextView TvUnit1, @NonNull TextView TvUnit2) {
    this.rootView = rootView;
    this.DotProgressBar = DotProgressBar;
    this.LlScoreChangeView = LlScoreChangeView;
    this.LlScoreInforView = LlScoreInforView;
    this.RlCenterView = RlCenterView;
    this.TvFullScore = TvFullScore;
    this.TvMyScore = TvMyScore;
    this.TvPaperDuration = TvPaperDuration;
    this.TvScoreChange1 = TvScoreChange1;
    this.TvScoreChange2 = TvScoreChange2;
    this.TvScoreSymbols1 = TvScoreSymbols1;
    this.TvScoreSymbols2 = TvScoreSymbols2;
    this.TvScoreTitle2 = TvScoreTitle2;
    this.TvUnit1 = TvUnit1;
    this.TvUnit2 = TvUnit2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvXgPaLayoutResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvXgPaLayoutResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so bind receives the score card's root even when attachToParent is true.
    View root = inflater.inflate(R.layout.ev_xg_pa_layout_result, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvXgPaLayoutResultBinding bind(@NonNull View rootView) {
    int id;
    // Each step records the id before searching, so a break leaves id pointing at the missing
    // view. For example, with DotProgressBar and both LinearLayouts present but RlCenterView
    // missing, bind stops at the fourth step and the message names RlCenterView.
    missingId: {
      id = R.id.DotProgressBar;
      DilatingDotsProgressBar DotProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (DotProgressBar == null) {
        break missingId;
      }

      id = R.id.LlScoreChangeView;
      LinearLayout LlScoreChangeView = ViewBindings.findChildViewById(rootView, id);
      if (LlScoreChangeView == null) {
        break missingId;
      }

      id = R.id.LlScoreInforView;
      LinearLayout LlScoreInforView = ViewBindings.findChildViewById(rootView, id);
      if (LlScoreInforView == null) {
        break missingId;
      }

      id = R.id.RlCenterView;
      RelativeLayout RlCenterView = ViewBindings.findChildViewById(rootView, id);
      if (RlCenterView == null) {
        break missingId;
      }

      id = R.id.TvFullScore;
      TextView TvFullScore = ViewBindings.findChildViewById(rootView, id);
      if (TvFullScore == null) {
        break missingId;
      }

      id = R.id.TvMyScore;
      // findChildViewById is generic, so the type comes from this declaration. A plain TextView
      // under TvMyScore would fail the implicit cast here instead of returning null.
      CountNumberView TvMyScore = ViewBindings.findChildViewById(rootView, id);
      if (TvMyScore == null) {
        break missingId;
      }

      id = R.id.TvPaperDuration;
      // Same rule for the custom background view: a different class under TvPaperDuration throws
      // ClassCastException rather than breaking to the error path.
      ShapeCornerBgView TvPaperDuration = ViewBindings.findChildViewById(rootView, id);
      if (TvPaperDuration == null) {
        break missingId;
      }

      id = R.id.TvScoreChange1;
      CountNumberView TvScoreChange1 = ViewBindings.findChildViewById(rootView, id);
      if (TvScoreChange1 == null) {
        break missingId;
      }

      id = R.id.TvScoreChange2;
      CountNumberView TvScoreChange2 = ViewBindings.findChildViewById(rootView, id);
      if (TvScoreChange2 == null) {
        break missingId;
      }

      id = R.id.TvScoreSymbols1;
      TextView TvScoreSymbols1 = ViewBindings.findChildViewById(rootView, id);
      if (TvScoreSymbols1 == null) {
        break missingId;
      }

      id = R.id.TvScoreSymbols2;
      TextView TvScoreSymbols2 = ViewBindings.findChildViewById(rootView, id);
      if (TvScoreSymbols2 == null) {
        break missingId;
      }

      id = R.id.TvScoreTitle2;
      TextView TvScoreTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (TvScoreTitle2 == null) {
        break missingId;
      }

      id = R.id.TvUnit1;
      TextView TvUnit1 = ViewBindings.findChildViewById(rootView, id);
      if (TvUnit1 == null) {
        break missingId;
      }

      id = R.id.TvUnit2;
      TextView TvUnit2 = ViewBindings.findChildViewById(rootView, id);
      if (TvUnit2 == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded; the root must be a RelativeLayout or the
      // cast throws.
      return new EvXgPaLayoutResultBinding((RelativeLayout) rootView, DotProgressBar, LlScoreChangeView, LlScoreInforView, RlCenterView, TvFullScore, TvMyScore, TvPaperDuration, TvScoreChange1, TvScoreChange2, TvScoreSymbols1, TvScoreSymbols2, TvScoreTitle2, TvUnit1, TvUnit2);
    }
    // Only reached through a break, so id holds the first missing view's resource id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
