/*
 * Wraps one inflated adapter_item_tea_photo layout in an object that holds typed references to its
 * root SquareRelativeLayout, a CardView and two ImageViews. Callers either inflate the layout
 * through an inflate overload, which ends in bind, or pass an already inflated view straight to
 * bind. bind resolves each child once, so later code reads the public final fields instead of
 * searching the hierarchy again.
 */
package com.zenreren.znbkxx.testreview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.znbkxx.testreview.R;
import com.luck.picture.lib.widget.SquareRelativeLayout;

public final class AdapterItemTeaPhotoBinding implements ViewBinding {
  @NonNull
  private final SquareRelativeLayout rootView;

  @NonNull
  public final CardView CardView;

  @NonNull
  public final ImageView fiv;

  @NonNull
  public final ImageView ivDel;

  private AdapterItemTeaPhotoBinding(@NonNull SquareRelativeLayout rootView,
      @NonNull CardView CardView, @NonNull ImageView fiv, @NonNull ImageView ivDel) {
    this.rootView = rootView;
    this.CardView = CardView;
    this.fiv = fiv;
    this.ivDel = ivDel;
  }

  @Override
  @NonNull
  public SquareRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemTeaPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemTeaPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. Inflating with attach set would return the parent
    // instead of the layout root, and bind would then search and cast the wrong view; parent still
    // supplies the layout params. When attachToParent is true, parent must not be null, because
    // addView is called on it.
    View root = inflater.inflate(R.layout.adapter_item_tea_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemTeaPhotoBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before it searches, so the labelled break leaves id naming the first
    // absent child. For example, if R.id.fiv is missing, the exception names fiv and iv_del is
    // never looked up.
    missingId: {
      id = R.id.CardView;
      CardView CardView = ViewBindings.findChildViewById(rootView, id);
      if (CardView == null) {
        break missingId;
      }

      id = R.id.fiv;
      ImageView fiv = ViewBindings.findChildViewById(rootView, id);
      if (fiv == null) {
        break missingId;
      }

      id = R.id.iv_del;
      ImageView ivDel = ViewBindings.findChildViewById(rootView, id);
      if (ivDel == null) {
        break missingId;
      }

      return new AdapterItemTeaPhotoBinding((SquareRelativeLayout) rootView, CardView, fiv, ivDel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
