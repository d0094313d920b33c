/*
 * Holds the ev_include_question_information_view layout: its LinearLayout root and the single
 * TextView TvSourceFrom. bind resolves that TextView, throws a NullPointerException naming its id
 * if absent, and casts the root. inflate builds the tree first and then goes through bind.
 */
package com.zenreren.answer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.answer.R;

public final class EvIncludeQuestionInformationViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView TvSourceFrom;

  private EvIncludeQuestionInformationViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView TvSourceFrom) {
    this.rootView = rootView;
    this.TvSourceFrom = TvSourceFrom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvIncludeQuestionInformationViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent is given and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvIncludeQuestionInformationViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ev_include_question_information_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvIncludeQuestionInformationViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.TvSourceFrom;
      TextView TvSourceFrom = ViewBindings.findChildViewById(rootView, id);
      if (TvSourceFrom == null) {
        break missingId;
      }

      // The root has no public field of its own and is reached through getRoot; the cast throws
      // ClassCastException for a root that is not a LinearLayout.
      return new EvIncludeQuestionInformationViewBinding((LinearLayout) rootView, TvSourceFrom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
