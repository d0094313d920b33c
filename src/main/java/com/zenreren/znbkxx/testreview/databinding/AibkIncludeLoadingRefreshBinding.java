/*
 * Binds the loading-refresh layout to typed references: inflate builds the view tree from the
 * layout resource and hands its root to bind, which looks up the required GifView child and wraps
 * both in an immutable holder. If the child is missing, bind throws a NullPointerException naming
 * the resource id instead of returning.
 */
package com.zenreren.znbkxx.testreview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.znbkk.base.widget.GifView;
import com.zenreren.znbkxx.testreview.R;

public final class AibkIncludeLoadingRefreshBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GifView GifLoading;

  /**
   * Same object as the root view, because bind assigns the cast root to it rather than looking it
   * up.
   */
  @NonNull
  public final RelativeLayout RlGifLoading;

  private AibkIncludeLoadingRefreshBinding(@NonNull RelativeLayout rootView,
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
  public static AibkIncludeLoadingRefreshBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AibkIncludeLoadingRefreshBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only supplies layout parameters; attaching is done
    // explicitly below, and attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.aibk_include_loading_refresh, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AibkIncludeLoadingRefreshBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.GifLoading;
      GifView GifLoading = ViewBindings.findChildViewById(rootView, id);
      if (GifLoading == null) {
        break missingId;
      }

      // The root itself is this view, so a root that is not a RelativeLayout fails here with a
      // ClassCastException.
      RelativeLayout RlGifLoading = (RelativeLayout) rootView;

      return new AibkIncludeLoadingRefreshBinding((RelativeLayout) rootView, GifLoading,
          RlGifLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
