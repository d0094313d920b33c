/*
 * Binds a layout whose root is a SmartRefreshLayout wrapping the main content. bind finds the
 * child with id content_view and passes it to PetContentIncludeMainBinding.bind, so one call fills
 * both this holder and the nested one. getRoot and the smartRefreshLayout field return the same
 * root object.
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

/**
 * Generated class from pet_content_main.xml
 */
public final class PetContentMainBinding implements ViewBinding {
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final PetContentIncludeMainBinding contentView;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  private PetContentMainBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull PetContentIncludeMainBinding contentView,
      @NonNull SmartRefreshLayout smartRefreshLayout) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.smartRefreshLayout = smartRefreshLayout;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PetContentMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add the returned root to a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PetContentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pet_content_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PetContentMainBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error below.
    int id;
    missingId: {
      // Only the child's root is found here; its own children are checked by the nested bind. That
      // bind throws with the name of the first missing inner view, so the error can come from
      // either level.
      id = R.id.content_view;
      View contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }
      PetContentIncludeMainBinding binding_contentView = PetContentIncludeMainBinding.bind(contentView);

      // The root itself is reused; if it is not a SmartRefreshLayout, this cast throws
      // ClassCastException.
      SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) rootView;

      return new PetContentMainBinding((SmartRefreshLayout) rootView, binding_contentView,
          smartRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
