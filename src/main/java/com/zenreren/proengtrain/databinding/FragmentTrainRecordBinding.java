/*
 * Binds the train record fragment layout: a ConstraintLayout root with a toolbar include and a
 * ViewStub for content loaded later. inflate inflates the tree, optionally adds it to the parent
 * and passes it to bind. bind checks the toolbar include, then the stub, and throws with the
 * resource name of the first id it cannot find.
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

public final class FragmentTrainRecordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Wraps the toolbar include; its children are reached through PetLayoutToolbarBinding, not
   * through this class.
   */
  @NonNull
  public final PetLayoutToolbarBinding includeToolbar;

  @NonNull
  public final ConstraintLayout mFragmentRootView;

  /**
   * Stays a reference to the stub even after the stub is inflated and removed from the tree. Keep
   * the view returned by ViewStub.inflate() to reach the loaded content.
   */
  @NonNull
  public final ViewStub viewStubContent;

  private FragmentTrainRecordBinding(@NonNull ConstraintLayout rootView,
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
  public static FragmentTrainRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrainRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation leaves the single addView to the attachToParent flag; when the flag is
    // true, parent must not be null.
    View root = inflater.inflate(R.layout.fragment_train_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTrainRecordBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.include_toolbar;
      View includeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includeToolbar == null) {
        break missingId;
      }
      PetLayoutToolbarBinding binding_includeToolbar = PetLayoutToolbarBinding.bind(includeToolbar);

      // Aliases the root rather than looking anything up, so this step can throw only
      // ClassCastException and never reaches the missing-id path.
      ConstraintLayout mFragmentRootView = (ConstraintLayout) rootView;

      id = R.id.view_stub_content;
      ViewStub viewStubContent = ViewBindings.findChildViewById(rootView, id);
      if (viewStubContent == null) {
        break missingId;
      }

      return new FragmentTrainRecordBinding((ConstraintLayout) rootView, binding_includeToolbar,
          mFragmentRootView, viewStubContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
