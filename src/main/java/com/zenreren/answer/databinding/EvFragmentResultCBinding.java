/*
 * Binds the ev_fragment_result_c layout, a ConstraintLayout root holding a GifMotorbikesView, a
 * LinearLayout and a RecyclerView, all three of which must be present. inflate passes the inflated
 * root to bind, which looks up the three views by id in order and throws naming the first one
 * missing.
 */
package com.zenreren.answer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.answer.R;
import com.zenreren.answer.widget.GifMotorbikesView;

public final class EvFragmentResultCBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GifMotorbikesView AnswerSheetLoading;

  @NonNull
  public final LinearLayout LlAnswerSheetParent;

  /**
   * Only the reference is kept; nothing here gives the RecyclerView an adapter or layout manager.
   */
  @NonNull
  public final RecyclerView RvAnswerSheetParent;

  private EvFragmentResultCBinding(@NonNull ConstraintLayout rootView,
      @NonNull GifMotorbikesView AnswerSheetLoading,
      @NonNull LinearLayout LlAnswerSheetParent,
      @NonNull RecyclerView RvAnswerSheetParent) {
    this.rootView = rootView;
    this.AnswerSheetLoading = AnswerSheetLoading;
    this.LlAnswerSheetParent = LlAnswerSheetParent;
    this.RvAnswerSheetParent = RvAnswerSheetParent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvFragmentResultCBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvFragmentResultCBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added explicitly afterwards, so bind receives the layout's own root
    // rather than parent.
    View root = inflater.inflate(R.layout.ev_fragment_result_c, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvFragmentResultCBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.AnswerSheetLoading;
      // A view of another class at this id fails the cast with ClassCastException instead of
      // producing the missing-view message.
      GifMotorbikesView AnswerSheetLoading = ViewBindings.findChildViewById(rootView, id);
      if (AnswerSheetLoading == null) {
        break missingId;
      }

      id = R.id.LlAnswerSheetParent;
      LinearLayout LlAnswerSheetParent = ViewBindings.findChildViewById(rootView, id);
      if (LlAnswerSheetParent == null) {
        break missingId;
      }

      id = R.id.RvAnswerSheetParent;
      RecyclerView RvAnswerSheetParent = ViewBindings.findChildViewById(rootView, id);
      if (RvAnswerSheetParent == null) {
        break missingId;
      }

      // Reached only after all three views were found, and rootView must be a ConstraintLayout for
      // this cast to succeed.
      return new EvFragmentResultCBinding((ConstraintLayout) rootView, AnswerSheetLoading,
          LlAnswerSheetParent, RvAnswerSheetParent);
    }
    // getResourceName returns the package:type/entry form, so the message names the id as the
    // layout declares it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
