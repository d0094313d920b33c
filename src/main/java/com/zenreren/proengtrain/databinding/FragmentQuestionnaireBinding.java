/*
 * Binds the questionnaire fragment layout. inflate builds the tree, optionally adds it to a parent
 * and passes it to bind. bind requires a toolbar include and a FrameLayout, wraps the toolbar in
 * its own PetLayoutToolbarBinding and builds a binding with final fields. A missing view ends bind
 * with an exception naming its id.
 */
package com.zenreren.proengtrain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.proengtrain.R;

public final class FragmentQuestionnaireBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding rather than a view; the toolbar's children are reached through it, not
   * through fields of this class.
   */
  @NonNull
  public final PetLayoutToolbarBinding includeToolbar;

  @NonNull
  public final FrameLayout mWebLayout;

  private FragmentQuestionnaireBinding(@NonNull ConstraintLayout rootView,
      @NonNull PetLayoutToolbarBinding includeToolbar, @NonNull FrameLayout mWebLayout) {
    this.rootView = rootView;
    this.includeToolbar = includeToolbar;
    this.mWebLayout = mWebLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuestionnaireBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuestionnaireBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the add below happens once and only on request. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_questionnaire, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuestionnaireBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The toolbar include is checked first, so if both views are missing, only include_toolbar
      // is named in the message.
      id = R.id.include_toolbar;
      View includeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includeToolbar == null) {
        break missingId;
      }
      PetLayoutToolbarBinding binding_includeToolbar = PetLayoutToolbarBinding.bind(includeToolbar);

      id = R.id.mWebLayout;
      FrameLayout mWebLayout = ViewBindings.findChildViewById(rootView, id);
      if (mWebLayout == null) {
        break missingId;
      }

      // The root cast means bind accepts only a tree whose root is a ConstraintLayout; any other
      // root throws ClassCastException here.
      return new FragmentQuestionnaireBinding((ConstraintLayout) rootView, binding_includeToolbar,
          mWebLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
