/*
 * Binds the ev_include_view_score_layout views, which are inflated straight into a caller-supplied
 * parent. For that reason no detached inflate overload exists: inflate adds the views to parent
 * and then binds parent itself as the root. bind needs four children (rl_bottom, tv_look_answer,
 * view_bottom, view_shadow) and throws on the first one missing.
 */
package com.zenreren.answer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.answer.R;

public final class EvIncludeViewScoreLayoutBinding implements ViewBinding {
  /**
   * Typed as plain View because the root is whatever parent the views were inflated into.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final RelativeLayout rlBottom;

  @NonNull
  public final TextView tvLookAnswer;

  @NonNull
  public final View viewBottom;

  @NonNull
  public final View viewShadow;

  private EvIncludeViewScoreLayoutBinding(@NonNull View rootView,
      @NonNull RelativeLayout rlBottom, @NonNull TextView tvLookAnswer, @NonNull View viewBottom,
      @NonNull View viewShadow) {
    this.rootView = rootView;
    this.rlBottom = rlBottom;
    this.tvLookAnswer = tvLookAnswer;
    this.viewBottom = viewBottom;
    this.viewShadow = viewShadow;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EvIncludeViewScoreLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required: the inflated views become its children, and parent then serves as the
    // binding root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent; its return value is ignored because bind is
    // given parent directly.
    inflater.inflate(R.layout.ev_include_view_score_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static EvIncludeViewScoreLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rl_bottom;
      RelativeLayout rlBottom = ViewBindings.findChildViewById(rootView, id);
      if (rlBottom == null) {
        break missingId;
      }

      id = R.id.tv_look_answer;
      TextView tvLookAnswer = ViewBindings.findChildViewById(rootView, id);
      if (tvLookAnswer == null) {
        break missingId;
      }

      id = R.id.view_bottom;
      View viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }

      id = R.id.view_shadow;
      View viewShadow = ViewBindings.findChildViewById(rootView, id);
      if (viewShadow == null) {
        break missingId;
      }

      // rootView is stored without a cast, so a parent of any View type works as the root.
      return new EvIncludeViewScoreLayoutBinding(rootView, rlBottom, tvLookAnswer, viewBottom,
          viewShadow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
