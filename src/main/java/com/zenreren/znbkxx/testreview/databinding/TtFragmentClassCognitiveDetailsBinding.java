/*
 * Wraps the tt_fragment_class_cognitive_details layout, a LinearLayout root with four FrameLayout
 * children, in an object whose fields hold those views. Callers either use inflate, which builds
 * the view tree and then hands it to bind, or call bind on a tree they already have. bind looks up
 * every child by id once and stops at the first one that is absent, so a finished binding never
 * holds a null view.
 */
package com.zenreren.znbkxx.testreview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.znbkxx.testreview.R;

public final class TtFragmentClassCognitiveDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, cast to LinearLayout at the start of bind, so a root of any other
   * type fails there before any child lookup runs.
   */
  @NonNull
  public final LinearLayout Layout;

  @NonNull
  public final FrameLayout RightLayoutB1;

  @NonNull
  public final FrameLayout RightLayoutB3;

  @NonNull
  public final FrameLayout RightLayoutB4;

  @NonNull
  public final FrameLayout RightLayoutB5;

  private TtFragmentClassCognitiveDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout Layout, @NonNull FrameLayout RightLayoutB1,
      @NonNull FrameLayout RightLayoutB3, @NonNull FrameLayout RightLayoutB4,
      @NonNull FrameLayout RightLayoutB5) {
    this.rootView = rootView;
    this.Layout = Layout;
    this.RightLayoutB1 = RightLayoutB1;
    this.RightLayoutB3 = RightLayoutB3;
    this.RightLayoutB4 = RightLayoutB4;
    this.RightLayoutB5 = RightLayoutB5;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TtFragmentClassCognitiveDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TtFragmentClassCognitiveDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so the inflater can build layout params for it, but attaching is left to
    // the next step; attachToParent true needs a non-null parent, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.tt_fragment_class_cognitive_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TtFragmentClassCognitiveDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the view that was not
    // found. Checks run B1, B3, B4, B5, so if B3 and B5 are both absent, only RightLayoutB3 is
    // reported.
    missingId: {
      LinearLayout Layout = (LinearLayout) rootView;

      id = R.id.RightLayoutB1;
      FrameLayout RightLayoutB1 = ViewBindings.findChildViewById(rootView, id);
      if (RightLayoutB1 == null) {
        break missingId;
      }

      id = R.id.RightLayoutB3;
      FrameLayout RightLayoutB3 = ViewBindings.findChildViewById(rootView, id);
      if (RightLayoutB3 == null) {
        break missingId;
      }

      id = R.id.RightLayoutB4;
      FrameLayout RightLayoutB4 = ViewBindings.findChildViewById(rootView, id);
      if (RightLayoutB4 == null) {
        break missingId;
      }

      id = R.id.RightLayoutB5;
      FrameLayout RightLayoutB5 = ViewBindings.findChildViewById(rootView, id);
      if (RightLayoutB5 == null) {
        break missingId;
      }

      return new TtFragmentClassCognitiveDetailsBinding((LinearLayout) rootView, Layout,
          RightLayoutB1, RightLayoutB3, RightLayoutB4, RightLayoutB5);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the exception
    // message names the missing view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
