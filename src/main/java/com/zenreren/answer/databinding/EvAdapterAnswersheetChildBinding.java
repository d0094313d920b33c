/*
 * View binding for the ev_adapter_answersheet_child layout, whose root must be a RelativeLayout
 * containing a view with id TvSortIndex. inflate builds the view tree and passes its root to bind.
 * bind looks up the child, then either wraps both in a new instance or throws, naming the missing
 * id.
 */
package com.zenreren.answer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.answer.R;

public final class EvAdapterAnswersheetChildBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView TvSortIndex;

  private EvAdapterAnswersheetChildBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView TvSortIndex) {
    this.rootView = rootView;
    this.TvSortIndex = TvSortIndex;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvAdapterAnswersheetChildBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no parent layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvAdapterAnswersheetChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, so the returned view is this layout's root rather than the
    // parent, and adds it by hand below. A true attachToParent with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.ev_adapter_answersheet_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvAdapterAnswersheetChildBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup skip the return and jump to the shared error path. At
    // that point id still holds the id that was not found.
    missingId: {
      id = R.id.TvSortIndex;
      AppCompatTextView TvSortIndex = ViewBindings.findChildViewById(rootView, id);
      if (TvSortIndex == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new EvAdapterAnswersheetChildBinding((RelativeLayout) rootView, TvSortIndex);
    }
    // getResourceName turns the numeric id into a readable resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
