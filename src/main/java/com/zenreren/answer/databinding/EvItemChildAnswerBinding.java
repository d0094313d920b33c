/*
 * Wraps the ev_item_child_answer layout: a RelativeLayout root holding two ImageViews (img_mark,
 * img_select_flag) and a TextView (tv_child_index). bind resolves the three children in that
 * order, stops at the first one missing and reports its resource name. Both inflate overloads
 * inflate detached and end in bind.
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

public final class EvItemChildAnswerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgMark;

  @NonNull
  public final ImageView imgSelectFlag;

  @NonNull
  public final TextView tvChildIndex;

  private EvItemChildAnswerBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgMark,
      @NonNull ImageView imgSelectFlag, @NonNull TextView tvChildIndex) {
    this.rootView = rootView;
    this.imgMark = imgMark;
    this.imgSelectFlag = imgSelectFlag;
    this.tvChildIndex = tvChildIndex;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the layout params declared on the XML root are dropped.
   */
  @NonNull
  public static EvItemChildAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvItemChildAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached so that it, and not parent, is what bind receives; attaching
    // with a null parent would throw at addView.
    View root = inflater.inflate(R.layout.ev_item_child_answer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvItemChildAnswerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup order decides which id is reported when several are absent: img_mark first,
      // then img_select_flag, then tv_child_index.
      id = R.id.img_mark;
      ImageView imgMark = ViewBindings.findChildViewById(rootView, id);
      if (imgMark == null) {
        break missingId;
      }

      id = R.id.img_select_flag;
      ImageView imgSelectFlag = ViewBindings.findChildViewById(rootView, id);
      if (imgSelectFlag == null) {
        break missingId;
      }

      id = R.id.tv_child_index;
      TextView tvChildIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvChildIndex == null) {
        break missingId;
      }

      // The root cast runs after all lookups, so a missing child is reported before a wrong root
      // type.
      return new EvItemChildAnswerBinding((RelativeLayout) rootView, imgMark, imgSelectFlag,
          tvChildIndex);
    }
    // getResourceName throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
