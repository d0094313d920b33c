/*
 * Binds the tea_paper_analysis_child_item layout: four text views, two image views and the
 * LinearLayout root, exposed as final fields so callers set them without searching. inflate
 * creates the view and passes it to bind; bind looks up the six children in field order, stopping
 * at the first absent one and throwing with its name. The root is stored twice, as rootView and as
 * llAnswerPoint.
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

public final class TeaPaperAnalysisChildItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView avgTv;

  @NonNull
  public final TextView indexTv;

  /**
   * Refers to the root view itself, not a child; see bind.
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

  private TeaPaperAnalysisChildItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView avgTv, @NonNull TextView indexTv, @NonNull LinearLayout llAnswerPoint,
      @NonNull ImageView lookIv, @NonNull ImageView pyIv, @NonNull TextView totalScoreTv,
      @NonNull TextView unableTv) {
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
  public static TeaPaperAnalysisChildItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeaPaperAnalysisChildItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters only; the view joins parent just when attachToParent is
    // true, which then needs parent to be non-null.
    View root = inflater.inflate(R.layout.tea_paper_analysis_child_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeaPaperAnalysisChildItemBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so the code after the labeled block knows which one
    // failed.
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

      // Taken from the root by cast rather than by lookup, because findChildViewById searches
      // beneath the root and would not return the root itself. A root that is not a LinearLayout
      // throws ClassCastException here, but only once avgTv and indexTv were found.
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

      return new TeaPaperAnalysisChildItemBinding((LinearLayout) rootView, avgTv, indexTv,
          llAnswerPoint, lookIv, pyIv, totalScoreTv, unableTv);
    }
    // Reached only through a break; e.g. a missing pyIv makes the message end with that id's
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
