/*
 * View binding for aibk_model_test, whose root is a RelativeLayout holding two top bars and two
 * ScaleButton back buttons. inflate creates the tree and hands it to bind. bind finds the four
 * views by id in a fixed order and fails with a NullPointerException that names the first one it
 * cannot find.
 */
package com.zenreren.znbkk.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.znbkk.base.R;
import com.zenreren.znbkk.base.widget.ScaleButton;

public final class AibkModelTestBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout RlTopbar;

  @NonNull
  public final RelativeLayout RlTopbar1;

  @NonNull
  public final ScaleButton SBtnBack;

  @NonNull
  public final ScaleButton SBtnBack1;

  /**
   * Reached only through bind, after all four lookups have succeeded.
   */
  private AibkModelTestBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout RlTopbar, @NonNull RelativeLayout RlTopbar1,
      @NonNull ScaleButton SBtnBack, @NonNull ScaleButton SBtnBack1) {
    this.rootView = rootView;
    this.RlTopbar = RlTopbar;
    this.RlTopbar1 = RlTopbar1;
    this.SBtnBack = SBtnBack;
    this.SBtnBack1 = SBtnBack1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AibkModelTestBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is left unattached and its layout_* attributes are
    // not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AibkModelTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachToParent true calls addView on it, so
    // that parent must not be null.
    View root = inflater.inflate(R.layout.aibk_model_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AibkModelTestBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Checks stop at the first gap: if both RlTopbar1 and SBtnBack1 are absent, only RlTopbar1 is
    // reported.
    missingId: {
      id = R.id.RlTopbar;
      RelativeLayout RlTopbar = ViewBindings.findChildViewById(rootView, id);
      if (RlTopbar == null) {
        break missingId;
      }

      id = R.id.RlTopbar1;
      RelativeLayout RlTopbar1 = ViewBindings.findChildViewById(rootView, id);
      if (RlTopbar1 == null) {
        break missingId;
      }

      id = R.id.SBtnBack;
      // The found view is cast to the variable's type, so a view with this id that is not a
      // ScaleButton fails with ClassCastException.
      ScaleButton SBtnBack = ViewBindings.findChildViewById(rootView, id);
      if (SBtnBack == null) {
        break missingId;
      }

      id = R.id.SBtnBack1;
      ScaleButton SBtnBack1 = ViewBindings.findChildViewById(rootView, id);
      if (SBtnBack1 == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout.
      return new AibkModelTestBinding((RelativeLayout) rootView, RlTopbar, RlTopbar1, SBtnBack,
          SBtnBack1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
