/*
 * Binds a single item layout: a ConstraintLayout root holding a paper image, a radio image, a name
 * text and a bottom line view. inflate loads the layout and hands the root to bind, and bind can
 * also wrap an item view inflated elsewhere. bind resolves the four ids in order and throws at the
 * first missing one. As a result, callers reach every child through a final field that is never
 * null.
 */
package com.zenreren.ai.test.examination.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.ai.test.examination.R;

public final class AiExamActivityPracticeReadyItemBinding implements ViewBinding {
  /**
   * Exposed through getRoot and distinct from the four children.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivPaper;

  @NonNull
  public final ImageView ivRadio;

  @NonNull
  public final TextView tvName;

  /**
   * A plain View, so only the presence of its id is checked.
   */
  @NonNull
  public final View vLineBottom;

  private AiExamActivityPracticeReadyItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivPaper, @NonNull ImageView ivRadio, @NonNull TextView tvName,
      @NonNull View vLineBottom) {
    this.rootView = rootView;
    this.ivPaper = ivPaper;
    this.ivRadio = ivRadio;
    this.tvName = tvName;
    this.vLineBottom = vLineBottom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiExamActivityPracticeReadyItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiExamActivityPracticeReadyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here whatever the caller asks. The parent, if given, only sets the
    // root's layout params.
    View root = inflater.inflate(R.layout.ai_exam_activity_practice_ready_item, parent, false);
    // Calling with attachToParent true and a null parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiExamActivityPracticeReadyItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id tracks the current lookup, so a break carries the missing id out of the block.
    missingId: {
      id = R.id.iv_paper;
      ImageView ivPaper = ViewBindings.findChildViewById(rootView, id);
      if (ivPaper == null) {
        break missingId;
      }

      id = R.id.iv_radio;
      ImageView ivRadio = ViewBindings.findChildViewById(rootView, id);
      if (ivRadio == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.v_line_bottom;
      View vLineBottom = ViewBindings.findChildViewById(rootView, id);
      if (vLineBottom == null) {
        break missingId;
      }

      return new AiExamActivityPracticeReadyItemBinding((ConstraintLayout) rootView, ivPaper,
          ivRadio, tvName, vLineBottom);
    }
    // Resolves the missing id to its resource name before throwing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
