/*
 * Wraps the views of the tea_marker_view_stu_rank_layout layout so callers reach its three text
 * views and its LinearLayout root through typed fields instead of repeated lookups. Both inflate
 * overloads end in bind, which does every lookup and either builds the object or throws. The
 * constructor is private, so bind is the only way an instance is made.
 */
package com.zenreren.teacher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.teacher.R;

public final class TeaMarkerViewStuRankLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView: bind fills it by casting the root itself, because the child lookup
   * searches beneath the root and would not return it.
   */
  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final TextView tvNumRate;

  @NonNull
  public final TextView tvStudentNum;

  @NonNull
  public final TextView tvStudentRank;

  private TeaMarkerViewStuRankLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llRoot, @NonNull TextView tvNumRate,
      @NonNull TextView tvStudentNum, @NonNull TextView tvStudentRank) {
    this.rootView = rootView;
    this.llRoot = llRoot;
    this.tvNumRate = tvNumRate;
    this.tvStudentNum = tvStudentNum;
    this.tvStudentRank = tvStudentRank;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeaMarkerViewStuRankLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeaMarkerViewStuRankLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout parameters for the root, while false keeps the
    // result as the new root and defers attaching to the step below; attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.tea_marker_view_stu_rank_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeaMarkerViewStuRankLayoutBinding bind(@NonNull View rootView) {
    // A root that is not a LinearLayout fails here with ClassCastException before any child lookup
    // runs.
    LinearLayout llRoot = (LinearLayout) rootView;
    int id;
    // Each lookup stores its id first, so on a break id holds the first missing one in field
    // order; e.g. tv_student_num is reported when both it and tv_student_rank are absent.
    missingId: {
      id = R.id.tv_num_rate;
      TextView tvNumRate = ViewBindings.findChildViewById(rootView, id);
      if (tvNumRate == null) {
        break missingId;
      }

      id = R.id.tv_student_num;
      TextView tvStudentNum = ViewBindings.findChildViewById(rootView, id);
      if (tvStudentNum == null) {
        break missingId;
      }

      id = R.id.tv_student_rank;
      TextView tvStudentRank = ViewBindings.findChildViewById(rootView, id);
      if (tvStudentRank == null) {
        break missingId;
      }

      return new TeaMarkerViewStuRankLayoutBinding((LinearLayout) rootView, llRoot, tvNumRate,
          tvStudentNum, tvStudentRank);
    }
    // Turns the numeric id into its full resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
