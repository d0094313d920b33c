/*
 * Binds the rank-list page whose root is a SmartRefreshLayout. bind wraps the included
 * content_view layout in its own binding and exposes the root again as smartRefreshLayout. Only
 * content_view is looked up by id, so it is the only id this class's error can name; a missing
 * child inside that include is reported by the nested bind instead.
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

public final class PetContentFragmentRankListBinding implements ViewBinding {
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final PetContentIncludeFragmentRankListBinding contentView;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  private PetContentFragmentRankListBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull PetContentIncludeFragmentRankListBinding contentView,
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
  public static PetContentFragmentRankListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PetContentFragmentRankListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pet_content_fragment_rank_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PetContentFragmentRankListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.content_view;
      View contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }
      // The nested bind checks its sixteen children in turn and throws for the first absent one,
      // so getting past this line means the whole include is present.
      PetContentIncludeFragmentRankListBinding binding_contentView = PetContentIncludeFragmentRankListBinding.bind(contentView);

      // Cast, not lookup: the refresh layout is the root itself, so getRoot and smartRefreshLayout
      // return the same object.
      SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) rootView;

      return new PetContentFragmentRankListBinding((SmartRefreshLayout) rootView,
          binding_contentView, smartRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
