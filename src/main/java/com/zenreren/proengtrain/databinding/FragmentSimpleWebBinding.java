/*
 * Binds the simple web fragment layout: a toolbar include, a padding view and a FrameLayout
 * container. inflate inflates the tree, optionally adds it to the given parent and hands it to
 * bind. bind finds the three children in that order, wraps the toolbar in PetLayoutToolbarBinding
 * and builds a binding with final fields. The first missing child is reported by its resource
 * name.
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

public final class FragmentSimpleWebBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PetLayoutToolbarBinding includeToolbar;

  /**
   * Held as a plain View, since bind looks it up without a narrower type.
   */
  @NonNull
  public final View mViewPadding;

  @NonNull
  public final FrameLayout mWebLayout;

  private FragmentSimpleWebBinding(@NonNull ConstraintLayout rootView,
      @NonNull PetLayoutToolbarBinding includeToolbar, @NonNull View mViewPadding,
      @NonNull FrameLayout mWebLayout) {
    this.rootView = rootView;
    this.includeToolbar = includeToolbar;
    this.mViewPadding = mViewPadding;
    this.mWebLayout = mWebLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSimpleWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSimpleWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached, so attaching happens only through the explicit addView.
    // Passing true for attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_simple_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSimpleWebBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.include_toolbar;
      View includeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includeToolbar == null) {
        break missingId;
      }
      // The include is confirmed present before it is wrapped, so its absence is reported as
      // include_toolbar rather than surfacing from the nested bind.
      PetLayoutToolbarBinding binding_includeToolbar = PetLayoutToolbarBinding.bind(includeToolbar);

      id = R.id.mViewPadding;
      View mViewPadding = ViewBindings.findChildViewById(rootView, id);
      if (mViewPadding == null) {
        break missingId;
      }

      // This is the last lookup, so a missing mWebLayout is reported only when the toolbar and the
      // padding view were both found.
      id = R.id.mWebLayout;
      FrameLayout mWebLayout = ViewBindings.findChildViewById(rootView, id);
      if (mWebLayout == null) {
        break missingId;
      }

      // The cast of the root requires a ConstraintLayout at the top of the tree.
      return new FragmentSimpleWebBinding((ConstraintLayout) rootView, binding_includeToolbar,
          mViewPadding, mWebLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
