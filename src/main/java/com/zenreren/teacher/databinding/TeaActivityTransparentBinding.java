/*
 * Binds the tea_activity_transparent layout, whose only required child is an empty-data stub, to a
 * typed object. inflate and bind work as in the other bindings: the layout is inflated unattached,
 * optionally added to the parent, then checked.
 */
package com.zenreren.teacher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.teacher.R;

public final class TeaActivityTransparentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This keeps pointing at the stub even after the stub has been inflated and removed from the
   * hierarchy.
   */
  @NonNull
  public final ViewStub viestubDataEmpty;

  private TeaActivityTransparentBinding(@NonNull LinearLayout rootView,
      @NonNull ViewStub viestubDataEmpty) {
    this.rootView = rootView;
    this.viestubDataEmpty = viestubDataEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeaActivityTransparentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeaActivityTransparentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tea_activity_transparent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeaActivityTransparentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // With one lookup, the only error this block can raise names viestub_data_empty.
    missingId: {
      id = R.id.viestub_data_empty;
      ViewStub viestubDataEmpty = ViewBindings.findChildViewById(rootView, id);
      if (viestubDataEmpty == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws.
      return new TeaActivityTransparentBinding((LinearLayout) rootView, viestubDataEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
