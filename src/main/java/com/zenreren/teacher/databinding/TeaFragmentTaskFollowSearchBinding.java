/*
 * Inflates the task follow search screen layout and binds its one required TextView, found under
 * tv_total_count. Both inflate overloads end in bind, which checks the text view and casts the
 * root to RelativeLayout. A missing text view produces a NullPointerException naming its id.
 */
package com.zenreren.teacher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.teacher.R;

public final class TeaFragmentTaskFollowSearchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvTotalCount;

  private TeaFragmentTaskFollowSearchBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvTotalCount) {
    this.rootView = rootView;
    this.tvTotalCount = tvTotalCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeaFragmentTaskFollowSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeaFragmentTaskFollowSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; the result is the layout root, attached below
    // when asked.
    View root = inflater.inflate(R.layout.tea_fragment_task_follow_search, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeaFragmentTaskFollowSearchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.tv_total_count;
      // A non-TextView under this id throws ClassCastException on assignment.
      TextView tvTotalCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalCount == null) {
        break missingId;
      }

      // Requires a RelativeLayout root; any other root type throws ClassCastException.
      return new TeaFragmentTaskFollowSearchBinding((RelativeLayout) rootView, tvTotalCount);
    }
    // Builds the package:type/name form of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
