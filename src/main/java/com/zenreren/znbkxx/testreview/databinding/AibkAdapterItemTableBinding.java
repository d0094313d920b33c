/*
 * Binds a table-option row: a LinearLayout root holding an option index text, an option choice
 * text and a centre divider view. bind resolves the three children in this order: choice text,
 * index text, divider. The first miss ends the search and throws with that id's resource name.
 * Every inflate path ends in bind.
 */
package com.zenreren.znbkxx.testreview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.znbkxx.testreview.R;

public final class AibkAdapterItemTableBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView TvOptionChooseInfor;

  @NonNull
  public final TextView TvOptionIndex;

  /**
   * Held as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View ViewCenterLine;

  private AibkAdapterItemTableBinding(@NonNull LinearLayout rootView,
      @NonNull TextView TvOptionChooseInfor, @NonNull TextView TvOptionIndex,
      @NonNull View ViewCenterLine) {
    this.rootView = rootView;
    this.TvOptionChooseInfor = TvOptionChooseInfor;
    this.TvOptionIndex = TvOptionIndex;
    this.ViewCenterLine = ViewCenterLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AibkAdapterItemTableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AibkAdapterItemTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the row root itself. With true, inflate would
    // return the parent, and bind would search and cast the wrong view.
    View root = inflater.inflate(R.layout.aibk_adapter_item_table, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AibkAdapterItemTableBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.TvOptionChooseInfor;
      TextView TvOptionChooseInfor = ViewBindings.findChildViewById(rootView, id);
      if (TvOptionChooseInfor == null) {
        break missingId;
      }

      id = R.id.TvOptionIndex;
      TextView TvOptionIndex = ViewBindings.findChildViewById(rootView, id);
      if (TvOptionIndex == null) {
        break missingId;
      }

      id = R.id.ViewCenterLine;
      View ViewCenterLine = ViewBindings.findChildViewById(rootView, id);
      if (ViewCenterLine == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new AibkAdapterItemTableBinding((LinearLayout) rootView, TvOptionChooseInfor,
          TvOptionIndex, ViewCenterLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
