/*
 * Gives typed access to the views of the ev_layout_item_option_looking layout: an image view, an
 * inner RelativeLayout, two text views and the root itself. inflate builds the tree and passes its
 * root to bind, which finds each child by id in order and throws naming the first one absent.
 */
package com.zenreren.answer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.answer.R;

public final class EvLayoutItemOptionLookingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgState;

  @NonNull
  public final RelativeLayout rlOption;

  /**
   * Holds the same object as rootView, so it and getRoot() refer to one view.
   */
  @NonNull
  public final RelativeLayout rlParent;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvIndex;

  private EvLayoutItemOptionLookingBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgState, @NonNull RelativeLayout rlOption,
      @NonNull RelativeLayout rlParent, @NonNull TextView tvContent, @NonNull TextView tvIndex) {
    this.rootView = rootView;
    this.imgState = imgState;
    this.rlOption = rlOption;
    this.rlParent = rlParent;
    this.tvContent = tvContent;
    this.tvIndex = tvIndex;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvLayoutItemOptionLookingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvLayoutItemOptionLookingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root; a non-null parent is required
    // when attachToParent is true because addView follows.
    View root = inflater.inflate(R.layout.ev_layout_item_option_looking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvLayoutItemOptionLookingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.img_state;
      ImageView imgState = ViewBindings.findChildViewById(rootView, id);
      if (imgState == null) {
        break missingId;
      }

      id = R.id.rl_option;
      RelativeLayout rlOption = ViewBindings.findChildViewById(rootView, id);
      if (rlOption == null) {
        break missingId;
      }

      // rlParent is taken from rootView directly with no lookup, so it can never be the view
      // reported missing; id is left at R.id.rl_option here and is set again just below.
      RelativeLayout rlParent = (RelativeLayout) rootView;

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_index;
      TextView tvIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvIndex == null) {
        break missingId;
      }

      // rootView is cast twice, once as rlParent above and once here, both yielding the same
      // RelativeLayout; a root of another type throws ClassCastException at the first cast.
      return new EvLayoutItemOptionLookingBinding((RelativeLayout) rootView, imgState, rlOption,
          rlParent, tvContent, tvIndex);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
