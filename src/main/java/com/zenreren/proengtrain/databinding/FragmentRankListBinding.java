/*
 * Binds the rank-list fragment layout, whose content sits behind a ViewStub until it is inflated.
 * inflate inflates the tree, optionally adds it to a parent and calls bind. bind looks up the
 * toolbar include and then the stub, wraps the toolbar in PetLayoutToolbarBinding and fails with
 * the resource name of the first missing id.
 */
package com.zenreren.proengtrain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.proengtrain.R;

public final class FragmentRankListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PetLayoutToolbarBinding includeToolbar;

  /**
   * Refers to the same object as the private root, so mFragmentRootView and getRoot() are
   * interchangeable.
   */
  @NonNull
  public final ConstraintLayout mFragmentRootView;

  /**
   * Holds the stub itself. Inflating the stub replaces it in the hierarchy, but this final field
   * keeps pointing at the stub, so the inflated content must be taken from the value
   * ViewStub.inflate() returns.
   */
  @NonNull
  public final ViewStub viewStubContent;

  private FragmentRankListBinding(@NonNull ConstraintLayout rootView,
      @NonNull PetLayoutToolbarBinding includeToolbar,
      @NonNull ConstraintLayout mFragmentRootView, @NonNull ViewStub viewStubContent) {
    this.rootView = rootView;
    this.includeToolbar = includeToolbar;
    this.mFragmentRootView = mFragmentRootView;
    this.viewStubContent = viewStubContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRankListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRankListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that attaching happens only through the explicit addView below; a
    // true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_rank_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRankListBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.include_toolbar;
      View includeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includeToolbar == null) {
        break missingId;
      }
      PetLayoutToolbarBinding binding_includeToolbar = PetLayoutToolbarBinding.bind(includeToolbar);

      // The root needs no lookup because it is the view passed in; the cast throws if that view is
      // not a ConstraintLayout.
      ConstraintLayout mFragmentRootView = (ConstraintLayout) rootView;

      id = R.id.view_stub_content;
      ViewStub viewStubContent = ViewBindings.findChildViewById(rootView, id);
      if (viewStubContent == null) {
        break missingId;
      }

      return new FragmentRankListBinding((ConstraintLayout) rootView, binding_includeToolbar,
          mFragmentRootView, viewStubContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
