/*
 * View binding for item_filter, whose root view is itself a RadioButton. bind casts that root and
 * exposes it both as the root and as tv, so both refer to one object.
 */
package com.zenreren.znbkk.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenreren.znbkk.base.R;

public final class ItemFilterBinding implements ViewBinding {
  @NonNull
  private final RadioButton rootView;

  @NonNull
  public final RadioButton tv;

  /**
   * rootView and tv receive the same object from bind.
   */
  private ItemFilterBinding(@NonNull RadioButton rootView, @NonNull RadioButton tv) {
    this.rootView = rootView;
    this.tv = tv;
  }

  @Override
  @NonNull
  public RadioButton getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the full overload with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; a true attachToParent calls addView on it, so it
    // must be non-null then.
    View root = inflater.inflate(R.layout.item_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFilterBinding bind(@NonNull View rootView) {
    // With no child lookups, this is the only check, and a null view fails with the message
    // rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No lookup by id happens: tv is the root, so a change made through tv shows on the root, and
    // a root that is not a RadioButton fails this cast.
    RadioButton tv = (RadioButton) rootView;

    return new ItemFilterBinding((RadioButton) rootView, tv);
  }
}
