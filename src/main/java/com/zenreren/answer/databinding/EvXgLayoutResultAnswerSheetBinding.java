/*
 * Holds the views of the answer-sheet section: a LinearLayout root, an inner LinearLayout and a
 * RecyclerView. inflate inflates without attaching, optionally adds the root to parent, then calls
 * bind. bind looks up the two children in a fixed order and throws a NullPointerException naming
 * the first one missing. The paper and single-question result pages both bind this layout through
 * their IncludeB field.
 */
package com.zenreren.answer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenreren.answer.R;

/**
 * View binding for R.layout.ev_xg_layout_result_answer_sheet. Answer sheet section of the result page.
 */
public final class EvXgLayoutResultAnswerSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A separate LinearLayout inside the layout, distinct from the root returned by getRoot.
   */
  @NonNull
  public final LinearLayout LlResultParentView;

  @NonNull
  public final RecyclerView RvResultParent;

  private EvXgLayoutResultAnswerSheetBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout LlResultParentView, @NonNull RecyclerView RvResultParent) {
    this.rootView = rootView;
    this.LlResultParentView = LlResultParentView;
    this.RvResultParent = RvResultParent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvXgLayoutResultAnswerSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvXgLayoutResultAnswerSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that bind receives this section's root even when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.ev_xg_layout_result_answer_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvXgLayoutResultAnswerSheetBinding bind(@NonNull View rootView) {
    int id;
    // The search covers the root's descendants, not the root itself. Because id is set before each
    // lookup, the error below names whichever of the two views was missing first.
    missingId: {
      id = R.id.LlResultParentView;
      LinearLayout LlResultParentView = ViewBindings.findChildViewById(rootView, id);
      if (LlResultParentView == null) {
        break missingId;
      }

      id = R.id.RvResultParent;
      RecyclerView RvResultParent = ViewBindings.findChildViewById(rootView, id);
      if (RvResultParent == null) {
        break missingId;
      }

      // Both children were found; the root must be a LinearLayout or this cast throws
      // ClassCastException.
      return new EvXgLayoutResultAnswerSheetBinding((LinearLayout) rootView, LlResultParentView, RvResultParent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
