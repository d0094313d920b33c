/*
 * Exposes the paper catalog layout's views through typed, final fields. The root is a
 * LinearLayout, and there are five required children: ctasv, the back and bottom images, the
 * status bar spacer and the title. inflate loads the layout and calls bind, while bind alone wraps
 * an existing tree. bind checks the ids in that order and throws at the first null lookup, so a
 * returned instance always has every field filled.
 */
package com.zenreren.ai.test.examination.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.ai.test.examination.R;
import com.zenreren.answer.widget.combinationView.CompositionTestAnswerSheetView;

public final class AiExamActivityPaperCatalogXBinding implements ViewBinding {
  /**
   * Private and returned only by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as CompositionTestAnswerSheetView. bind assigns whatever view carries the ctasv id.
   */
  @NonNull
  public final CompositionTestAnswerSheetView ctasv;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBottom;

  @NonNull
  public final Space spaceStatusBar;

  @NonNull
  public final TextView tvTitle;

  private AiExamActivityPaperCatalogXBinding(@NonNull LinearLayout rootView,
      @NonNull CompositionTestAnswerSheetView ctasv, @NonNull ImageView ivBack,
      @NonNull ImageView ivBottom, @NonNull Space spaceStatusBar, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ctasv = ctasv;
    this.ivBack = ivBack;
    this.ivBottom = ivBottom;
    this.spaceStatusBar = spaceStatusBar;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the root as a LinearLayout instead of a plain View.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiExamActivityPaperCatalogXBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiExamActivityPaperCatalogXBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches. A given parent only shapes the root's layout params.
    View root = inflater.inflate(R.layout.ai_exam_activity_paper_catalog_x, parent, false);
    // attachToParent true with a null parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiExamActivityPaperCatalogXBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // On break, control skips the return and reaches the error below with the failing id.
    missingId: {
      id = R.id.ctasv;
      CompositionTestAnswerSheetView ctasv = ViewBindings.findChildViewById(rootView, id);
      if (ctasv == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_bottom;
      ImageView ivBottom = ViewBindings.findChildViewById(rootView, id);
      if (ivBottom == null) {
        break missingId;
      }

      id = R.id.space_status_bar;
      Space spaceStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (spaceStatusBar == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound root is not a LinearLayout.
      return new AiExamActivityPaperCatalogXBinding((LinearLayout) rootView, ctasv, ivBack,
          ivBottom, spaceStatusBar, tvTitle);
    }
    // Reports the failing view by its resource name, not by its integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
