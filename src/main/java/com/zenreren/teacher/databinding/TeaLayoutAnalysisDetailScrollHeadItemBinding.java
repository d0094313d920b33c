/*
 * Binds a header item layout whose RelativeLayout root contains an arrow ImageView and a TextView.
 * Both inflate overloads end in bind. It looks up img_arrow, then uses the root itself as llRank,
 * then looks up rankHeadTv. The first lookup that finds nothing ends in a NullPointerException
 * naming that id.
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

public final class TeaLayoutAnalysisDetailScrollHeadItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgArrow;

  @NonNull
  public final RelativeLayout llRank;

  @NonNull
  public final TextView rankHeadTv;

  private TeaLayoutAnalysisDetailScrollHeadItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgArrow, @NonNull RelativeLayout llRank, @NonNull TextView rankHeadTv) {
    this.rootView = rootView;
    this.imgArrow = imgArrow;
    this.llRank = llRank;
    this.rankHeadTv = rankHeadTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeaLayoutAnalysisDetailScrollHeadItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeaLayoutAnalysisDetailScrollHeadItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The item root is returned, not the parent, since attaching is handled in the next step.
    View root = inflater.inflate(R.layout.tea_layout_analysis_detail_scroll_head_item, parent, false);
    if (attachToParent) {
      // A null parent here, with attachToParent true, throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeaLayoutAnalysisDetailScrollHeadItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.img_arrow;
      // A view under img_arrow that is not an ImageView throws ClassCastException on assignment.
      ImageView imgArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgArrow == null) {
        break missingId;
      }

      // A cast, not a lookup, so it cannot trigger the break; a root of another type throws
      // ClassCastException.
      RelativeLayout llRank = (RelativeLayout) rootView;

      id = R.id.rankHeadTv;
      TextView rankHeadTv = ViewBindings.findChildViewById(rootView, id);
      if (rankHeadTv == null) {
        break missingId;
      }

      return new TeaLayoutAnalysisDetailScrollHeadItemBinding((RelativeLayout) rootView, imgArrow,
          llRank, rankHeadTv);
    }
    // Reports img_arrow or rankHeadTv, whichever lookup came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
