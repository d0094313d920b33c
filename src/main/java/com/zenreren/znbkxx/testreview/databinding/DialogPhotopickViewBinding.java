/*
 * Binds the photo-pick dialog layout, a LinearLayout root with three TextViews: TvCancel,
 * TvOpenCamera and TvOpenGallery. Either inflate path builds the tree and passes the root to bind,
 * and bind can also wrap a tree inflated elsewhere. All three views are required: bind checks them
 * in field order and throws a NullPointerException naming the first absent id.
 */
package com.zenreren.znbkxx.testreview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.znbkxx.testreview.R;

public final class DialogPhotopickViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView TvCancel;

  @NonNull
  public final TextView TvOpenCamera;

  @NonNull
  public final TextView TvOpenGallery;

  private DialogPhotopickViewBinding(@NonNull LinearLayout rootView, @NonNull TextView TvCancel,
      @NonNull TextView TvOpenCamera, @NonNull TextView TvOpenGallery) {
    this.rootView = rootView;
    this.TvCancel = TvCancel;
    this.TvOpenCamera = TvOpenCamera;
    this.TvOpenGallery = TvOpenGallery;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPhotopickViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is returned detached; the caller must add it to a window or
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPhotopickViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_photopick_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPhotopickViewBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives a single failure exit: any null lookup breaks here, and leaving the
    // block is only possible by that route, since success returns inside it.
    missingId: {
      id = R.id.TvCancel;
      TextView TvCancel = ViewBindings.findChildViewById(rootView, id);
      if (TvCancel == null) {
        break missingId;
      }

      id = R.id.TvOpenCamera;
      TextView TvOpenCamera = ViewBindings.findChildViewById(rootView, id);
      if (TvOpenCamera == null) {
        break missingId;
      }

      id = R.id.TvOpenGallery;
      TextView TvOpenGallery = ViewBindings.findChildViewById(rootView, id);
      if (TvOpenGallery == null) {
        break missingId;
      }

      return new DialogPhotopickViewBinding((LinearLayout) rootView, TvCancel, TvOpenCamera,
          TvOpenGallery);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
