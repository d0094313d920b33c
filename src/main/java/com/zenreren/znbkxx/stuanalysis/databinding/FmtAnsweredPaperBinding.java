/*
 * Binds the answered-paper layout: a ConstraintLayout root containing a nested ConstraintLayout,
 * two ImageViews, thirteen TextViews and one plain View, all exposed as public final fields.
 * Either inflate overload builds the tree from the layout resource and passes the root to bind.
 * bind resolves the seventeen children one after another. It keeps the id currently being looked
 * up in a single local, so the failure path after the labelled block can name it. When every
 * lookup succeeds, the private constructor stores the references; when one fails, nothing is built
 * and a NullPointerException carries the resource name instead.
 */
package com.zenreren.znbkxx.stuanalysis.databinding;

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

import com.zenreren.znbkxx.stuanalysis.R;

public final class FmtAnsweredPaperBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot; it is the tree's top view, separate from the nested
   * cl below.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout found below the root, not the root itself. bind searches only under
   * rootView, so the root cannot satisfy this lookup.
   */
  @NonNull
  public final ConstraintLayout cl;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivRing;

  @NonNull
  public final TextView textView14;

  @NonNull
  public final TextView textView63;

  @NonNull
  public final TextView textView64;

  @NonNull
  public final TextView textView65;

  @NonNull
  public final TextView textView66;

  @NonNull
  public final TextView textView68;

  @NonNull
  public final TextView tvClassAvg;

  @NonNull
  public final TextView tvClassHigh;

  @NonNull
  public final TextView tvGradeAvg;

  @NonNull
  public final TextView tvGradeHigh;

  @NonNull
  public final TextView tvLastWeek;

  @NonNull
  public final TextView tvPaperNum;

  @NonNull
  public final TextView tvUnit;

  @NonNull
  public final View view17;

  /**
   * Private: instances come only from bind, after every argument has been checked against null.
   */
  private FmtAnsweredPaperBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cl, @NonNull ImageView ivLogo, @NonNull ImageView ivRing,
      @NonNull TextView textView14, @NonNull TextView textView63, @NonNull TextView textView64,
      @NonNull TextView textView65, @NonNull TextView textView66, @NonNull TextView textView68,
      @NonNull TextView tvClassAvg, @NonNull TextView tvClassHigh, @NonNull TextView tvGradeAvg,
      @NonNull TextView tvGradeHigh, @NonNull TextView tvLastWeek, @NonNull TextView tvPaperNum,
      @NonNull TextView tvUnit, @NonNull View view17) {
    this.rootView = rootView;
    this.cl = cl;
    this.ivLogo = ivLogo;
    this.ivRing = ivRing;
    this.textView14 = textView14;
    this.textView63 = textView63;
    this.textView64 = textView64;
    this.textView65 = textView65;
    this.textView66 = textView66;
    this.textView68 = textView68;
    this.tvClassAvg = tvClassAvg;
    this.tvClassHigh = tvClassHigh;
    this.tvGradeAvg = tvGradeAvg;
    this.tvGradeHigh = tvGradeHigh;
    this.tvLastWeek = tvLastWeek;
    this.tvPaperNum = tvPaperNum;
    this.tvUnit = tvUnit;
    this.view17 = view17;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FmtAnsweredPaperBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FmtAnsweredPaperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, supplies layout params to the root. Attaching is left to the check below,
    // which calls addView on parent and so requires it to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fmt_answered_paper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FmtAnsweredPaperBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      // The result of each lookup is cast to the local's declared type on assignment. A child
      // carrying this id but of another class raises ClassCastException, which this block does not
      // catch.
      id = R.id.cl;
      ConstraintLayout cl = ViewBindings.findChildViewById(rootView, id);
      if (cl == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.iv_ring;
      ImageView ivRing = ViewBindings.findChildViewById(rootView, id);
      if (ivRing == null) {
        break missingId;
      }

      id = R.id.textView14;
      TextView textView14 = ViewBindings.findChildViewById(rootView, id);
      if (textView14 == null) {
        break missingId;
      }

      id = R.id.textView63;
      TextView textView63 = ViewBindings.findChildViewById(rootView, id);
      if (textView63 == null) {
        break missingId;
      }

      id = R.id.textView64;
      TextView textView64 = ViewBindings.findChildViewById(rootView, id);
      if (textView64 == null) {
        break missingId;
      }

      id = R.id.textView65;
      TextView textView65 = ViewBindings.findChildViewById(rootView, id);
      if (textView65 == null) {
        break missingId;
      }

      id = R.id.textView66;
      TextView textView66 = ViewBindings.findChildViewById(rootView, id);
      if (textView66 == null) {
        break missingId;
      }

      id = R.id.textView68;
      TextView textView68 = ViewBindings.findChildViewById(rootView, id);
      if (textView68 == null) {
        break missingId;
      }

      id = R.id.tv_class_avg;
      TextView tvClassAvg = ViewBindings.findChildViewById(rootView, id);
      if (tvClassAvg == null) {
        break missingId;
      }

      id = R.id.tv_class_high;
      TextView tvClassHigh = ViewBindings.findChildViewById(rootView, id);
      if (tvClassHigh == null) {
        break missingId;
      }

      id = R.id.tv_grade_avg;
      TextView tvGradeAvg = ViewBindings.findChildViewById(rootView, id);
      if (tvGradeAvg == null) {
        break missingId;
      }

      id = R.id.tv_grade_high;
      TextView tvGradeHigh = ViewBindings.findChildViewById(rootView, id);
      if (tvGradeHigh == null) {
        break missingId;
      }

      id = R.id.tv_last_week;
      TextView tvLastWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvLastWeek == null) {
        break missingId;
      }

      id = R.id.tv_paper_num;
      TextView tvPaperNum = ViewBindings.findChildViewById(rootView, id);
      if (tvPaperNum == null) {
        break missingId;
      }

      id = R.id.tv_unit;
      TextView tvUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit == null) {
        break missingId;
      }

      // view17 is typed as View, so any view class with this id is accepted.
      id = R.id.view17;
      View view17 = ViewBindings.findChildViewById(rootView, id);
      if (view17 == null) {
        break missingId;
      }

      // Arguments follow the constructor's order. The root cast needs the layout's top element to
      // be a ConstraintLayout.
      return new FmtAnsweredPaperBinding((ConstraintLayout) rootView, cl, ivLogo, ivRing, textView14,
          textView63, textView64, textView65, textView66, textView68, tvClassAvg, tvClassHigh,
          tvGradeAvg, tvGradeHigh, tvLastWeek, tvPaperNum, tvUnit, view17);
    }
    // id holds the first id whose lookup returned null, because each break comes right after its
    // own assignment. For example, with tv_unit and view17 both absent, the block exits at tv_unit
    // and view17 is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
