/*
 * Binds a list-row layout whose LinearLayout root holds a nested RecyclerView and an index
 * TextView, so callers get typed references instead of repeating view lookups. Both inflate
 * overloads end in bind. bind looks up each required child by id in a fixed order and builds the
 * holder only when every one is found. Otherwise it throws, naming the first absent id.
 */
package com.zenreren.znbkxx.testreview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.znbkxx.testreview.R;

public final class AibkAdapterItemParentTableBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView RvTableViewParent;

  @NonNull
  public final TextView TvItemIndex;

  private AibkAdapterItemParentTableBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView RvTableViewParent, @NonNull TextView TvItemIndex) {
    this.rootView = rootView;
    this.RvTableViewParent = RvTableViewParent;
    this.TvItemIndex = TvItemIndex;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AibkAdapterItemParentTableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AibkAdapterItemParentTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout params that suit it, but attachment happens
    // separately below. When attachToParent is true, parent must be non-null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.aibk_adapter_item_parent_table, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AibkAdapterItemParentTableBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump to the shared error path, with id still
    // holding the id that was just searched for.
    missingId: {
      id = R.id.RvTableViewParent;
      RecyclerView RvTableViewParent = ViewBindings.findChildViewById(rootView, id);
      if (RvTableViewParent == null) {
        break missingId;
      }

      id = R.id.TvItemIndex;
      TextView TvItemIndex = ViewBindings.findChildViewById(rootView, id);
      if (TvItemIndex == null) {
        break missingId;
      }

      return new AibkAdapterItemParentTableBinding((LinearLayout) rootView, RvTableViewParent,
          TvItemIndex);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
