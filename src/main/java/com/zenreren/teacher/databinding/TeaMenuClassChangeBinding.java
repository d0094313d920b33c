/*
 * Gives typed access to the single class-name text view of the tea_menu_class_change layout, whose
 * root must be a LinearLayout. Both inflate overloads hand the new root to bind, which finds the
 * child or throws.
 */
package com.zenreren.teacher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.teacher.R;

public final class TeaMenuClassChangeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvClassName;

  private TeaMenuClassChangeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvClassName) {
    this.rootView = rootView;
    this.tvClassName = tvClassName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeaMenuClassChangeBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the inflater has no container from which to build the root's layout
    // parameters, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeaMenuClassChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tea_menu_class_change, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeaMenuClassChangeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Only one id is checked, so a failure message always names tv_class_name.
      id = R.id.tv_class_name;
      TextView tvClassName = ViewBindings.findChildViewById(rootView, id);
      if (tvClassName == null) {
        break missingId;
      }

      // The cast comes after the lookup succeeds, so a root of another type fails here with
      // ClassCastException rather than on entry.
      return new TeaMenuClassChangeBinding((LinearLayout) rootView, tvClassName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
