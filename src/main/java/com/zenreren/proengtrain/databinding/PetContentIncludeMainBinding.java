/*
 * Holds direct references to the views of a main content layout whose ConstraintLayout root is
 * also exposed as the contentView field. The other fields are two action text views, a floating
 * background view, a stage image and stage text, a RecyclerView, a divider image and several text
 * views. bind fills the holder and throws if any required child is absent.
 * PetContentMainBinding.bind calls bind on the child it finds, so this holder can be filled either
 * directly or as part of that outer binding.
 */
package com.zenreren.proengtrain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.proengtrain.R;

/**
 * Generated class from pet_content_include_main.xml
 */
public final class PetContentIncludeMainBinding implements ViewBinding {
  /**
   * Root returned by getRoot; it is the same object as contentView, because bind passes the root
   * for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView actionRankingList;

  @NonNull
  public final AppCompatTextView actionWordList;

  /**
   * Not looked up by id: bind assigns the root itself, so changes through this field and through
   * getRoot affect one view.
   */
  @NonNull
  public final ConstraintLayout contentView;

  @NonNull
  public final View floatingBgn;

  @NonNull
  public final AppCompatImageView imgStage;

  @NonNull
  public final RecyclerView rvMainModule;

  /**
   * tvPassRatio and tvPassRation are separate fields bound to the distinct ids tv_pass_ratio and
   * tv_pass_ration, so each refers to its own view.
   */
  @NonNull
  public final TextView tvPassRatio;

  @NonNull
  public final TextView tvPassRation;

  @NonNull
  public final TextView tvRatioStr;

  @NonNull
  public final TextView tvScore;

  @NonNull
  public final AppCompatTextView tvStage;

  @NonNull
  public final TextView tvTimeStr;

  @NonNull
  public final TextView tvTrainTimes;

  @NonNull
  public final TextView tvTrainTimesStr;

  @NonNull
  public final ImageView viewDivider;

  /**
   * Private, so bind is the only way to build an instance, and it does so only after every lookup
   * has succeeded.
   */
  private PetContentIncludeMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView actionRankingList, @NonNull AppCompatTextView actionWordList,
      @NonNull ConstraintLayout contentView, @NonNull View floatingBgn,
      @NonNull AppCompatImageView imgStage, @NonNull RecyclerView rvMainModule,
      @NonNull TextView tvPassRatio, @NonNull TextView tvPassRation, @NonNull TextView tvRatioStr,
      @NonNull TextView tvScore, @NonNull AppCompatTextView tvStage, @NonNull TextView tvTimeStr,
      @NonNull TextView tvTrainTimes, @NonNull TextView tvTrainTimesStr,
      @NonNull ImageView viewDivider) {
    this.rootView = rootView;
    this.actionRankingList = actionRankingList;
    this.actionWordList = actionWordList;
    this.contentView = contentView;
    this.floatingBgn = floatingBgn;
    this.imgStage = imgStage;
    this.rvMainModule = rvMainModule;
    this.tvPassRatio = tvPassRatio;
    this.tvPassRation = tvPassRation;
    this.tvRatioStr = tvRatioStr;
    this.tvScore = tvScore;
    this.tvStage = tvStage;
    this.tvTimeStr = tvTimeStr;
    this.tvTrainTimes = tvTrainTimes;
    this.tvTrainTimesStr = tvTrainTimesStr;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PetContentIncludeMainBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attaching leave the root without parent layout params; the caller must
    // add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PetContentIncludeMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent here only supplies layout params. When attachToParent is true, parent must
    // not be null, because addView is called on it.
    View root = inflater.inflate(R.layout.pet_content_include_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PetContentIncludeMainBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error below.
    int id;
    // Lookups run in field order and stop at the first miss. For example, if img_stage is absent,
    // the two action views and floating_bgn are found first, and id holds R.id.img_stage.
    missingId: {
      id = R.id.action_ranking_list;
      AppCompatTextView actionRankingList = ViewBindings.findChildViewById(rootView, id);
      if (actionRankingList == null) {
        break missingId;
      }

      id = R.id.action_word_list;
      AppCompatTextView actionWordList = ViewBindings.findChildViewById(rootView, id);
      if (actionWordList == null) {
        break missingId;
      }

      // The root is used directly, so this step has no missing-id case. The cast throws
      // ClassCastException before the remaining lookups if the root is not a ConstraintLayout.
      ConstraintLayout contentView = (ConstraintLayout) rootView;

      id = R.id.floating_bgn;
      View floatingBgn = ViewBindings.findChildViewById(rootView, id);
      if (floatingBgn == null) {
        break missingId;
      }

      id = R.id.img_stage;
      AppCompatImageView imgStage = ViewBindings.findChildViewById(rootView, id);
      if (imgStage == null) {
        break missingId;
      }

      id = R.id.rv_main_module;
      RecyclerView rvMainModule = ViewBindings.findChildViewById(rootView, id);
      if (rvMainModule == null) {
        break missingId;
      }

      id = R.id.tv_pass_ratio;
      TextView tvPassRatio = ViewBindings.findChildViewById(rootView, id);
      if (tvPassRatio == null) {
        break missingId;
      }

      id = R.id.tv_pass_ration;
      TextView tvPassRation = ViewBindings.findChildViewById(rootView, id);
      if (tvPassRation == null) {
        break missingId;
      }

      id = R.id.tv_ratio_str;
      TextView tvRatioStr = ViewBindings.findChildViewById(rootView, id);
      if (tvRatioStr == null) {
        break missingId;
      }

      id = R.id.tv_score;
      TextView tvScore = ViewBindings.findChildViewById(rootView, id);
      if (tvScore == null) {
        break missingId;
      }

      id = R.id.tv_stage;
      AppCompatTextView tvStage = ViewBindings.findChildViewById(rootView, id);
      if (tvStage == null) {
        break missingId;
      }

      id = R.id.tv_time_str;
      TextView tvTimeStr = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeStr == null) {
        break missingId;
      }

      id = R.id.tv_train_times;
      TextView tvTrainTimes = ViewBindings.findChildViewById(rootView, id);
      if (tvTrainTimes == null) {
        break missingId;
      }

      id = R.id.tv_train_times_str;
      TextView tvTrainTimesStr = ViewBindings.findChildViewById(rootView, id);
      if (tvTrainTimesStr == null) {
        break missingId;
      }

      id = R.id.view_divider;
      ImageView viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // The root is cast again for the rootView parameter; it is the same object already stored in
      // contentView.
      return new PetContentIncludeMainBinding((ConstraintLayout) rootView, actionRankingList,
          actionWordList, contentView, floatingBgn, imgStage, rvMainModule, tvPassRatio, tvPassRation,
          tvRatioStr, tvScore, tvStage, tvTimeStr, tvTrainTimes, tvTrainTimesStr, viewDivider);
    }
    // getResourceName turns the id of the first missing view into its package:type/entry name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
