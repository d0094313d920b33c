/*
 * Holds direct references to the views of a record layout whose root is a ConstraintLayout. The
 * layout has a title background view, three guidelines, a RecyclerView and three text views. Both
 * inflate methods end in bind, and callers may also call bind on a root they already inflated.
 * bind looks up each required child by id and fills one immutable holder. If any child is absent
 * it throws instead of returning a partly filled holder, so every public field of an existing
 * instance is non-null.
 */
package com.zenreren.proengtrain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.proengtrain.R;

/**
 * Generated class from pet_content_include_fragment_train_record.xml
 */
public final class PetContentIncludeFragmentTrainRecordBinding implements ViewBinding {
  /**
   * Root of the bound hierarchy and the same object bind received; getRoot hands it back so it can
   * be set as content or added to a parent.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bgnTitle;

  @NonNull
  public final Guideline guideFirst;

  @NonNull
  public final Guideline guideSecond;

  @NonNull
  public final Guideline guideThird;

  @NonNull
  public final RecyclerView mRecyclerView;

  @NonNull
  public final TextView tvNameStr;

  @NonNull
  public final TextView tvRankStr;

  @NonNull
  public final TextView tvScoreStr;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private PetContentIncludeFragmentTrainRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bgnTitle, @NonNull Guideline guideFirst, @NonNull Guideline guideSecond,
      @NonNull Guideline guideThird, @NonNull RecyclerView mRecyclerView,
      @NonNull TextView tvNameStr, @NonNull TextView tvRankStr, @NonNull TextView tvScoreStr) {
    this.rootView = rootView;
    this.bgnTitle = bgnTitle;
    this.guideFirst = guideFirst;
    this.guideSecond = guideSecond;
    this.guideThird = guideThird;
    this.mRecyclerView = mRecyclerView;
    this.tvNameStr = tvNameStr;
    this.tvRankStr = tvRankStr;
    this.tvScoreStr = tvScoreStr;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PetContentIncludeFragmentTrainRecordBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root gets no layout params from a parent, and the
    // caller must add it to the hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PetContentIncludeFragmentTrainRecordBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while still not attaching lets the inflater build layout params that suit
    // that parent; attaching happens separately below. When attachToParent is true, parent must
    // not be null, because addView is called on it.
    View root = inflater.inflate(R.layout.pet_content_include_fragment_train_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PetContentIncludeFragmentTrainRecordBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error below.
    int id;
    // Lookups run in field order and stop at the first miss, so only that one id is reported. For
    // example, if tv_rank_str is absent, six lookups succeed and id is left at R.id.tv_rank_str.
    missingId: {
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

      id = R.id.mRecyclerView;
      RecyclerView mRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mRecyclerView == null) {
        break missingId;
      }

      id = R.id.tv_name_str;
      TextView tvNameStr = ViewBindings.findChildViewById(rootView, id);
      if (tvNameStr == null) {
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

      // If the view given to bind is not a ConstraintLayout, this cast throws ClassCastException
      // even though every child was found.
      return new PetContentIncludeFragmentTrainRecordBinding((ConstraintLayout) rootView, bgnTitle,
          guideFirst, guideSecond, guideThird, mRecyclerView, tvNameStr, tvRankStr, tvScoreStr);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message names
    // the missing view in readable text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
