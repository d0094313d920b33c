/*
 * Binds the practice readiness layout, whose root is a ConstraintLayout. It exposes a button, a
 * title row, a RecyclerView, a tip text and a top line view. inflate reads the layout and passes
 * its root to bind, which can also wrap a tree inflated elsewhere. bind looks up the five ids in
 * order and throws at the first missing one, so every field of a returned instance is non-null.
 */
package com.zenreren.ai.test.examination.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.ai.test.examination.R;

public final class AiExamActivityPracticeReadyBinding implements ViewBinding {
  /**
   * Returned by getRoot and not looked up by id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btn;

  @NonNull
  public final LinearLayout layoutTitle;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tvTopTip;

  /**
   * Typed only as View, so bind checks that the id exists but not what kind of view it is.
   */
  @NonNull
  public final View vTopLine;

  private AiExamActivityPracticeReadyBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btn, @NonNull LinearLayout layoutTitle, @NonNull RecyclerView rv,
      @NonNull TextView tvTopTip, @NonNull View vTopLine) {
    this.rootView = rootView;
    this.btn = btn;
    this.layoutTitle = layoutTitle;
    this.rv = rv;
    this.tvTopTip = tvTopTip;
    this.vTopLine = vTopLine;
  }

  /**
   * Returns the root as a ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiExamActivityPracticeReadyBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiExamActivityPracticeReadyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater make layout params for the root. Attaching waits for
    // the addView below.
    View root = inflater.inflate(R.layout.ai_exam_activity_practice_ready, parent, false);
    // A non-null parent is needed when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiExamActivityPracticeReadyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The order of lookups decides which id is reported when several are missing.
    missingId: {
      id = R.id.btn;
      Button btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.layout_title;
      LinearLayout layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tv_top_tip;
      TextView tvTopTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTopTip == null) {
        break missingId;
      }

      id = R.id.v_top_line;
      View vTopLine = ViewBindings.findChildViewById(rootView, id);
      if (vTopLine == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new AiExamActivityPracticeReadyBinding((ConstraintLayout) rootView, btn, layoutTitle,
          rv, tvTopTip, vTopLine);
    }
    // Turns the remembered id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
