/*
 * Binds the rank-list content layout, rooted in a ConstraintLayout, to sixteen typed fields: three
 * plain views (bgnBottom, bgnTitle, shadow), four guidelines, a Group, a RecyclerView and seven
 * TextViews. inflate builds the tree from its layout, and bind looks up each child by id in the
 * order the fields are declared, creating the object only when all sixteen are found.
 * PetContentFragmentRankListBinding reaches this class by binding its included content_view, so a
 * missing child here also makes that outer bind fail.
 */
package com.zenreren.proengtrain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.proengtrain.R;

public final class PetContentIncludeFragmentRankListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bgnBottom;

  @NonNull
  public final View bgnTitle;

  /**
   * A Guideline draws nothing and serves only as a constraint anchor; changing one through these
   * fields moves every view constrained to it.
   */
  @NonNull
  public final Guideline guideFirst;

  @NonNull
  public final Guideline guideFour;

  @NonNull
  public final Guideline guideSecond;

  @NonNull
  public final Guideline guideThird;

  /**
   * A ConstraintLayout Group applies visibility and similar changes to all the views it
   * references, so one change on personRankGroup affects several views at once.
   */
  @NonNull
  public final Group personRankGroup;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View shadow;

  @NonNull
  public final TextView tvIntegration;

  @NonNull
  public final TextView tvMyRankStr;

  @NonNull
  public final TextView tvNameStr;

  @NonNull
  public final TextView tvRank;

  @NonNull
  public final TextView tvRankStr;

  @NonNull
  public final TextView tvScoreStr;

  @NonNull
  public final TextView tvTrainStage;

  /**
   * Called only from bind, after all sixteen lookups have returned non-null views.
   */
  private PetContentIncludeFragmentRankListBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bgnBottom, @NonNull View bgnTitle, @NonNull Guideline guideFirst,
      @NonNull Guideline guideFour, @NonNull Guideline guideSecond, @NonNull Guideline guideThird,
      @NonNull Group personRankGroup, @NonNull RecyclerView recyclerView, @NonNull View shadow,
      @NonNull TextView tvIntegration, @NonNull TextView tvMyRankStr, @NonNull TextView tvNameStr,
      @NonNull TextView tvRank, @NonNull TextView tvRankStr, @NonNull TextView tvScoreStr,
      @NonNull TextView tvTrainStage) {
    this.rootView = rootView;
    this.bgnBottom = bgnBottom;
    this.bgnTitle = bgnTitle;
    this.guideFirst = guideFirst;
    this.guideFour = guideFour;
    this.guideSecond = guideSecond;
    this.guideThird = guideThird;
    this.personRankGroup = personRankGroup;
    this.recyclerView = recyclerView;
    this.shadow = shadow;
    this.tvIntegration = tvIntegration;
    this.tvMyRankStr = tvMyRankStr;
    this.tvNameStr = tvNameStr;
    this.tvRank = tvRank;
    this.tvRankStr = tvRankStr;
    this.tvScoreStr = tvScoreStr;
    this.tvTrainStage = tvTrainStage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PetContentIncludeFragmentRankListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PetContentIncludeFragmentRankListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attaching is done by hand below, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.pet_content_include_fragment_rank_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PetContentIncludeFragmentRankListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The first failed lookup decides the message: with guide_four and tv_rank both missing, the
    // break at guide_four comes first, the error names it, and the later views are never searched
    // for.
    missingId: {
      id = R.id.bgn_bottom;
      View bgnBottom = ViewBindings.findChildViewById(rootView, id);
      if (bgnBottom == null) {
        break missingId;
      }

      id = R.id.bgn_title;
      View bgnTitle = ViewBindings.findChildViewById(rootView, id);
      if (bgnTitle == null) {
        break missingId;
      }

      id = R.id.guide_first;
      Guideline guideFirst = ViewBindings.findChildViewById(rootView, id);
      if (guideFirst == null) {
        break missingId;
      }

      id = R.id.guide_four;
      Guideline guideFour = ViewBindings.findChildViewById(rootView, id);
      if (guideFour == null) {
        break missingId;
      }

      id = R.id.guide_second;
      Guideline guideSecond = ViewBindings.findChildViewById(rootView, id);
      if (guideSecond == null) {
        break missingId;
      }

      id = R.id.guide_third;
      Guideline guideThird = ViewBindings.findChildViewById(rootView, id);
      if (guideThird == null) {
        break missingId;
      }

      id = R.id.person_rank_group;
      Group personRankGroup = ViewBindings.findChildViewById(rootView, id);
      if (personRankGroup == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.shadow;
      View shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      id = R.id.tv_integration;
      TextView tvIntegration = ViewBindings.findChildViewById(rootView, id);
      if (tvIntegration == null) {
        break missingId;
      }

      id = R.id.tv_my_rank_str;
      TextView tvMyRankStr = ViewBindings.findChildViewById(rootView, id);
      if (tvMyRankStr == null) {
        break missingId;
      }

      id = R.id.tv_name_str;
      TextView tvNameStr = ViewBindings.findChildViewById(rootView, id);
      if (tvNameStr == null) {
        break missingId;
      }

      id = R.id.tv_rank;
      TextView tvRank = ViewBindings.findChildViewById(rootView, id);
      if (tvRank == null) {
        break missingId;
      }

      id = R.id.tv_rank_str;
      TextView tvRankStr = ViewBindings.findChildViewById(rootView, id);
      if (tvRankStr == null) {
        break missingId;
      }

      id = R.id.tv_score_str;
      TextView tvScoreStr = ViewBindings.findChildViewById(rootView, id);
      if (tvScoreStr == null) {
        break missingId;
      }

      id = R.id.tv_train_stage;
      TextView tvTrainStage = ViewBindings.findChildViewById(rootView, id);
      if (tvTrainStage == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, so a root of another type fails with a
      // ClassCastException after all lookups have passed.
      return new PetContentIncludeFragmentRankListBinding((ConstraintLayout) rootView, bgnBottom,
          bgnTitle, guideFirst, guideFour, guideSecond, guideThird, personRankGroup, recyclerView,
          shadow, tvIntegration, tvMyRankStr, tvNameStr, tvRank, tvRankStr, tvScoreStr, tvTrainStage);
    }
    // getResourceName turns the failing int id back into a name of the form package:id/entry, for
    // instance id/guide_four in the case above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
