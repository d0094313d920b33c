/*
 * Inflates the single mode screen layout and binds its one required FrameLayout, found under
 * frame_layout_single_mole. Both inflate overloads end in bind, which checks that child and casts
 * the root to LinearLayout. A missing child produces a NullPointerException naming its id.
 */
package com.zenreren.teacher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.teacher.R;

public final class TeaFragmentSingleModeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout frameLayoutSingleMole;

  private TeaFragmentSingleModeBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout frameLayoutSingleMole) {
    this.rootView = rootView;
    this.frameLayoutSingleMole = frameLayoutSingleMole;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeaFragmentSingleModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeaFragmentSingleModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept false here so the returned view is the layout root, which is what bind
    // expects to receive.
    View root = inflater.inflate(R.layout.tea_fragment_single_mode, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must not be null, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeaFragmentSingleModeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.frame_layout_single_mole;
      // A view of another class under this id throws ClassCastException when assigned to the
      // FrameLayout variable.
      FrameLayout frameLayoutSingleMole = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutSingleMole == null) {
        break missingId;
      }

      // Requires a LinearLayout root; any other root type throws ClassCastException.
      return new TeaFragmentSingleModeBinding((LinearLayout) rootView, frameLayoutSingleMole);
    }
    // The id becomes its package:type/name string for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
