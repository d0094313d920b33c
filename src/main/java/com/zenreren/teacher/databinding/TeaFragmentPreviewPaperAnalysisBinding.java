/*
 * Wraps the tea_fragment_preview_paper_analysis layout in an object holding its RelativeLayout
 * root and four child views. The inflate methods create the tree and pass it to bind. bind
 * resolves each child by ID in declaration order and constructs the object only if none is
 * missing; otherwise it throws, naming the first absent ID.
 */
package com.zenreren.teacher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.teacher.R;

public final class TeaFragmentPreviewPaperAnalysisBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Held as a plain View, so bind checks only that some view carries the view_bottom ID, not what
   * type it is.
   */
  @NonNull
  public final View viewBottom;

  @NonNull
  public final ViewStub viewstubEmpty;

  private TeaFragmentPreviewPaperAnalysisBinding(@NonNull RelativeLayout rootView,
      @NonNull NestedScrollView nestedScrollView, @NonNull RecyclerView recyclerView,
      @NonNull View viewBottom, @NonNull ViewStub viewstubEmpty) {
    this.rootView = rootView;
    this.nestedScrollView = nestedScrollView;
    this.recyclerView = recyclerView;
    this.viewBottom = viewBottom;
    this.viewstubEmpty = viewstubEmpty;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeaFragmentPreviewPaperAnalysisBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeaFragmentPreviewPaperAnalysisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that the new root is returned; parent, if non-null, only
    // supplies LayoutParams until addView runs.
    View root = inflater.inflate(R.layout.tea_fragment_preview_paper_analysis, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeaFragmentPreviewPaperAnalysisBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so the exception after the block names the view that
    // failed. If view_bottom and viewstub_empty are both missing, only view_bottom is reported,
    // because the search stops there.
    missingId: {
      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.view_bottom;
      View viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }

      id = R.id.viewstub_empty;
      ViewStub viewstubEmpty = ViewBindings.findChildViewById(rootView, id);
      if (viewstubEmpty == null) {
        break missingId;
      }

      // Reached after all four lookups succeed; the root must be a RelativeLayout or the cast
      // throws.
      return new TeaFragmentPreviewPaperAnalysisBinding((RelativeLayout) rootView, nestedScrollView,
          recyclerView, viewBottom, viewstubEmpty);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
