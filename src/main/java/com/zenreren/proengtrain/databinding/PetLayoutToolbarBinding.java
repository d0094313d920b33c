/*
 * Binds a FrameLayout-rooted layout to its Toolbar, an AlwaysMarqueeTextView and a TextView.
 * inflate loads R.layout.pet_layout_toolbar and passes the root to bind. bind looks up the three
 * children in declared order, and the first missing one aborts with a NullPointerException naming
 * its resource. Fields are final and set once, so the binding stays tied to the views it found.
 */
package com.zenreren.proengtrain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.proengtrain.R;

import zenreren.com.learningbaselib.widget.AlwaysMarqueeTextView;

public final class PetLayoutToolbarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Toolbar mToolbar;

  @NonNull
  public final AlwaysMarqueeTextView mToolbarTitle;

  @NonNull
  public final TextView mTvTitleTime;

  private PetLayoutToolbarBinding(@NonNull FrameLayout rootView, @NonNull Toolbar mToolbar,
      @NonNull AlwaysMarqueeTextView mToolbarTitle, @NonNull TextView mTvTitleTime) {
    this.rootView = rootView;
    this.mToolbar = mToolbar;
    this.mToolbarTitle = mToolbarTitle;
    this.mTvTitleTime = mTvTitleTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PetLayoutToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PetLayoutToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the returned view as the layout root; with attachToParent true,
    // the following addView needs a non-null parent.
    View root = inflater.inflate(R.layout.pet_layout_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PetLayoutToolbarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.mToolbar;
      // A null here means mToolbar is not below any child of rootView, or that rootView is not a
      // ViewGroup at all.
      Toolbar mToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mToolbar == null) {
        break missingId;
      }

      id = R.id.mToolbarTitle;
      AlwaysMarqueeTextView mToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (mToolbarTitle == null) {
        break missingId;
      }

      id = R.id.mTvTitleTime;
      TextView mTvTitleTime = ViewBindings.findChildViewById(rootView, id);
      if (mTvTitleTime == null) {
        break missingId;
      }

      // Runs only after all three lookups succeed; the FrameLayout cast throws ClassCastException
      // if bind received a view of another type.
      return new PetLayoutToolbarBinding((FrameLayout) rootView, mToolbar, mToolbarTitle,
          mTvTitleTime);
    }
    // For example, with mToolbarTitle absent, id holds its id, the message names it, and
    // mTvTitleTime is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
