/*
 * Binds the ev_dialog_loading layout, a RelativeLayout root with a ProgressBar and a TextView, to
 * final fields. inflate builds the view tree and passes its root to bind. bind resolves both ids
 * and creates the holder only when both are found. If either is missing, a NullPointerException
 * names the first absent one.
 */
package com.zenreren.answer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.answer.R;

public final class EvDialogLoadingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar imgLoad;

  @NonNull
  public final TextView tvLoad;

  /**
   * Only bind calls this, after both lookups succeed, so imgLoad and tvLoad are always non-null.
   */
  private EvDialogLoadingBinding(@NonNull RelativeLayout rootView, @NonNull ProgressBar imgLoad,
      @NonNull TextView tvLoad) {
    this.rootView = rootView;
    this.imgLoad = imgLoad;
    this.tvLoad = tvLoad;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvDialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvDialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, the view returned is the layout root itself, which is what bind needs to
    // search.
    View root = inflater.inflate(R.layout.ev_dialog_loading, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvDialogLoadingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // img_load is checked before tv_load, so if both are missing the message names img_load.
      id = R.id.img_load;
      ProgressBar imgLoad = ViewBindings.findChildViewById(rootView, id);
      if (imgLoad == null) {
        break missingId;
      }

      id = R.id.tv_load;
      TextView tvLoad = ViewBindings.findChildViewById(rootView, id);
      if (tvLoad == null) {
        break missingId;
      }

      return new EvDialogLoadingBinding((RelativeLayout) rootView, imgLoad, tvLoad);
    }
    // getResourceName resolves the id left by the failed lookup into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
