/*
 * Exposes the views of one item_stu_analysis layout: under a ConstraintLayout root, two
 * ImageViews, a RatingBar, six TextViews and a plain View. Both inflate overloads create the tree
 * and delegate to bind. bind looks up the ten children by id in sequence and returns a binding
 * only when every one is found. A missing child stops the sequence and raises NullPointerException
 * with its resource name. The binding stores those references and nothing else.
 */
package com.zenreren.znbkxx.stuanalysis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.znbkxx.stuanalysis.R;

public final class ItemStuAnalysisBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivLabel;

  @NonNull
  public final RatingBar rb;

  /**
   * Typed and looked up as an ImageView, not a TextView, so code using this field must treat it as
   * an image.
   */
  @NonNull
  public final ImageView tvArrow;

  @NonNull
  public final TextView tvDescribe;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvName2nd;

  @NonNull
  public final TextView tvUnit;

  @NonNull
  public final TextView tvValue;

  /**
   * A plain View, so the lookup accepts any view type under this id.
   */
  @NonNull
  public final View viewIndex;

  private ItemStuAnalysisBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivLabel,
      @NonNull RatingBar rb, @NonNull ImageView tvArrow, @NonNull TextView tvDescribe,
      @NonNull TextView tvInfo, @NonNull TextView tvName, @NonNull TextView tvName2nd,
      @NonNull TextView tvUnit, @NonNull TextView tvValue, @NonNull View viewIndex) {
    this.rootView = rootView;
    this.ivLabel = ivLabel;
    this.rb = rb;
    this.tvArrow = tvArrow;
    this.tvDescribe = tvDescribe;
    this.tvInfo = tvInfo;
    this.tvName = tvName;
    this.tvName2nd = tvName2nd;
    this.tvUnit = tvUnit;
    this.tvValue = tvValue;
    this.viewIndex = viewIndex;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStuAnalysisBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attachment, so the root gets no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStuAnalysisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflating with false, so the value passed to bind is the
    // item root and not parent. With attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.item_stu_analysis, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStuAnalysisBinding bind(@NonNull View rootView) {
    int id;
    // The ten lookups run in the order below. If both tv_unit and tv_value were absent, the break
    // at tv_unit leaves id on tv_unit and the message names only it.
    missingId: {
      id = R.id.iv_label;
      ImageView ivLabel = ViewBindings.findChildViewById(rootView, id);
      if (ivLabel == null) {
        break missingId;
      }

      id = R.id.rb;
      RatingBar rb = ViewBindings.findChildViewById(rootView, id);
      if (rb == null) {
        break missingId;
      }

      id = R.id.tv_arrow;
      ImageView tvArrow = ViewBindings.findChildViewById(rootView, id);
      if (tvArrow == null) {
        break missingId;
      }

      id = R.id.tv_describe;
      TextView tvDescribe = ViewBindings.findChildViewById(rootView, id);
      if (tvDescribe == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_name_2nd;
      TextView tvName2nd = ViewBindings.findChildViewById(rootView, id);
      if (tvName2nd == null) {
        break missingId;
      }

      id = R.id.tv_unit;
      TextView tvUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit == null) {
        break missingId;
      }

      id = R.id.tv_value;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      id = R.id.view_index;
      View viewIndex = ViewBindings.findChildViewById(rootView, id);
      if (viewIndex == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed. The root cast throws ClassCastException if the
      // layout's root is not a ConstraintLayout.
      return new ItemStuAnalysisBinding((ConstraintLayout) rootView, ivLabel, rb, tvArrow,
          tvDescribe, tvInfo, tvName, tvName2nd, tvUnit, tvValue, viewIndex);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
