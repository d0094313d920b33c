/*
 * Binds the tt_include_layout_empty_view1 layout: a RelativeLayout root that must contain an
 * AppCompatImageView with id IvEmptyView. The root fills two fields, rootView and RlEmptyView1, so
 * both always refer to the same object. bind throws naming IvEmptyView if that child is absent.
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

public final class TtIncludeLayoutEmptyView1Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView IvEmptyView;

  @NonNull
  public final RelativeLayout RlEmptyView1;

  private TtIncludeLayoutEmptyView1Binding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView IvEmptyView, @NonNull RelativeLayout RlEmptyView1) {
    this.rootView = rootView;
    this.IvEmptyView = IvEmptyView;
    this.RlEmptyView1 = RlEmptyView1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TtIncludeLayoutEmptyView1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TtIncludeLayoutEmptyView1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the return value the layout's own
    // RelativeLayout root, which bind casts below.
    View root = inflater.inflate(R.layout.tt_include_layout_empty_view1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TtIncludeLayoutEmptyView1Binding bind(@NonNull View rootView) {
    // Looks up each required child; a missing one breaks out to the error below.
    int id;
    // Only IvEmptyView is searched for; the lookup covers descendants of the root, not the root
    // itself.
    missingId: {
      id = R.id.IvEmptyView;
      AppCompatImageView IvEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (IvEmptyView == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so this field is the same RelativeLayout as
      // rootView. A root of another type throws ClassCastException here.
      RelativeLayout RlEmptyView1 = (RelativeLayout) rootView;

      return new TtIncludeLayoutEmptyView1Binding((RelativeLayout) rootView, IvEmptyView,
          RlEmptyView1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
