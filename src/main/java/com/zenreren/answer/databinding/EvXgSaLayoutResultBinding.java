/*
 * Holds typed references to the views of the ev_xg_sa_layout_result layout, whose root is a
 * LinearLayout holding a dotted progress bar, counting number views, a rounded-background view and
 * several text views. Callers either inflate the layout through inflate, which always ends in
 * bind, or hand an already inflated root to bind directly. bind looks up every child by id and
 * throws a NullPointerException naming the first id it cannot find, so a constructed binding never
 * holds a null field. All fields are final and are set once in the private constructor.
 */
package com.zenreren.answer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.answer.R;
import com.zenreren.answer.widget.CountNumberView;
import com.zenreren.answer.widget.DilatingDotsProgressBar;
import com.zenreren.answer.widget.ShapeCornerBgView;

public final class EvXgSaLayoutResultBinding implements ViewBinding {
  /**
   * The inflated root, returned by getRoot; bind casts it to LinearLayout, so a layout whose root
   * is another type would fail at that cast.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field below is the child that bind found under the root by the id of the same
   * name.
   */
  @NonNull
  public final DilatingDotsProgressBar DotProgressBar;

  @NonNull
  public final LinearLayout LlScoreChangeView;

  @NonNull
  public final CountNumberView TvCorrectRate;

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
  public final TextView TvScoreTitle1;

  @NonNull
  public final TextView TvScoreTitle2;

  @NonNull
  public final TextView TvSymbols;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private EvXgSaLayoutResultBinding(@NonNull LinearLayout rootView,
      @NonNull DilatingDotsProgressBar DotProgressBar, @NonNull LinearLayout LlScoreChangeView,
      @NonNull CountNumberView TvCorrectRate, @NonNull ShapeCornerBgView TvPaperDuration,
      @NonNull CountNumberView TvScoreChange1, @NonNull CountNumberView TvScoreChange2,
      @NonNull TextView TvScoreSymbols1, @NonNull TextView TvScoreSymbols2,
      @NonNull TextView TvScoreTitle1, @NonNull TextView TvScoreTitle2,
      @NonNull TextView TvSymbols) {
    this.rootView = rootView;
    this.DotProgressBar = DotProgressBar;
    this.LlScoreChangeView = LlScoreChangeView;
    this.TvCorrectRate = TvCorrectRate;
    this.TvPaperDuration = TvPaperDuration;
    this.TvScoreChange1 = TvScoreChange1;
    this.TvScoreChange2 = TvScoreChange2;
    this.TvScoreSymbols1 = TvScoreSymbols1;
    this.TvScoreSymbols2 = TvScoreSymbols2;
    this.TvScoreTitle1 = TvScoreTitle1;
    this.TvScoreTitle2 = TvScoreTitle2;
    this.TvSymbols = TvSymbols;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvXgSaLayoutResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvXgSaLayoutResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the returned view is the layout's
    // own root rather than parent; parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.ev_xg_sa_layout_result, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvXgSaLayoutResultBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id kept for the error message.
    int id;
    // Lookups run in a fixed order, so with several views absent the error names the earliest in
    // this sequence, e.g. DotProgressBar ahead of TvSymbols.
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

      id = R.id.TvCorrectRate;
      CountNumberView TvCorrectRate = ViewBindings.findChildViewById(rootView, id);
      if (TvCorrectRate == null) {
        break missingId;
      }

      id = R.id.TvPaperDuration;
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

      id = R.id.TvScoreTitle1;
      TextView TvScoreTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (TvScoreTitle1 == null) {
        break missingId;
      }

      id = R.id.TvScoreTitle2;
      TextView TvScoreTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (TvScoreTitle2 == null) {
        break missingId;
      }

      id = R.id.TvSymbols;
      TextView TvSymbols = ViewBindings.findChildViewById(rootView, id);
      if (TvSymbols == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded.
      return new EvXgSaLayoutResultBinding((LinearLayout) rootView, DotProgressBar,
          LlScoreChangeView, TvCorrectRate, TvPaperDuration, TvScoreChange1, TvScoreChange2,
          TvScoreSymbols1, TvScoreSymbols2, TvScoreTitle1, TvScoreTitle2, TvSymbols);
    }
    // id still holds the id that failed; getResourceName turns it into its package:type/name form
    // for the message, and itself throws if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
