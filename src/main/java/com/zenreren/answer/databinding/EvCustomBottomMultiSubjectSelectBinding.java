/*
 * Binds the ev_custom_bottom_multi_subject_select layout, a RelativeLayout holding a RecyclerView,
 * a top RelativeLayout and three TextViews, to final fields. inflate builds the tree and hands its
 * root to bind. bind checks the five ids one after another and builds the instance through the
 * private constructor only if none is missing. Otherwise it throws a NullPointerException naming
 * the first missing id.
 */
package com.zenreren.answer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.answer.R;

public final class EvCustomBottomMultiSubjectSelectBinding implements ViewBinding {
  /**
   * Cast from the View given to bind, so that view must be a RelativeLayout or bind throws
   * ClassCastException after the lookups.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView recyclerViewSelect;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final TextView tvAdd;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvTitle;

  private EvCustomBottomMultiSubjectSelectBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView recyclerViewSelect, @NonNull RelativeLayout rlTop,
      @NonNull TextView tvAdd, @NonNull TextView tvCancel, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.recyclerViewSelect = recyclerViewSelect;
    this.rlTop = rlTop;
    this.tvAdd = tvAdd;
    this.tvCancel = tvCancel;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvCustomBottomMultiSubjectSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvCustomBottomMultiSubjectSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here so inflate returns the layout's own root with params taken from parent;
    // adding it to parent is done separately below.
    View root = inflater.inflate(R.layout.ev_custom_bottom_multi_subject_select, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvCustomBottomMultiSubjectSelectBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Five lookups in a fixed order; when rl_top and tv_title are both absent, the break happens
      // at rl_top and tv_title is never checked.
      id = R.id.recyclerView_select;
      RecyclerView recyclerViewSelect = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewSelect == null) {
        break missingId;
      }

      id = R.id.rl_top;
      RelativeLayout rlTop = ViewBindings.findChildViewById(rootView, id);
      if (rlTop == null) {
        break missingId;
      }

      id = R.id.tv_add;
      TextView tvAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvAdd == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new EvCustomBottomMultiSubjectSelectBinding((RelativeLayout) rootView,
          recyclerViewSelect, rlTop, tvAdd, tvCancel, tvTitle);
    }
    // Only a break reaches here, so id is the first id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
