/*
 * Binds the article layout, whose RelativeLayout root holds an up-arrow ImageView and a KWebView.
 * inflate builds the tree and calls bind. bind resolves the arrow, takes the root itself as
 * RlArticleView, and then resolves the web view. If a lookup fails, it throws a
 * NullPointerException naming the first id it could not find.
 */
package com.zenreren.znbkxx.testreview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.answer.widget.KWebView;
import com.zenreren.znbkxx.testreview.R;

public final class AibkIncludeArticleViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView IvArrowUp;

  @NonNull
  public final RelativeLayout RlArticleView;

  @NonNull
  public final KWebView WvArticle;

  private AibkIncludeArticleViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView IvArrowUp, @NonNull RelativeLayout RlArticleView,
      @NonNull KWebView WvArticle) {
    this.rootView = rootView;
    this.IvArrowUp = IvArrowUp;
    this.RlArticleView = RlArticleView;
    this.WvArticle = WvArticle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AibkIncludeArticleViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AibkIncludeArticleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that root is the inflated view even when a parent is given. The parent
    // still supplies layout params.
    View root = inflater.inflate(R.layout.aibk_include_article_view, parent, false);
    // A true attachToParent with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AibkIncludeArticleViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break carries the failing id to the error path.
    missingId: {
      id = R.id.IvArrowUp;
      ImageView IvArrowUp = ViewBindings.findChildViewById(rootView, id);
      if (IvArrowUp == null) {
        break missingId;
      }

      // RlArticleView is the root view itself, not a child, so it needs no lookup and is the same
      // object getRoot returns. A root of another type throws ClassCastException here.
      RelativeLayout RlArticleView = (RelativeLayout) rootView;

      // If the arrow was found but the web view is missing, id is R.id.WvArticle at the break, and
      // the message names it.
      id = R.id.WvArticle;
      KWebView WvArticle = ViewBindings.findChildViewById(rootView, id);
      if (WvArticle == null) {
        break missingId;
      }

      return new AibkIncludeArticleViewBinding((RelativeLayout) rootView, IvArrowUp,
          RlArticleView, WvArticle);
    }
    // Reached only through a break, with id set to the view that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
