/*
 * Binds the tea_pop_res_change layout: a RelativeLayout root containing a RecyclerView and a
 * marker view. bind casts the root first, then finds the two children in order; any missing child
 * ends in a NullPointerException naming its id. The root is reachable both through getRoot() and
 * through listLvParent.
 */
package com.zenreren.teacher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.teacher.R;

public final class TeaPopResChangeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView, filled by cast in bind.
   */
  @NonNull
  public final RelativeLayout listLvParent;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View viewMark;

  private TeaPopResChangeBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout listLvParent, @NonNull RecyclerView recyclerView,
      @NonNull View viewMark) {
    this.rootView = rootView;
    this.listLvParent = listLvParent;
    this.recyclerView = recyclerView;
    this.viewMark = viewMark;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeaPopResChangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeaPopResChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives the root its layout parameters; adding to parent happens only on request and
    // needs parent non-null.
    View root = inflater.inflate(R.layout.tea_pop_res_change, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeaPopResChangeBinding bind(@NonNull View rootView) {
    // Done before any lookup, so a root of another type throws ClassCastException even when both
    // children exist.
    RelativeLayout listLvParent = (RelativeLayout) rootView;

    int id;
    missingId: {
      id = R.id.recycler_view;
      // The list is only located here; its adapter and layout manager are left to the caller.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.view_mark;
      View viewMark = ViewBindings.findChildViewById(rootView, id);
      if (viewMark == null) {
        break missingId;
      }

      return new TeaPopResChangeBinding((RelativeLayout) rootView, listLvParent, recyclerView,
          viewMark);
    }
    // id names the lookup that broke out, recycler_view or view_mark.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
