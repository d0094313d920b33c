/*
 * View binding for ev_fragment_manu_answer_layout, whose root is a LinearLayout. inflate always
 * inflates without attaching, adds the root to the parent itself if asked, then calls bind. bind
 * looks up the three child views by id and builds the holder, or throws naming the first id it
 * could not find.
 */
package com.zenreren.answer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.answer.R;
import com.zenreren.answer.widget.combinationView.CompositionQueseView;
import com.zenreren.answer.widget.combinationView.QueseBodyView;

public final class EvFragmentManuAnswerLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CompositionQueseView compositionQueseView;

  @NonNull
  public final FrameLayout framelayoutAnswer;

  @NonNull
  public final QueseBodyView queseBodyView;

  private EvFragmentManuAnswerLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull CompositionQueseView compositionQueseView,
      @NonNull FrameLayout framelayoutAnswer, @NonNull QueseBodyView queseBodyView) {
    this.rootView = rootView;
    this.compositionQueseView = compositionQueseView;
    this.framelayoutAnswer = framelayoutAnswer;
    this.queseBodyView = queseBodyView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvFragmentManuAnswerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvFragmentManuAnswerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the parent supply layout parameters without adding the view.
    // attachToParent then decides whether addView runs, which requires a non-null parent.
    View root = inflater.inflate(R.layout.ev_fragment_manu_answer_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvFragmentManuAnswerLayoutBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it still names the view that was not found.
    int id;
    missingId: {
      id = R.id.composition_quese_view;
      CompositionQueseView compositionQueseView = ViewBindings.findChildViewById(rootView, id);
      if (compositionQueseView == null) {
        break missingId;
      }

      id = R.id.framelayout_answer;
      FrameLayout framelayoutAnswer = ViewBindings.findChildViewById(rootView, id);
      if (framelayoutAnswer == null) {
        break missingId;
      }

      id = R.id.quese_body_view;
      QueseBodyView queseBodyView = ViewBindings.findChildViewById(rootView, id);
      if (queseBodyView == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException.
      return new EvFragmentManuAnswerLayoutBinding((LinearLayout) rootView, compositionQueseView,
          framelayoutAnswer, queseBodyView);
    }
    // Turns the numeric id into its resource name for the message, for example
    // "<package>:id/framelayout_answer" when that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
