/*
 * Binds the training-record row layout: a `ConstraintLayout` root with seven required children,
 * including a divider, three guidelines and three text views. `inflate` builds the tree from
 * `R.layout.pet_item_fragment_train_record` and always finishes in `bind`. `bind` resolves every
 * id in order and throws on the first one that is absent.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.proengtrain.R;

public final class PetItemFragmentTrainRecordBinding implements ViewBinding {
  /**
   * Private root, exposed through `getRoot`.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View dividerLine;

  /**
   * Three guidelines, first to third, used only as layout anchors. `bind` still fails if any one
   * is missing from the layout.
   */
  @NonNull
  public final Guideline guideFirst;

  @NonNull
  public final Guideline guideSecond;

  @NonNull
  public final Guideline guideThird;

  @NonNull
  public final TextView tvAddScore;

  @NonNull
  public final TextView tvScore;

  @NonNull
  public final TextView tvSubSystem;

  private PetItemFragmentTrainRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull View dividerLine, @NonNull Guideline guideFirst, @NonNull Guideline guideSecond,
      @NonNull Guideline guideThird, @NonNull TextView tvAddScore, @NonNull TextView tvScore,
      @NonNull TextView tvSubSystem) {
    this.rootView = rootView;
    this.dividerLine = dividerLine;
    this.guideFirst = guideFirst;
    this.guideSecond = guideSecond;
    this.guideThird = guideThird;
    this.tvAddScore = tvAddScore;
    this.tvScore = tvScore;
    this.tvSubSystem = tvSubSystem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No-parent variant: inflates detached, without parent-derived layout params.
   */
  @NonNull
  public static PetItemFragmentTrainRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PetItemFragmentTrainRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with `attachToRoot` false so the layout's own root is returned. A true
    // `attachToParent` then adds it by hand and needs a non-null `parent`.
    View root = inflater.inflate(R.layout.pet_item_fragment_train_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PetItemFragmentTrainRecordBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id kept for the error message.
    int id;
    // Lookup order decides which id the error reports. For example, if `tv_add_score` and
    // `tv_sub_system` are both absent, the exit happens at `tv_add_score`.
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

      id = R.id.tv_add_score;
      TextView tvAddScore = ViewBindings.findChildViewById(rootView, id);
      if (tvAddScore == null) {
        break missingId;
      }

      id = R.id.tv_score;
      TextView tvScore = ViewBindings.findChildViewById(rootView, id);
      if (tvScore == null) {
        break missingId;
      }

      id = R.id.tv_sub_system;
      TextView tvSubSystem = ViewBindings.findChildViewById(rootView, id);
      if (tvSubSystem == null) {
        break missingId;
      }

      // Built only when all seven lookups succeeded. The cast fails if the root is not a
      // `ConstraintLayout`.
      return new PetItemFragmentTrainRecordBinding((ConstraintLayout) rootView, dividerLine,
          guideFirst, guideSecond, guideThird, tvAddScore, tvScore, tvSubSystem);
    }
    // `id` is the failing lookup; its resource name is appended to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
