/*
 * Binds the tea_layout_analysis_title_item layout, a LinearLayout root holding the TextView
 * queseTitleTv and the ImageView tagIv. Either inflate overload inflates the layout, optionally
 * adds it to a parent, and then passes the root to bind. bind resolves both children by id and
 * builds an instance only when both are present.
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

public final class TeaLayoutAnalysisTitleItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView queseTitleTv;

  @NonNull
  public final ImageView tagIv;

  private TeaLayoutAnalysisTitleItemBinding(@NonNull LinearLayout rootView,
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
  public static TeaLayoutAnalysisTitleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeaLayoutAnalysisTitleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding the view afterwards keeps the parent's layout parameters
    // while letting the caller decide on attaching. With attachToParent true, the parent must not
    // be null.
    View root = inflater.inflate(R.layout.tea_layout_analysis_title_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeaLayoutAnalysisTitleItemBinding bind(@NonNull View rootView) {
    int id;
    // On a failed lookup, control leaves this block with id still holding that view's id, which
    // becomes the resource name in the exception message. queseTitleTv is checked first, so it is
    // the one reported if both are missing.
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

      return new TeaLayoutAnalysisTitleItemBinding((LinearLayout) rootView, queseTitleTv, tagIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
