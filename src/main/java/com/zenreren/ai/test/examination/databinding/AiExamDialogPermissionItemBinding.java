/*
 * Wraps the permission-item layout. The inflate overloads build the view tree and hand its root to
 * bind, which looks up one icon and two text views by id and stores them in final fields, so
 * callers reach each child without their own lookups. Instances come only from inflate or bind,
 * because the constructor is private.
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

public final class AiExamDialogPermissionItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivType;

  @NonNull
  public final TextView tvStatement;

  @NonNull
  public final TextView tvType;

  private AiExamDialogPermissionItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivType, @NonNull TextView tvStatement, @NonNull TextView tvType) {
    this.rootView = rootView;
    this.ivType = ivType;
    this.tvStatement = tvStatement;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiExamDialogPermissionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiExamDialogPermissionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets the parent supply layout params, while adding the
    // view is left to the flag below; passing true needs a non-null parent.
    View root = inflater.inflate(R.layout.ai_exam_dialog_permission_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiExamDialogPermissionItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break out of this block leaves id naming
    // the first child that was not found.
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

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new AiExamDialogPermissionItemBinding((ConstraintLayout) rootView, ivType,
          tvStatement, tvType);
    }
    // For example, if tv_statement is absent, the checks stop there and the message carries that
    // id's full resource name, never tv_type's.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
