/*
 * Exposes the ev_include_loading_refresh layout: a RelativeLayout root containing a GifView. bind
 * looks up GifLoading by id and throws a NullPointerException naming that id when it is missing.
 * The inflate overloads inflate detached, optionally add the root to parent, and then call bind.
 */
package com.zenreren.answer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.answer.R;
import com.zenreren.answer.widget.GifView;

public final class EvIncludeLoadingRefreshBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GifView GifLoading;

  /**
   * The root RelativeLayout itself; bind casts rootView rather than searching for a child.
   */
  @NonNull
  public final RelativeLayout RlGifLoading;

  private EvIncludeLoadingRefreshBinding(@NonNull RelativeLayout rootView,
      @NonNull GifView GifLoading, @NonNull RelativeLayout RlGifLoading) {
    this.rootView = rootView;
    this.GifLoading = GifLoading;
    this.RlGifLoading = RlGifLoading;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvIncludeLoadingRefreshBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvIncludeLoadingRefreshBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets parent's LayoutParams type apply to the root while the
    // root view is still returned.
    View root = inflater.inflate(R.layout.ev_include_loading_refresh, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvIncludeLoadingRefreshBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.GifLoading;
      GifView GifLoading = ViewBindings.findChildViewById(rootView, id);
      if (GifLoading == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root is not a RelativeLayout.
      RelativeLayout RlGifLoading = (RelativeLayout) rootView;

      return new EvIncludeLoadingRefreshBinding((RelativeLayout) rootView, GifLoading,
          RlGifLoading);
    }
    // Reached only when GifLoading was not found, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
