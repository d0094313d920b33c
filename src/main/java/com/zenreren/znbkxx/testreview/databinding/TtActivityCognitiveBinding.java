/*
 * Wraps the tt_activity_cognitive layout: a RelativeLayout root and one FrameLayout, LayoutCd,
 * located by id. inflate optionally attaches the new view to a parent and then delegates to bind.
 * bind throws a NullPointerException naming the resource when LayoutCd cannot be found under the
 * root.
 */
package com.zenreren.znbkxx.testreview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.znbkxx.testreview.R;

@SuppressWarnings("all")
public final class TtActivityCognitiveBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout LayoutCd;

  private TtActivityCognitiveBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout LayoutCd) {
    this.rootView = rootView;
    this.LayoutCd = LayoutCd;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TtActivityCognitiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TtActivityCognitiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params during inflation. The view is added afterwards if
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.tt_activity_cognitive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TtActivityCognitiveBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.LayoutCd;
      // The search covers rootView's children, and a null result sends control past the return to
      // the exception.
      FrameLayout LayoutCd = ViewBindings.findChildViewById(rootView, id);
      if (LayoutCd == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new TtActivityCognitiveBinding((RelativeLayout) rootView, LayoutCd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
