/*
 * Holds typed references to the views of the tea_layout_analysis_quese_item layout, so callers can
 * reach them without repeated id lookups. Both inflate overloads end in bind. bind looks up each
 * required child by id and throws if one is absent, so every public field is non-null once an
 * instance exists. The root must be a LinearLayout.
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

public final class TeaLayoutAnalysisQueseItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView avgTv;

  @NonNull
  public final TextView indexTv;

  @NonNull
  public final LinearLayout llAnswerPoint;

  @NonNull
  public final ImageView lookIv;

  @NonNull
  public final TextView totalScoreTv;

  @NonNull
  public final TextView unableTv;

  private TeaLayoutAnalysisQueseItemBinding(@NonNull LinearLayout rootView, @NonNull TextView avgTv,
      @NonNull TextView indexTv, @NonNull LinearLayout llAnswerPoint, @NonNull ImageView lookIv,
      @NonNull TextView totalScoreTv, @NonNull TextView unableTv) {
    this.rootView = rootView;
    this.avgTv = avgTv;
    this.indexTv = indexTv;
    this.llAnswerPoint = llAnswerPoint;
    this.lookIv = lookIv;
    this.totalScoreTv = totalScoreTv;
    this.unableTv = unableTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeaLayoutAnalysisQueseItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeaLayoutAnalysisQueseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets attachToParent false, so a non-null parent only supplies layout
    // parameters and the returned view is the layout's own root. Attaching is done by hand below.
    // Passing true with a null parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.tea_layout_analysis_quese_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeaLayoutAnalysisQueseItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id in id before the lookup, so a break leaves id naming the first view
    // that was not found. Views later in the sequence are not searched.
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

      // llAnswerPoint is not a separate child but the root itself, cast rather than looked up. It
      // and getRoot therefore return the same view, and no lookup can fail for it.
      LinearLayout llAnswerPoint = (LinearLayout) rootView;

      id = R.id.lookIv;
      ImageView lookIv = ViewBindings.findChildViewById(rootView, id);
      if (lookIv == null) {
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

      return new TeaLayoutAnalysisQueseItemBinding((LinearLayout) rootView, avgTv, indexTv,
          llAnswerPoint, lookIv, totalScoreTv, unableTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
