/*
 * Binds one row of the submit dialog's list: a LinearLayout root holding an icon and two text
 * views that are found by id. inflate builds the row, adds it to a parent when asked, and passes
 * it to bind, which returns a binding only when all three children exist.
 */
package com.zenreren.ai.test.examination.databinding;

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

import com.zenreren.ai.test.examination.R;

public final class AiExamDialogSubmitItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivType;

  @NonNull
  public final TextView tvStatement;

  @NonNull
  public final TextView tvType;

  /**
   * Private so that only bind, after its null checks, can create a binding.
   */
  private AiExamDialogSubmitItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivType, @NonNull TextView tvStatement, @NonNull TextView tvType) {
    this.rootView = rootView;
    this.ivType = ivType;
    this.tvStatement = tvStatement;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiExamDialogSubmitItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiExamDialogSubmitItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the row the parent's layout params;
    // whether it is added is left to the flag.
    View root = inflater.inflate(R.layout.ai_exam_dialog_submit_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiExamDialogSubmitItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run iv_type, tv_statement, then tv_type; the first null breaks out with id set to
    // that lookup.
    missingId: {
      id = R.id.iv_type;
      ImageView ivType = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivType == null) {
        break missingId;
      }

      id = R.id.tv_statement;
      TextView tvStatement = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvStatement == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root, unlike the permission item, whose root is a
      // ConstraintLayout.
      return new AiExamDialogSubmitItemBinding((LinearLayout) rootView, ivType, tvStatement, tvType
          );
    }
    // For example, a row missing only tv_type reports that id's resource name after the other two
    // checks pass.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
