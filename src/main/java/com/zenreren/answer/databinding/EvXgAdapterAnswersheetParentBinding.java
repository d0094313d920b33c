/*
 * Holds the views of the answer-sheet group layout: a LinearLayout root, a RecyclerView for cells
 * and a TextView for the type title. inflate inflates without attaching, optionally adds the root
 * to parent, then calls bind. bind looks up RvAnswerSheetChild first and TvTypeInfor second. At
 * the first view not found, it throws a NullPointerException naming that view's resource.
 */
package com.zenreren.answer.databinding;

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
import com.zenreren.answer.R;

/**
 * View binding for R.layout.ev_xg_adapter_answersheet_parent. One question type of the result answer sheet: its title and its cells.
 */
public final class EvXgAdapterAnswersheetParentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView RvAnswerSheetChild;

  @NonNull
  public final TextView TvTypeInfor;

  private EvXgAdapterAnswersheetParentBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView RvAnswerSheetChild, @NonNull TextView TvTypeInfor) {
    this.rootView = rootView;
    this.RvAnswerSheetChild = RvAnswerSheetChild;
    this.TvTypeInfor = TvTypeInfor;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvXgAdapterAnswersheetParentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvXgAdapterAnswersheetParentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is handled separately, so the view passed to bind is always the inflated root
    // rather than the parent.
    View root = inflater.inflate(R.layout.ev_xg_adapter_answersheet_parent, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvXgAdapterAnswersheetParentBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so a failed lookup reports the resource being searched
    // for. For example, if the RecyclerView exists but TvTypeInfor does not, the message names
    // TvTypeInfor.
    missingId: {
      id = R.id.RvAnswerSheetChild;
      RecyclerView RvAnswerSheetChild = ViewBindings.findChildViewById(rootView, id);
      if (RvAnswerSheetChild == null) {
        break missingId;
      }

      id = R.id.TvTypeInfor;
      TextView TvTypeInfor = ViewBindings.findChildViewById(rootView, id);
      if (TvTypeInfor == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a different root type throws ClassCastException.
      return new EvXgAdapterAnswersheetParentBinding((LinearLayout) rootView, RvAnswerSheetChild, TvTypeInfor);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
