/*
 * Binds the single option_component view inside the ev_fragment_select_answer_quese layout, whose
 * root is a NestedScrollView. inflate builds the tree and passes it to bind, which throws with the
 * view's resource name if the view is not found.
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
import com.zenreren.answer.component.OptionComponent;

public final class EvFragmentSelectAnswerQueseBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final OptionComponent optionComponent;

  private EvFragmentSelectAnswerQueseBinding(@NonNull NestedScrollView rootView,
      @NonNull OptionComponent optionComponent) {
    this.rootView = rootView;
    this.optionComponent = optionComponent;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static EvFragmentSelectAnswerQueseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvFragmentSelectAnswerQueseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the layout's own root is returned. If attachToParent is
    // set, the view is added afterwards, which requires a non-null parent.
    View root = inflater.inflate(R.layout.ev_fragment_select_answer_quese, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvFragmentSelectAnswerQueseBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id holding the ID that was not found, for the message below.
    missingId: {
      id = R.id.option_component;
      OptionComponent optionComponent = ViewBindings.findChildViewById(rootView, id);
      if (optionComponent == null) {
        break missingId;
      }

      // Assumes the layout root is a NestedScrollView; any other root type fails this cast.
      return new EvFragmentSelectAnswerQueseBinding((NestedScrollView) rootView, optionComponent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
