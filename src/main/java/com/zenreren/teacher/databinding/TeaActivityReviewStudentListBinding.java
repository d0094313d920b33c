/*
 * Binds the tea_activity_review_student_list layout to typed fields: a list inside a refresh
 * wrapper, a count text, an empty-state stub, and a header include wrapped in
 * TeaLayoutTaskCountHeadBinding. inflate turns the resource into views and passes the LinearLayout
 * root to bind. bind finds five ids in order, binds the include, and builds the instance only when
 * all of them exist. The first missing id ends binding with a NullPointerException naming it.
 */
package com.zenreren.teacher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.teacher.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class TeaActivityReviewStudentListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Wrapped by TeaLayoutTaskCountHeadBinding, a different class from the
   * TeaLayoutTaskCountHeadPreBinding used for stuhead in the preview follow binding.
   */
  @NonNull
  public final TeaLayoutTaskCountHeadBinding stuhead;

  @NonNull
  public final TextView tvNumContent;

  /**
   * Holds the stub itself, which leaves the hierarchy once inflated. It is required at bind time,
   * so bind must run before the empty-state stub is inflated.
   */
  @NonNull
  public final ViewStub viewStubLayoutEmpty;

  private TeaActivityReviewStudentListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull TeaLayoutTaskCountHeadBinding stuhead, @NonNull TextView tvNumContent,
      @NonNull ViewStub viewStubLayoutEmpty) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.stuhead = stuhead;
    this.tvNumContent = tvNumContent;
    this.viewStubLayoutEmpty = viewStubLayoutEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeaActivityReviewStudentListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeaActivityReviewStudentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind receives the layout root; the parent only supplies layout
    // params, and it must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.tea_activity_review_student_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeaActivityReviewStudentListBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names it in the error.
    int id;
    missingId: {
      // recycler_view is checked first, so if it and later views are both missing, the error names
      // recycler_view.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.stuhead;
      View stuhead = ViewBindings.findChildViewById(rootView, id);
      if (stuhead == null) {
        break missingId;
      }
      // The nested bind makes its own checks, so a child missing inside the include fails there
      // before tv_num_content is looked up.
      TeaLayoutTaskCountHeadBinding binding_stuhead = TeaLayoutTaskCountHeadBinding.bind(stuhead);

      id = R.id.tv_num_content;
      TextView tvNumContent = ViewBindings.findChildViewById(rootView, id);
      if (tvNumContent == null) {
        break missingId;
      }

      id = R.id.viewStub_layout_empty;
      ViewStub viewStubLayoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (viewStubLayoutEmpty == null) {
        break missingId;
      }

      // Reached only after all five lookups passed; a root that is not a LinearLayout fails here
      // with ClassCastException.
      return new TeaActivityReviewStudentListBinding((LinearLayout) rootView, recyclerView,
          refreshLayout, binding_stuhead, tvNumContent, viewStubLayoutEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message gives the resource name in package:id/name form, such as one ending in
    // :id/viewStub_layout_empty.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
