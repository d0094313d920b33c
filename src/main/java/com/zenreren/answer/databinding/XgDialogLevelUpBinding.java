/*
 * Gives typed access to the three children of the xg_dialog_level_up layout: a close image and two
 * SVGA animation views under a RelativeLayout root. inflate always delegates to bind. bind throws
 * a NullPointerException naming the first of the three ids it cannot find, so every field of a
 * built binding is non-null.
 */
package com.zenreren.answer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.answer.R;
import com.opensource.svgaplayer.SVGAImageView;

public final class XgDialogLevelUpBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView IvCloseDialog;

  @NonNull
  public final SVGAImageView svgaIvBg;

  @NonNull
  public final SVGAImageView svgaIvLevel;

  private XgDialogLevelUpBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView IvCloseDialog, @NonNull SVGAImageView svgaIvBg,
      @NonNull SVGAImageView svgaIvLevel) {
    this.rootView = rootView;
    this.IvCloseDialog = IvCloseDialog;
    this.svgaIvBg = svgaIvBg;
    this.svgaIvLevel = svgaIvLevel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XgDialogLevelUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XgDialogLevelUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the returned view is the layout root itself; attaching, when asked,
    // is done by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.xg_dialog_level_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XgDialogLevelUpBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id kept for the error message.
    int id;
    // Lookups go close button, then background animation, then level animation; if both animation
    // views were absent, the message would name svgaIvBg.
    missingId: {
      id = R.id.IvCloseDialog;
      ImageView IvCloseDialog = ViewBindings.findChildViewById(rootView, id);
      if (IvCloseDialog == null) {
        break missingId;
      }

      id = R.id.svgaIvBg;
      SVGAImageView svgaIvBg = ViewBindings.findChildViewById(rootView, id);
      if (svgaIvBg == null) {
        break missingId;
      }

      id = R.id.svgaIvLevel;
      SVGAImageView svgaIvLevel = ViewBindings.findChildViewById(rootView, id);
      if (svgaIvLevel == null) {
        break missingId;
      }

      // The cast needs the root view itself to be a RelativeLayout.
      return new XgDialogLevelUpBinding((RelativeLayout) rootView, IvCloseDialog, svgaIvBg,
          svgaIvLevel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
