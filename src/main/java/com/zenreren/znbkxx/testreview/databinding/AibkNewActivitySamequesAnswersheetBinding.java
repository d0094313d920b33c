/*
 * Exposes the answer-sheet screen's views as fields: a back button, a top bar, a paper-name text
 * and a FrameLayout container, under a LinearLayout root. inflate builds the tree from the layout
 * resource and passes its root to bind, which looks each child up in a fixed order. The first
 * lookup that returns null stops the sequence and raises a NullPointerException naming that id, so
 * later views are never searched once one is missing.
 */
package com.zenreren.znbkxx.testreview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.znbkk.base.widget.BamImageView;
import com.zenreren.znbkxx.testreview.R;

public final class AibkNewActivitySamequesAnswersheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BamImageView BtnBack;

  @NonNull
  public final RelativeLayout RlTopbar;

  @NonNull
  public final TextView TvPaperName;

  /**
   * Looked up by fl_answer_sheet; unlike the other fields its id is in snake case, so the field
   * name and the resource name differ.
   */
  @NonNull
  public final FrameLayout flAnswerSheet;

  private AibkNewActivitySamequesAnswersheetBinding(@NonNull LinearLayout rootView,
      @NonNull BamImageView BtnBack, @NonNull RelativeLayout RlTopbar,
      @NonNull TextView TvPaperName, @NonNull FrameLayout flAnswerSheet) {
    this.rootView = rootView;
    this.BtnBack = BtnBack;
    this.RlTopbar = RlTopbar;
    this.TvPaperName = TvPaperName;
    this.flAnswerSheet = flAnswerSheet;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AibkNewActivitySamequesAnswersheetBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AibkNewActivitySamequesAnswersheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.aibk_new_activity_sameques_answersheet, parent, false);
    // Attaching is left to this step so parent may be null when attachToParent is false; with true
    // it must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AibkNewActivitySamequesAnswersheetBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so when a break leaves the block id still names the
    // view that was not found; for example, if RlTopbar is absent, id is R.id.RlTopbar and
    // TvPaperName is never searched.
    missingId: {
      id = R.id.BtnBack;
      BamImageView BtnBack = ViewBindings.findChildViewById(rootView, id);
      if (BtnBack == null) {
        break missingId;
      }

      id = R.id.RlTopbar;
      RelativeLayout RlTopbar = ViewBindings.findChildViewById(rootView, id);
      if (RlTopbar == null) {
        break missingId;
      }

      id = R.id.TvPaperName;
      TextView TvPaperName = ViewBindings.findChildViewById(rootView, id);
      if (TvPaperName == null) {
        break missingId;
      }

      id = R.id.fl_answer_sheet;
      FrameLayout flAnswerSheet = ViewBindings.findChildViewById(rootView, id);
      if (flAnswerSheet == null) {
        break missingId;
      }

      return new AibkNewActivitySamequesAnswersheetBinding((LinearLayout) rootView, BtnBack,
          RlTopbar, TvPaperName, flAnswerSheet);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
