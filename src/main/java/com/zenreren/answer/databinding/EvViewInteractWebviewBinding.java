/*
 * Gathers the views of ev_view_interact_webview: a KWebView, a CustomScrollView, a PaletteView,
 * pen, undo and redo images, a LayoutTools row and a RelativeLayout, under a ConstraintLayout
 * root. inflate builds the tree and passes it to bind, which looks up eight children in a fixed
 * order and, at the first one missing, throws a NullPointerException naming it. The cl field is
 * the root itself, so cl and getRoot return the same ConstraintLayout. All fields are final and
 * set once in the constructor.
 */
package com.zenreren.answer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.answer.R;
import com.zenreren.answer.widget.CustomScrollView;
import com.zenreren.answer.widget.KWebView;
import com.zenreren.answer.widget.PaletteView;

@SuppressWarnings("all")
public final class EvViewInteractWebviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The capitalised field name matches the layout id LayoutTools as it stands.
   */
  @NonNull
  public final LinearLayout LayoutTools;

  /**
   * The same object as rootView, reachable publicly under this name.
   */
  @NonNull
  public final ConstraintLayout cl;

  @NonNull
  public final PaletteView palette;

  @NonNull
  public final ImageView pen;

  @NonNull
  public final ImageView redo;

  @NonNull
  public final RelativeLayout rl;

  @NonNull
  public final CustomScrollView sv;

  @NonNull
  public final ImageView undo;

  @NonNull
  public final KWebView webView;

  private EvViewInteractWebviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout LayoutTools, @NonNull ConstraintLayout cl,
      @NonNull PaletteView palette, @NonNull ImageView pen, @NonNull ImageView redo,
      @NonNull RelativeLayout rl, @NonNull CustomScrollView sv, @NonNull ImageView undo,
      @NonNull KWebView webView) {
    this.rootView = rootView;
    this.LayoutTools = LayoutTools;
    this.cl = cl;
    this.palette = palette;
    this.pen = pen;
    this.redo = redo;
    this.rl = rl;
    this.sv = sv;
    this.undo = undo;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvViewInteractWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvViewInteractWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attachToParent true adds the view next and then
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.ev_view_interact_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvViewInteractWebviewBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the exception below.
    int id;
    // Lookup order is LayoutTools, palette, pen, redo, rl, sv, undo, web_view; if both pen and sv
    // are missing, id stops at pen and only pen is reported.
    missingId: {
      id = R.id.LayoutTools;
      LinearLayout LayoutTools = ViewBindings.findChildViewById(rootView, id);
      if (LayoutTools == null) {
        break missingId;
      }

      // Not looked up but cast from the root, so it cannot be absent, though a root that is not a
      // ConstraintLayout throws ClassCastException here.
      ConstraintLayout cl = (ConstraintLayout) rootView;

      id = R.id.palette;
      PaletteView palette = ViewBindings.findChildViewById(rootView, id);
      if (palette == null) {
        break missingId;
      }

      id = R.id.pen;
      ImageView pen = ViewBindings.findChildViewById(rootView, id);
      if (pen == null) {
        break missingId;
      }

      id = R.id.redo;
      ImageView redo = ViewBindings.findChildViewById(rootView, id);
      if (redo == null) {
        break missingId;
      }

      id = R.id.rl;
      RelativeLayout rl = ViewBindings.findChildViewById(rootView, id);
      if (rl == null) {
        break missingId;
      }

      id = R.id.sv;
      CustomScrollView sv = ViewBindings.findChildViewById(rootView, id);
      if (sv == null) {
        break missingId;
      }

      id = R.id.undo;
      ImageView undo = ViewBindings.findChildViewById(rootView, id);
      if (undo == null) {
        break missingId;
      }

      id = R.id.web_view;
      // The last lookup, so reaching the exception from here means every other child was found.
      KWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView for getRoot and once as cl.
      return new EvViewInteractWebviewBinding((ConstraintLayout) rootView, LayoutTools, cl, palette,
          pen, redo, rl, sv, undo, webView);
    }
    // The message uses the full resource name of the id that failed, such as one ending in
    // id/web_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
