/*
 * Binds the tt_include_layout_empty_view2 layout: a RelativeLayout root that must contain an
 * AppCompatImageView with id IvEmptyView. The root is stored both as rootView and as RlEmptyView2.
 * bind throws naming IvEmptyView when it is absent.
 */
package com.zenreren.znbkxx.testreview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.znbkxx.testreview.R;

public final class TtIncludeLayoutEmptyView2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView IvEmptyView;

  @NonNull
  public final RelativeLayout RlEmptyView2;

  private TtIncludeLayoutEmptyView2Binding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView IvEmptyView, @NonNull RelativeLayout RlEmptyView2) {
    this.rootView = rootView;
    this.IvEmptyView = IvEmptyView;
    this.RlEmptyView2 = RlEmptyView2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TtIncludeLayoutEmptyView2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TtIncludeLayoutEmptyView2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The return value stays the inflated RelativeLayout root because attachToRoot is false;
    // attaching happens separately below.
    View root = inflater.inflate(R.layout.tt_include_layout_empty_view2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TtIncludeLayoutEmptyView2Binding bind(@NonNull View rootView) {
    // Looks up each required child; a missing one breaks out to the error below.
    int id;
    // IvEmptyView uses the same id as in the empty_view1 binding, but each lookup searches only
    // the tree under the rootView it is given.
    missingId: {
      id = R.id.IvEmptyView;
      AppCompatImageView IvEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (IvEmptyView == null) {
        break missingId;
      }

      // The root doubles as RlEmptyView2, so this cast and the one in the constructor call yield
      // the same object. A root of another type throws ClassCastException.
      RelativeLayout RlEmptyView2 = (RelativeLayout) rootView;

      return new TtIncludeLayoutEmptyView2Binding((RelativeLayout) rootView, IvEmptyView,
          RlEmptyView2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
