/*
 * Binds the rank-list row layout to typed fields. `inflate` builds the view tree from
 * `R.layout.pet_item_fragment_rank_list` and hands its root to `bind`. `bind` finds each of eleven
 * required descendants by id and passes them, with the root, to the private constructor. The
 * object then holds only final references, so callers read views from its fields after one
 * successful `bind`. A missing view, or a root or child of the wrong class, stops construction
 * with an exception instead of returning a partial binding.
 */
package com.zenreren.proengtrain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.proengtrain.R;

import zenreren.com.learningbaselib.widget.AlwaysMarqueeTextView;

public final class PetItemFragmentRankListBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed only through `getRoot` with its concrete
   * `ConstraintLayout` type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View dividerLine;

  /**
   * The five guidelines, zero through four, are `ConstraintLayout` positioning helpers. `bind`
   * still requires each one, so removing one from the layout makes `bind` throw.
   */
  @NonNull
  public final Guideline guideFirst;

  @NonNull
  public final Guideline guideFour;

  @NonNull
  public final Guideline guideSecond;

  @NonNull
  public final Guideline guideThird;

  @NonNull
  public final Guideline guideZero;

  @NonNull
  public final ImageView imgRank;

  @NonNull
  public final TextView tvIntegration;

  /**
   * Typed as the library's `AlwaysMarqueeTextView`, so the `tv_name` element must be that class or
   * a subclass. Otherwise the assignment in `bind` fails with a `ClassCastException`.
   */
  @NonNull
  public final AlwaysMarqueeTextView tvName;

  @NonNull
  public final TextView tvRank;

  @NonNull
  public final TextView tvTrainStage;

  private PetItemFragmentRankListBinding(@NonNull ConstraintLayout rootView,
      @NonNull View dividerLine, @NonNull Guideline guideFirst, @NonNull Guideline guideFour,
      @NonNull Guideline guideSecond, @NonNull Guideline guideThird, @NonNull Guideline guideZero,
      @NonNull ImageView imgRank, @NonNull TextView tvIntegration,
      @NonNull AlwaysMarqueeTextView tvName, @NonNull TextView tvRank,
      @NonNull TextView tvTrainStage) {
    this.rootView = rootView;
    this.dividerLine = dividerLine;
    this.guideFirst = guideFirst;
    this.guideFour = guideFour;
    this.guideSecond = guideSecond;
    this.guideThird = guideThird;
    this.guideZero = guideZero;
    this.imgRank = imgRank;
    this.tvIntegration = tvIntegration;
    this.tvName = tvName;
    this.tvRank = tvRank;
    this.tvTrainStage = tvTrainStage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent: the root gets no parent-derived layout params and is never attached
   * anywhere.
   */
  @NonNull
  public static PetItemFragmentRankListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PetItemFragmentRankListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // `attachToRoot` is fixed at false, so the returned view is the layout's own root rather than
    // the parent, and `parent` only supplies layout params. Attaching is left to `addView` below,
    // which needs a non-null `parent` whenever `attachToParent` is true.
    View root = inflater.inflate(R.layout.pet_item_fragment_rank_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PetItemFragmentRankListBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id kept for the error message.
    int id;
    // Lookups run in field order, so when several views are absent only the first one in this
    // order is reported. For example, with both `guide_four` and `img_rank` gone, the block exits
    // at `guide_four` and `img_rank` is never searched.
    missingId: {
      id = R.id.divider_line;
      View dividerLine = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine == null) {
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

      id = R.id.guide_zero;
      Guideline guideZero = ViewBindings.findChildViewById(rootView, id);
      if (guideZero == null) {
        break missingId;
      }

      id = R.id.img_rank;
      ImageView imgRank = ViewBindings.findChildViewById(rootView, id);
      if (imgRank == null) {
        break missingId;
      }

      id = R.id.tv_integration;
      TextView tvIntegration = ViewBindings.findChildViewById(rootView, id);
      if (tvIntegration == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AlwaysMarqueeTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_rank;
      TextView tvRank = ViewBindings.findChildViewById(rootView, id);
      if (tvRank == null) {
        break missingId;
      }

      id = R.id.tv_train_stage;
      TextView tvTrainStage = ViewBindings.findChildViewById(rootView, id);
      if (tvTrainStage == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded. The cast throws `ClassCastException` if the
      // inflated root is not a `ConstraintLayout`.
      return new PetItemFragmentRankListBinding((ConstraintLayout) rootView, dividerLine,
          guideFirst, guideFour, guideSecond, guideThird, guideZero, imgRank, tvIntegration,
          tvName, tvRank, tvTrainStage);
    }
    // `id` still holds the lookup that failed. `getResourceName` turns it into the full
    // package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
