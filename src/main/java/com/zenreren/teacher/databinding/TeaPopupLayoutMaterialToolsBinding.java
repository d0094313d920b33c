/*
 * Binds the tea_popup_layout_material_tools layout: a RelativeLayout root with an arrow image view
 * and three text views. Both inflate overloads end in bind, which resolves the four children in
 * field order. It either returns the binding or throws a NullPointerException naming the first
 * absent id. Because the constructor is private, every instance comes from bind with all fields
 * non-null.
 */
package com.zenreren.teacher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.teacher.R;

public final class TeaPopupLayoutMaterialToolsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final TextView tvExportAnswer;

  @NonNull
  public final TextView tvExportGrade;

  @NonNull
  public final TextView tvPaperAnalysis;

  private TeaPopupLayoutMaterialToolsBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivArrow, @NonNull TextView tvExportAnswer,
      @NonNull TextView tvExportGrade, @NonNull TextView tvPaperAnalysis) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.tvExportAnswer = tvExportAnswer;
    this.tvExportGrade = tvExportGrade;
    this.tvPaperAnalysis = tvPaperAnalysis;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeaPopupLayoutMaterialToolsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given parent-built layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeaPopupLayoutMaterialToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand after inflation because inflating with attach true would return
    // the parent, while bind must receive the inflated root.
    View root = inflater.inflate(R.layout.tea_popup_layout_material_tools, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeaPopupLayoutMaterialToolsBinding bind(@NonNull View rootView) {
    // Tracks which id is being looked up so the failure path can name it.
    int id;
    missingId: {
      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.tv_export_answer;
      TextView tvExportAnswer = ViewBindings.findChildViewById(rootView, id);
      if (tvExportAnswer == null) {
        break missingId;
      }

      id = R.id.tv_export_grade;
      TextView tvExportGrade = ViewBindings.findChildViewById(rootView, id);
      if (tvExportGrade == null) {
        break missingId;
      }

      id = R.id.tv_paper_analysis;
      TextView tvPaperAnalysis = ViewBindings.findChildViewById(rootView, id);
      if (tvPaperAnalysis == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails with ClassCastException here, after all four
      // lookups have passed.
      return new TeaPopupLayoutMaterialToolsBinding((RelativeLayout) rootView, ivArrow,
          tvExportAnswer, tvExportGrade, tvPaperAnalysis);
    }
    // E.g. a layout lacking tv_export_grade produces a message ending in that id's full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
