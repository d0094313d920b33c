/*
 * Binds the material content row, a LinearLayout root that contains a nested LinearLayout and four
 * TextViews. Callers either inflate through one of the inflate overloads or wrap an existing view
 * with bind. Both paths end in the same id-by-id check before the private constructor runs.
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

public final class TeaListItemMaterialContentLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested container, distinct from rootView. It is found by id beneath the root, not by its
   * position.
   */
  @NonNull
  public final LinearLayout llHead;

  @NonNull
  public final TextView tvAvgTime;

  @NonNull
  public final TextView tvIndex;

  @NonNull
  public final TextView tvResName;

  @NonNull
  public final TextView tvTimes;

  private TeaListItemMaterialContentLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llHead, @NonNull TextView tvAvgTime, @NonNull TextView tvIndex,
      @NonNull TextView tvResName, @NonNull TextView tvTimes) {
    this.rootView = rootView;
    this.llHead = llHead;
    this.tvAvgTime = tvAvgTime;
    this.tvIndex = tvIndex;
    this.tvResName = tvResName;
    this.tvTimes = tvTimes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeaListItemMaterialContentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeaListItemMaterialContentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the row as the returned view. When attaching is asked for,
    // it happens through addView, so the result is the same either way.
    View root = inflater.inflate(R.layout.tea_list_item_material_content_layout, parent, false);
    if (attachToParent) {
      // A null parent here throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeaListItemMaterialContentLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block lets each failed lookup jump straight to the exception code below with id
    // still set. Only a full run through all five lookups reaches the return.
    missingId: {
      id = R.id.ll_head;
      LinearLayout llHead = ViewBindings.findChildViewById(rootView, id);
      if (llHead == null) {
        break missingId;
      }

      id = R.id.tv_avg_time;
      TextView tvAvgTime = ViewBindings.findChildViewById(rootView, id);
      if (tvAvgTime == null) {
        break missingId;
      }

      id = R.id.tv_index;
      TextView tvIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvIndex == null) {
        break missingId;
      }

      id = R.id.tv_res_name;
      TextView tvResName = ViewBindings.findChildViewById(rootView, id);
      if (tvResName == null) {
        break missingId;
      }

      id = R.id.tv_times;
      TextView tvTimes = ViewBindings.findChildViewById(rootView, id);
      if (tvTimes == null) {
        break missingId;
      }

      // ClassCastException here if the layout root is not a LinearLayout.
      return new TeaListItemMaterialContentLayoutBinding((LinearLayout) rootView, llHead, tvAvgTime,
          tvIndex, tvResName, tvTimes);
    }
    // Builds a readable message from the missing id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
