/*
 * Holds typed references to the input row in ev_view_edit_input: a PinyinEditText, two image
 * views, a confirm text view and a plain View, under a ConstraintLayout root. inflate builds the
 * tree and calls bind, which resolves the five children in a fixed order and throws a
 * NullPointerException naming the first one absent. After a successful bind every field is
 * non-null and fixed for the life of the object.
 */
package com.zenreren.answer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.answer.R;

import org.zenreren.soft.input.pinyin.PinyinEditText;

@SuppressWarnings("all")
public final class EvViewEditInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PinyinEditText edt;

  @NonNull
  public final ImageView iv3rd;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final TextView tvConfirm;

  /**
   * Declared as plain View, so no widget type is checked for this child.
   */
  @NonNull
  public final View view;

  private EvViewEditInputBinding(@NonNull ConstraintLayout rootView, @NonNull PinyinEditText edt,
      @NonNull ImageView iv3rd, @NonNull ImageView ivClear, @NonNull TextView tvConfirm,
      @NonNull View view) {
    this.rootView = rootView;
    this.edt = edt;
    this.iv3rd = iv3rd;
    this.ivClear = ivClear;
    this.tvConfirm = tvConfirm;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvViewEditInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvViewEditInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; the view is added to it only when attachToParent
    // is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.ev_view_edit_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvViewEditInputBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the exception below.
    int id;
    // Order decides the error: with both iv_clear and tv_confirm missing, lookup stops at
    // iv_clear, so only that name appears in the message.
    missingId: {
      id = R.id.edt;
      // findChildViewById is generic over the target type; a view with this id of another class
      // fails at this assignment with ClassCastException.
      PinyinEditText edt = ViewBindings.findChildViewById(rootView, id);
      if (edt == null) {
        break missingId;
      }

      id = R.id.iv_3rd;
      ImageView iv3rd = ViewBindings.findChildViewById(rootView, id);
      if (iv3rd == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout fails if the layout's root element is another type.
      return new EvViewEditInputBinding((ConstraintLayout) rootView, edt, iv3rd, ivClear, tvConfirm,
          view);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
