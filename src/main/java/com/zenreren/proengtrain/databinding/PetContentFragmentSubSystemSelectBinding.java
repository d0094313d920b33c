/*
 * Binds the sub-system selection layout, rooted in a CoordinatorLayout, to typed fields. inflate
 * builds the tree from its layout and passes it to bind. bind looks up ten children by id in a
 * fixed order, wraps the included header in its own binding, and calls the private constructor
 * only when all ten are found. The children include an app bar with a collapsing toolbar and
 * title, a recycler view, a guideline, a ConstraintLayout and two ViewStubs. A missing child ends
 * bind with a NullPointerException naming the first absent id.
 */
package com.zenreren.proengtrain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.zenreren.proengtrain.R;

public final class PetContentFragmentSubSystemSelectBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Guideline guideHead;

  /**
   * Wrapper for the included header layout; the header's own children are reached through this
   * binding.
   */
  @NonNull
  public final PetContentIncludeHeaderSystemSelectBinding header;

  @NonNull
  public final AppBarLayout mAppbarLayout;

  @NonNull
  public final RecyclerView mRecyclerView;

  @NonNull
  public final Toolbar mToolbar;

  @NonNull
  public final TextView mToolbarTitle;

  @NonNull
  public final ConstraintLayout mViewStateRootView;

  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  /**
   * A ViewStub stays in the tree only until it is inflated, when it replaces itself in its parent,
   * so after that this reference no longer points at a view in the tree.
   */
  @NonNull
  public final ViewStub viewStubError;

  @NonNull
  public final ViewStub viewStubLoading;

  private PetContentFragmentSubSystemSelectBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Guideline guideHead, @NonNull PetContentIncludeHeaderSystemSelectBinding header,
      @NonNull AppBarLayout mAppbarLayout, @NonNull RecyclerView mRecyclerView,
      @NonNull Toolbar mToolbar, @NonNull TextView mToolbarTitle,
      @NonNull ConstraintLayout mViewStateRootView,
      @NonNull CollapsingToolbarLayout toolbarLayout, @NonNull ViewStub viewStubError,
      @NonNull ViewStub viewStubLoading) {
    this.rootView = rootView;
    this.guideHead = guideHead;
    this.header = header;
    this.mAppbarLayout = mAppbarLayout;
    this.mRecyclerView = mRecyclerView;
    this.mToolbar = mToolbar;
    this.mToolbarTitle = mToolbarTitle;
    this.mViewStateRootView = mViewStateRootView;
    this.toolbarLayout = toolbarLayout;
    this.viewStubError = viewStubError;
    this.viewStubLoading = viewStubLoading;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PetContentFragmentSubSystemSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PetContentFragmentSubSystemSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attaching is done by hand below, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.pet_content_fragment_sub_system_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PetContentFragmentSubSystemSelectBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in field order and stop at the first failure: if both the toolbar and the
    // loading stub are absent, the break at mToolbar comes first, so the error names mToolbar and
    // the stub is never searched for.
    missingId: {
      id = R.id.guide_head;
      Guideline guideHead = ViewBindings.findChildViewById(rootView, id);
      if (guideHead == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // This nested bind checks the header's own children and can throw its own missing-view error
      // before the app bar lookup runs.
      PetContentIncludeHeaderSystemSelectBinding binding_header = PetContentIncludeHeaderSystemSelectBinding.bind(header);

      id = R.id.mAppbarLayout;
      AppBarLayout mAppbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (mAppbarLayout == null) {
        break missingId;
      }

      id = R.id.mRecyclerView;
      RecyclerView mRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mRecyclerView == null) {
        break missingId;
      }

      id = R.id.mToolbar;
      Toolbar mToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mToolbar == null) {
        break missingId;
      }

      id = R.id.mToolbarTitle;
      TextView mToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (mToolbarTitle == null) {
        break missingId;
      }

      id = R.id.mViewStateRootView;
      ConstraintLayout mViewStateRootView = ViewBindings.findChildViewById(rootView, id);
      if (mViewStateRootView == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      CollapsingToolbarLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.view_stub_error;
      ViewStub viewStubError = ViewBindings.findChildViewById(rootView, id);
      if (viewStubError == null) {
        break missingId;
      }

      id = R.id.view_stub_loading;
      ViewStub viewStubLoading = ViewBindings.findChildViewById(rootView, id);
      if (viewStubLoading == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout only here, so a layout with a different root type
      // fails with a ClassCastException even after every lookup has succeeded.
      return new PetContentFragmentSubSystemSelectBinding((CoordinatorLayout) rootView, guideHead,
          binding_header, mAppbarLayout, mRecyclerView, mToolbar, mToolbarTitle, mViewStateRootView,
          toolbarLayout, viewStubError, viewStubLoading);
    }
    // getResourceName turns the int id back into a name of the form package:id/entry, so the
    // message shows, for instance, id/mToolbar rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
