/*
 * Binds the views of a question-analysis row layout into typed fields, so callers skip repeated
 * lookups. inflate builds the view tree and hands it to bind. bind resolves each required child by
 * id and either returns a filled binding or throws an exception naming the first child it could
 * not find.
 */
package com.zenreren.teacher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.teacher.R;

public final class TchLayoutAnalysisQueseItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView avgTv;

  @NonNull
  public final TextView indexTv;

  /**
   * This is the same object as rootView. bind fills it by casting the root, not by looking up an
   * id.
   */
  @NonNull
  public final LinearLayout llAnswerPoint;

  @NonNull
  public final ImageView lookIv;

  @NonNull
  public final ImageView pyIv;

  @NonNull
  public final TextView totalScoreTv;

  @NonNull
  public final TextView unableTv;

  private TchLayoutAnalysisQueseItemBinding(@NonNull LinearLayout rootView, @NonNull TextView avgTv,
      @NonNull TextView indexTv, @NonNull LinearLayout llAnswerPoint, @NonNull ImageView lookIv,
      @NonNull ImageView pyIv, @NonNull TextView totalScoreTv, @NonNull TextView unableTv) {
    this.rootView = rootView;
    this.avgTv = avgTv;
    this.indexTv = indexTv;
    this.llAnswerPoint = llAnswerPoint;
    this.lookIv = lookIv;
    this.pyIv = pyIv;
    this.totalScoreTv = totalScoreTv;
    this.unableTv = unableTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TchLayoutAnalysisQueseItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is given to the inflater only so the root gets matching layout params; attaching is
   * left off there and done by hand below. Passing true with a null parent therefore fails at
   * addView.
   */
  @NonNull
  public static TchLayoutAnalysisQueseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tch_layout_analysis_quese_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TchLayoutAnalysisQueseItemBinding bind(@NonNull View rootView) {
    // Keeps the id currently being looked up. When a lookup breaks out of the labelled block, this
    // still holds the failing id.
    int id;
    missingId: {
      id = R.id.avgTv;
      TextView avgTv = ViewBindings.findChildViewById(rootView, id);
      if (avgTv == null) {
        break missingId;
      }

      id = R.id.indexTv;
      TextView indexTv = ViewBindings.findChildViewById(rootView, id);
      if (indexTv == null) {
        break missingId;
      }

      // findChildViewById searches only below the root, so a view whose id sits on the root itself
      // is taken by casting. A root that is not a LinearLayout throws ClassCastException here,
      // before the later lookups run.
      LinearLayout llAnswerPoint = (LinearLayout) rootView;

      id = R.id.lookIv;
      ImageView lookIv = ViewBindings.findChildViewById(rootView, id);
      if (lookIv == null) {
        break missingId;
      }

      id = R.id.pyIv;
      ImageView pyIv = ViewBindings.findChildViewById(rootView, id);
      if (pyIv == null) {
        break missingId;
      }

      id = R.id.totalScoreTv;
      TextView totalScoreTv = ViewBindings.findChildViewById(rootView, id);
      if (totalScoreTv == null) {
        break missingId;
      }

      id = R.id.unableTv;
      TextView unableTv = ViewBindings.findChildViewById(rootView, id);
      if (unableTv == null) {
        break missingId;
      }

      return new TchLayoutAnalysisQueseItemBinding((LinearLayout) rootView, avgTv, indexTv,
          llAnswerPoint, lookIv, pyIv, totalScoreTv, unableTv);
    }
    // This is reached only through a break. Example: avgTv and indexTv are found but lookIv is
    // null, so id is still R.id.lookIv and the message names it; pyIv and the later ids are never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
