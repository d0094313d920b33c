/*
 * Binds the child-answer title layout: a RelativeLayout root, also exposed as RlChildAnswerTitle,
 * holding TextViews TvChildAnswerCount and TvChildAnswerCurrent. inflate builds the tree and
 * passes it to bind. bind casts the root first, then looks up the two text views in order, and
 * returns a binding only when both exist.
 */
package com.zenreren.znbkxx.testreview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.znbkxx.testreview.R;

public final class AibkIncludeChildAnswerTitleInforBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The same object as rootView, since bind assigns the root to both.
   */
  @NonNull
  public final RelativeLayout RlChildAnswerTitle;

  @NonNull
  public final TextView TvChildAnswerCount;

  @NonNull
  public final TextView TvChildAnswerCurrent;

  private AibkIncludeChildAnswerTitleInforBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout RlChildAnswerTitle, @NonNull TextView TvChildAnswerCount,
      @NonNull TextView TvChildAnswerCurrent) {
    this.rootView = rootView;
    this.RlChildAnswerTitle = RlChildAnswerTitle;
    this.TvChildAnswerCount = TvChildAnswerCount;
    this.TvChildAnswerCurrent = TvChildAnswerCurrent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AibkIncludeChildAnswerTitleInforBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AibkIncludeChildAnswerTitleInforBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflated view, not the parent, reaches bind. The parent only supplies
    // layout params.
    View root = inflater.inflate(R.layout.aibk_include_child_answer_title_infor, parent, false);
    // A true attachToParent with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AibkIncludeChildAnswerTitleInforBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before any lookup, so a root of the wrong type fails with
      // ClassCastException before any missing-id check, while id is still unassigned.
      RelativeLayout RlChildAnswerTitle = (RelativeLayout) rootView;

      // From here on, id tracks the current lookup, so a break leaves it naming this view.
      id = R.id.TvChildAnswerCount;
      TextView TvChildAnswerCount = ViewBindings.findChildViewById(rootView, id);
      if (TvChildAnswerCount == null) {
        break missingId;
      }

      // If the count view was found but this one is missing, the message names
      // R.id.TvChildAnswerCurrent.
      id = R.id.TvChildAnswerCurrent;
      TextView TvChildAnswerCurrent = ViewBindings.findChildViewById(rootView, id);
      if (TvChildAnswerCurrent == null) {
        break missingId;
      }

      // rootView and RlChildAnswerTitle receive the same view, so getRoot and the field return one
      // object.
      return new AibkIncludeChildAnswerTitleInforBinding((RelativeLayout) rootView,
          RlChildAnswerTitle, TvChildAnswerCount, TvChildAnswerCurrent);
    }
    // Reachable only by a break, which always follows an assignment to id, so id is set here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
