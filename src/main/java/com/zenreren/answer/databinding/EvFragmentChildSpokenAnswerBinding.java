/*
 * Wraps the ev_fragment_child_spoken_answer layout, a NestedScrollView root with one QueseBodyView
 * child, in a binding object. Both inflate overloads finish in bind, which resolves that single
 * child and calls the private constructor. If the child is absent, bind throws a
 * NullPointerException naming its ID instead of returning a binding.
 */
package com.zenreren.answer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.answer.R;
import com.zenreren.answer.widget.combinationView.QueseBodyView;

public final class EvFragmentChildSpokenAnswerBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final QueseBodyView queseBodyView;

  private EvFragmentChildSpokenAnswerBinding(@NonNull NestedScrollView rootView,
      @NonNull QueseBodyView queseBodyView) {
    this.rootView = rootView;
    this.queseBodyView = queseBodyView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching, leaving the root detached.
   */
  @NonNull
  public static EvFragmentChildSpokenAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvFragmentChildSpokenAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root, which bind needs for its cast.
    View root = inflater.inflate(R.layout.ev_fragment_child_spoken_answer, parent, false);
    // attachToParent true with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a NestedScrollView, because the constructor call below casts it.
   */
  @NonNull
  public static EvFragmentChildSpokenAnswerBinding bind(@NonNull View rootView) {
    // Looks up the required child; if it is missing its ID is reported.
    int id;
    missingId: {
      id = R.id.quese_body_view;
      QueseBodyView queseBodyView = ViewBindings.findChildViewById(rootView, id);
      if (queseBodyView == null) {
        break missingId;
      }

      return new EvFragmentChildSpokenAnswerBinding((NestedScrollView) rootView, queseBodyView);
    }
    // Only quese_body_view can be reported here, because it is the only ID checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
