/*
 * Binds the system-select row layout, thirteen required views under a `ConstraintLayout` root, to
 * typed final fields. Either `inflate` overload inflates
 * `R.layout.pet_item_fragment_system_select` and routes the root through `bind`, so both paths
 * apply the same checks. `bind` looks up each child by id in a fixed sequence and builds the
 * binding only when all are found. Otherwise it throws with the resource name of the first missing
 * id.
 */
package com.zenreren.proengtrain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.proengtrain.R;
import com.willy.ratingbar.ScaleRatingBar;

public final class PetItemFragmentSystemSelectBinding implements ViewBinding {
  /**
   * Private root, returned by `getRoot` with its `ConstraintLayout` type so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A `ConstraintLayout` helper that positions against the views it references. Though it draws
   * nothing, `bind` treats it as required like any other view.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final View dividerLine;

  @NonNull
  public final ImageView imgTrainStatus;

  @NonNull
  public final ImageView imgType;

  /**
   * Typed as the rating library's `ScaleRatingBar`. The `rating_bar` element must be that class or
   * a subclass, or the assignment in `bind` fails with a `ClassCastException`.
   */
  @NonNull
  public final ScaleRatingBar ratingBar;

  /**
   * Title/value text pairs follow, such as `tvScoreTitle` with `tvScore` and `tvTimeTitle` with
   * `tvTime`. Each is a separate required view.
   */
  @NonNull
  public final TextView tvDifficultyTitle;

  @NonNull
  public final TextView tvScore;

  @NonNull
  public final TextView tvScoreTitle;

  @NonNull
  public final TextView tvStuScore;

  @NonNull
  public final TextView tvStuScoreTitle;

  @NonNull
  public final TextView tvSubSystemType;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTimeTitle;

  private PetItemFragmentSystemSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrier, @NonNull View dividerLine, @NonNull ImageView imgTrainStatus,
      @NonNull ImageView imgType, @NonNull ScaleRatingBar ratingBar,
      @NonNull TextView tvDifficultyTitle, @NonNull TextView tvScore, @NonNull TextView tvScoreTitle,
      @NonNull TextView tvStuScore, @NonNull TextView tvStuScoreTitle,
      @NonNull TextView tvSubSystemType, @NonNull TextView tvTime, @NonNull TextView tvTimeTitle) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.dividerLine = dividerLine;
    this.imgTrainStatus = imgTrainStatus;
    this.imgType = imgType;
    this.ratingBar = ratingBar;
    this.tvDifficultyTitle = tvDifficultyTitle;
    this.tvScore = tvScore;
    this.tvScoreTitle = tvScoreTitle;
    this.tvStuScore = tvStuScore;
    this.tvStuScoreTitle = tvStuScoreTitle;
    this.tvSubSystemType = tvSubSystemType;
    this.tvTime = tvTime;
    this.tvTimeTitle = tvTimeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to `inflate(inflater, null, false)`: no layout params come from a parent and the
   * root stays detached.
   */
  @NonNull
  public static PetItemFragmentSystemSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PetItemFragmentSystemSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with `attachToRoot` false keeps the returned view as the layout's root. Attaching
    // is done separately, and `parent.addView` requires `parent` to be non-null when
    // `attachToParent` is true.
    View root = inflater.inflate(R.layout.pet_item_fragment_system_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PetItemFragmentSystemSelectBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id kept for the error message.
    int id;
    // Searching starts with `barrier`. If it is missing, the block exits immediately and no later
    // id is searched, so the error names `barrier` even if other views are also absent.
    missingId: {
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.divider_line;
      View dividerLine = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine == null) {
        break missingId;
      }

      id = R.id.img_train_status;
      ImageView imgTrainStatus = ViewBindings.findChildViewById(rootView, id);
      if (imgTrainStatus == null) {
        break missingId;
      }

      id = R.id.img_type;
      ImageView imgType = ViewBindings.findChildViewById(rootView, id);
      if (imgType == null) {
        break missingId;
      }

      // If this id exists but names a view that is not a `ScaleRatingBar`, the failure is a
      // `ClassCastException` at this assignment, not the missing-view `NullPointerException`.
      id = R.id.rating_bar;
      ScaleRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.tv_difficulty_title;
      TextView tvDifficultyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDifficultyTitle == null) {
        break missingId;
      }

      id = R.id.tv_score;
      TextView tvScore = ViewBindings.findChildViewById(rootView, id);
      if (tvScore == null) {
        break missingId;
      }

      id = R.id.tv_score_title;
      TextView tvScoreTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvScoreTitle == null) {
        break missingId;
      }

      id = R.id.tv_stu_score;
      TextView tvStuScore = ViewBindings.findChildViewById(rootView, id);
      if (tvStuScore == null) {
        break missingId;
      }

      id = R.id.tv_stu_score_title;
      TextView tvStuScoreTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStuScoreTitle == null) {
        break missingId;
      }

      id = R.id.tv_sub_system_type;
      TextView tvSubSystemType = ViewBindings.findChildViewById(rootView, id);
      if (tvSubSystemType == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_time_title;
      TextView tvTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeTitle == null) {
        break missingId;
      }

      // The cast is checked only here, after all thirteen lookups. A non-`ConstraintLayout` root
      // therefore passes every lookup and then throws `ClassCastException`.
      return new PetItemFragmentSystemSelectBinding((ConstraintLayout) rootView, barrier,
          dividerLine, imgTrainStatus, imgType, ratingBar, tvDifficultyTitle, tvScore,
          tvScoreTitle, tvStuScore, tvStuScoreTitle, tvSubSystemType, tvTime, tvTimeTitle);
    }
    // Converts the failing `id`, left set by the last assignment before the break, into its full
    // resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
