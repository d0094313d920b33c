/*
 * Binds the answer-sheet dialog layout: a RelativeLayout root holding a RecyclerView, a
 * TestRequirementView header and three TextViews (tvCancel, tvCardTitle, tvSure). inflate creates
 * the view tree and hands it to bind. bind requires all five children and exposes them as final
 * fields for the calling code to fill and wire up.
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
import com.zenreren.answer.widget.combinationView.TestRequirementView;

public final class EvFragmentDialogAnswerSheetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TestRequirementView tqvHead;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvCardTitle;

  @NonNull
  public final TextView tvSure;

  private EvFragmentDialogAnswerSheetBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull TestRequirementView tqvHead,
      @NonNull TextView tvCancel, @NonNull TextView tvCardTitle, @NonNull TextView tvSure) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.tqvHead = tqvHead;
    this.tvCancel = tvCancel;
    this.tvCardTitle = tvCardTitle;
    this.tvSure = tvSure;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvFragmentDialogAnswerSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvFragmentDialogAnswerSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater attaches nothing itself; returning the layout root instead of the parent lets
    // bind cast it and search its children.
    View root = inflater.inflate(R.layout.ev_fragment_dialog_answer_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvFragmentDialogAnswerSheetBinding bind(@NonNull View rootView) {
    int id;
    // The five lookups run in field order. The first one that returns null breaks out, so later
    // ids are never searched and only that id reaches the message.
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tqv_head;
      TestRequirementView tqvHead = ViewBindings.findChildViewById(rootView, id);
      if (tqvHead == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_card_title;
      TextView tvCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCardTitle == null) {
        break missingId;
      }

      id = R.id.tv_sure;
      TextView tvSure = ViewBindings.findChildViewById(rootView, id);
      if (tvSure == null) {
        break missingId;
      }

      // Only reached once every lookup succeeded; the cast requires the root passed to bind to be
      // a RelativeLayout.
      return new EvFragmentDialogAnswerSheetBinding((RelativeLayout) rootView, recyclerView, tqvHead,
          tvCancel, tvCardTitle, tvSure);
    }
    // Worked case: if tv_cancel is absent, id was last set to R.id.tv_cancel, so the exception
    // reads Missing required view with ID: followed by the qualified name of tv_cancel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
