/*
 * Binds the word-list section header layout, whose only required child is the `tv_index` text view
 * under a `ConstraintLayout` root. `inflate` creates the tree from
 * `R.layout.pet_item_fragment_word_list_section` and passes it to `bind`, which checks that one
 * view and builds the binding.
 */
package com.zenreren.proengtrain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.proengtrain.R;

public final class PetItemFragmentWordListSectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvIndex;

  private PetItemFragmentWordListSectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvIndex) {
    this.rootView = rootView;
    this.tvIndex = tvIndex;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PetItemFragmentWordListSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PetItemFragmentWordListSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // `attachToRoot` stays false here. Attaching happens through `addView` afterwards, which
    // requires a non-null `parent` when `attachToParent` is true.
    View root = inflater.inflate(R.layout.pet_item_fragment_word_list_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PetItemFragmentWordListSectionBinding bind(@NonNull View rootView) {
    // With only one view there is no labeled block: a missing `tv_index` throws right away with
    // its resource name in the message.
    int id = R.id.tv_index;
    TextView tvIndex = ViewBindings.findChildViewById(rootView, id);
    if (tvIndex == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast throws `ClassCastException` if the root is not a `ConstraintLayout`.
    return new PetItemFragmentWordListSectionBinding((ConstraintLayout) rootView,
                                               tvIndex);
  }
}
