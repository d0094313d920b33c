/*
 * Binds the training-record page whose root is a SmartRefreshLayout. bind wraps the included
 * content_view layout in a PetContentIncludeFragmentTrainRecordBinding and exposes the root again
 * as mSmartRefreshLayout. content_view is the only id this class looks up, so it is the only one
 * its own error can name.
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

public final class PetContentFragmentTrainRecordBinding implements ViewBinding {
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final PetContentIncludeFragmentTrainRecordBinding contentView;

  @NonNull
  public final SmartRefreshLayout mSmartRefreshLayout;

  private PetContentFragmentTrainRecordBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull PetContentIncludeFragmentTrainRecordBinding contentView,
      @NonNull SmartRefreshLayout mSmartRefreshLayout) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.mSmartRefreshLayout = mSmartRefreshLayout;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PetContentFragmentTrainRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PetContentFragmentTrainRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attaching is done by hand below, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.pet_content_fragment_train_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PetContentFragmentTrainRecordBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.content_view;
      View contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }
      // The nested bind runs the included layout's own checks, and a failure there comes out as
      // that binding's exception, without reaching the throw below.
      PetContentIncludeFragmentTrainRecordBinding binding_contentView = PetContentIncludeFragmentTrainRecordBinding.bind(contentView);

      // The refresh layout is the root itself, taken by cast, so getRoot and mSmartRefreshLayout
      // return the same object; a root of another type fails here with a ClassCastException.
      SmartRefreshLayout mSmartRefreshLayout = (SmartRefreshLayout) rootView;

      return new PetContentFragmentTrainRecordBinding((SmartRefreshLayout) rootView, binding_contentView,
          mSmartRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
