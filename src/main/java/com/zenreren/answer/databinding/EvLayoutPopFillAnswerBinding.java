/*
 * Gives typed access to the views of the ev_layout_pop_fill_answer layout: a PinyinEditText, an
 * image view and a text view under a LinearLayout root. inflate builds the tree and hands the root
 * to bind, which finds edittext, img_microphone and tv_order_index in that order and either
 * returns a binding holding all three or throws naming the first one missing.
 */
package com.zenreren.answer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.answer.R;

import org.zenreren.soft.input.pinyin.PinyinEditText;

public final class EvLayoutPopFillAnswerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PinyinEditText edittext;

  @NonNull
  public final ImageView imgMicrophone;

  @NonNull
  public final TextView tvOrderIndex;

  private EvLayoutPopFillAnswerBinding(@NonNull LinearLayout rootView,
      @NonNull PinyinEditText edittext, @NonNull ImageView imgMicrophone,
      @NonNull TextView tvOrderIndex) {
    this.rootView = rootView;
    this.edittext = edittext;
    this.imgMicrophone = imgMicrophone;
    this.tvOrderIndex = tvOrderIndex;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvLayoutPopFillAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is unattached and gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvLayoutPopFillAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root; the manual addView below
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.ev_layout_pop_fill_answer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvLayoutPopFillAnswerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break leaves id on the lookup that failed; if img_microphone is absent, tv_order_index is
    // never looked up and the message names img_microphone.
    missingId: {
      id = R.id.edittext;
      PinyinEditText edittext = ViewBindings.findChildViewById(rootView, id);
      if (edittext == null) {
        break missingId;
      }

      id = R.id.img_microphone;
      ImageView imgMicrophone = ViewBindings.findChildViewById(rootView, id);
      if (imgMicrophone == null) {
        break missingId;
      }

      id = R.id.tv_order_index;
      TextView tvOrderIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderIndex == null) {
        break missingId;
      }

      // The root must be a LinearLayout or the cast throws.
      return new EvLayoutPopFillAnswerBinding((LinearLayout) rootView, edittext, imgMicrophone,
          tvOrderIndex);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
