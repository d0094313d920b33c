/*
 * Wraps the question-information layout, whose root is a LinearLayout holding one required
 * TextView. Callers either inflate the layout, optionally adding it to a parent, or pass an
 * existing root to bind; both paths end in bind, which resolves TvSourceFrom and throws a
 * NullPointerException naming the id when it is absent.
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

public final class AibkIncludeQuestionInformationViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView TvSourceFrom;

  private AibkIncludeQuestionInformationViewBinding(@NonNull LinearLayout rootView,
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
  public static AibkIncludeQuestionInformationViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AibkIncludeQuestionInformationViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the parent's layout parameters apply without attaching twice;
    // addView below does the attach only when asked.
    View root = inflater.inflate(R.layout.aibk_include_question_information_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AibkIncludeQuestionInformationViewBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block skips construction and leaves id holding the resource
    // that was not found, which the message then reports by name.
    missingId: {
      id = R.id.TvSourceFrom;
      TextView TvSourceFrom = ViewBindings.findChildViewById(rootView, id);
      if (TvSourceFrom == null) {
        break missingId;
      }

      return new AibkIncludeQuestionInformationViewBinding((LinearLayout) rootView, TvSourceFrom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
