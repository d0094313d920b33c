/*
 * Binds the sub-system selection fragment layout, whose root is a SmartRefreshLayout holding a
 * ClassicsHeader and an included content layout. inflate inflates the tree, optionally attaches it
 * and calls bind. bind wraps the content include in PetContentFragmentSubSystemSelectBinding,
 * finds the header and returns a binding whose fields never change. A missing child ends bind with
 * its id in the message.
 */
package com.zenreren.proengtrain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.proengtrain.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

public final class FragmentSubSystemSelectBinding implements ViewBinding {
  @NonNull
  private final SmartRefreshLayout rootView;

  /**
   * A nested binding over the included content layout; that layout's children are reached through
   * it rather than through fields here.
   */
  @NonNull
  public final PetContentFragmentSubSystemSelectBinding contentView;

  @NonNull
  public final ClassicsHeader header;

  /**
   * The same object as the private root, typed as SmartRefreshLayout for callers that reach it
   * through this field instead of getRoot().
   */
  @NonNull
  public final SmartRefreshLayout mSmartRefreshLayout;

  private FragmentSubSystemSelectBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull PetContentFragmentSubSystemSelectBinding contentView,
      @NonNull ClassicsHeader header, @NonNull SmartRefreshLayout mSmartRefreshLayout) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.header = header;
    this.mSmartRefreshLayout = mSmartRefreshLayout;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubSystemSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubSystemSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation keeps the single addView under the caller's flag; a true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_sub_system_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubSystemSelectBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.content_view;
      // Fetched as a plain View and checked before being wrapped, so a missing include is named as
      // content_view.
      View contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }
      PetContentFragmentSubSystemSelectBinding binding_contentView = PetContentFragmentSubSystemSelectBinding.bind(contentView);

      id = R.id.header;
      ClassicsHeader header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // No lookup is needed, since the refresh layout is the root itself; the cast throws
      // ClassCastException when the root is some other view.
      SmartRefreshLayout mSmartRefreshLayout = (SmartRefreshLayout) rootView;

      return new FragmentSubSystemSelectBinding((SmartRefreshLayout) rootView,
          binding_contentView, header, mSmartRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
