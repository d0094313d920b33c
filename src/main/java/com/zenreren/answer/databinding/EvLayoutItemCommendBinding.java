/*
 * Gives typed access to the two text views of the ev_layout_item_commend layout, whose root is a
 * LinearLayout. inflate builds the tree and hands the root to bind, which looks up tv_comment then
 * tv_comment_des and throws a NullPointerException naming the first one not found.
 */
package com.zenreren.answer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.answer.R;

public final class EvLayoutItemCommendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvCommentDes;

  private EvLayoutItemCommendBinding(@NonNull LinearLayout rootView, @NonNull TextView tvComment,
      @NonNull TextView tvCommentDes) {
    this.rootView = rootView;
    this.tvComment = tvComment;
    this.tvCommentDes = tvCommentDes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvLayoutItemCommendBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is neither attached nor given parent-specific layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvLayoutItemCommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the result is the layout root itself; attaching, when asked, happens next
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.ev_layout_item_commend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvLayoutItemCommendBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.tv_comment;
      TextView tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tv_comment_des;
      TextView tvCommentDes = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentDes == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout, else ClassCastException.
      return new EvLayoutItemCommendBinding((LinearLayout) rootView, tvComment, tvCommentDes);
    }
    // id still holds the last id tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
