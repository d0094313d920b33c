/*
 * Binds the tea_paper_analysis_title_item layout, whose LinearLayout root holds a title text view
 * and a tag image view. inflate builds the view and calls bind, which resolves both children in
 * order or throws naming the first one missing.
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

public final class TeaPaperAnalysisTitleItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView queseTitleTv;

  @NonNull
  public final ImageView tagIv;

  private TeaPaperAnalysisTitleItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView queseTitleTv, @NonNull ImageView tagIv) {
    this.rootView = rootView;
    this.queseTitleTv = queseTitleTv;
    this.tagIv = tagIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeaPaperAnalysisTitleItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the view detached; the caller adds getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeaPaperAnalysisTitleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.tea_paper_analysis_title_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeaPaperAnalysisTitleItemBinding bind(@NonNull View rootView) {
    int id;
    // If queseTitleTv is absent the block is left before tagIv is checked, so only the first gap
    // is reported.
    missingId: {
      id = R.id.queseTitleTv;
      TextView queseTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (queseTitleTv == null) {
        break missingId;
      }

      id = R.id.tagIv;
      ImageView tagIv = ViewBindings.findChildViewById(rootView, id);
      if (tagIv == null) {
        break missingId;
      }

      // The root cast comes last, so a root that is not a LinearLayout fails only after both
      // children are found.
      return new TeaPaperAnalysisTitleItemBinding((LinearLayout) rootView, queseTitleTv, tagIv);
    }
    // id still holds the value set by the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
