/*
 * Binds the RelativeLayout from ev_layout_score_review to six typed children: two FrameLayouts, a
 * LinearLayout and three TextViews. The inflate overloads create the tree and call bind, and bind
 * is also reached from EvLayoutWritingAnswerResultBinding for its scoreLayout view. In every case
 * bind resolves the children in a fixed order and returns a complete binding or throws naming the
 * first missing id.
 */
package com.zenreren.answer.databinding;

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

import com.zenreren.answer.R;

public final class EvLayoutScoreReviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A FrameLayout, not a Button, so the layout must declare addBtn with that class or a subclass
   * of it; reduceBtn has the same requirement.
   */
  @NonNull
  public final FrameLayout addBtn;

  @NonNull
  public final LinearLayout llScore;

  @NonNull
  public final FrameLayout reduceBtn;

  @NonNull
  public final TextView scoreTv;

  @NonNull
  public final TextView totalScoreTv;

  @NonNull
  public final TextView tvEvDes;

  private EvLayoutScoreReviewBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout addBtn, @NonNull LinearLayout llScore, @NonNull FrameLayout reduceBtn,
      @NonNull TextView scoreTv, @NonNull TextView totalScoreTv, @NonNull TextView tvEvDes) {
    this.rootView = rootView;
    this.addBtn = addBtn;
    this.llScore = llScore;
    this.reduceBtn = reduceBtn;
    this.scoreTv = scoreTv;
    this.totalScoreTv = totalScoreTv;
    this.tvEvDes = tvEvDes;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvLayoutScoreReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvLayoutScoreReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is given only for layout params and attach stays false; addView then attaches, so
    // attachToParent true with a null parent throws a NullPointerException there.
    View root = inflater.inflate(R.layout.ev_layout_score_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Used directly and by the writing-result binding, so any view passed here must be a
   * RelativeLayout holding all six ids below it.
   */
  @NonNull
  public static EvLayoutScoreReviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Order is addBtn, ll_score, reduceBtn, scoreTv, totalScoreTv, tv_ev_des; if scoreTv and
    // tv_ev_des are both absent, id still holds scoreTv at the break and only that name is
    // reported.
    missingId: {
      id = R.id.addBtn;
      FrameLayout addBtn = ViewBindings.findChildViewById(rootView, id);
      if (addBtn == null) {
        break missingId;
      }

      id = R.id.ll_score;
      LinearLayout llScore = ViewBindings.findChildViewById(rootView, id);
      if (llScore == null) {
        break missingId;
      }

      id = R.id.reduceBtn;
      FrameLayout reduceBtn = ViewBindings.findChildViewById(rootView, id);
      if (reduceBtn == null) {
        break missingId;
      }

      id = R.id.scoreTv;
      TextView scoreTv = ViewBindings.findChildViewById(rootView, id);
      if (scoreTv == null) {
        break missingId;
      }

      id = R.id.totalScoreTv;
      TextView totalScoreTv = ViewBindings.findChildViewById(rootView, id);
      if (totalScoreTv == null) {
        break missingId;
      }

      id = R.id.tv_ev_des;
      TextView tvEvDes = ViewBindings.findChildViewById(rootView, id);
      if (tvEvDes == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException at this cast.
      return new EvLayoutScoreReviewBinding((RelativeLayout) rootView, addBtn, llScore, reduceBtn,
          scoreTv, totalScoreTv, tvEvDes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
