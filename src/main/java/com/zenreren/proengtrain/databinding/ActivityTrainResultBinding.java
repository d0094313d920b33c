/*
 * Binds the train-result screen layout's views to typed fields, so callers reach each child
 * without doing their own lookups. The one-argument inflate forwards to the three-argument
 * inflate, which inflates the layout, optionally adds it to a parent and hands the tree to bind.
 * bind finds every required child by id, wraps the toolbar in its own binding and builds the
 * object through the private constructor. Every field is final and set once, so a binding always
 * reflects the tree it was built from. A missing child stops construction with an exception naming
 * its id.
 */
package com.zenreren.proengtrain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.proengtrain.R;

public final class ActivityTrainResultBinding implements ViewBinding {
  /**
   * Root of the inflated tree, held privately and exposed only through getRoot, which fixes its
   * type to ConstraintLayout for callers.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  /**
   * Declared as a plain View, so callers reach only View methods without a cast of their own.
   */
  @NonNull
  public final View lineFlower;

  @NonNull
  public final TextView mActionExit;

  @NonNull
  public final TextView mActionToDetail;

  @NonNull
  public final ImageView mImgAddIntegrationOne;

  @NonNull
  public final ImageView mImgAddIntegrationTen;

  @NonNull
  public final ImageView mImgBackground;

  @NonNull
  public final ImageView mImgFlower1;

  @NonNull
  public final ImageView mImgFlower2;

  @NonNull
  public final ImageView mImgLine;

  @NonNull
  public final ImageView mImgPlus;

  /**
   * The five star images are separate fields, set in the order bind looks them up (mImgStar1
   * through mImgStar5). Code that wants them as a group has to gather them itself.
   */
  @NonNull
  public final ImageView mImgStar1;

  @NonNull
  public final ImageView mImgStar2;

  @NonNull
  public final ImageView mImgStar3;

  @NonNull
  public final ImageView mImgStar4;

  @NonNull
  public final ImageView mImgStar5;

  @NonNull
  public final TextView mTvComment;

  @NonNull
  public final TextView mTvIntegrationHundred;

  @NonNull
  public final TextView mTvScoreHundred;

  @NonNull
  public final TextView mTvStage;

  @NonNull
  public final TextView mTvTrainStateMsg;

  /**
   * Not a view but a nested binding over the toolbar child, built by PetLayoutToolbarBinding.bind.
   * The toolbar's own children are reached through it.
   */
  @NonNull
  public final PetLayoutToolbarBinding toolbar;

  @NonNull
  public final TextView tvScoreStr;

  /**
   * Private, so instances come only from bind, which has already found every argument. It stores
   * each reference and makes no checks of its own.
   */
  private ActivityTrainResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardView, @NonNull View lineFlower, @NonNull TextView mActionExit,
      @NonNull TextView mActionToDetail, @NonNull ImageView mImgAddIntegrationOne,
      @NonNull ImageView mImgAddIntegrationTen, @NonNull ImageView mImgBackground,
      @NonNull ImageView mImgFlower1, @NonNull ImageView mImgFlower2, @NonNull ImageView mImgLine,
      @NonNull ImageView mImgPlus, @NonNull ImageView mImgStar1, @NonNull ImageView mImgStar2,
      @NonNull ImageView mImgStar3, @NonNull ImageView mImgStar4, @NonNull ImageView mImgStar5,
      @NonNull TextView mTvComment, @NonNull TextView mTvIntegrationHundred,
      @NonNull TextView mTvScoreHundred, @NonNull TextView mTvStage,
      @NonNull TextView mTvTrainStateMsg, @NonNull PetLayoutToolbarBinding toolbar,
      @NonNull TextView tvScoreStr) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.lineFlower = lineFlower;
    this.mActionExit = mActionExit;
    this.mActionToDetail = mActionToDetail;
    this.mImgAddIntegrationOne = mImgAddIntegrationOne;
    this.mImgAddIntegrationTen = mImgAddIntegrationTen;
    this.mImgBackground = mImgBackground;
    this.mImgFlower1 = mImgFlower1;
    this.mImgFlower2 = mImgFlower2;
    this.mImgLine = mImgLine;
    this.mImgPlus = mImgPlus;
    this.mImgStar1 = mImgStar1;
    this.mImgStar2 = mImgStar2;
    this.mImgStar3 = mImgStar3;
    this.mImgStar4 = mImgStar4;
    this.mImgStar5 = mImgStar5;
    this.mTvComment = mTvComment;
    this.mTvIntegrationHundred = mTvIntegrationHundred;
    this.mTvScoreHundred = mTvScoreHundred;
    this.mTvStage = mTvStage;
    this.mTvTrainStateMsg = mTvTrainStateMsg;
    this.toolbar = toolbar;
    this.tvScoreStr = tvScoreStr;
  }

  /**
   * Returns the same ConstraintLayout that was passed to bind, narrowing the ViewBinding return
   * type.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Builds a detached tree: parent is null and nothing is attached, so the caller must add
   * getRoot() to a hierarchy itself.
   */
  @NonNull
  public static ActivityTrainResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTrainResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets a non-null parent supply layout parameters for
    // the root, while the add below stays under this method's control. When attachToParent is
    // true, parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_train_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs last, on the root whether or not it was attached, so the lookups see the complete
    // inflated tree.
    return bind(root);
  }

  @NonNull
  public static ActivityTrainResultBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // The labelled block is the single exit for failures. Each lookup that returns null breaks
    // out, skips the constructor call and falls through to the error code, with id still holding
    // the failing view's id. Lookups run in field order, so if both mImgStar2 and mTvStage are
    // missing, only mImgStar2 is reported.
    missingId: {
      id = R.id.card_view;
      // ViewBindings.findChildViewById searches the descendants of rootView for the id and returns
      // null when nothing matches. The result is assigned to the declared type, so a view of
      // another class with this id fails with a ClassCastException instead of a null.
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.line_flower;
      View lineFlower = ViewBindings.findChildViewById(rootView, id);
      if (lineFlower == null) {
        break missingId;
      }

      id = R.id.mActionExit;
      TextView mActionExit = ViewBindings.findChildViewById(rootView, id);
      if (mActionExit == null) {
        break missingId;
      }

      id = R.id.mActionToDetail;
      TextView mActionToDetail = ViewBindings.findChildViewById(rootView, id);
      if (mActionToDetail == null) {
        break missingId;
      }

      id = R.id.mImgAddIntegrationOne;
      ImageView mImgAddIntegrationOne = ViewBindings.findChildViewById(rootView, id);
      if (mImgAddIntegrationOne == null) {
        break missingId;
      }

      id = R.id.mImgAddIntegrationTen;
      ImageView mImgAddIntegrationTen = ViewBindings.findChildViewById(rootView, id);
      if (mImgAddIntegrationTen == null) {
        break missingId;
      }

      id = R.id.mImgBackground;
      ImageView mImgBackground = ViewBindings.findChildViewById(rootView, id);
      if (mImgBackground == null) {
        break missingId;
      }

      id = R.id.mImgFlower1;
      ImageView mImgFlower1 = ViewBindings.findChildViewById(rootView, id);
      if (mImgFlower1 == null) {
        break missingId;
      }

      id = R.id.mImgFlower2;
      ImageView mImgFlower2 = ViewBindings.findChildViewById(rootView, id);
      if (mImgFlower2 == null) {
        break missingId;
      }

      id = R.id.mImgLine;
      ImageView mImgLine = ViewBindings.findChildViewById(rootView, id);
      if (mImgLine == null) {
        break missingId;
      }

      id = R.id.mImgPlus;
      ImageView mImgPlus = ViewBindings.findChildViewById(rootView, id);
      if (mImgPlus == null) {
        break missingId;
      }

      id = R.id.mImgStar1;
      ImageView mImgStar1 = ViewBindings.findChildViewById(rootView, id);
      if (mImgStar1 == null) {
        break missingId;
      }

      id = R.id.mImgStar2;
      ImageView mImgStar2 = ViewBindings.findChildViewById(rootView, id);
      if (mImgStar2 == null) {
        break missingId;
      }

      id = R.id.mImgStar3;
      ImageView mImgStar3 = ViewBindings.findChildViewById(rootView, id);
      if (mImgStar3 == null) {
        break missingId;
      }

      id = R.id.mImgStar4;
      ImageView mImgStar4 = ViewBindings.findChildViewById(rootView, id);
      if (mImgStar4 == null) {
        break missingId;
      }

      id = R.id.mImgStar5;
      ImageView mImgStar5 = ViewBindings.findChildViewById(rootView, id);
      if (mImgStar5 == null) {
        break missingId;
      }

      id = R.id.mTvComment;
      TextView mTvComment = ViewBindings.findChildViewById(rootView, id);
      if (mTvComment == null) {
        break missingId;
      }

      id = R.id.mTvIntegrationHundred;
      TextView mTvIntegrationHundred = ViewBindings.findChildViewById(rootView, id);
      if (mTvIntegrationHundred == null) {
        break missingId;
      }

      id = R.id.mTvScoreHundred;
      TextView mTvScoreHundred = ViewBindings.findChildViewById(rootView, id);
      if (mTvScoreHundred == null) {
        break missingId;
      }

      id = R.id.mTvStage;
      TextView mTvStage = ViewBindings.findChildViewById(rootView, id);
      if (mTvStage == null) {
        break missingId;
      }

      id = R.id.mTvTrainStateMsg;
      TextView mTvTrainStateMsg = ViewBindings.findChildViewById(rootView, id);
      if (mTvTrainStateMsg == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The toolbar is fetched as a plain View and only then wrapped, so a missing toolbar is
      // reported by this id rather than failing inside PetLayoutToolbarBinding.bind.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      PetLayoutToolbarBinding binding_toolbar = PetLayoutToolbarBinding.bind(toolbar);

      id = R.id.tv_score_str;
      TextView tvScoreStr = ViewBindings.findChildViewById(rootView, id);
      if (tvScoreStr == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast requires the root passed to bind to be
      // a ConstraintLayout; otherwise a ClassCastException is thrown here.
      return new ActivityTrainResultBinding((ConstraintLayout) rootView, cardView, lineFlower,
          mActionExit, mActionToDetail, mImgAddIntegrationOne, mImgAddIntegrationTen,
          mImgBackground, mImgFlower1, mImgFlower2, mImgLine, mImgPlus, mImgStar1, mImgStar2,
          mImgStar3, mImgStar4, mImgStar5, mTvComment, mTvIntegrationHundred, mTvScoreHundred,
          mTvStage, mTvTrainStateMsg, binding_toolbar, tvScoreStr);
    }
    // getResourceName turns the numeric id into its package-qualified resource name
    // (package:type/entry), so the message names the view as the layout does rather than as a raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
