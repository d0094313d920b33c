/*
 * Binds the item_textinfo layout to typed fields. inflate builds the view tree without attaching
 * it, optionally adds it to a parent, and then hands it to bind. bind casts the root and looks up
 * three children by id. The resulting object holds the root LinearLayout twice, as rootView and as
 * ll, plus two TextViews and a plain View, all fixed at construction.
 */
package com.zenreren.znbkk.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.znbkk.base.R;

public final class ItemTextinfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final TextView tvText;

  @NonNull
  public final TextView tvType;

  @NonNull
  public final View vLine;

  private ItemTextinfoBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout ll,
      @NonNull TextView tvText, @NonNull TextView tvType, @NonNull View vLine) {
    this.rootView = rootView;
    this.ll = ll;
    this.tvText = tvText;
    this.tvType = tvType;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTextinfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the returned root has no parent and gets no layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTextinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching, while a non-null parent still supplies
    // layout params. The explicit addView below does the attaching, so attachToParent set to true
    // with a null parent fails there with a NullPointerException.
    View root = inflater.inflate(R.layout.item_textinfo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTextinfoBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The root itself is the ll view, so this cast runs first, and a root of another type fails
      // with ClassCastException before any child is looked up.
      LinearLayout ll = (LinearLayout) rootView;

      id = R.id.tv_text;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      return new ItemTextinfoBinding((LinearLayout) rootView, ll, tvText, tvType, vLine);
    }
    // Reached only by a break, so id holds the first missing id in the order tv_text, tv_type,
    // v_line, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
