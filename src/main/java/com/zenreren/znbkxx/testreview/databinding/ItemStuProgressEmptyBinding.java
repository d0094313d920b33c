/*
 * Wraps the item_stu_progress_empty layout, which exposes no child views, so the binding holds
 * only its RelativeLayout root.
 */
package com.zenreren.znbkxx.testreview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenreren.znbkxx.testreview.R;

@SuppressWarnings("all")
public final class ItemStuProgressEmptyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private ItemStuProgressEmptyBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStuProgressEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStuProgressEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. The view is added explicitly when attachToParent is
    // true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.item_stu_progress_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStuProgressEmptyBinding bind(@NonNull View rootView) {
    // With no child lookups that could fail, the only check is for a null root, which is reported
    // with the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a RelativeLayout makes this cast throw ClassCastException.
    return new ItemStuProgressEmptyBinding((RelativeLayout) rootView);
  }
}
