/*
 * Wraps the tea_fragment_preview_key_point_statistics layout in an object holding its
 * RelativeLayout root, a ViewStub and a RecyclerView. The inflate methods build the view tree and
 * pass it to bind, which finds both children by ID before calling the private constructor.
 */
package com.zenreren.teacher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.teacher.R;

public final class TeaFragmentPreviewKeyPointStatisticsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ViewStub emptyLayout;

  @NonNull
  public final RecyclerView recyclerView;

  private TeaFragmentPreviewKeyPointStatisticsBinding(@NonNull RelativeLayout rootView,
      @NonNull ViewStub emptyLayout, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.emptyLayout = emptyLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeaFragmentPreviewKeyPointStatisticsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeaFragmentPreviewKeyPointStatisticsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the new root itself; attaching, when requested, is
    // done separately by addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.tea_fragment_preview_key_point_statistics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeaFragmentPreviewKeyPointStatisticsBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it names the missing view. emptyLayout is
    // checked first, so if neither child exists the message names emptyLayout.
    missingId: {
      id = R.id.emptyLayout;
      ViewStub emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a RelativeLayout.
      return new TeaFragmentPreviewKeyPointStatisticsBinding((RelativeLayout) rootView, emptyLayout,
          recyclerView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
