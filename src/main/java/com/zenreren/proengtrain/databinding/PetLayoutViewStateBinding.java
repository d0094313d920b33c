/*
 * Binds a FrameLayout-rooted layout to three ViewStubs found by id and exposes the root both
 * through getRoot and as mViewStateRootView. inflate loads R.layout.pet_layout_view_state and
 * calls bind. bind casts the root first, then looks up each stub in order and throws
 * NullPointerException naming the first one absent. A ViewStub leaves the hierarchy when it is
 * inflated, so bind succeeds only while all three stubs are still uninflated.
 */
package com.zenreren.proengtrain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.proengtrain.R;

public final class PetLayoutViewStateBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout mViewStateRootView;

  @NonNull
  public final ViewStub viewStubEmpty;

  @NonNull
  public final ViewStub viewStubError;

  @NonNull
  public final ViewStub viewStubLoading;

  private PetLayoutViewStateBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout mViewStateRootView, @NonNull ViewStub viewStubEmpty,
      @NonNull ViewStub viewStubError, @NonNull ViewStub viewStubLoading) {
    this.rootView = rootView;
    this.mViewStateRootView = mViewStateRootView;
    this.viewStubEmpty = viewStubEmpty;
    this.viewStubError = viewStubError;
    this.viewStubLoading = viewStubLoading;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PetLayoutViewStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PetLayoutViewStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pet_layout_view_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PetLayoutViewStateBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The root is the state container itself, so it is cast, not searched for; a root that is
      // not a FrameLayout throws ClassCastException before any stub lookup.
      FrameLayout mViewStateRootView = (FrameLayout) rootView;

      id = R.id.view_stub_empty;
      // Returns null if view_stub_empty is not under a child of the root, which also happens once
      // that stub has been inflated.
      ViewStub viewStubEmpty = ViewBindings.findChildViewById(rootView, id);
      if (viewStubEmpty == null) {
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

      // rootView and mViewStateRootView refer to the same FrameLayout.
      return new PetLayoutViewStateBinding((FrameLayout) rootView, mViewStateRootView, viewStubEmpty,
          viewStubError, viewStubLoading);
    }
    // id is the last one assigned: if view_stub_error is missing, the message names it and
    // view_stub_loading is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
